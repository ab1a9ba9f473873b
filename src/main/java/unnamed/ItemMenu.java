/*
 * Drives an on-screen menu in one of three modes chosen by mode: grouped rows of labelled items, a
 * carousel of titled text pages, or a single titled info text. Callers load data with setItems,
 * setTexts or setTitle, then set starting positions with resetLayout plus selectItem, selectSlot
 * or resetTitle before the first render. Input calls such as moveNext, movePrev, nextSlot and
 * prevSlot change only targets, the selection or scroll offsets. Each render call then moves the
 * current positions one step toward their targets and draws them. The selection fields, the font
 * and the step scratch values are static, so all instances share them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemMenu
{
	/**
	 * Picks what render, moveNext and movePrev act on: 0 items, 1 text pages, 2 info text; for any
	 * other value those methods change nothing except the frame count.
	 */
	public int mode = 0;
	
	/**
	 * Row of the item arrays used by moveNext, movePrev, render and getSelectedLabel; selectItem
	 * takes its own index and does not change this.
	 */
	public static int group = 0;
	/**
	 * Page shown in mode 1, set by selectSlot and wrapped around by nextSlot and prevSlot.
	 */
	public static int slot = 0;
	/**
	 * Selected item within group, kept in range by the modulo in moveNext and movePrev.
	 */
	public static int selected = 0;
	
	private static BitmapFont font = null;

	/**
	 * Raised by one on every render call, whatever the mode.
	 */
	public static int frameCount = 0;
	/**
	 * Scratch values for the animate methods, overwritten at every step, so they carry nothing
	 * between calls.
	 */
	private static int speed = 1;
	private static int diffX = 0;
	private static int diffY = 0;
	
	// Mode 0: Items
	private String[][] labels = null;
	/**
	 * Frame numbers into ScreenRenderer.lqaResources[1] per group and item, where -1 means no
	 * icon; selectedIcons is used for the selected row and icons for the rest.
	 */
	private int[][] selectedIcons = null;
	private int[][] icons = null;
	/**
	 * Index into ScreenRenderer.images of the picture shown for the selected item, or -1 for none.
	 */
	private int[][] images = null;
	/**
	 * Position of that picture; it starts 48 pixels below its rest spot and animateItems raises it
	 * to baseY + 18.
	 */
	private int[][] imageX = null;
	private int[][] imageY = null;
	/**
	 * Position where each row is drawn now, stepped toward targetX and targetY by animateItems.
	 */
	private int[][] curX = null;
	private int[][] curY = null;
	private int[][] targetX = null;
	private int[][] targetY = null;
	/**
	 * Rest position of each row as set by layoutItems; targets are reset to it when a row loses
	 * the selection.
	 */
	private int[][] baseX = null;
	private int[][] baseY = null;
	
	// Mode 1: Large text
	private String[] titles = null;
	private String[] texts = null;
	/**
	 * Current and target position of each page; pages wait at x -230 or x 240, outside the 0 to
	 * 240 span drawSlots treats as visible, and the shown page sits at x 5, y 90.
	 */
	private int[] slotTextX = null;
	private int[] slotTextY = null;
	private int[] slotTargetX = null;
	private int[] slotTargetY = null;
	/**
	 * Scroll offset per page, passed to drawScrollable and replaced by its result each frame, and
	 * set to 0 whenever a page is entered.
	 */
	public int[] textScroll = null;

	// Mode 2: Info text
	private String title = "Info Title";
	private String text = "Info Text";
	private int titleX = 0;
	private int titleY = 0;
	private int titleTargetX = 0;
	private int titleTargetY = 0;
	private int titleScroll = 0;
	

	//  items
	public ItemMenu(int maxGroups, BitmapFont newFont)
	{
		// Only the outer arrays are made here; each group's inner arrays stay null until setItems
		// fills that index, so mode 0 needs setItems for the current group before moving or
		// rendering. The font is static, so a later instance replaces it for all.
		font = newFont;
		labels = new String[maxGroups][];
		selectedIcons = new int[maxGroups][];
		icons = new int[maxGroups][];
		images = new int[maxGroups][];
		imageX = new int[maxGroups][];
		imageY = new int[maxGroups][];
		curX = new int[maxGroups][];
		curY = new int[maxGroups][];
		targetX = new int[maxGroups][];
		targetY = new int[maxGroups][];
		baseX = new int[maxGroups][];
		baseY = new int[maxGroups][];
	}

	
	/**
	 * Keeps the caller's arrays for a group by reference and allocates zeroed position arrays
	 * sized by itemLabels, so the icon and image arrays must be at least that long. An index
	 * outside 0 to maxGroups - 1 stores nothing and returns false. Positions stay 0 until
	 * resetLayout runs.
	 */
	public final boolean setItems(int index, String[] itemLabels, int[] itemSelectedIcons, int[] itemIcons, int[] itemImages)
	{
		if (index < 0)
		{
			return false;
		}
		else if (index >= labels.length)
		{
			return false;
		}
		else
		{
			labels[index] = itemLabels;
			selectedIcons[index] = itemSelectedIcons;
			icons[index] = itemIcons;
			images[index] = itemImages;
			
			imageX[index] = new int[itemLabels.length];
			imageY[index] = new int[itemLabels.length];
			curX[index] = new int[itemLabels.length];
			curY[index] = new int[itemLabels.length];
			targetX[index] = new int[itemLabels.length];
			targetY[index] = new int[itemLabels.length];
			baseX[index] = new int[itemLabels.length];
			baseY[index] = new int[itemLabels.length];
			
			return true;
		}
	}
	
	
	/**
	 * Reads base positions, so resetLayout must come first. Every row gets its base as target and
	 * restarts off to the right, staggered per row. The new selection then gets a 16-pixel left
	 * offset and its picture starts 48 pixels low. Sets the static selected but not group.
	 */
	public final void selectItem(int index, int newSelected)
	{
		for (int i = 0; i < labels[index].length; i++)
		{
			imageX[index][i] = baseX[index][i] + 180;
			imageY[index][i] = baseY[index][i] + 18 + 48;
			// Row i starts 40·i past 240, e.g. row 2 at 320, so lower rows arrive later.
			curX[index][i] = 240 + (i * 2) * 20;
			curY[index][i] = baseY[index][i];
			targetX[index][i] = baseX[index][i];
			targetY[index][i] =  baseY[index][i];
		}

		selected = newSelected;
		targetX[index][selected] = baseX[index][selected] - 16;
		targetY[index][selected] =  baseY[index][selected] + 0;
		imageX[index][selected] = baseX[index][selected] + 180;
		imageY[index][selected] = baseY[index][selected]+ 18 + 48;
	}
	
	
	public final void resetLayout(int index)
	{
		// Rows at x 40 from y 110, 20 pixels apart.
		layoutItems(index, 40, 110, 0);
	}
	/**
	 * Base and target for row i become posX and posY + i·(20 + yOffset), and current x starts at
	 * 240 + 2i·(20 + yOffset). With the resetLayout values, row 2 rests at y 150 and slides in
	 * from x 320.
	 */
	private void layoutItems(int index, int posX, int posY, int yOffset)
	{
		for (int i = 0; i < labels[index].length; i++)
		{
			baseX[index][i] = posX; 
			baseY[index][i] =  posY + i * (20 + yOffset);
			targetX[index][i] = baseX[index][i];
			targetY[index][i] = baseY[index][i];
			curX[index][i] = 240 + (i * 2) * (20 + yOffset);
			curY[index][i] = posY + i * (20 + yOffset);
		}
	}
	
	
	// Large texts
	public final boolean setTexts(String[] newTitles, String[] newTexts)
	{
		// Both arrays need the same length: selectSlot loops over texts while the position arrays
		// and animateSlots use the length of newTitles.
		titles = newTitles;
		texts = newTexts;
		slotTextX = new int[newTitles.length];
		slotTextY = new int[newTitles.length];
		slotTargetX = new int[newTitles.length];
		slotTargetY = new int[newTitles.length];
		textScroll = new int[newTitles.length];
		return true;
	}
	
	
	/**
	 * Parks every page at x -230, y 90 with scroll 0. The chosen page then starts at y 305 and is
	 * aimed at y 90, so it rises into place instead of sliding sideways.
	 */
	public final void selectSlot(int newSlot)
	{
		for (int i = 0; i < texts.length; i++)
		{
			slotTextX[i] = -230;
			slotTextY[i] = 90;
			slotTargetX[i] = -230;
			slotTargetY[i] = 90;
			textScroll[i] = 0;
		}
		slot = newSlot;
		slotTextX[slot] = 5;
		slotTextY[slot] = 305;
		slotTargetX[slot] = 5;
		slotTargetY[slot] = 90;
		textScroll[slot] = 0;
	}

	
	// text info
	public final boolean setTitle(String newTitle, String newText)
	{
		title = newTitle;
		text = newText;
		return true;
	}
	
	
	public final void resetTitle()
	{
		// Starts the info text low at y 305 so animateTitle raises it to y 90.
		titleX = 5;
		titleY = 305;
		titleTargetX = 5;
		titleTargetY = 90;
		titleScroll = 0;
	}
	
	
	public final String getSelectedLabel()
	{
		// Uses the static group and selected, so it reflects the last selection made on any
		// instance.
		return labels[group][selected];
	}

	
	/**
	 * Case-insensitive linear search comparing both sides in lower case; returns the first
	 * matching index or -1 when no label matches.
	 */
	public final int findItem(int index, String itemLabel)
	{
		for (int i = 0; i < labels[index].length; i++)
		{
			if (labels[index][i].toLowerCase().equals(itemLabel.toLowerCase()))
			{
				return i;
			}
		}

		return -1;
	}


	public final void moveNext()
	{
		// In mode 0 the old row goes back to its base and selected steps forward, wrapping from
		// the last item to 0. The new row gets the left offset and picture drop that animateItems
		// then undoes. Modes 1 and 2 only raise the scroll offset and leave any limit to the next
		// draw.
		switch (mode)
		{
			case 0:
				targetX[group][selected] = baseX[group][selected];
				targetY[group][selected] = baseY[group][selected];
				selected = (selected + 1) % labels[group].length;
				targetX[group][selected] = baseX[group][selected] - 16;
				targetY[group][selected] = baseY[group][selected] + 0;
				imageX[group][selected] = baseX[group][selected] + 180;
				imageY[group][selected] = baseY[group][selected] + 18 + 48;
				break;
			case 1:
				textScroll[slot]++;
				break;
			case 2:
				titleScroll++;
				break;
		}
	}
	//  prev items
	public final void movePrev()
	{
		switch (mode)
		{
			case 0:
				targetX[group][selected] = baseX[group][selected];
				targetY[group][selected] = baseY[group][selected];
				// Adding the length before the modulo keeps the result non-negative: with 5 items,
				// 0 becomes (0 + 4) % 5 = 4.
				selected = (selected + labels[group].length - 1) % labels[group].length;
				targetX[group][selected] = baseX[group][selected] - 16;
				targetY[group][selected] = baseY[group][selected] + 0;
				imageX[group][selected] = baseX[group][selected] + 180;
				imageY[group][selected] = baseY[group][selected] + 18 + 48;
				break;
			case 1:
				// Scrolls stop at 0; drawScrollable writes back the value it actually used, which
				// sets any upper limit.
				textScroll[slot] = Math.max(0, textScroll[slot] - 1);
				break;
			case 2:
				titleScroll = Math.max(0, titleScroll - 1);
				break;
		}
	}
	

	//  text slot
	public final void nextSlot()
	{
		// Only mode 1 reacts. The current page is sent to x 240, and the next page, wrapping to 0
		// after the last, enters from x -230 toward x 5, so the text slides to the right.
		switch (mode)
		{
			case 0:
				break;
			case 1:
				slotTargetX[slot] = 240;
				slotTargetY[slot] = 90;
				slot = (slot + 1) % titles.length;
				slotTextX[slot] = -230;
				slotTextY[slot] = 90;
				slotTargetX[slot] = 5;
				slotTargetY[slot] = 90;
				textScroll[slot] = 0;
				break;
		}
	}
	
	
	/**
	 * Mirror of nextSlot: the current page leaves toward x -230 and the previous one, wrapping to
	 * the last, enters from x 240.
	 */
	public final void prevSlot()
	{
		switch (mode)
		{
			case 0:
				break;
			case 1:
				slotTargetX[slot] = -230;
				slotTargetY[slot] = 90;
				slot = (slot + titles.length - 1) % titles.length;
				slotTextX[slot] = 240;
				slotTextY[slot] = 90;
				slotTargetX[slot] = 5;
				slotTargetY[slot] = 90;
				textScroll[slot] = 0;
				break;
		}
	}


	/**
	 * Each row moves a quarter of its remaining gap, at least 2 pixels, and snaps to the target
	 * once the gap is smaller than the step. The selected row's picture rises by a third of its
	 * gap. Example: a gap of 40 moves 10, then 30 moves 7, then 23 moves 5.
	 */
	private void animateItems()
	{
		for (int i = 0; i < labels[group].length; i++)
		{
			// horiz move
			diffX = targetX[group][i] - curX[group][i];
			if (diffX != 0)
			{
				speed = Math.max(2, Math.abs(diffX / 4));
				
				// The snap keeps the 2-pixel minimum from overshooting: a gap of 1 is below the
				// speed of 2, so the row lands on the target instead of swinging past it.
				if (Math.abs(diffX) < speed)
				{
					curX[group][i] = targetX[group][i];
				}
				else if (diffX > 0)
				{
					curX[group][i] += speed;
				}
				else if (diffX < 0)
				{
					curX[group][i] -= speed;
				}
			}

			// vert move
			diffY = targetY[group][i] - curY[group][i];
			if (diffY != 0)
			{
				speed = Math.max(2, Math.abs(diffY / 4));

				if (Math.abs(diffY) < speed)
				{
					curY[group][i] = targetY[group][i];
				}
				else if (diffY > 0)
				{
					curY[group][i] += speed;
				}
				else if (diffY < 0)
				{
					curY[group][i] -= speed;
				}
			}
			
			if (i == selected)
			{
				// selected item image animation
				diffY = baseY[group][i] + 18 - imageY[group][i];
				if (diffY != 0)
				{
					speed = Math.max(2, Math.abs(diffY / 3));
					
					if (Math.abs(diffY) < speed)
					{
						imageY[group][i] = baseY[group][i] + 18;
					}
					else if (diffY > 0)
					{
						imageY[group][i] += speed;
					}
					else if (diffY < 0)
					{
						imageY[group][i] -= speed;
					}
				}
			}
		}
	}
	

	private void animateSlots()
	{
		for (int i = 0; i < titles.length; i++)
		{
			// slot animation
			diffX = slotTargetX[i] - slotTextX[i];
			if (diffX != 0)
			{
				// 2 * diffX / 4 is half the gap, at least 4 pixels, so slots move faster than
				// items.
				speed = Math.max(4, Math.abs(2 * diffX / 4));
				
				// Example: entering from -230 toward 5 takes steps of 117, 59, 29, 15, 7, 4 and 4,
				// because a gap equal to the speed still moves rather than snaps.
				if (Math.abs(diffX) < speed)
				{
					slotTextX[i] = slotTargetX[i];
				}
				else if (diffX > 0)
				{
					slotTextX[i] += speed;
				}
				else if (diffX < 0)
				{
					slotTextX[i] -= speed;
				}
			}
			
			diffY = slotTargetY[i] - slotTextY[i];
			if (diffY != 0)
			{
				speed = Math.max(4, Math.abs(2 * diffY / 4));

				if (Math.abs(diffY) < speed)
				{
					slotTextY[i] = slotTargetY[i];
				}
				else if (diffY > 0)
				{
					slotTextY[i] += speed;
				}
				else if (diffY < 0)
				{
					slotTextY[i] -= speed;
				}
			}
			
		}
	}

	// info text
	private void animateTitle()
	{
		// Same half-gap stepping as the pages; rising from y 305 to 90, the first step is 2·215/4
		// = 107.
		diffX = titleTargetX - titleX;
		if (diffX != 0)
		{
			speed = Math.max(4, Math.abs(2 * diffX / 4));

			if (Math.abs(diffX) < speed)
			{
				titleX = titleTargetX;
			}
			else if (diffX > 0)
			{
				titleX += speed;
			}
			else if (diffX < 0)
			{
				titleX -= speed;
			}
		}

		diffY = titleTargetY - titleY;
		if (diffY != 0)
		{
			speed = Math.max(4, Math.abs(2 * diffY / 4));
			
			if (Math.abs(diffY) < speed)
			{
				titleY = titleTargetY;
			}
			else if (diffY > 0)
			{
				titleY += speed;
			}
			else if (diffY < 0)
			{
				titleY -= speed;
			}
		}
		
	}


	public final void render(Graphics g)
	{
		// Animation advances only inside render, so positions change only while frames are drawn.
		switch (mode)
		{
			case 0:
				animateItems();
				drawItems(g);
				break;
			case 1:
				animateSlots();
				drawSlots(g);
				break;
			case 2:
				animateTitle();
				drawTitle(g);
				break;
		}
		frameCount++;		
	}

	
	/**
	 * The selected row gets a full-width strip of image 11 at its base y, its selected icon if not
	 * -1 (else its normal icon), a styled label and its picture. Other rows get the normal icon
	 * and plain text. Icons and labels follow the animated position, and the strip stays at the
	 * base.
	 */
	private void drawItems(Graphics g)
	{
		for (int i = 0; i < labels[group].length; i++)
		{
			if (i == selected)
			{
				ScreenRenderer.tileImage(g, 11, 0, baseY[group][selected] + 0, 240, ScreenRenderer.imageHeights[11]);
			}
			
			// draw selected icon 
			if (i == selected && selectedIcons[group][i] != -1)
			{
				ScreenRenderer.lqaResources[1].drawFrame(g, selectedIcons[group][i], curX[group][i] + 5, curY[group][i] + 15);
			}
			// draw icon 
			else if (icons[group][i] != -1)
			{
				ScreenRenderer.lqaResources[1].drawFrame(g, icons[group][i], curX[group][i] + 5, curY[group][i] + 15);
			}

			// draw label 
			if (i == selected)
			{
				font.drawStyled(g, 2, labels[group][i].toCharArray(), curX[group][i] + 14, curY[group][i] + 6, 20);
			}
			else
			{
				font.drawText(g, labels[group][i].toCharArray(), curX[group][i] + 14, curY[group][i] + 6, 20);
			}

			// draw image 
			if (i == selected && images[group][i] != -1)
			{
				// The clip is a 50 by 50 box ending at baseX + 180, baseY + 18, the picture's rest
				// anchor, so the picture stays hidden while below it and shows as it rises.
				g.setClip(baseX[group][selected] + 180 - 50, baseY[group][selected] + 18 - 50, 50, 50);

				// Anchor 40 is Graphics.BOTTOM | Graphics.RIGHT, so imageX and imageY give the
				// picture's bottom-right corner.
				g.drawImage(ScreenRenderer.images[images[group][i]], imageX[group][i], imageY[group][i], 40);
			}
		}
	}

	
	private void drawSlots(Graphics g)
	{
		// draw slot bg
		ScreenRenderer.tileImage(g, 11, 0, slotTextY[slot] + 0, 240, ScreenRenderer.imageHeights[11]);
		// draw slot title
		ScreenRenderer.fonts[0].drawText(g, titles[slot].toCharArray(), 120, slotTextY[slot] + (ScreenRenderer.imageHeights[11] >> 1) + 0, 3);

		// Draw arrows
		ScreenRenderer.drawArrowIcon(g, 6, 1, slotTextY[slot] + 4, false);
		ScreenRenderer.drawArrowIcon(g, 7, 234, slotTextY[slot] + 4, false);
		
		
		// draw text
		int slotIndex = (slot + texts.length - 1) % texts.length;
		// A neighbour is drawn only while its left or right edge lies strictly inside 0 to 240,
		// which happens mid-slide; the parked positions -230 and 240 fail both tests.
		if ((0 < slotTextX[slotIndex] && slotTextX[slotIndex] < 240)
		 || (0 < slotTextX[slotIndex] + 230 && slotTextX[slotIndex] + 230 < 240))
		{
			textScroll[slotIndex] = ScreenRenderer.fonts[1].drawScrollable(g, texts[slotIndex].toCharArray(), slotTextX[slotIndex], slotTextY[slotIndex] + ScreenRenderer.imageHeights[11] + 2, 230, 195 - ScreenRenderer.imageHeights[11], 20, textScroll[slotIndex], 7, 0x6600);
		}
		
		slotIndex = slot;
		textScroll[slotIndex] = ScreenRenderer.fonts[1].drawScrollable(g, texts[slotIndex].toCharArray(), slotTextX[slotIndex], slotTextY[slotIndex] + ScreenRenderer.imageHeights[11] + 2, 230, 195 - ScreenRenderer.imageHeights[11], 20, textScroll[slotIndex], 7, 0x6600);
		
		slotIndex = (slot + 1) % texts.length;
		if ((0 < slotTextX[slotIndex] && slotTextX[slotIndex] < 240)
		 || (0 < slotTextX[slotIndex] + 230 && slotTextX[slotIndex] + 230 < 240))
		{
			textScroll[slotIndex] = ScreenRenderer.fonts[1].drawScrollable(g, texts[slotIndex].toCharArray(), slotTextX[slotIndex], slotTextY[slotIndex] + ScreenRenderer.imageHeights[11] + 2, 230, 195 - ScreenRenderer.imageHeights[11], 20, textScroll[slotIndex], 7, 0x6600);
		}
	}
	
	
	// info text
	private void drawTitle(Graphics g)
	{
		// draw title bg
		ScreenRenderer.tileImage(g, 11, 0, titleY, 240, ScreenRenderer.imageHeights[11]);
		// draw title 
		ScreenRenderer.fonts[0].drawText(g, title.toCharArray(), 120, titleY + (ScreenRenderer.imageHeights[11] >> 1), 3);

		// draw text
		titleScroll = ScreenRenderer.fonts[1].drawScrollable(g, text.toCharArray(), titleX, titleY + ScreenRenderer.imageHeights[11] + 2, 230, 195 - ScreenRenderer.imageHeights[11], 17, titleScroll, 7, 0x6600);
	}
}
