/*
 * Drives the career through key presses and checks the result in Game's static fields. Each test
 * sets money and energy directly before it reaches the screen under test, then waits on state
 * numbers and dialog types. The tests cover travel, a refused tournament entry, a shop purchase
 * and bankruptcy. enterCity and openHubEntry are shared with CareerTableTest, which starts its
 * tournament the same way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The career as the player reaches it: PLAY, CAREER, then the city hub's list. */
public class CareerTest {
    /** From the main menu to the city hub, with today's city dialog closed. */
    static void enterCity() throws Exception {
        Emulator.toMainMenu();
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the play menu", () -> Game.currentState == 21, 5000);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        // The city opens with a dialog already showing. The FIRE press below closes it, and the
        // hub only takes input after that.
        Emulator.waitFor("the city", () -> Game.currentState == 51 && Dialogs.visible, 10000);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the city hub", () -> !Dialogs.visible, 5000);
    }

    /** Moves the hub's list to its entry n (0 tournaments .. 5 equipment) and opens it. */
    static void openHubEntry(int n) throws Exception {
        // One UP or DOWN press is expected to move the list by exactly one entry. These loops have
        // no timeout, so a list that stopped moving would keep them running.
        while (Game.widgets[Game.slotCityMenu].selected > n) {
            Emulator.press(Emulator.UP);
        }
        while (Game.widgets[Game.slotCityMenu].selected < n) {
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void travelChargesMoneyAndMovesTheDate() throws Exception {
        enterCity();
        Game.energy = 10;
        Game.money = 5000;
        int from = Game.currentCity;
        int day = Game.dayOfYear;
        openHubEntry(3);
        Emulator.waitFor("the travel map", () -> Game.currentState == 55, 5000);
        Emulator.press(Emulator.UP); // from the bus to the train
        // The destination, the days and the cost are read before the trip, so they can be checked
        // after arrival.
        int to = Game.selectedSlot;
        int days = Game.getTravelTime(1, from, to);
        int cost = Game.travelCost(1, from, to);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the travel dialog", () -> Dialogs.visible && Dialogs.type == 5, 5000);
        // LEFT then FIRE answers the dialog. The other career tests use the same pair.
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        // The wait allows up to 60 seconds for the arrival state.
        Emulator.waitFor("the arrival", () -> Game.currentState == 51, 60000);
        assertEquals(to, Game.currentCity);
        assertEquals(5000 - cost, Game.money);
        assertEquals(day + days, Game.dayOfYear);
        // FIRE closes the dialog that comes with the arrival, as it does in enterCity.
        Emulator.press(Emulator.FIRE);
    }

    @Test
    public void aTournamentRefusesAnEntrantShortOfRep() throws Exception {
        enterCity();
        // With zero energy and a tournament whose field 3 is above zero (asserted below), the
        // entry has to be refused.
        Game.energy = 0;
        Game.money = 5000;
        openHubEntry(0);
        Emulator.waitFor("the tournaments", () -> Game.currentState == 52, 5000);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the tournament dialog", () -> Dialogs.visible && Dialogs.type == 3, 5000);
        assertTrue(Game.tableField(Dialogs.param, 3) > 0);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the dialog to close", () -> !Dialogs.visible, 5000);
        // After a refusal the game stays on the tournament list, takes no money and opens no
        // table.
        assertEquals(52, Game.currentState);
        assertEquals(5000, Game.money);
        assertFalse(Game.careerTableOpen);
    }

    @Test
    public void theShopSellsAnItem() throws Exception {
        enterCity();
        Game.energy = 20;
        Game.money = 10000;
        // The item is marked as not bought so that the purchase shows up in the assert.
        Game.purchased[2] = false;
        openHubEntry(2);
        Emulator.waitFor("the shop", () -> Game.currentState == 54, 5000);
        // Two DOWN presses move the shop's selection to the item at index 2, the one the asserts
        // check.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the item dialog", () -> Dialogs.visible && Dialogs.type == 4, 5000);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the dialog to close", () -> !Dialogs.visible, 5000);
        assertTrue(Game.purchased[2]);
        assertEquals(10000 - Game.itemPrices[2], Game.money);
    }

    @Test
    public void aPlayerInDebtIsBankruptAndStartsAgain() throws Exception {
        Emulator.toMainMenu();
        // A negative balance is set before PLAY is chosen, so the career opens with the bankruptcy
        // dialog, type 1.
        Game.money = -100;
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the play menu", () -> Game.currentState == 21, 5000);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the bankruptcy", () -> Game.currentState == 51 && Dialogs.visible && Dialogs.type == 1, 10000);
        int year = Game.yearOffset;
        Emulator.press(Emulator.FIRE);
        // Waits until money is reset to 2500, the sign that the new start has been applied, then
        // checks that yearOffset went up by one.
        Emulator.waitFor("the new start", () -> Game.money == 2500, 5000);
        assertEquals(year + 1, Game.yearOffset);
    }
}
