/*
 * A scrollable list for a MIDP Graphics canvas that supports five row layouts, selected by type.
 * Constructors set type, bounds, the row text arrays and icons. Callers fill rows through setItem
 * and move the selection with moveUp and moveDown. Each paint call first runs a scroll routine,
 * which sets the target offset scrollOffset from selected and moves scrollY part of the way toward
 * it. It then draws the rows downward from scrollY and adds the top and bottom arrow bars. Row
 * content and colouring also read shared static state in Game, ScreenRenderer and Dialogs, so
 * those must be loaded before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuList {
   /**
    * X origin of every row. Rows are drawn from here, not from left.
    */
   private int baseX;
   /**
    * Target y of the first row. The scroll routines recompute it from selected and clamp it so the
    * content never leaves a gap inside the viewport.
    */
   private int scrollOffset;
   /**
    * Total pixel height of all rows: 40 per row for types 0 to 2, and 1000 or 180 as fixed totals
    * for types 3 and 4. The scroll code and paintScrollbar compare it with height.
    */
   private int contentHeight;
   /**
    * Row texts are indexed by row: labels is the first line, subLabels the second, and valueTexts
    * and statusTexts the right-aligned upper and lower fields.
    */
   public String[] labels;
   private String[] subLabels;
   private String[] valueTexts;
   private String[] statusTexts;
   /**
    * Layout selector read by paint and the move methods: 0 plain, 1 numbered, 2 icon rows, 3 fixed
    * 50-row achievement panel, 4 compact indexed rows.
    */
   public int type;
   public int[] icons;
   public int selected;
   public int left;
   public int top;
   public int width;
   public int height;
   /**
    * Y currently drawn for the first row. Each paint moves it toward scrollOffset instead of
    * jumping there.
    */
   private int scrollY;
   public int frameCount;
   /**
    * Per-frame easing working values, overwritten on every scroll call.
    */
   private int scrollStep;
   private int scrollDelta;
   /**
    * Drawing cursor advanced by one row height per row in the paint loops.
    */
   private int drawX;
   private int drawY;

   /**
    * Reuses the existing arrays when the row count is unchanged, otherwise allocates new ones. It
    * then resets both scroll positions to newTop and replaces the four arrays with the caller's
    * own arrays. Later setItem calls therefore write into the caller's arrays.
    */
   private void setItems(String[] newLabels, String[] newSubLabels, String[] newValueTexts, int[] newIcons, int newLeft, int newTop, int newWidth, int newHeight) {
      this.left = newLeft;
      this.top = newTop;
      this.width = newWidth;
      this.height = newHeight;
      // The only shown caller is the first constructor, which has already allocated arrays of
      // newLabels.length, so there this branch is skipped.
      if (newLabels.length != this.labels.length) {
         this.labels = null;
         this.subLabels = null;
         this.valueTexts = null;
         this.icons = null;
         Game.forceGc();
         this.labels = new String[newLabels.length];
         this.subLabels = new String[newLabels.length];
         this.valueTexts = new String[newLabels.length];
         this.icons = new int[newLabels.length];
      }

      this.baseX = newLeft;
      this.scrollY = newTop;
      this.scrollOffset = this.top;
      // By this point labels has newLabels.length entries on either path, so this is 40 times the
      // new row count.
      this.contentHeight = 40 * this.labels.length;
      this.labels = newLabels;
      this.subLabels = newSubLabels;
      this.valueTexts = newValueTexts;
      this.icons = newIcons;
   }

   /**
    * For types 3 and 4 the next paint overwrites these values from Dialogs, so this only lasts for
    * types 0 to 2.
    */
   public final void setBounds(int newLeft, int newTop, int newWidth, int newHeight) {
      this.left = newLeft;
      this.top = newTop;
      this.width = newWidth;
      this.height = newHeight;
   }

   /**
    * Writes all four text slots of one row. index must be below the array length. The type 3 and
    * type 4 lists do not allocate these arrays, so this is only for types 0 to 2.
    */
   public final void setItem(int index, String label, String subLabel, String valueText, String statusText) {
      this.labels[index] = label;
      this.subLabels[index] = subLabel;
      this.valueTexts[index] = valueText;
      this.statusTexts[index] = statusText;
   }

   public final String getSelectedLabel() {
      return this.labels[this.selected];
   }

   /**
    * Both branches clamp selected at 0 and apply the same nudge unless the new index is 0. For
    * types 0 to 2, the next smoothScroll recomputes scrollOffset entirely from selected, so
    * selected decides where the list comes to rest.
    */
   public final void moveUp() {
      if (this.type != 3 && this.type != 4) {
         this.selected = Math.max(0, this.selected - 1);
         if (this.selected != 0) {
            this.scrollOffset += 40;
         }
      } else {
         this.selected = Math.max(0, this.selected - 1);
         if (this.selected != 0) {
            this.scrollOffset += 20;
         }
      }

   }

   /**
    * Type 3 caps at 49 because paintTall always draws 50 rows, whatever labels holds. Types 4 and
    * 0 to 2 cap at the last label. Example: type 4 has 9 labels, so selected stops at 8.
    */
   public final void moveDown() {
      if (this.type == 3) {
         this.selected = Math.min(this.selected + 1, 49);
         this.scrollOffset -= 20;
      } else if (this.type == 4) {
         this.selected = Math.min(this.selected + 1, this.labels.length - 1);
         this.scrollOffset -= 20;
      } else {
         this.selected = Math.min(this.selected + 1, this.labels.length - 1);
         this.scrollOffset -= 40;
      }

   }

   // Moves the target offset so the selected row stays centred, clamps it, then eases the drawn position toward it.
   private void smoothScroll() {
      // Worked example: top 80, height 218 and 10 rows give contentHeight 400 and a centre line at
      // 80 + 178/2 = 169. With selected 5 the target becomes 169 - 200 = -31, which passes both
      // clamps. With selected 0 the target 169 is clamped back to 80.
      if (this.contentHeight > this.height) {
         if (this.scrollOffset + this.selected * 40 < this.top + (this.height - 40) / 2) {
            this.scrollOffset += this.top + (this.height - 40) / 2 - (this.scrollOffset + this.selected * 40);
         } else if (this.scrollOffset + this.selected * 40 > this.top + (this.height - 40) / 2) {
            this.scrollOffset -= this.scrollOffset + this.selected * 40 - (this.top + (this.height - 40) / 2);
         }
      }

      // When every row fits, both positions are pinned to top, so the list never scrolls or
      // animates.
      if (this.contentHeight <= this.height) {
         this.scrollOffset = this.top;
         this.scrollY = this.top;
      } else if (this.scrollOffset > this.top) {
         this.scrollOffset = this.top;
      } else if (this.scrollOffset + this.contentHeight < this.top + this.height) {
         this.scrollOffset = this.top + this.height - this.contentHeight;
      }

      // Each step covers a third of the remaining distance, at least 2 px, and snaps once the gap
      // is smaller than the step. Example: from 80 toward -31, scrollY goes 43, 19, 3, -8, -15,
      // -20, -23, -25, -27, -29, then lands on -31.
      this.scrollDelta = this.scrollOffset - this.scrollY;
      if (this.scrollDelta != 0) {
         this.scrollStep = Math.max(2, Math.abs(this.scrollDelta / 3));
         if (Math.abs(this.scrollDelta) < this.scrollStep) {
            this.scrollY = this.scrollOffset;
         } else if (this.scrollDelta > 0) {
            this.scrollY += this.scrollStep;
         } else if (this.scrollDelta < 0) {
            this.scrollY -= this.scrollStep;
         }
      }

   }

   /**
    * Scroll routine for the 20 px rows of type 3. It re-reads bounds from Dialogs on every call,
    * so the list follows the dialog's current position and size. The clamping and easing steps
    * match smoothScroll.
    */
   private void smoothScrollPanel() {
      this.left = Dialogs.posX + 6;
      this.top = Dialogs.posY + 20;
      this.width = Dialogs.width - 12;
      this.height = Dialogs.height - 80;
      if (this.contentHeight > this.height) {
         if (this.scrollOffset + this.selected * 20 < this.top + (this.height - 20) / 2) {
            this.scrollOffset += this.top + (this.height - 20) / 2 - (this.scrollOffset + this.selected * 20);
         } else if (this.scrollOffset + this.selected * 20 > this.top + (this.height - 20) / 2) {
            this.scrollOffset -= this.scrollOffset + this.selected * 20 - this.top + (this.height - 20) / 2;
         }
      }

      if (this.contentHeight <= this.height) {
         this.scrollOffset = this.top;
         this.scrollY = this.top;
      } else if (this.scrollOffset > this.top) {
         this.scrollOffset = this.top;
      } else if (this.scrollOffset + this.contentHeight < this.top + this.height) {
         this.scrollOffset = this.top + this.height - this.contentHeight;
      }

      this.scrollDelta = this.scrollOffset - this.scrollY;
      if (this.scrollDelta != 0) {
         this.scrollStep = Math.max(2, Math.abs(this.scrollDelta / 3));
         if (Math.abs(this.scrollDelta) < this.scrollStep) {
            this.scrollY = this.scrollOffset;
         } else if (this.scrollDelta > 0) {
            this.scrollY += this.scrollStep;
         } else if (this.scrollDelta < 0) {
            this.scrollY -= this.scrollStep;
         }
      }

   }

   /**
    * Same as the type 3 routine, but height is fixed at 85 instead of being derived from the
    * dialog height.
    */
   private void smoothScrollCompact() {
      this.left = Dialogs.posX + 6;
      this.top = Dialogs.posY + 20;
      this.width = Dialogs.width - 12;
      this.height = 85;
      if (this.contentHeight > this.height) {
         if (this.scrollOffset + this.selected * 20 < this.top + (this.height - 20) / 2) {
            this.scrollOffset += this.top + (this.height - 20) / 2 - (this.scrollOffset + this.selected * 20);
         } else if (this.scrollOffset + this.selected * 20 > this.top + (this.height - 20) / 2) {
            this.scrollOffset -= this.scrollOffset + this.selected * 20 - this.top + (this.height - 20) / 2;
         }
      }

      if (this.contentHeight <= this.height) {
         this.scrollOffset = this.top;
         this.scrollY = this.top;
      } else if (this.scrollOffset > this.top) {
         this.scrollOffset = this.top;
      } else if (this.scrollOffset + this.contentHeight < this.top + this.height) {
         this.scrollOffset = this.top + this.height - this.contentHeight;
      }

      this.scrollDelta = this.scrollOffset - this.scrollY;
      if (this.scrollDelta != 0) {
         this.scrollStep = Math.max(2, Math.abs(this.scrollDelta / 3));
         if (Math.abs(this.scrollDelta) < this.scrollStep) {
            this.scrollY = this.scrollOffset;
         } else if (this.scrollDelta > 0) {
            this.scrollY += this.scrollStep;
         } else if (this.scrollDelta < 0) {
            this.scrollY -= this.scrollStep;
         }
      }

   }

   /**
    * Each branch runs its scroll routine before drawing, so rows are placed at the scrollY of this
    * frame. A type outside 0 to 4 draws nothing but still advances frameCount.
    */
   public final void paint(Graphics graphics) {
      switch(this.type) {
      case 0:
         this.smoothScroll();
         this.paintPlain(graphics);
         break;
      case 1:
         this.smoothScroll();
         this.paintNumbered(graphics);
         break;
      case 2:
         this.smoothScroll();
         this.paintWithIcons(graphics);
         break;
      case 3:
         this.smoothScrollPanel();
         this.paintTall(graphics);
         break;
      case 4:
         this.smoothScrollCompact();
         this.paintCompact(graphics);
      }

      ++this.frameCount;
   }

   /**
    * Rows are 40 px tall and stacked from scrollY. The selected row gets a full highlight tile
    * (image 10), and the others get a separator (image 7) aligned to their bottom edge. The row
    * directly above the selection gets no separator, because its bottom edge is the highlight's
    * top edge.
    */
   private void paintPlain(Graphics graphics) {
      this.drawX = this.baseX;
      this.drawY = this.scrollY;

      for(int index = 0; index < this.labels.length; ++index) {
         if (index == this.selected) {
            // The clip is reset to the viewport, minus 2 px at top and bottom, before every draw.
            // drawRow narrows it with clipRect, and clipRect only intersects with the current
            // clip, so a stale icon rectangle would otherwise hide later rows.
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 10, this.drawX, this.drawY, 240, ScreenRenderer.imageHeights[10], true);
         } else if (index != this.selected - 1) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 7, this.drawX, this.drawY + 40 - ScreenRenderer.imageHeights[7], 240, ScreenRenderer.imageHeights[7], true);
         }

         this.drawRow(graphics, index, this.drawX, this.drawY);
         this.drawY += 40;
      }

      this.paintScrollbar(graphics);
   }

   /**
    * Draws the icon centred at (x+20, y+20), which is the middle of a 40 px row, because drawImage
    * anchor 3 is HCENTER|VCENTER. Text starts at x+44. Each text line is drawn only when its y
    * falls inside the viewport band, so partly scrolled rows lose whole lines instead of half-cut
    * text.
    */
   private void drawRow(Graphics graphics, int index, int x, int y) {
      if (this.icons[index] != 0) {
         // In state 54, image 101 is drawn as a backdrop behind every icon, and the item's own
         // icon is layered on top only while Game.purchased is false for that row.
         if (Game.currentState == 54) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[101] / 2, y + 20 - ScreenRenderer.imageHeights[101] / 2, ScreenRenderer.imageWidths[101], ScreenRenderer.imageHeights[101]);
            graphics.drawImage(ScreenRenderer.images[101], x + 20, y + 20, 3);
            if (!Game.purchased[index]) {
               graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
               graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[this.icons[index]] / 2, y + 20 - ScreenRenderer.imageHeights[this.icons[index]] / 2, ScreenRenderer.imageWidths[this.icons[index]], ScreenRenderer.imageHeights[this.icons[index]]);
               graphics.drawImage(ScreenRenderer.images[this.icons[index]], x + 20, y + 20, 3);
            }
         } else {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[this.icons[index]] / 2, y + 20 - ScreenRenderer.imageHeights[this.icons[index]] / 2, ScreenRenderer.imageWidths[this.icons[index]], ScreenRenderer.imageHeights[this.icons[index]]);
            graphics.drawImage(ScreenRenderer.images[this.icons[index]], x + 20, y + 20, 3);
         }
      }

      // The bottom limit stops 16 px short because paintScrollbar draws its down-arrow bar over
      // the last 16 px of the viewport.
      if (this.top + 2 <= y + 11 && y + 11 <= this.top + this.height - 16) {
         ScreenRenderer.fonts[0].drawText(graphics, this.labels[index].toUpperCase().toCharArray(), x + 44, y + 11, 20);
      }

      if (Game.currentState != 54) {
         if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
            ScreenRenderer.fonts[2].drawText(graphics, this.subLabels[index].toCharArray(), x + 44, y + 22, 20);
         }
      } else if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         ScreenRenderer.fonts[2].drawText(graphics, this.subLabels[index].toCharArray(), x + 44, y + 22, 20);
      }

      // Price column, shown only in state 54. It shows texts[92] once purchased, the valueText in
      // variant 2 when Game.money is below the row's itemPrices entry, and variant 1 otherwise.
      // Game.purchased and Game.itemPrices are indexed by row, so they must be at least as long as
      // labels.
      if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4 && Game.currentState == 54) {
         if (Game.purchased[index]) {
            ScreenRenderer.fonts[0].drawText(graphics, ScreenRenderer.texts[92].toCharArray(), x + 230, y + 22, 24);
         } else if (Game.money < Game.itemPrices[index]) {
            ScreenRenderer.fonts[0].drawText(graphics, 2, this.valueTexts[index].toCharArray(), x + 230, y + 22, 24);
         } else {
            ScreenRenderer.fonts[0].drawText(graphics, 1, this.valueTexts[index].toCharArray(), x + 230, y + 22, 24);
         }
      }

   }

   /**
    * The highlight follows Game.dayOfYear, not this.selected. The arrows on either side mark
    * this.selected, so the two can sit on different rows.
    */
   private void paintNumbered(Graphics graphics) {
      this.drawX = this.baseX;
      this.drawY = this.scrollY;

      int counter;
      for(int index = 0; index < this.labels.length; ++index) {
         // Row index maps to month index+1. The resulting day-of-year entry decides the highlight
         // and is passed to drawNumberedRow for the record lookups.
         int entry = Game.getDayOfYearFromMonth(index + 1, Game.selectedSlot, Game.yearOffset);
         counter = 0;
         if (Game.dayOfYear == entry) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 10, this.drawX, this.drawY, 240, ScreenRenderer.imageHeights[10], true);
         } else if (Game.dayOfYear != entry && Game.dayOfYear != entry + 1) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 7, this.drawX, this.drawY + 40 - ScreenRenderer.imageHeights[7], 240, ScreenRenderer.imageHeights[7], true);
         }

         if (index == this.selected) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            // Arrow icons 9 and 8 mark the selected row at its left edge and at x 233. Both are
            // drawn 7 px above the row's vertical middle.
            ScreenRenderer.drawArrowIcon(graphics, 9, this.drawX, this.drawY + 20 - 7, true);
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.drawArrowIcon(graphics, 8, 233, this.drawY + 20 - 7, true);
         }

         this.drawNumberedRow(graphics, index, entry, this.drawX, this.drawY);
         this.drawY += 40;
      }

      this.paintScrollbar(graphics);
   }

   /**
    * Chooses and stores the row icon on every paint: 28 when a record exists for this day, 27 when
    * Game.money is below record field 2 or Game.energy is below field 3, and 101 when there is no
    * record. icons therefore reflects the most recent paint rather than what the constructor was
    * given.
    */
   private void drawNumberedRow(Graphics graphics, int index, int entry, int x, int y) {
      if (Game.dayRecords[entry] != 0) {
         this.icons[index] = 28;
         if (Game.money < Game.getRecordField(entry, 2) || Game.energy < Game.getRecordField(entry, 3)) {
            this.icons[index] = 27;
         }

         graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
         graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[this.icons[index]] / 2, y + 20 - ScreenRenderer.imageHeights[this.icons[index]] / 2, ScreenRenderer.imageWidths[this.icons[index]], ScreenRenderer.imageHeights[this.icons[index]]);
         graphics.drawImage(ScreenRenderer.images[this.icons[index]], x + 20, y + 20, 3);
      } else {
         graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
         graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[101] / 2, y + 20 - ScreenRenderer.imageHeights[101] / 2, ScreenRenderer.imageWidths[101], ScreenRenderer.imageHeights[101]);
         graphics.drawImage(ScreenRenderer.images[101], x + 20, y + 20, 3);
      }

      if (this.top + 2 <= y + 11 && y + 11 <= this.top + this.height - 16) {
         // The row number index+1 is drawn over the centre of the icon, at the same point as the
         // image.
         ScreenRenderer.fonts[0].drawText(graphics, String.valueOf(index + 1).toCharArray(), x + 20, y + 20, 3);
      }

      if (this.top + 2 <= y + 11 && y + 11 <= this.top + this.height - 16) {
         ScreenRenderer.fonts[0].drawText(graphics, this.labels[index].toUpperCase().toCharArray(), x + 44, y + 11, 20);
      }

      if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         ScreenRenderer.fonts[2].drawText(graphics, this.subLabels[index].toUpperCase().toCharArray(), x + 44, y + 22, 20);
      }

      // The upper right text uses variant 2 when energy falls short of record field 3. The lower
      // one below uses variant 2 when money falls short of field 2, so each cost is flagged
      // separately.
      if (this.top + 2 <= y + 13 && y + 13 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         if (Game.energy < Game.getRecordField(entry, 3)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         } else {
            ScreenRenderer.fonts[2].drawText(graphics, 1, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         }
      }

      if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         if (Game.money < Game.getRecordField(entry, 2)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         } else {
            ScreenRenderer.fonts[2].drawText(graphics, 1, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         }
      }

   }

   /**
    * Same 40 px layout, highlight and separator rules as paintPlain. Only the row content comes
    * from drawIconRow.
    */
   private void paintWithIcons(Graphics graphics) {
      this.drawX = this.baseX;
      this.drawY = this.scrollY;

      for(int index = 0; index < this.labels.length; ++index) {
         if (index == this.selected) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 10, this.drawX, this.drawY, 240, ScreenRenderer.imageHeights[10], true);
         } else if (index != this.selected - 1) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 7, this.drawX, this.drawY + 40 - ScreenRenderer.imageHeights[7], 240, ScreenRenderer.imageHeights[7], true);
         }

         this.drawIconRow(graphics, index, this.drawX, this.drawY);
         this.drawY += 40;
      }

      this.paintScrollbar(graphics);
   }

   /**
    * The icon is drawn only when non-zero. The first text line uses fonts[0] and the second uses
    * fonts[1].
    */
   private void drawIconRow(Graphics graphics, int index, int x, int y) {
      if (this.icons[index] != 0) {
         graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
         graphics.clipRect(x + 20 - ScreenRenderer.imageWidths[this.icons[index]] / 2, y + 20 - ScreenRenderer.imageHeights[this.icons[index]] / 2, ScreenRenderer.imageWidths[this.icons[index]], ScreenRenderer.imageHeights[this.icons[index]]);
         graphics.drawImage(ScreenRenderer.images[this.icons[index]], x + 20, y + 20, 3);
      }

      if (this.top + 2 <= y + 11 && y + 11 <= this.top + this.height - 16) {
         ScreenRenderer.fonts[0].drawText(graphics, this.labels[index].toUpperCase().toCharArray(), x + 44, y + 11, 20);
      }

      if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         ScreenRenderer.fonts[1].drawText(graphics, this.subLabels[index].toUpperCase().toCharArray(), x + 44, y + 22, 20);
      }

      if (this.top + 2 <= y + 13 && y + 13 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         // The energy cost being compared depends on the game state: field 3 of the row's
         // tournament table in state 52, field 3 of its cash-game table in state 53, and column 4
         // of Game.tables in state 60. Any other state always uses variant 1.
         if (Game.currentState == 52 && Game.energy < Game.tableField(Game.tournamentTables[index], 3)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         } else if (Game.currentState == 53 && Game.energy < Game.tableField(Game.cashGameTables[index], 3)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         } else if (Game.currentState == 60 && Game.energy < Game.tables[index][4]) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         } else {
            ScreenRenderer.fonts[2].drawText(graphics, 1, this.valueTexts[index].toUpperCase().toCharArray(), x + 230, y + 13, 24);
         }
      }

      if (this.top + 2 <= y + 22 && y + 22 + ScreenRenderer.fonts[1].lineHeight <= this.top + this.height - 4) {
         // The money check mirrors the energy check above, using field 2 for tables in states 52
         // and 53 and column 3 of Game.tables in state 60.
         if (Game.currentState == 52 && Game.money < Game.tableField(Game.tournamentTables[index], 2)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         } else if (Game.currentState == 53 && Game.money < Game.tableField(Game.cashGameTables[index], 2)) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         } else if (Game.currentState == 60 && Game.money < Game.tables[index][3]) {
            ScreenRenderer.fonts[2].drawText(graphics, 2, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         } else {
            ScreenRenderer.fonts[2].drawText(graphics, 1, this.statusTexts[index].toUpperCase().toCharArray(), x + 230, y + 22, 24);
         }
      }

   }

   /**
    * Always draws exactly 50 rows of 20 px, matching contentHeight 1000 and the cap in moveDown.
    * It never reads labels, which the type 3 constructor leaves null. Highlight and separator
    * tiles span left+width here, not the 240 used by the 40 px layouts.
    */
   private void paintTall(Graphics graphics) {
      this.drawX = this.baseX;
      this.drawY = this.scrollY;

      for(int index = 0; index < 50; ++index) {
         if (index == this.selected) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 11, this.drawX, this.drawY, this.left + this.width, ScreenRenderer.imageHeights[11], true);
         } else if (index != this.selected - 1) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 7, this.drawX, this.drawY + 20 - ScreenRenderer.imageHeights[7], this.left + this.width, ScreenRenderer.imageHeights[7], true);
         }

         this.drawCompactRow(graphics, index, this.drawY);
         this.drawY += 20;
      }

      this.paintScrollbar(graphics);
   }

   /**
    * A row is drawn when its text line at y+6 is at or below top+2 and the row starts no lower
    * than 16 px above the bottom edge. Unlocked entries show the animated resource at left+6 and
    * move the name to left+22. Visible but locked entries show the name at left+6. Hidden entries
    * show texts[62] in variant 2. Every state shows the "+points" value right-aligned at the right
    * edge.
    */
   private void drawCompactRow(Graphics graphics, int index, int y) {
      if (this.top + 2 <= y + 6 && y <= this.top + this.height - 16) {
         if (Game.achievementUnlocked[index]) {
            ScreenRenderer.lqaResources[30].drawTimed(graphics, 0, Game.frameTime, this.left + 6, y + 3, true);
            ScreenRenderer.fonts[0].drawText(graphics, 1, Game.achievementNames[index].toUpperCase().toCharArray(), this.left + 22, y + 6, 20, 100);
            ScreenRenderer.fonts[0].drawText(graphics, 1, String.valueOf((new StringBuffer()).append("+").append(Game.achievementPoints[index]).append("")).toUpperCase().toCharArray(), this.left + this.width - 6, y + 6, 24);
         } else if (Game.achievementVisible[index]) {
            ScreenRenderer.fonts[0].drawText(graphics, Game.achievementNames[index].toUpperCase().toCharArray(), this.left + 6, y + 6, 20, 100);
            ScreenRenderer.fonts[0].drawText(graphics, String.valueOf((new StringBuffer()).append("+").append(Game.achievementPoints[index]).append("")).toUpperCase().toCharArray(), this.left + this.width - 6, y + 6, 24);
         } else {
            ScreenRenderer.fonts[0].drawText(graphics, 2, ScreenRenderer.texts[62].toUpperCase().toCharArray(), this.left + 6, y + 6, 20, 100);
            ScreenRenderer.fonts[0].drawText(graphics, String.valueOf((new StringBuffer()).append("+").append(Game.achievementPoints[index]).append("")).toUpperCase().toCharArray(), this.left + this.width - 6, y + 6, 24);
         }
      }

   }

   /**
    * Type 4 layout: 20 px rows drawn from labels, which the type 4 constructor fills with nine
    * texts, giving 9 × 20 = 180 px of content inside an 85 px viewport.
    */
   private void paintCompact(Graphics graphics) {
      this.drawX = this.baseX;
      this.drawY = this.scrollY;

      for(int index = 0; index < this.labels.length; ++index) {
         if (index == this.selected) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 11, this.drawX, this.drawY + 0, this.left + this.width, ScreenRenderer.imageHeights[11], true);
         } else if (index != this.selected - 1) {
            graphics.setClip(this.left, this.top + 2, this.width, this.height - 4);
            ScreenRenderer.tileImageClipped(graphics, 7, this.drawX, this.drawY + 20 - ScreenRenderer.imageHeights[7], this.left + this.width, ScreenRenderer.imageHeights[7], true);
         }

         this.drawIndexedRow(graphics, index, this.drawY);
         this.drawY += 20;
      }

      this.paintScrollbar(graphics);
   }

   /**
    * The selected row's number and label use variant 1 and all other rows use variant 2. The label
    * is centred horizontally on left + width/2.
    */
   private void drawIndexedRow(Graphics graphics, int index, int y) {
      if (this.top + 2 <= y + 6 && y <= this.top + this.height - 16) {
         ScreenRenderer.fonts[0].drawText(graphics, index == this.selected ? 1 : 2, String.valueOf((new StringBuffer()).append(index + 1).append(".")).toUpperCase().toCharArray(), this.left + 6, y + 6, 20);
         ScreenRenderer.fonts[0].drawText(graphics, index == this.selected ? 1 : 2, this.labels[index].toUpperCase().toCharArray(), this.left + (this.width >> 1), y + 6, 17);
      }

   }

   /**
    * The up bar appears once the first row is at least 8 px above top, and the down bar while the
    * content extends at least 8 px below the bottom edge. Example: top 80, height 218,
    * contentHeight 400, scrollY -31 gives -31 ≤ 72 and 369 ≥ 306, so both bars are shown.
    */
   private void paintScrollbar(Graphics graphics) {
      if (this.scrollY <= this.top - 8) {
         ScreenRenderer.tileImage(graphics, 12, this.left, this.top, this.width, ScreenRenderer.imageHeights[12]);
         ScreenRenderer.drawArrowIcon(graphics, 4, this.left + (this.width >> 1) - 7, this.top + 3, false);
      }

      if (this.scrollY + this.contentHeight >= this.top + this.height + 8) {
         ScreenRenderer.tileImage(graphics, 12, this.left, this.top + this.height - 16, this.width, ScreenRenderer.imageHeights[12]);
         ScreenRenderer.drawArrowIcon(graphics, 5, this.left + (this.width >> 1) - 7, this.top + this.height - 16 + 3, false);
      }

   }

   /**
    * Builds a type 0 list. Arrays sized from newLabels are created first, so setItems sees
    * matching lengths and keeps them, then swaps in the caller's arrays. statusTexts stays a fresh
    * array of null entries until setItem fills it.
    */
   public MenuList(String[] newLabels, String[] newSubLabels, String[] newValueTexts, int[] newIcons, int newLeft, int newTop, int newWidth, int newHeight) {
      this.type = 0;
      this.selected = 0;
      this.frameCount = 0;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.baseX = 0;
      this.scrollOffset = 0;
      this.scrollY = 0;
      this.contentHeight = 0;
      this.labels = null;
      this.subLabels = null;
      this.valueTexts = null;
      this.statusTexts = null;
      this.icons = null;
      this.scrollStep = 1;
      this.scrollDelta = 0;
      this.drawX = 0;
      this.drawY = 0;
      this.type = 0;
      this.labels = new String[newLabels.length];
      this.subLabels = new String[newLabels.length];
      this.valueTexts = new String[newLabels.length];
      this.statusTexts = new String[newLabels.length];
      this.icons = new int[newLabels.length];
      this.setItems(newLabels, newSubLabels, newValueTexts, newIcons, newLeft, newTop, newWidth, newHeight);
   }

   /**
    * Builds a type 1 list of count rows. Each row starts as "--" with empty other texts, so the
    * row drawing code never meets a null string.
    */
   public MenuList(int count, int newLeft, int newTop, int newWidth, int newHeight) {
      this.type = 0;
      this.selected = 0;
      this.frameCount = 0;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.baseX = 0;
      this.scrollOffset = 0;
      this.scrollY = 0;
      this.contentHeight = 0;
      this.labels = null;
      this.subLabels = null;
      this.valueTexts = null;
      this.statusTexts = null;
      this.icons = null;
      this.scrollStep = 1;
      this.scrollDelta = 0;
      this.drawX = 0;
      this.drawY = 0;
      this.type = 1;
      this.labels = new String[count];
      this.subLabels = new String[count];
      this.valueTexts = new String[count];
      this.statusTexts = new String[count];
      this.icons = new int[count];
      this.left = newLeft;
      this.top = newTop;
      this.width = newWidth;
      this.height = newHeight;
      this.baseX = newLeft;
      this.scrollY = this.top;
      this.scrollOffset = this.top;
      this.contentHeight = 40 * this.labels.length;

      // Placeholder rows keep paint working before real data arrives.
      for(int index = 0; index < count; ++index) {
         this.setItem(index, "--", "", "", "");
      }

   }

   /**
    * Chooses the layout from listType. Any value other than 2, 3 or 4 leaves type 0 with every
    * array null.
    */
   public MenuList(int[] newIcons, int listType) {
      this.type = 0;
      this.selected = 0;
      this.frameCount = 0;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.baseX = 0;
      this.scrollOffset = 0;
      this.scrollY = 0;
      this.contentHeight = 0;
      this.labels = null;
      this.subLabels = null;
      this.valueTexts = null;
      this.statusTexts = null;
      this.icons = null;
      this.scrollStep = 1;
      this.scrollDelta = 0;
      this.drawX = 0;
      this.drawY = 0;
      int index;
      switch(listType) {
      case 2:
         this.type = 2;
         this.labels = new String[newIcons.length];
         this.subLabels = new String[newIcons.length];
         this.valueTexts = new String[newIcons.length];
         this.statusTexts = new String[newIcons.length];
         this.icons = new int[newIcons.length];
         // The placeholder array is replaced by the caller's own array, so later changes made
         // through either reference show up in both.
         this.icons = newIcons;
         // Fixed viewport for this variant: full 240 px width, starting at y 80, 218 px tall.
         this.left = 0;
         this.top = 80;
         this.width = 240;
         this.height = 218;
         this.baseX = 0;
         this.scrollY = this.top;
         this.scrollOffset = this.top;
         this.contentHeight = 40 * this.labels.length;

         for(index = 0; index < newIcons.length; ++index) {
            this.setItem(index, "--", "", "", "");
         }
         break;
      case 3:
         this.type = 3;
         // Bounds come from Dialogs, inset 6 px at the sides, 20 px from the top and 80 px
         // shorter. No text arrays are allocated, because paintTall reads only Game's achievement
         // arrays.
         this.left = Dialogs.posX + 6;
         this.top = Dialogs.posY + 20;
         this.width = Dialogs.width - 12;
         this.height = Dialogs.height - 80;
         this.baseX = this.left;
         this.scrollY = this.top;
         this.scrollOffset = this.top;
         this.contentHeight = 1000;
         // Called once here so the first frame already uses clamped, dialog-based positions.
         this.smoothScrollPanel();
         break;
      case 4:
         this.type = 4;
         this.labels = new String[9];

         for(index = 0; index < this.labels.length; ++index) {
            // Nine labels taken from consecutive entries of ScreenRenderer.texts, starting at 165.
            // ScreenRenderer must already be loaded.
            this.labels[index] = ScreenRenderer.texts[165 + index];
         }

         this.left = Dialogs.posX + 6;
         this.top = Dialogs.posY + 20;
         this.width = Dialogs.width - 12;
         this.height = 85;
         this.baseX = this.left;
         this.scrollY = this.top;
         this.scrollOffset = this.top;
         this.contentHeight = 180;
         this.smoothScrollCompact();
      }

   }

   /**
    * Builds a type 2 list with caller-given bounds. It otherwise matches listType 2 of the
    * previous constructor, including keeping a reference to the caller's icons array and filling
    * the rows with "--" placeholders.
    */
   public MenuList(int[] newIcons, int newLeft, int newTop, int newWidth, int newHeight) {
      this.type = 0;
      this.selected = 0;
      this.frameCount = 0;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.baseX = 0;
      this.scrollOffset = 0;
      this.scrollY = 0;
      this.contentHeight = 0;
      this.labels = null;
      this.subLabels = null;
      this.valueTexts = null;
      this.statusTexts = null;
      this.icons = null;
      this.scrollStep = 1;
      this.scrollDelta = 0;
      this.drawX = 0;
      this.drawY = 0;
      this.type = 2;
      this.labels = new String[newIcons.length];
      this.subLabels = new String[newIcons.length];
      this.valueTexts = new String[newIcons.length];
      this.statusTexts = new String[newIcons.length];
      this.icons = new int[newIcons.length];
      this.icons = newIcons;
      this.left = newLeft;
      this.top = newTop;
      this.width = newWidth;
      this.height = newHeight;
      this.baseX = newLeft;
      this.scrollY = this.top;
      this.scrollOffset = this.top;
      this.contentHeight = 40 * this.labels.length;

      for(int index = 0; index < newIcons.length; ++index) {
         this.setItem(index, "--", "", "", "");
      }

   }
}
