/*
 * Runs Game's calendar, travel and stat rules and one FixedMath distance as plain calls, with the
 * emulator started once for the class; each test puts back the statics it changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The career's rules that the jobs rest on: the calendar, travel prices and stat points. */
public class RulesTest {
    @BeforeClass
    public static void texts() throws Exception {
        Emulator.start();
    }

    @Test
    public void theCalendarCountsLeapYearsAndRollsIntoTheNextYear() {
        // Year offset 0 is a leap year and offset 1 is not.
        assertTrue(Game.isLeapYear(0));
        assertFalse(Game.isLeapYear(1));
        Game.yearOffset = 0;
        Game.dayOfYear = 59;
        // Days count from 0 at the start of the year: at offset 0, day 59 is the leap day, day 60
        // the first of the third month and day 11 the twelfth of the first.
        assertEquals("February 29th, 2008", Game.dateText());
        Game.dayOfYear = 60;
        assertEquals("March 1st, 2008", Game.dateText());
        Game.dayOfYear = 11;
        assertEquals("January 12th, 2008", Game.dateText());
        // clampDay keeps the day within the year and rolls the rest into the next: 365 fits the
        // leap year at offset 0, days 0 to 365; 367 − 366 = 1 at offset 1; there, with days 0 to
        // 364, 365 − 365 = 0 at offset 2.
        assertEquals(365, Game.clampDay(365));
        assertEquals(0, Game.yearOffset);
        assertEquals(1, Game.clampDay(367));
        assertEquals(1, Game.yearOffset);
        assertEquals("January 2nd, 2009", Game.dateText());
        assertEquals(0, Game.clampDay(365));
        assertEquals(2, Game.yearOffset);
        Game.yearOffset = 0;
        Game.dayOfYear = 0;
    }

    @Test
    public void travelCostsByTransportAndTheDiscountCard() {
        Game.purchased[0] = false;
        // For the arguments 4 and 9, transport 0, 1 and 2 take 1, 7 and 9 and cost 500, 350 and
        // 225; with purchased[0] the first two cost half, 250 and 175.
        assertEquals(1, Game.getTravelTime(0, 4, 9));
        assertEquals(7, Game.getTravelTime(1, 4, 9));
        assertEquals(9, Game.getTravelTime(2, 4, 9));
        assertEquals(500, Game.travelCost(0, 4, 9));
        assertEquals(350, Game.travelCost(1, 4, 9));
        assertEquals(225, Game.travelCost(2, 4, 9));
        Game.purchased[0] = true;
        assertEquals(250, Game.travelCost(0, 4, 9));
        assertEquals(175, Game.travelCost(1, 4, 9));
        Game.purchased[0] = false;
        // the map's distance counts both axes, also under one unit each
        assertEquals((2 * 900L * 900L) >> FixedMath.BITS, FixedMath.squaredDistance(0, 0, 900, 900));
    }

    @Test
    public void statPointsComeFromTheBooksAndItemsAddToStats() {
        Game.luckPoints = 1;
        Game.peekPoints = 0;
        Game.oddsPoints = 0;
        for (int i = 0; i < 11; i++) {
            Game.purchased[i] = false;
            Game.activated[i] = false;
        }
        // With one point in luck and no items, 3 points are free; buying items 2 and 4 adds 4
        // more, 7 in all.
        assertEquals(3, Game.freeStatPoints());
        Game.purchased[2] = true;
        Game.purchased[4] = true;
        assertEquals(7, Game.freeStatPoints());
        Game.purchased[6] = true;
        // Item 6 adds to luck only once activated as well: level 1 from luckPoints alone, 11 with
        // it active.
        assertEquals(1, Game.luckLevel());
        Game.activated[6] = true;
        assertEquals(11, Game.luckLevel());
        for (int i = 0; i < 11; i++) {
            Game.purchased[i] = false;
            Game.activated[i] = false;
        }
        Game.luckPoints = 0;
    }
}
