/*
 * Checks that a career survives storing and loading the profile. A save string with money, energy,
 * date, city, a stat point, item 5, achievement 3 and a six-seat quick game paused in its first
 * hand is stored; the fields are then changed and a four-seat game started, and loading must give
 * back the same save string, money 12345 and six seats. A last save with quickGameOpen false must
 * leave the flag false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SaveTest {
    @Test
    public void theSaveStringReadBackGivesTheSameCareer() throws Exception {
        Emulator.toMainMenu();
        Game.money = 12345;
        Game.energy = 77;
        Game.dayOfYear = 42;
        Game.currentCity = 7;
        Game.peekPoints = 2;
        Game.purchased[5] = true;
        Game.activated[5] = true;
        Game.achievementUnlocked[3] = true;
        // a quick game left in the middle of its first hand
        PokerTable.startQuickGame(6, 1, 1500, 2);
        // Up to 40 updates, 20 ms apart, to bring the hand to phase 3 before its state is taken.
        for (int i = 0; i < 40 && PokerTable.phase < 3; i++) {
            PokerTable.update();
            Thread.sleep(20);
        }
        Game.quickGameOpen = true;
        Game.quickGameState = PokerTable.saveState();
        String saved = Game.getSaveString();
        Game.savePlayerData();

        Game.money = 1;
        Game.energy = 1;
        Game.currentCity = 0;
        Game.purchased[5] = false;
        Game.quickGameOpen = false;
        PokerTable.startQuickGame(4, 0, 500, 0);
        Config.loadProfile(Config.selectedProfile);
        Game.loadPlayerData();

        assertEquals(saved, Game.getSaveString());
        assertEquals(12345, Game.money);
        assertEquals(6, PokerTable.seatCount);
        Game.quickGameOpen = false;
        Game.savePlayerData();
        assertFalse(Game.quickGameOpen);
    }
}
