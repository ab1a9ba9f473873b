/*
 * Runs one career tournament from start to finish through the emulator. The test enters the city
 * hub, opens the tournament dialog and reads the prizes it shows. It takes the table, gives the
 * player's seat to the computer, and folds every opponent but one. It then steps the game until
 * the table ends, and checks the buy-in, the prize or loss, the energy change and the day that
 * passes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CareerTableTest {
    /**
     * Reads a private static String field of Dialogs by reflection and returns what follows its
     * first '$'. If there is no '$', indexOf gives -1, so the whole text comes back.
     */
    static String prize(String line) throws Exception {
        java.lang.reflect.Field field = Dialogs.class.getDeclaredField(line);
        field.setAccessible(true);
        String text = (String) field.get(null);
        return text.substring(text.indexOf('$') + 1);
    }

    @Test
    public void aTournamentEndsWithItsPrizeOrItsLoss() throws Exception {
        CareerTest.enterCity();
        // Energy and money are set high so the entry check and the buy-in both pass, and the money
        // that comes out is easy to predict.
        Game.energy = 1000;
        Game.money = 1000000;
        CareerTest.openHubEntry(0);
        Emulator.waitFor("the tournaments", () -> Game.currentState == 52, 5000);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the tournament dialog", () -> Dialogs.visible && Dialogs.type == 3, 5000);
        int record = Dialogs.param;
        // the prizes the dialog promises, "1st: $..." and "2nd: $..." (empty at four seats)
        String[] shown = { prize("line3"), prize("line4") };
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the table", () -> Game.currentState == 100, 10000);
        // the test plays the table itself, with the player's seat played by the computer
        Game.currentState = 20;
        Thread.sleep(200);
        assertTrue(PokerTable.careerTable && Game.careerTableOpen);
        int buyIn = Game.tableField(record, 2);
        assertEquals(1000000 - buyIn, Game.money);
        int money = Game.money;
        int day = Game.dayOfYear;
        int seats = PokerTable.seatCount;
        PokerTable.seats[PokerTable.humanSeat].mode = 0;
        // one opponent is left at the table, so the player finishes first or second
        for (int i = 0, left = 1; i < seats; i++) {
            if (i != PokerTable.humanSeat && left-- <= 0) {
                PokerTable.seatFolded[i] = true;
            }
        }
        // The step count is capped so a table that never reaches phase 16 fails at the assert
        // below and does not hang.
        for (int i = 0; i < 500000 && PokerTable.phase != 16; i++) {
            TableTest.step();
        }
        assertEquals(16, PokerTable.phase);
        assertFalse(Game.careerTableOpen);
        assertEquals(day + 1, Game.dayOfYear);
        // The place is the number of seats still in the hand, plus one if the player folded. A
        // player left alone in the hand gets 1. A folded player with one opponent still in gets 2.
        int place = MathUtil.countTrue(PokerTable.seatInHand) + (PokerTable.seatFolded[PokerTable.humanSeat] ? 1 : 0);
        int rep = Game.tableField(record, 3);
        // Four seats pay only first place, and energy grows by the full field value. Six seats pay
        // first and second place, and energy grows by a half or a quarter of that value. Any other
        // finish leaves money alone and costs one energy.
        if (seats == 4 && place == 1) {
            assertEquals(money + Integer.parseInt(shown[0]), Game.money);
            assertEquals(1000 + rep, Game.energy);
        } else if (seats == 6 && place <= 2) {
            assertEquals(money + Integer.parseInt(shown[place - 1]), Game.money);
            assertEquals(1000 + rep / (place == 1 ? 2 : 4), Game.energy);
        } else {
            assertEquals(money, Game.money);
            assertEquals(999, Game.energy);
        }
        // The dialog left open at the end of the table is closed so the next test starts clean.
        Dialogs.hide();
    }
}
