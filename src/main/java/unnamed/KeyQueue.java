package unnamed;

/**
 * Key events from the canvas, in the order they came, turned into the game's keys: '\0' left
 * soft key, '\1' right soft key, '\2' fire, '\3' to '\6' left, right, up and down; digits, '*'
 * and '#' stay as they are. After next(), holdCount is 0 for a press and 1 for a release.
 */
public final class KeyQueue {
    /**
     * volatile so the game loop can poll it without taking the lock.
     */
    public volatile boolean hasKey = false;
    public int holdCount = 0;
    private final char[] keys = new char[32];
    private final boolean[] releases = new boolean[32];
    private int head = 0;
    private int count = 0;

    public void press(int keyCode) {
        add(keyCode, false);
    }

    public void release(int keyCode) {
        add(keyCode, true);
    }

    private synchronized void add(int keyCode, boolean release) {
        char key = toKey(keyCode);
        // Unmapped codes are dropped, and so is any key once 32 are waiting.
        if (key == 0xFFFF || count == keys.length) {
            return;
        }
        // A ring buffer: head 30 with 3 queued puts the next key in slot 1.
        keys[(head + count) % keys.length] = key;
        releases[(head + count) % keys.length] = release;
        count++;
        hasKey = true;
    }

    public synchronized char next() {
        // An empty queue answers 0xFFFF with holdCount 0.
        if (count == 0) {
            hasKey = false;
            holdCount = 0;
            return 0xFFFF;
        }
        char key = keys[head];
        holdCount = releases[head] ? 1 : 0;
        head = (head + 1) % keys.length;
        count--;
        hasKey = count > 0;
        return key;
    }

    public synchronized void clear() {
        // head may stay anywhere; with count 0 the next key lands at it.
        count = 0;
        hasKey = false;
    }

    private static char toKey(int keyCode) {
        if ((keyCode >= '0' && keyCode <= '9') || keyCode == '*' || keyCode == '#') {
            return (char) keyCode;
        }
        switch (keyCode) {
            case -6:
                return '\0';
            case -7:
                return '\1';
            case -5:
                return '\2';
            case -3:
                return '\3';
            case -4:
                return '\4';
            case -1:
                return '\5';
            case -2:
                return '\6';
            default:
                return 0xFFFF;
        }
    }
}
