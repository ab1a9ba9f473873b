/*
 * Draws a list of rows with three text cells each inside a frame with a scrollbar, and scrolls it
 * smoothly. setItems loads the row texts and column widths, and selectPrevious and selectNext move
 * the selection. In mode 0, each paint calls updateScroll to recentre and ease the scroll
 * position, then draws the rows that fall inside the frame and then the scrollbar. currentScroll
 * and targetScroll are screen y values of the first row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollableList {
	/**
	 * Only mode 0 updates and draws, but frames are counted in every mode.
	 */
	public int mode = 0;
	public int selectedIndex = 0;
	public boolean focused = false;
	public boolean overflowing = false;
	public int frameCount = 0;
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;
	private int savedX = 0;
	/**
	 * currentScroll is where the first row is drawn now and targetScroll is where it is heading;
	 * updateScroll moves the first toward the second on each frame.
	 */
	private int currentScroll = 0;
	private int targetScroll = 0;
	/**
	 * Each row is itemHeight tall plus a 1-pixel gap, so 10 rows of height 20 give 210.
	 */
	private int contentHeight = 0;
	private int[] columnWidths = null;
	private int itemHeight = 0;
	private String[] keyTexts = new String[1];
	private String[] valueTexts = new String[1];
	private String[] extraTexts = new String[1];
	private int scrollStep = 1;
	private int scrollDelta = 0;
	private int drawX = 0;
	private int drawY = 0;
	private int thumbHeight = 0;
	private int thumbOffset = 0;

	public ScrollableList(int x, int y, int width, int height) {
		this.mode = 0;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns a new array holding the three texts of the given row, which must be a valid row
	 * index.
	 */
	public final String[] getRow(int index) {
		String[] row;
		(row = new String[3])[0] = this.keyTexts[index];
		row[1] = this.valueTexts[index];
		row[2] = this.extraTexts[index];
		return row;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Keeps the given arrays themselves rather than copies, so later changes to them show when
	 * drawn. Scrolling restarts at the frame's top, selectedIndex keeps its old value, and
	 * overflowing becomes true when the rows are taller than the frame, as with 210 against a
	 * height of 100.
	 */
	public final void setItems(String[] keys, String[] values, String[] extras, int[] widths, int itemHeight) {
		if (keys.length != this.keyTexts.length) {
			this.keyTexts = null;
			this.valueTexts = null;
			this.extraTexts = null;
			Game.forceGc();
			this.keyTexts = new String[keys.length];
			this.valueTexts = new String[values.length];
			this.extraTexts = new String[extras.length];
		}
		this.keyTexts = keys;
		this.valueTexts = values;
		this.extraTexts = extras;
		this.savedX = x;
		this.currentScroll = y;
		this.targetScroll = this.currentScroll;
		this.contentHeight = (itemHeight + 1) * this.keyTexts.length;
		this.columnWidths = widths;
		this.itemHeight = itemHeight;
		this.overflowing = this.contentHeight > this.height;

	}

	/**
	 * Returns true without moving when the first row is already selected; otherwise it moves up,
	 * lowers targetScroll by one row height unless the new row is the first, and returns false.
	 */
	public final boolean selectPrevious() {
		if (this.selectedIndex == 0) {
			return true;
		} else {
			this.selectedIndex = Math.max(0, this.selectedIndex - 1);
			if (this.selectedIndex != 0) {
				this.targetScroll += this.itemHeight;
			}

			return false;
		}
	}

	/**
	 * Returns true without moving on the last row; otherwise it selects the next row and raises
	 * targetScroll by one row height.
	 */
	public final boolean selectNext() {
		if (this.selectedIndex == this.keyTexts.length - 1) {
			return true;
		} else {
			this.selectedIndex = Math.min(this.selectedIndex + 1, this.keyTexts.length - 1);
			this.targetScroll -= this.itemHeight;
			return false;
		}
	}

	// Keeps the selected row centred, clamps the target to the content and eases the scroll towards it
	private void updateScroll() {
		if (this.contentHeight > this.height) {
			// Top line of a centred row: with y 40, height 100 and itemHeight 20 it is 40 + 40 =
			// 80.
			if (this.targetScroll + this.selectedIndex * (this.itemHeight + 1) < this.y + (this.height - this.itemHeight) / 2) {
				this.targetScroll += this.y + (this.height - this.itemHeight) / 2 - (this.targetScroll + this.selectedIndex * (this.itemHeight + 1));
			} else if (this.targetScroll + this.selectedIndex * (this.itemHeight + 1) > this.y + (this.height - this.itemHeight) / 2) {
				this.targetScroll -= this.targetScroll + this.selectedIndex * (this.itemHeight + 1) - (this.y + (this.height - this.itemHeight) / 2);
			}
		}

		// Rows that fit stay pinned at y. Otherwise the first row may not start below y and the
		// last row may not end above the frame's bottom, so with y 40, height 100 and content 210
		// the target stays between -70 and 40.
		if (this.contentHeight <= this.height) {
			this.currentScroll = this.targetScroll = this.y;
		} else if (this.targetScroll > this.y) {
			this.targetScroll = this.y;
		} else if (this.targetScroll + this.contentHeight < this.y + this.height) {
			this.targetScroll = this.y + this.height - this.contentHeight;
		}

		// Each frame moves a third of the remaining distance, at least 2 pixels, and snaps once
		// the distance is smaller than that step: a distance of 30 moves 10, 6, 4, 3, 2, 2 and 2,
		// then snaps the last pixel.
		this.scrollDelta = this.targetScroll - this.currentScroll;
		if (this.scrollDelta != 0) {
			this.scrollStep = Math.max(2, Math.abs(this.scrollDelta / 3));
			if (Math.abs(this.scrollDelta) < this.scrollStep) {
				this.currentScroll = this.targetScroll;
				return;
			}

			if (this.scrollDelta > 0) {
				this.currentScroll += this.scrollStep;
				return;
			}

			if (this.scrollDelta < 0) {
				this.currentScroll -= this.scrollStep;
			}
		}

	}

	public final void paint(Graphics graphics) {
		switch (this.mode) {
		case 0:
			this.updateScroll();
			this.paintItems(graphics);
		// Case 0 has no break, so it falls through, and frameCount counts every paint call in any
		// mode.
		default:
			++this.frameCount;
		}
	}

	private void paintItems(Graphics graphics) {
		this.drawX = this.savedX;
		this.drawY = this.currentScroll;

		for (int i = 0; i < this.keyTexts.length; ++i) {
			// A row is drawn when its top lies between one row height above the frame and the
			// frame's bottom, so rows cut by either edge still appear; the outline and the
			// scrollbar are drawn after the rows.
			if (this.y - this.itemHeight <= this.drawY && this.drawY <= this.y + this.height) {
				this.paintRow(graphics, i, this.drawY);
			}
			this.drawY += this.itemHeight + 1;
		}
		ScreenRenderer.drawRectOutline(graphics, this.x, this.y, this.width, this.height, 20, Config.PALETTE[0], 1);
		this.paintScrollbar(graphics);
	}

	/**
	 * Draws three cells separated by 1-pixel gaps, starting at x 1, at 2 plus the first width and
	 * at 3 plus the first two widths. A focused, selected row uses the cursor colour that cycles
	 * with Config.frameCounter. The third text is placed at x 235, moved 9 pixels left when the
	 * rows overflow.
	 */
	private void paintRow(Graphics graphics, int index, int rowY) {
		ScreenRenderer.fillAnchoredRect(graphics, 1, rowY, this.columnWidths[0], this.itemHeight, 20,
				this.focused && index == this.selectedIndex
						? Config.CURSOR_COLORS[Config.frameCounter % Config.CURSOR_COLORS.length]
						: Config.PALETTE[3],
				false);
		ScreenRenderer.fonts[3].drawText(graphics, this.focused && index == this.selectedIndex ? 0 : 1,
				this.keyTexts[index].toCharArray(), 1 + (this.columnWidths[0] >> 1), rowY + (this.itemHeight >> 1), 3);
		ScreenRenderer.fillAnchoredRect(graphics, 2 + this.columnWidths[0], rowY, this.columnWidths[1],
				this.itemHeight, 20,
				this.focused && index == this.selectedIndex
						? Config.CURSOR_COLORS[Config.frameCounter % Config.CURSOR_COLORS.length]
						: Config.PALETTE[2],
				false);
		ScreenRenderer.fonts[3].drawText(graphics, 0, this.valueTexts[index].toCharArray(), 5 + this.columnWidths[0],
				rowY + (this.itemHeight >> 1), 6);
		ScreenRenderer.fillAnchoredRect(graphics, 3 + this.columnWidths[0] + this.columnWidths[1], rowY,
				this.columnWidths[2], this.itemHeight, 20,
				this.focused && index == this.selectedIndex
						? Config.CURSOR_COLORS[Config.frameCounter % Config.CURSOR_COLORS.length]
						: Config.PALETTE[3],
				false);
		ScreenRenderer.fonts[3].drawText(graphics, this.focused && index == this.selectedIndex ? 0 : 1,
				this.extraTexts[index].toCharArray(), 235 - (this.overflowing ? 9 : 0), rowY + (this.itemHeight >> 1),
				10);
	}

	private void paintScrollbar(Graphics graphics) {
		ScreenRenderer.fillAnchoredRect(graphics, this.x + this.width, this.y, 11, this.height, 24, Config.PALETTE[2], false);
		ScreenRenderer.drawRectOutline(graphics, this.x + this.width - 1, this.y + 1, 9, this.height - 2, 24,
				this.focused ? Config.CURSOR_COLORS[Config.frameCounter % Config.CURSOR_COLORS.length]
						: Config.PALETTE[6],
				1);
		// Thumb height scales with the visible share: height 100 over content 210 gives 100 * 94 /
		// 210 = 44. It fills the track when every row fits.
		this.thumbHeight = Math.min(this.height - 6, this.height * (this.height - 6) / this.contentHeight);
		// Places the thumb by the selected row's share of the free track: with height 100, thumb
		// 44 and 10 rows, row 9 gives 9 * 50 / 9 = 50. A list of one row keeps the offset at 0,
		// which also avoids dividing by zero.
		this.thumbOffset = this.keyTexts.length > 1
				? this.selectedIndex * (this.height - 6 - this.thumbHeight) / (this.keyTexts.length - 1)
				: 0;
		ScreenRenderer.fillAnchoredRect(graphics, this.x + this.width - 3, this.y + 3 + this.thumbOffset, 5,
				this.thumbHeight, 24,
				this.focused ? Config.CURSOR_COLORS[Config.frameCounter % Config.CURSOR_COLORS.length]
						: Config.PALETTE[6],
				false);
	}
}
