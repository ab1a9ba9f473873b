/*
 * Walks the tutorial from the play menu to its end. Each tutorial page, dialog type 22, is counted
 * as FIRE closes it. When the tutorial leaves state 70, which must happen within 180 s, the game
 * must be back on the play menu, state 21, with GameMode.step at 23 and at least two pages seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest {
    @Test
    public void theTutorialReachesItsEnd() throws Exception {
        Emulator.toMainMenu();
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the play menu", () -> Game.currentState == 21, 5000);
        // DOWN until the selected label equals texts[26], ignoring case.
        while (!Game.menu.getSelectedLabel().equalsIgnoreCase(ScreenRenderer.texts[26])) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the tutorial", () -> Game.currentState == 70, 10000);
        int pages = 0;
        long end = System.currentTimeMillis() + 180000;
        // close each page; at the player's turn fold, then hurry the hand on
        while (Game.currentState == 70) {
            assertTrue("the tutorial ends", System.currentTimeMillis() < end);
            if (Dialogs.visible && Dialogs.type == 22) {
                pages++;
                Emulator.press(Emulator.FIRE);
            } else if (PokerTable.actingSeat == PokerTable.humanSeat && PokerTable.seats[PokerTable.humanSeat].step == 1) {
                Emulator.press(Emulator.LEFT);
                Emulator.press(Emulator.FIRE);
            } else if (PokerTable.phase == 14 || !PokerTable.seatInHand[PokerTable.humanSeat] && !PokerTable.skipAnimation) {
                Emulator.press(Emulator.FIRE);
            }
            Thread.sleep(50);
        }
        assertEquals(23, GameMode.step);
        assertEquals(21, Game.currentState);
        assertTrue(pages >= 2);
    }
}
