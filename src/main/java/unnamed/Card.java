package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Represents a playing card.
 * Cards are encoded as integers using bit manipulation:
 * - Bits 0-1: Suit (0=clubs, 1=diamonds, 2=hearts, 3=spades)
 * - Bits 2-5: Rank (0=2, 1=3, ..., 12=A)
 * - Bits 8-15: Suit bitmap
 * - Bits 16-31: Rank bitmap
 */
public final class Card {

    /**
     * Gets the rank of the card (0-12).
     */
    public static int rank(int card) {
        return (card >> 2) & 0xF;
    }

    /**
     * Gets the suit of the card (0-3).
     */
    public static int getSuit(int card) {
        return card & 3;
    }

    /**
     * Creates a card from rank and suit.
     */
    public static int makeCard(int rank, int suit) {
        // Shift binds looser than plus, so this is 1 << (16 + rank) and 1 << (8 + suit); rank 12
        // (A) with suit 2 (hearts) sets bits 28 and 10, plus the low bits 0b110010.
        return 1 << 16 + rank | 1 << 8 + suit | rank << 2 | suit;
    }

    /**
     * Creates a card from a linear index (0-51).
     */
    public static int fromIndex(int index) {
        // Index groups suits in blocks of 13: index 25 is rank 12, suit 1, the ace of diamonds.
        return makeCard(index % 13, index / 13);
    }

    /**
     * Gets a linear index (0-51) from a card.
     */
    public static int toIndex(int card) {
        // Inverse of fromIndex, and it reads only the low six bits, so the bitmap bits do not
        // matter here.
        return getSuit(card) * 13 + rank(card);
    }

    /**
     * Returns a string representation of the card.
     * @param includeSuit whether to include the suit
     * @return the card string (e.g., "Kh" or "K")
     */
    public static String describe(int card, boolean includeSuit) {
        // A rank outside 0..12 leaves the rank part empty.
        String result = "";
        switch (rank(card)) {
            case 12: result = "A"; break;
            case 0: result = "2"; break;
            case 1: result = "3"; break;
            case 2: result = "4"; break;
            case 3: result = "5"; break;
            case 4: result = "6"; break;
            case 5: result = "7"; break;
            case 6: result = "8"; break;
            case 7: result = "9"; break;
            case 8: result = "T"; break;
            case 9: result = "J"; break;
            case 10: result = "Q"; break;
            case 11: result = "K"; break;
        }
        if (includeSuit) {
            switch (getSuit(card)) {
                case 2: result += "h"; break;
                case 1: result += "d"; break;
                case 3: result += "s"; break;
                case 0: result += "c"; break;
            }
        }
        return result;
    }

    /**
     * Draws a card with timed animation.
     */
    public static void draw(Graphics g, int card, int x, int y, long startTime) {
        // The card shows its back before startTime, then plays a 500 ms flip animation, then shows
        // its face.
        if (Game.frameTime < startTime) {
            drawCardBack(g, x, y);
        } else if (Game.frameTime < startTime + 500L) {
            ScreenRenderer.lqaResources[4].drawTimed(g, 0, Game.frameTime - startTime, x, y, false);
        } else {
            ScreenRenderer.tileImage(g, 5, x + 1, y + 1, 20, 29);
            drawCard(g, card, x, y);
        }
    }

    /**
     * Draws a card (face up).
     */
    public static void drawCard(Graphics g, int card, int x, int y) {
        // -2 marks a card slot that is not to be drawn.
        if (card == -2) return;

        int rank = rank(card);
        int suit = getSuit(card);

        // Draw card background
        g.setClip(x, y, 20, 29);
        // Clipping plus a negative offset selects one cell of a shared sprite sheet; every offset
        // below picks a region of image 70 this way.
        g.drawImage(ScreenRenderer.images[70], x - 20, y, 20);

        // Draw rank
        g.setClip(x + 2, y + 2, 8, 9);
        // The ace cell sits apart from the other ranks at column 40, and suits 0 and 3 use the row
        // 9 pixels higher than suits 1 and 2.
        if (rank == 12 && (suit == 0 || suit == 3)) {
            g.drawImage(ScreenRenderer.images[70], (x + 2) - 40, (y + 2) - 9, 20);
        } else if (rank == 12 && (suit == 1 || suit == 2)) {
            g.drawImage(ScreenRenderer.images[70], (x + 2) - 40, (y + 2), 20);
        } else if (suit == 0 || suit == 3) {
            // Ranks 0..11 are 8 pixels apart starting at column 48, so rank 5 is at 48 + 40 = 88.
            g.drawImage(ScreenRenderer.images[70], (x + 2) - 48 - (rank * 8), (y + 2) - 9, 20);
        } else if (suit == 1 || suit == 2) {
            g.drawImage(ScreenRenderer.images[70], (x + 2) - 48 - (rank * 8), y + 2, 20);
        }

        // Draw suit small
        g.setClip(x + 11, y + 2, 7, 8);
        switch (suit) {
            case 0:
                g.drawImage(ScreenRenderer.images[70], (x + 11) - 93, (y + 2) - 18, 20);
                break;
            case 1:
                g.drawImage(ScreenRenderer.images[70], (x + 11) - 100, (y + 2) - 18, 20);
                break;
            case 2:
                g.drawImage(ScreenRenderer.images[70], (x + 11) - 107, (y + 2) - 18, 20);
                break;
            case 3:
                g.drawImage(ScreenRenderer.images[70], (x + 11) - 114, (y + 2) - 18, 20);
                break;
        }

        // Draw suit large
        g.setClip(x + 4, y + 13, 13, 12);
        switch (suit) {
            case 0:
                g.drawImage(ScreenRenderer.images[70], (x + 4) - 40, (y + 13) - 18, 20);
                return;
            case 1:
                g.drawImage(ScreenRenderer.images[70], (x + 4) - 53, (y + 13) - 18, 20);
                return;
            case 2:
                g.drawImage(ScreenRenderer.images[70], (x + 4) - 66, (y + 13) - 18, 20);
                return;
            case 3:
                g.drawImage(ScreenRenderer.images[70], (x + 4) - 80, (y + 13) - 18, 20);
        }
    }

    /**
     * Draws the back of a card.
     */
    public static void drawCardBack(Graphics g, int x, int y) {
        g.setClip(x, y, 20, 29);
        g.drawImage(ScreenRenderer.images[70], x, y, 20);
    }
}
