/*
 * Deals random cards from a 52-slot deck and saves or restores that deck as text. Index i is rank
 * i % 13 and suit i / 13, the same mapping as Card.fromIndex. drawCards either marks dealt or
 * works on a scratch copy, and drawCardsBiased repeats the scratch path to pick strong first
 * cards.
 */
package unnamed;

import java.util.Random;

public final class Deck {

    /**
     * Indexed by Card.toIndex; true means the card is out of the deck and drawCard skips it.
     */
    public static boolean[] dealt = new boolean[52];
    public static int remaining = 52;
    public static int turn = 0;
    public static boolean[] scratchDealt = new boolean[52];
    private static int lastIndex = 0;
    /**
     * Shared result of drawCards; each call replaces it, and drawCardsBiased reads it right after
     * drawing.
     */
    private static int[] hand = null;
    private static Random random = new Random(System.currentTimeMillis());
    private static StringBuffer buffer = new StringBuffer();
    public static int parsePos;

    /**
     * Retries random indexes until one is not flagged in dealt.
     */
    public static int drawCard(boolean markDealt) {
        do {
            lastIndex = random.nextInt(52);
        } while (dealt[lastIndex]);
        if (markDealt) {
            dealt[lastIndex] = true;
        }
        // For example, index 25 gives rank 12 and suit 1, which Card.describe shows as "Ad".
        return Card.makeCard(lastIndex % 13, lastIndex / 13);
    }

    public static int[] drawCards(int count, boolean markDealt) {
        if (hand != null) {
            hand = null;
        }
        hand = new int[count];
        if (markDealt) {
            for (int i = 0; i < count; i++) {
                hand[i] = drawCard(true);
            }
        } else {
            // The copy keeps the hand's cards distinct from each other and from dealt cards while
            // dealt itself stays unchanged.
            System.arraycopy(dealt, 0, scratchDealt, 0, 52);
            for (int i = 0; i < count; i++) {
                do {
                    lastIndex = random.nextInt(52);
                } while (scratchDealt[lastIndex]);
                scratchDealt[lastIndex] = true;
                hand[i] = Card.makeCard(lastIndex % 13, lastIndex / 13);
            }
        }
        return hand;
    }

    /**
     * Deals trial hands and keeps the best first two cards, scored by rank sum
     * plus 2 for a pair and 1 for matching suits.
     */
    public static int[] drawCardsBiased(int count, boolean markDealt, int tries) {
        int[] best = new int[count];
        // Every trial scores at least 1 (ranks 0 and 1 give 1, a pair of rank 0 gives 2), so the
        // first try always fills best; only its first two entries are set. Kh Qh scores 11 + 10 +
        // 1 = 22.
        int bestScore = 0;
        // The do-while runs once even when tries is 0 or less.
        do {
            drawCards(count, false);
            if (bestScore < Card.rank(hand[0]) + Card.rank(hand[1]) + (Card.rank(hand[0]) == Card.rank(hand[1]) ? 2 : 0)
                            + (Card.getSuit(hand[0]) == Card.getSuit(hand[1]) ? 1 : 0)) {
                bestScore = Card.rank(hand[0]) + Card.rank(hand[1]) + (Card.rank(hand[0]) == Card.rank(hand[1]) ? 2 : 0)
                                + (Card.getSuit(hand[0]) == Card.getSuit(hand[1]) ? 1 : 0);
                best[0] = hand[0];
                best[1] = hand[1];
            }
        } while (--tries > 0);
        if (markDealt) {
            dealt[Card.toIndex(best[0])] = true;
            dealt[Card.toIndex(best[1])] = true;
        }
        return best;
    }

    public static void reset() {
        for (int i = 0; i < 52; i++) {
            dealt[i] = false;
        }
        remaining = 52;
        turn = 0;
    }

    /**
     * Writes the dealt flags, remaining and turn as '*'-terminated tokens.
     */
    public static String saveState() {
        buffer.setLength(0);
        for (int i = 0; i < 52; i++) {
            buffer.append(dealt[i] ? 1 : 0);
            buffer.append("*");
        }
        buffer.append(remaining);
        buffer.append("*");
        buffer.append(turn);
        buffer.append("*");
        return buffer.toString();
    }

    public static void loadState(String s) {
        // Tokens are read in the order saveState writes them; the shared cursor makes this method
        // non-reentrant.
        parsePos = 0;
        for (int i = 0; i < 52; i++) {
            dealt[i] = Integer.parseInt(readToken(s)) == 1;
        }
        remaining = Integer.parseInt(readToken(s));
        turn = Integer.parseInt(readToken(s));
    }

    private static String readToken(String s) {
        // With null, every token is "0", so loadState(null) clears dealt and sets remaining and
        // turn to 0.
        if (s == null) {
            return "0";
        }
        String token = "";
        while (s.charAt(parsePos) != '*') {
            token = token + s.charAt(parsePos);
            parsePos++;
        }
        // Skips the '*' so the next call starts at the following token.
        parsePos++;
        return token;
    }
}
