/*
 * Checks HandEvaluator and Deck with cards written as text. cards() parses them, classify fills
 * the shared best array with the chosen five cards, and score ranks a category together with those
 * five. The tests compare categories 0 to 8, the order of the best five cards, and kicker ties. A
 * last test draws from the deck to check that no card repeats.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandEvaluatorTest {
    /** Cards written as "Ah Kd 2c", evaluated as two hole cards and a board. */
    static int[] cards(String text) {
        String[] parts = text.split(" ");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // The rank is the index in the string and the suit is the index in "cdhs". Example:
            // "Th" gives rank 8 and suit 2. A character not in the string gives -1.
            int rank = "23456789TJQKA".indexOf(parts[i].charAt(0));
            int suit = "cdhs".indexOf(parts[i].charAt(1));
            result[i] = Card.makeCard(rank, suit);
        }
        return result;
    }

    /**
     * One static buffer is shared by every call. bestFive therefore shows the cards from the most
     * recent classify.
     */
    static int[] best = new int[5];

    static int category(String hole, String board) {
        return HandEvaluator.classify(cards(hole), cards(board), best);
    }

    static int score(String hole, String board) {
        return HandEvaluator.score(category(hole, board), best);
    }

    static String bestFive() {
        StringBuilder text = new StringBuilder();
        for (int card : best) {
            text.append(Card.describe(card, true)).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void eachCategoryWithItsBestFiveCards() {
        assertEquals(8, category("9h Th", "Jh Qh Kh 2c 3d"));
        assertEquals("Kh Qh Jh Th 9h", bestFive());
        // Four nines: the fifth card, the kicker, must be the highest card left, Ah, at index 4.
        assertEquals(7, category("9h 9c", "9d 9s Ah 2c 3d"));
        assertEquals("Ah", Card.describe(best[4], true));
        assertEquals(6, category("9h 9c", "9d Kh Kc 2c 3d"));
        assertEquals("9 9 9 K K", bestFive().replaceAll("[cdhs]", ""));
        assertEquals(5, category("2h 7h", "9h Kh Jh 2c 3d"));
        assertEquals("Kh Jh 9h 7h 2h", bestFive());
        // The ace plays low here, so this straight is ordered 5 4 3 2 A.
        assertEquals(4, category("Ah 2c", "3d 4s 5h Kc Kd"));
        assertEquals("5 4 3 2 A", bestFive().replaceAll("[cdhs]", ""));
        assertEquals(3, category("9h 9c", "9d Kh Qc 2c 3d"));
        assertEquals("9 9 9 K Q", bestFive().replaceAll("[cdhs]", ""));
        assertEquals(2, category("9h 9c", "Kd Kh Qc 2c 3d"));
        assertEquals("K K 9 9 Q", bestFive().replaceAll("[cdhs]", ""));
        assertEquals(1, category("9h 9c", "Ad Kh Qc 2c 3d"));
        assertEquals("9 9 A K Q", bestFive().replaceAll("[cdhs]", ""));
        assertEquals(0, category("9h 8c", "Ad Kh Qc 2c 3d"));
        assertEquals("A K Q 9 8", bestFive().replaceAll("[cdhs]", ""));
    }

    @Test
    public void kickersDecideBetweenEqualCategories() {
        assertTrue(score("Ah Kc", "Ad 7h 5c 3s 2d") > score("As Qc", "Ad 7h 5c 3s 2d"));
        // The 6 with 2 3 4 5 makes a six-high straight. It has to outscore the ace-low straight
        // that the Ah hand makes.
        assertTrue(score("6h 2c", "2d 3h 4c 5s Kd") > score("Ah 9c", "2d 3h 4c 5s Kd"));
        // with three pairs the third pair gives the kicker
        assertEquals(score("Ah Ac", "Kd Kh Qc Qs 2d"), score("Ad As", "Kc Ks Qd 3h 2c"));
        assertTrue(score("Ah Ac", "Kd Kh Qc Qs 2d") > score("Ad As", "Kc Ks Jd 3h 2c"));
        assertEquals(2, category("Ah Ac", "Kd Kh Qc Qs 2d"));
        assertEquals("A A K K Q", bestFive().replaceAll("[cdhs]", ""));
    }

    @Test
    public void aDealNeverRepeatsACard() {
        Deck.reset();
        boolean[] seen = new boolean[52];
        // After a reset, 50 draws must all be different cards.
        for (int i = 0; i < 50; i++) {
            int index = Card.toIndex(Deck.drawCard(true));
            assertTrue(!seen[index]);
            seen[index] = true;
        }
        // The two cards drawn next must differ from each other and from the 50 already drawn.
        int[] trial = Deck.drawCards(2, false);
        assertTrue(trial[0] != trial[1] && !seen[Card.toIndex(trial[0])] && !seen[Card.toIndex(trial[1])]);
    }
}
