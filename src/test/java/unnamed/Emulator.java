/*
 * device() builds a display-less emulator context and the Common that runs it, only once, because
 * common guards it. start() launches the MIDlet if none exists and waits for the menu. From state
 * 5 it presses the right soft key to reach state 20. toMainMenu() puts every test back at state 20
 * with the first menu item selected. waitFor polls a condition. press sends a key and its release
 * back to back and gives the game time to read them.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import com.raldania.poker.GameMIDlet;

/**
 * MicroEmulator's 240 x 320 device with no display, set up in this JVM as org.microemu.app.Headless
 * does, with the suite's classes on the test class path. start() runs the MIDlet once for all
 * tests; keys go in as the phone's key codes.
 */
final class Emulator {
    /**
     * These are the key codes that KeyQueue.toKey turns into the game's soft-key, fire and
     * direction keys.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    private static Common common;

    /**
     * synchronized together with the null check means only the first call builds the context.
     * Later calls return at once.
     */
    private static synchronized void device() {
        if (common != null) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            // Resources are looked up through this class's loader, so the suite's files come from
            // the test class path.
            public InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            // Platform requests are refused; the game gets false back.
            public boolean platformRequest(String url) {
                return false;
            }
        };
        common = new Common(context);
        List<String> args = new ArrayList<String>();
        // The suite is loaded with the system class loader. Record stores are kept in memory, so
        // no saved game carries over between runs. The device is set to 240 by 320.
        args.add("--usesystemclassloader");
        args.add("--rms");
        args.add("memory");
        args.add("--resizableDevice");
        args.add("240");
        args.add("320");
        args.add(GameMIDlet.class.getName());
        common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
    }

    /** Starts the game (once) and waits for the main menu. */
    static synchronized void start() throws InterruptedException {
        // game stays null until the MIDlet has been created, so the emulator starts only once per
        // JVM.
        if (GameMIDlet.game == null) {
            device();
            common.initMIDlet(true);
        }
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                return GameMIDlet.game != null && Game.currentState >= 5;
            }
        }, 30000);
        // State 5 needs a right soft-key press before the main menu, state 20, appears.
        if (Game.currentState == 5) {
            press(SOFT_RIGHT);
            waitFor("the main menu", new Condition() {
                public boolean holds() {
                    return Game.currentState == 20;
                }
            }, 10000);
        }
    }

    /** Back to the main menu from wherever the last test left the game. */
    static void toMainMenu() throws InterruptedException {
        start();
        // Closes any dialog and forces the move from the current state to state 20. It then resets
        // the menu group and selects the first item, so every test starts from the same place. The
        // 200 ms sleep lets frames run after this.
        Dialogs.hide();
        GameMIDlet.game.enterState(Game.currentState, 20);
        ItemMenu.group = Game.mainMenuId;
        Game.menu.selectItem(Game.mainMenuId, 0);
        Thread.sleep(200);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the clock, so one that already holds returns at once.
        // Otherwise it is polled every 20 ms, and on timeout the error names what was awaited and
        // the current state.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (state " + Game.currentState + ")");
            }
            Thread.sleep(20);
        }
    }

    /** A key press and its release, then two frames for the game to read them. */
    static void press(int keyCode) throws InterruptedException {
        // Unlike DialogsTest.tap, the key is released at once, so no key repeat can start.
        GameMIDlet.game.keyPressed(keyCode);
        GameMIDlet.game.keyReleased(keyCode);
        Thread.sleep(150);
    }

    /**
     * Returns whatever MIDlet the emulator's bridge has as current.
     */
    static Object midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }
}
