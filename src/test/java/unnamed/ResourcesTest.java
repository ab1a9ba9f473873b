/*
 * Loads resources and checks text helpers with the emulator started once for the class. A resource
 * code holds its kind in the thousands and its index below them: code 1076 gives 1076 / 1000 = 1,
 * an image, at 1076 % 1000 = 76; kind 2 goes to lqaResources and any other kind to fonts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourcesTest {
    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    @Test
    public void everyResourceOfEveryGroupLoads() {
        for (int[] group : ScreenRenderer.resources) {
            for (int code : group) {
                ScreenRenderer.loadResource(code % 1000, code / 1000);
                Object loaded = code / 1000 == 1 ? ScreenRenderer.images[code % 1000]
                        : code / 1000 == 2 ? ScreenRenderer.lqaResources[code % 1000] : ScreenRenderer.fonts[code % 1000];
                assertNotNull("resource " + code, loaded);
            }
        }
        // Image 76 must be loaded by one of the groups as well.
        assertNotNull(ScreenRenderer.images[76]);
    }

    @Test
    public void aPaletteAfterALongChunkTakesItsNewColours() {
        // Signature 8 bytes, then a chunk of 12 framing bytes around 0x8000 data bytes, then
        // PLTE's 12 framing bytes and 6 data bytes.
        byte[] png = new byte[8 + 12 + 0x8000 + 12 + 6];
        png[10] = (byte) 0x80; // a 0x8000-byte chunk, then PLTE with two entries
        int plte = 8 + 12 + 0x8000;
        // 6 in the last byte of PLTE's length field; the type follows in bytes 4 to 7 of the
        // chunk.
        png[plte + 3] = 6;
        System.arraycopy("PLTE".getBytes(), 0, png, plte + 4, 4);
        // The colour's top byte 0x01 selects entry 1, whose three bytes start 3 bytes into PLTE's
        // data: red 0xFF lands at plte + 11 and blue 0x40 at plte + 13.
        assertTrue(ResourceUtil.patchPalette(png, new int[] { 0x01FF8040 }));
        assertEquals((byte) 0xFF, png[plte + 8 + 3]);
        assertEquals((byte) 0x40, png[plte + 8 + 5]);
    }

    @Test
    public void theTextsLoadWithTheirLineBreaks() {
        // 464 and 96 are how many strings are read from resources 0 and 1; the last index of each
        // must hold one.
        String[] texts = ResourceUtil.readStrings(ResourceLoader.load(0, 0), 464);
        assertNotNull(texts[463]);
        String[] online = ResourceUtil.readStrings(ResourceLoader.load(1, 0), 96);
        assertNotNull(online[95]);
        // readStrings must leave no U+00AC in string 18, which starts with "Play poker online" and
        // holds a double line break after that.
        assertEquals(-1, online[18].indexOf('\u00ac'));
        assertEquals(0, online[18].indexOf("Play poker online"));
        assertTrue(online[18].indexOf("\n\n") > 0);
    }

    @Test
    public void theScrollingTextBoxKeepsItsScrollInRange() {
        BitmapFont font = new BitmapFont(ResourceLoader.load(1, 3), null);
        Graphics g = Image.createImage(240, 320).getGraphics();
        char[] text = ScreenRenderer.texts[439].toCharArray();
        // The eighth argument is the scroll asked for and the result the scroll used: 999 and last
        // + 1 are cut to last, -4 to 0, and a two-line text that fits the three-line box stays at
        // 0.
        int last = font.drawScrollable(g, text, 0, 0, 100, 3 * font.lineHeight, 20, 999, 7, 0);
        assertTrue(last > 0);
        assertEquals(last, font.drawScrollable(g, text, 0, 0, 100, 3 * font.lineHeight, 20, last + 1, 7, 0));
        assertEquals(0, font.drawScrollable(g, text, 0, 0, 100, 3 * font.lineHeight, 20, -4, 7, 0));
        assertEquals(0, font.drawScrollable(g, "one\ntwo".toCharArray(), 0, 0, 100, 3 * font.lineHeight, 20, 5, 7, 0));
    }
}
