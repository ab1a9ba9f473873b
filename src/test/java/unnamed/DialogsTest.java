/*
 * Tests dialog input in two ways: through the game's key handlers, and by calling Dialogs' own
 * methods directly. Each test first returns to the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.raldania.poker.GameMIDlet;

/** The game's dialogs, driven with the phone's keys. */
public class DialogsTest {
    /** A tap held for 200 ms, as long as three frames: shorter than the pause before a key repeats. */
    static void tap(int keyCode) throws InterruptedException {
        GameMIDlet.game.keyPressed(keyCode);
        Thread.sleep(200);
        GameMIDlet.game.keyReleased(keyCode);
        Thread.sleep(150);
    }

    @Test
    public void theOptionsPopupsOkRowIgnoresLeftAndRight() throws Exception {
        Emulator.toMainMenu();
        // Selects the main-menu item whose label is texts[18], then FIRE opens its popup.
        Game.menu.selectItem(Game.mainMenuId, Game.menu.findItem(Game.mainMenuId, ScreenRenderer.texts[18]));
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the options popup", () -> Dialogs.visible && Dialogs.type == 9, 5000);
        // After two DOWN presses the selection must equal optionItems.length, one past the last
        // option: the OK row.
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        assertEquals(Dialogs.optionItems.length, Dialogs.selectedIndex);
        // Left and right are sent straight to the dialog. FIRE must still close it and return the
        // game to state 20.
        Dialogs.moveLeft();
        Dialogs.moveRight();
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the popup to close", () -> !Dialogs.visible, 5000);
        assertEquals(20, Game.currentState);
    }

    @Test
    public void aScrollingMessageMovesALineATap() throws Exception {
        Emulator.toMainMenu();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            text.append("line ").append(i).append('\n');
        }
        // Forty lines in a 200-pixel-high box are more than fit, so the text can scroll.
        Dialogs.showMessage("LOG", text.toString(), 20, "", "", 0, 0, 240, 200);
        // A held tap, unlike a repeat, should move the scroll by exactly one line.
        tap(Emulator.DOWN);
        assertEquals(1, Dialogs.scrollPos);
        Emulator.press(Emulator.FIRE);
    }
}
