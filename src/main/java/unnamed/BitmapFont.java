package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text drawing. The font art is not shipped, so each .ssf holds only what the device
 * font needs: face, style and size (as in Font.getFont), then the ink colour as three bytes.
 * Style 0 draws in the ink; style k + 1 takes the colour of palette patch k (index << 24 | RGB)
 * that the caller hands in, and a style the font has no patch for falls back to the ink.
 */
public final class BitmapFont {
    public int height;
    public int lineHeight;
    public int ascent;
    private final Font font;
    private final int[] colors;

    public BitmapFont(DataInputStream is, int[][] palettes) {
        int face = Font.FACE_PROPORTIONAL;
        int style = Font.STYLE_PLAIN;
        int size = Font.SIZE_SMALL;
        int ink = 0xFFFFFF;
        // The defaults hold for whatever the stream does not supply; a read that fails part way
        // keeps the bytes read before it, and the failure is only logged.
        try {
            face = is.readUnsignedByte();
            style = is.readUnsignedByte();
            size = is.readUnsignedByte();
            // Three bytes make one RGB value, e.g. 0x12, 0x34, 0x56 give 0x123456.
            ink = is.readUnsignedByte() << 16 | is.readUnsignedByte() << 8 | is.readUnsignedByte();
            is.close();
        } catch (Exception e) {
            Log.warn("BitmapFont: " + e);
        }
        font = Font.getFont(face, style, size);
        height = font.getHeight();
        lineHeight = height + 1;
        ascent = font.getBaselinePosition();
        // Slot 0 is the ink and slot k + 1 is palette k; with no palettes only the ink exists.
        colors = new int[1 + (palettes == null ? 0 : palettes.length)];
        colors[0] = ink;
        for (int i = 1; i < colors.length; i++) {
            // Only each palette's first entry is used, with its index byte masked off so setColor
            // gets plain RGB.
            colors[i] = palettes[i - 1][0] & 0xFFFFFF;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getStringWidth(char[] text) {
        return font.charsWidth(text, 0, text.length);
    }

    public void drawText(Graphics g, char[] text, int x, int y, int anchor) {
        drawText(g, 0, text, x, y, anchor, Integer.MAX_VALUE);
    }

    public void drawText(Graphics g, char[] text, int x, int y, int anchor, int maxWidth) {
        drawText(g, 0, text, x, y, anchor, maxWidth);
    }

    public void drawText(Graphics g, int style, char[] text, int x, int y, int anchor) {
        drawText(g, style, text, x, y, anchor, Integer.MAX_VALUE);
    }

    /** Draws one line at the anchor (Graphics flags, VCENTER allowed), cut at maxWidth. */
    public void drawText(Graphics g, int style, char[] text, int x, int y, int anchor, int maxWidth) {
        // The cut width drives both the anchor shift and the clip, so text past maxWidth is
        // hidden, not squeezed.
        int w = Math.min(getStringWidth(text), maxWidth);
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= w >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= w;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= height >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= height;
        } else if ((anchor & Graphics.BASELINE) != 0) {
            // With BASELINE, y names the baseline, so the top lies ascent above it.
            y -= ascent;
        }
        // The clip stays at this line's box after the call, so later drawing must set its own.
        g.setClip(x, y, w, height);
        g.setFont(font);
        // A negative style, or one past the palettes, falls back to the ink.
        g.setColor(style >= 0 && style < colors.length ? colors[style] : colors[0]);
        g.drawChars(text, 0, text.length, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawStyled(Graphics g, int style, char[] text, int x, int y, int anchor) {
        drawText(g, style, text, x, y, anchor, Integer.MAX_VALUE);
    }

    /** Wraps the text inside the box; the anchor places the lines within it. */
    public void drawWrapped(Graphics g, char[] text, int x, int y, int w, int h, int anchor) {
        drawLines(g, wrap(text, w), 0, x, y, w, h, anchor);
    }

    /**
     * Wraps the text inside the box, leaving room on the right for a marker of the given size,
     * shows the lines from scroll on, and marks in colour that more lies above or below. Returns
     * the scroll, kept between 0 and the last line that still fills the box.
     */
    public int drawScrollable(Graphics g, char[] text, int x, int y, int w, int h, int anchor, int scroll,
            int markerSize, int colour) {
        // The text keeps clear of the marker column plus a 2-pixel gap.
        String[] lines = wrap(text, w - markerSize - 2);
        // For example, 10 lines in a box 60 high with 13-pixel lines: 4 fit, so maxScroll is 6. A
        // box lower than one line still counts as one.
        int maxScroll = Math.max(0, lines.length - Math.max(1, h / lineHeight));
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        drawLines(g, lines, scroll, x, y, w - markerSize - 2, h, anchor);
        // The last line left its own clip behind; the markers need the whole box.
        g.setClip(x, y, w, h);
        g.setColor(colour);
        int mx = x + w - markerSize;
        if (scroll > 0) {
            g.fillTriangle(mx, y + markerSize, mx + markerSize, y + markerSize, mx + (markerSize >> 1), y);
        }
        if (scroll < maxScroll) {
            g.fillTriangle(mx, y + h - markerSize, mx + markerSize, y + h - markerSize, mx + (markerSize >> 1), y + h);
        }
        return scroll;
    }

    private void drawLines(Graphics g, String[] lines, int first, int x, int y, int w, int h, int anchor) {
        int shown = Math.min(lines.length - first, Math.max(1, h / lineHeight));
        if ((anchor & Graphics.VCENTER) != 0) {
            // For example, 3 lines of 13 in a box 60 high start 10 pixels down.
            y += (h - shown * lineHeight) >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y += h - shown * lineHeight;
        }
        int lineAnchor = Graphics.TOP | (anchor & (Graphics.HCENTER | Graphics.RIGHT));
        int lineX = (anchor & Graphics.HCENTER) != 0 ? x + (w >> 1) : (anchor & Graphics.RIGHT) != 0 ? x + w : x;
        for (int i = 0; i < shown; i++) {
            char[] line = lines[first + i].toCharArray();
            drawText(g, 0, line, lineX, y + i * lineHeight, lineAnchor, w);
        }
    }

    /** Breaks the text into lines no wider than w: at line breaks, then between words. */
    private String[] wrap(char[] text, int w) {
        Vector lines = new Vector();
        String all = new String(text);
        int start = 0;
        // With <=, an empty text gives one empty line, and a trailing '\n' adds an empty last
        // line.
        while (start <= all.length()) {
            int end = all.indexOf('\n', start);
            String paragraph = all.substring(start, end < 0 ? all.length() : end);
            while (font.stringWidth(paragraph) > w) {
                int cut = paragraph.length();
                // This finds the longest prefix that fits. cut stays at least 1, so even a char
                // wider than w moves on and the loop ends.
                while (cut > 1 && font.substringWidth(paragraph, 0, cut) > w) {
                    cut--;
                }
                // The search starts at cut, so a space right after the fitting prefix is used; a
                // space at index 0 is not.
                int space = paragraph.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(paragraph.substring(0, cut));
                // trim drops the space broken at, so the next line starts on a word.
                paragraph = paragraph.substring(cut).trim();
            }
            lines.addElement(paragraph);
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
