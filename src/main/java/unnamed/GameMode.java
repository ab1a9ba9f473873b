package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The tutorial (state 70): the hand PokerTable.startTutorial() sets up is played out, and at each
 * stage a page of the help texts (title, text) opens in the scroll-text dialog. step is the
 * script's step, from 1 (set by startTutorial) to 23, its end; closing a page hands back to
 * confirm().
 */
public final class GameMode {
    public static int step = 0;
    // Each page opens at a phase of the hand: the deal, the player's first turn, the flop and the
    // showdown. A page is the title at its text index and the text after it.
    private static final int[] PAGE_PHASES = { 2, 3, 6, 13 };
    private static final int[] PAGE_TEXTS = { 438, 440, 444, 446 };

    public static void update() {
        // While a page is open, or after the last one, the hand is not advanced.
        if (Dialogs.visible || step == 23) {
            return;
        }
        int last = PAGE_PHASES.length - 1;
        // Step 1 opens page 0; later steps stay on the last page.
        int page = Math.min(step - 1, last);
        // A hand that ends early skips to the last page.
        if (PokerTable.phase >= PAGE_PHASES[last]) {
            page = last;
        }
        // Page 1 also waits for the player's own turn, not just for phase 3.
        if (PokerTable.phase >= PAGE_PHASES[page]
                && (page != 1 || PokerTable.actingSeat == PokerTable.humanSeat)) {
            if (page == last) {
                step = 23;
            }
            // For example, page 0 shows title 438 over text 439.
            Dialogs.showScrollText(ScreenRenderer.texts[PAGE_TEXTS[page]], ScreenRenderer.texts[PAGE_TEXTS[page] + 1]);
            return;
        }
        // The table moves on only in frames where no page opens.
        PokerTable.update();
    }

    /** The page was closed: the script goes on to the next one. */
    public static void confirm() {
        step++;
    }

    public static void enter() {
        PokerTable.confirmAction();
    }

    public static void moveLeft() {
        PokerTable.selectPrevious();
    }

    public static void moveRight() {
        PokerTable.selectNext();
    }

    public static void render(Graphics g) {
        PokerTable.paint(g);
    }
}
