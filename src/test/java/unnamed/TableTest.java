/*
 * Drives PokerTable directly, without menus or key presses. The tests check that a showdown splits
 * the pot by level, that chips only move between seats over a whole game, and that a hand saved
 * midway restores to the same state and plays on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** PokerTable's hands played by computer seats, with the waits of the table cut short. */
public class TableTest {
    static Graphics g;

    @BeforeClass
    public static void table() throws Exception {
        // Group 5 of the resources is loaded before any paint in step().
        Emulator.start();
        for (int code : ScreenRenderer.resources[5]) {
            ScreenRenderer.loadResource(code % 1000, code / 1000);
        }
    }

    static int chips() {
        int total = 0;
        for (int i = 0; i < PokerTable.seatCount; i++) {
            total += PokerTable.seats[i].chips;
        }
        return total;
    }

    /** One step of the table as the game loop runs it, with no time to wait for. */
    static void step() {
        if (g == null) {
            g = Image.createImage(240, 320).getGraphics();
        }
        PokerTable.stateDelay = 0;
        PokerTable.messageDelay = 0;
        PokerTable.animationDelay = 0;
        PokerTable.dealInterval = 0;
        for (int i = 0; i < PokerTable.seatCount; i++) {
            PokerTable.seats[i].timeout = 0;
            PokerTable.seats[i].stateSince = 0;
        }
        PokerTable.stateStartTime = 0;
        PokerTable.update();
        PokerTable.paint(g);
        if (PokerTable.phase == 14) {
            PokerTable.confirmAction();
        }
    }

    static void computerGame() {
        PokerTable.startQuickGame(4, 0, 1000, 1);
        PokerTable.seats[PokerTable.humanSeat].mode = 0;
    }

    @Test
    public void aShowdownPaysTheMainPotAndTheSidePot() {
        computerGame();
        // Only three seats play: 100, 300 and 300 in, each all of its stack.
        PokerTable.seatCount = 3;
        java.util.Arrays.fill(PokerTable.seatPotLevel, 0);
        int[] bets = { 100, 300, 300 };
        String[] holes = { "Ah As", "Kh Ks", "Qh Js" };
        for (int i = 0; i < 3; i++) {
            PokerTable.seatInHand[i] = true;
            PokerTable.seats[i].currentBet = bets[i];
            PokerTable.seats[i].chips = bets[i];
            PokerTable.seats[i].holeCards = HandEvaluatorTest.cards(holes[i]);
        }
        PokerTable.boardCards = HandEvaluatorTest.cards("2c 7d 9h Tc 3s");
        PokerTable.boardCardCount = 5;
        // The main pot, 3 × 100 = 300, goes to the aces of seat 0; the side pot, 2 × 200 = 400, is
        // between seats 1 and 2, where kings beat queen-jack on this board, so seat 2 wins
        // nothing.
        PokerTable.computePotShares();
        PokerTable.updatePotTotals();
        // Phase 13 so the next update pays the pots.
        PokerTable.phase = 13;
        PokerTable.update();
        assertEquals(300, PokerTable.seatWinnings[0]);
        assertEquals(400, PokerTable.seatWinnings[1]);
        assertEquals(0, PokerTable.seatWinnings[2]);
        assertEquals(0, PokerTable.winnerSeat);
    }

    @Test
    public void aQuickGameOfComputerSeatsKeepsItsChipsToTheEnd() {
        computerGame();
        int total = chips();
        int hand = 1;
        // At most 200000 steps until phase 16, the end of the game; the chip total is checked each
        // time handNumber changes.
        for (int i = 0; i < 200000 && PokerTable.phase != 16; i++) {
            step();
            if (PokerTable.handNumber != hand) {
                assertEquals("chips after hand " + hand, total, chips());
                hand = PokerTable.handNumber;
            }
        }
        Dialogs.hide();
        assertEquals(16, PokerTable.phase);
        assertEquals(total, chips());
        for (int i = 0; i < PokerTable.seatCount; i++) {
            // No seat may end with a bet still drawn off its stack.
            assertEquals("the bet drawn off seat " + i + "'s stack", 0, PokerTable.seats[i].lastBid);
        }
        int left = 0;
        for (int i = 0; i < PokerTable.seatCount; i++) {
            left += PokerTable.seatFolded[i] ? 0 : 1;
        }
        assertTrue(left == 1 || PokerTable.seatFolded[PokerTable.humanSeat]);
        assertTrue(hand > 1);
    }

    @Test
    public void aHandSavedMidwayAndRestoredGoesOn() {
        computerGame();
        int total = chips();
        // Played to phase 6 or later before the state is taken.
        while (PokerTable.phase < 6) {
            step();
        }
        String saved = PokerTable.saveState();
        computerGame();
        PokerTable.restoreState(saved);
        // Restoring into a fresh game and saving again must give the same string; the hand then
        // plays to its end with the chip total intact.
        assertEquals(saved, PokerTable.saveState());
        while (PokerTable.handNumber == 1) {
            step();
        }
        assertEquals(total, chips());
    }
}
