/*
 * Checks that Emulator.start ends on the main menu, state 20.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startReachesTheMainMenu() throws Exception {
        Emulator.start();
        assertEquals(20, Game.currentState);
    }
}
