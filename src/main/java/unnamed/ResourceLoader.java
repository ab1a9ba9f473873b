package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Opens the resources of the suite jar: "/res" + index + the extension of its type (0 .txt,
 * 1 .png, 2 .lqa, 3 .ssf, 4 .mid, 5 .amr).
 */
public final class ResourceLoader {
    private static final String[] EXTENSIONS = { ".txt", ".png", ".lqa", ".ssf", ".mid", ".amr" };

    public static InputStream getResourceStream(int res, int type) throws IOException {
        // For example, res 12 of type 1 opens "/res12.png". A type outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException, not IOException.
        String name = "/res" + res + EXTENSIONS[type];
        InputStream is = ResourceLoader.class.getResourceAsStream(name);
        // getResourceAsStream answers null for a missing name, so the null becomes an IOException
        // here.
        if (is == null) {
            throw new IOException("missing resource " + name);
        }
        return is;
    }

    /** A missing resource is logged and gives null. */
    public static DataInputStream load(int res, int type) {
        try {
            return new DataInputStream(getResourceStream(res, type));
        } catch (IOException e) {
            Log.warn(e.getMessage());
            return null;
        }
    }

    public static Image loadImage(int res, int type) {
        try {
            return Image.createImage(getResourceStream(res, type));
        } catch (IOException e) {
            Log.warn(e.getMessage());
            return null;
        }
    }
}
