/*
 * Checks how KeyQueue turns phone key codes into game keys: the seven negative codes come out in
 * the order listed as keys 0 to 6, and '5', '*' and '#' pass unchanged, each with holdCount 0. The
 * unmapped -99 gives nothing, the release of -5 comes last as key 2 with a nonzero holdCount, and
 * clear leaves nothing queued.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyQueueTest {
    @Test
    public void thePhonesKeyCodesBecomeTheGamesKeysAndReleasesAreMarked() {
        KeyQueue queue = new KeyQueue();
        int[] codes = { -6, -7, -5, -3, -4, -1, -2, '5', '*', '#' };
        String keys = "\0\1\2\3\4\5\6" + "5*#";
        for (int code : codes) {
            queue.press(code);
        }
        queue.press(-99);
        queue.release(-5);
        for (int i = 0; i < keys.length(); i++) {
            assertTrue(queue.hasKey);
            assertEquals(keys.charAt(i), queue.next());
            assertEquals(0, queue.holdCount);
        }
        assertEquals('\2', queue.next());
        assertTrue(queue.holdCount != 0);
        assertFalse(queue.hasKey);
        queue.press(-1);
        queue.clear();
        assertFalse(queue.hasKey);
    }
}
