package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The game's log: every line goes to the console and into buffer, which the cheat keys show as
 * a dialog ('*') or as an overlay on top of the screen ('#').
 */
public final class Log {
    public static final StringBuffer buffer = new StringBuffer();

    public static void print(String s) {
        System.out.println(s);
        buffer.append(s).append('\n');
        // Only the tail is ever shown, so older lines are dropped.
        if (buffer.length() > 8000) {
            // The cut can fall mid-line, so the oldest line shown may be partial.
            buffer.delete(0, buffer.length() - 4000);
        }
    }

    public static void log(String s) {
        print(s);
    }

    public static void warn(String s) {
        print("WARNING: " + s);
    }

    /** Draws the newest lines that fit on the screen, newest at the bottom. */
    public static void drawOverlay(Graphics g) {
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        g.setFont(Game.smallFont);
        g.setColor(0xFFFFFF);
        int y = Game.screenHeight - 2;
        String text = buffer.toString();
        // end starts on the '\n' that print put after the newest line.
        int end = text.length() - 1;
        while (end > 0 && y > 0) {
            // start is just past the previous '\n', or 0 for the first line; the substring leaves
            // the '\n' out.
            int start = text.lastIndexOf('\n', end - 1) + 1;
            g.drawString(text.substring(start, end), 2, y, Graphics.LEFT | Graphics.BOTTOM);
            y -= Game.fontHeight;
            end = start - 1;
        }
    }
}
