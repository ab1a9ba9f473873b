/*
 * Plays a quick game through the menus: PLAY, QUICK GAME and FIRE on the setup dialog, type 11,
 * open a four-seat table, state 100. The hand runs until phase 14, its result; FIRE there must
 * begin hand 2, and the four stacks must still add up to the total they had at the start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuickGameTest {
    @Test
    public void aQuickGameSetUpFromTheDialogPlaysAHandToItsResult() throws Exception {
        Emulator.toMainMenu();
        Emulator.press(Emulator.FIRE); // PLAY
        Emulator.waitFor("the play menu", () -> Game.currentState == 21, 5000);
        Emulator.press(Emulator.FIRE); // QUICK GAME
        Emulator.waitFor("the setup dialog", () -> Dialogs.visible && Dialogs.type == 11, 5000);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the table", () -> Game.currentState == 100, 10000);
        assertTrue(PokerTable.quickGame);
        assertEquals(4, PokerTable.seatCount);
        int total = 0;
        for (int i = 0; i < 4; i++) {
            total += PokerTable.seats[i].chips;
        }
        // the player folds at his turn and hurries the rest of the hand on, until its result shows
        long end = System.currentTimeMillis() + 120000;
        // Folding is LEFT then FIRE while the player's seat is at step 1; once he is out of the
        // hand, FIRE is pressed only while skipAnimation is off.
        while (PokerTable.phase != 14) {
            assertTrue("the hand ends", System.currentTimeMillis() < end);
            if (PokerTable.actingSeat == PokerTable.humanSeat && PokerTable.seats[PokerTable.humanSeat].step == 1) {
                Emulator.press(Emulator.LEFT);
                Emulator.press(Emulator.FIRE);
            } else if (!PokerTable.seatInHand[PokerTable.humanSeat] && !PokerTable.skipAnimation) {
                Emulator.press(Emulator.FIRE);
            }
            Thread.sleep(50);
        }
        Emulator.press(Emulator.FIRE);
        // The wait lasts past both phase 14 and 15, into the next hand's own phases.
        Emulator.waitFor("the next hand", () -> PokerTable.phase != 14 && PokerTable.phase != 15, 10000);
        int after = 0;
        for (int i = 0; i < 4; i++) {
            after += PokerTable.seats[i].chips;
        }
        assertEquals(total, after);
        assertEquals(2, PokerTable.handNumber);
    }
}
