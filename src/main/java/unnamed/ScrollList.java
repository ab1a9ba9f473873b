package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList
{
	/**
	 * <p>
	 * Drawing mode; only mode 0 draws the list.
	 * </p>
	 */
	public int mode = 0;
	
	/**
	 * <p>
	 * Whether there is no item to show.
	 * </p>
	 */
	public boolean isEmpty = true;
	
	/**
	 * <p>
	 * Whether the list has focus.
	 * </p>
	 */
	public boolean focused = false;
	
	/**
	 * <p>
	 * A current selected item.
	 * </p>
	 */
	public int cursorIndex = 0;
	
	/**
	 * <p>
	 * Number of painted frames.
	 * </p>
	 */
	public int frameCount = 0;
	
	/**
	 * <p>
	 * Position of the menu.
	 * </p>
	 */
	private int originX = 0, originY = 0;
	
	/**
	 * <p>
	 * Width of the visible area.
	 * </p>
	 */
	private int viewWidth = 0;
	
	/**
	 * <p>
	 * Position of items to scroll.
	 * </p>
	 */
	private int scrollX = 0, scrollY = 0, scrollOffset = 0;
	
	/**
	 * <p>
	 * Total width of all items.
	 * </p>
	 */
	private int contentWidth = 0;
	
	/**
	 * <p>
	 * Indices of the available items.
	 * </p>
	 */
	private int[] ownedItems = null;
	
	/**
	 * <p>
	 * A number of available items.
	 * </p>
	 */
	private int ownedCount = 1;
	
	/**
	 * <p>
	 * Constructor for scroll list.
	 * </p>
	 */
	public ScrollList()
	{
		mode = 0;
		isEmpty = true;
		originX = 0;
		originY = 165;
		viewWidth = 240;
		scrollX = originX;
		scrollY = originY;
		scrollOffset = scrollX;
	}
	
	/**
	 * <p>
	 * Prepares menu.
	 * </p>
	 */
	public final void refreshSelection()
	{
		// The array is rebuilt only when the count changes, so a list of the same size keeps its
		// array and only its contents are refilled.
		ownedCount = MathUtil.countTrue(Game.purchased);
		
		if (ownedCount == 0)
		{
			isEmpty = true;
			// ownedItems is left as it was, so getSelectedIndex must not be called while
			// isEmpty is true.
			return;
		}
		else
		{
			isEmpty = false;
		}
		
		if (this.ownedItems == null)
		{
			this.ownedItems = new int[this.ownedCount];
			
			// Each item takes a 37 pixel slot, so 5 items are 185 wide.
			contentWidth = 37 * this.ownedItems.length;
		}
		else if (this.ownedItems.length != this.ownedCount)
		{
			// The old array is dropped before forceGc so that it can be reclaimed before the
			// new one is allocated.
			this.ownedItems = null;
			
			Game.forceGc();
			
			this.ownedItems = new int[this.ownedCount];
			
			contentWidth = 37 * this.ownedItems.length;
		}
		
		// ownedCount is reused as the write position and ends equal to ownedItems.length.
		ownedCount = 0;
		
		for (int i = 0; i < Game.purchased.length; i++)
		{
			if (Game.purchased[i])
			{
				this.ownedItems[ownedCount] = i;
				
				ownedCount++;
			}
		}
	}
	
	/**
	 * <p>
	 * Gets selected item index.
	 * </p>
	 * 
	 * @return Index of selected item.
	 */
	public final int getSelectedIndex()
	{
		// Valid only when the list is not empty and cursorIndex is below ownedItems.length.
		return this.ownedItems[this.cursorIndex];
	}
	
	/**
	 * <p>
	 * Selects a previous item in the menu.
	 * </p>
	 */
	public final void moveCursorUp()
	{
		// The cursor stops at 0, and the offset shifts only while it has not reached the first
		// item.
		this.cursorIndex = Math.max(0, this.cursorIndex - 1);
		
		if (this.cursorIndex != 0)
		{
			this.scrollOffset += 37;
		}
	}
	
	/**
	 * <p>
	 * Selects a next item in the menu.
	 * </p>
	 */
	public final void moveCursorDown()
	{
		// The cursor stops at the last item, but the offset still moves by one slot.
		this.cursorIndex = Math.min(this.cursorIndex + 1, ownedItems.length - 1);
		
		this.scrollOffset -= 37;
	}
	
	/**
	 * <p>
	 * Sets scroll position.
	 * </p>
	 */
	private void updateScroll()
	{
		// Center the selected item
		if (this.contentWidth > this.viewWidth)
		{
			// The target x for the selected slot is originX + (240 - 37) / 2 = 101. With the
			// cursor at 5 and the offset at 0, the slot sits at 185, so the offset becomes -84.
			if (this.scrollOffset + (this.cursorIndex * 37) < this.originX + ((this.viewWidth - 37) / 2))
			{
				this.scrollOffset += this.originX + ((this.viewWidth - 37) / 2) - (this.scrollOffset + (this.cursorIndex * 37));
			}
			else if (this.scrollOffset + (this.cursorIndex * 37) > this.originX + ((this.viewWidth - 37) / 2))
			{
				this.scrollOffset -= this.scrollOffset + (this.cursorIndex * 37) - (this.originX + ((this.viewWidth - 37) / 2));
			}
		}
		
		// Limit scroll
		if (this.contentWidth <= this.viewWidth)
		{
			// When everything fits, the row is centered and scrollX jumps there with no easing.
			// For example, 3 items give (240 - 111) >> 1 = 64.
			this.scrollX = (this.scrollOffset = this.originX + ((this.viewWidth - this.contentWidth) >> 1));
		}
		else
		{
			// This keeps the row from leaving a gap at either edge. For example, 10 items (370
			// wide) keep the offset between -130 and 0.
			if (this.scrollOffset > this.originX)
			{
				this.scrollOffset = this.originX;
			}
			else if (this.scrollOffset + this.contentWidth < this.originX + this.viewWidth)
			{
				this.scrollOffset = this.originX + this.viewWidth - this.contentWidth;
			}
		}
		
		// Scroll a menu
		this.scrollX = Game.approach(this.scrollX, this.scrollOffset, 2, 3);
	}
	
	/**
	 * <p>
	 * Paints scroll list on canvas.
	 * </p>
	 *
	 * @param g Graphics for drawing.
	 */
	public final void paint(javax.microedition.lcdui.Graphics g)
	{
		switch (this.mode)
		{
			case 0:
				// The scroll is updated before drawing so that items are placed at this frame's
				// scrollX.
				updateScroll();
				
				paintItems(g);
				
				break;
			default:
				break;
		}
		
		// This counts every call, even when the mode draws nothing.
		this.frameCount++;
	}
	
	/**
	 * <p>
	 * A drawing position of items.
	 * </p>
	 */
	private int drawX = 0, drawY = 0;
	
	/**
	 * <p>
	 * A color of scroll arrows.
	 * </p>
	 */
	private int arrowColor = 0;
	
	/**
	 * <p>
	 * Draws an items.
	 * </p>
	 *
	 * @param g Graphics for drawing.
	 */
	private void paintItems(javax.microedition.lcdui.Graphics g)
	{
		// Message if that list is empty
		if (isEmpty)
		{
			ScreenRenderer.fonts[0].drawWrapped(g, ScreenRenderer.texts[163].toCharArray(), originX + 10, originY + 5, viewWidth - 20, 50, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		
		this.drawX = this.scrollX;
		this.drawY = this.scrollY;
		
		for (int i = 0; i < this.ownedItems.length; i++)
		{
			// If is a menu selected item
			if (this.focused && i == this.cursorIndex)
			{
				// Draws a border of an item
				ScreenRenderer.fillAnchoredRect(g, this.drawX, this.drawY, 37, 36, Graphics.LEFT | Graphics.TOP, Dialogs.colors[Game.frameCount % Dialogs.colors.length], false);
			}
			
			// Draws an item background
			if (Game.activated[this.ownedItems[i]])
			{
				ScreenRenderer.drawImageAnchored(g, 102, this.drawX + 3, this.drawY + 3, Graphics.LEFT | Graphics.TOP);
			}
			else
			{
				ScreenRenderer.drawImageAnchored(g, 101, this.drawX + 3, this.drawY + 3, Graphics.LEFT | Graphics.TOP);
			}
			
			// Draws an item sprite
			ScreenRenderer.drawImageAnchored(g, 90 + this.ownedItems[i], this.drawX + 18, this.drawY + 18, Graphics.VCENTER | Graphics.HCENTER);
			
			// If is first item
			if (this.focused && i == this.cursorIndex && i == 0 && this.ownedItems.length > 3)
			{
				// Draws an item name
				ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[242 + this.ownedItems[i]].toCharArray(), this.drawX + 5, this.originY + 37 + 2, Graphics.TOP | Graphics.LEFT);
				
				// Draws an item description
				ScreenRenderer.fonts[2].drawText(g, ScreenRenderer.texts[253 + this.ownedItems[i]].toCharArray(), this.drawX + 5, this.originY + 37 + 14, Graphics.TOP | Graphics.LEFT);
			}
			// If is last item
			else if (this.focused && i == this.cursorIndex && i == this.ownedItems.length - 1 && this.ownedItems.length > 3)
			{
				// Draws an item name
				ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[242 + this.ownedItems[i]].toCharArray(), this.drawX + 37 - 5, this.originY + 37 + 2, Graphics.TOP | Graphics.RIGHT);
				
				// Draws an item description
				ScreenRenderer.fonts[2].drawText(g, ScreenRenderer.texts[253 + this.ownedItems[i]].toCharArray(), this.drawX + 37 - 5, this.originY + 37 + 14, Graphics.TOP | Graphics.RIGHT);
			}
			// If is item in middle position
			else if (this.focused && i == this.cursorIndex)
			{
				// Draws an item name
				ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[242 + this.ownedItems[i]].toCharArray(), this.drawX + 18 - 5, this.originY + 37 + 2, Graphics.TOP | Graphics.HCENTER);
				
				// Draws an item description
				ScreenRenderer.fonts[2].drawText(g, ScreenRenderer.texts[253 + this.ownedItems[i]].toCharArray(), this.drawX + 18 - 5, this.originY + 37 + 14, Graphics.TOP | Graphics.HCENTER);
			}
			
			this.drawX += 37;
		}
		
		// Help message
		if (!this.focused)
		{
			ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[164].toCharArray(), originX + 5, originY + 37 + 2, viewWidth - 10, 50, Graphics.TOP | Graphics.HCENTER);
		}
		
		paintArrows(g);
	}
	
	/**
	 * <p>
	 * Draws arrows around list.
	 * </p>
	 *
	 * @param g Graphics for drawing.
	 */
	private void paintArrows(javax.microedition.lcdui.Graphics g)
	{
		// Arrows
		arrowColor = 0x6600;
		
		if (this.focused)
		{
			arrowColor = Dialogs.colors[Game.frameCount % Dialogs.colors.length];
		}
		
		// The left arrow shows only once at least 6 pixels of content are hidden past the left
		// edge.
		if (this.scrollX <= this.originX - 6)
		{
			// Draw an arrow
			ScreenRenderer.fillAnchoredRect(g, this.originX, this.originY, 12, 36, Graphics.LEFT | Graphics.TOP, arrowColor, false);
			ScreenRenderer.drawArrowIcon(g, 6, this.originX + 3, this.originY + 13, false);
		}
		
		// The right arrow shows only when at least 6 pixels of content extend past the right edge.
		if (this.scrollX + this.contentWidth >= this.originX + this.viewWidth + 6)
		{
			// Draw an arrow
			ScreenRenderer.fillAnchoredRect(g, this.originX + this.viewWidth - 12, this.originY, 12, 36, Graphics.LEFT | Graphics.TOP, arrowColor, false);
			ScreenRenderer.drawArrowIcon(g, 7, this.originX + this.viewWidth - 12 + 3, this.originY + 13, false);
		}
	}
}
