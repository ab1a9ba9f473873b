/*
 * Ranks a poker hand from hole and board cards. classify() joins both arrays into one fresh copy
 * and passes it to evaluateCore(), which counts suits and ranks and picks a category from 0 (high
 * card) to 8 (straight flush). When given an array, evaluateCore() also fills it with the best
 * five cards, with the deciding ranks first. score() packs a category and those five cards into
 * one int whose natural order ranks hands, and describe() turns the same pair into display text
 * from ScreenRenderer.texts. All counters are static scratch fields reset at the start of each
 * evaluation, so one evaluation must finish before another begins.
 */
package unnamed;

/**
 * Poker hand evaluator working on hole and community cards.
 */
public final class HandEvaluator {

    // Private members:
    private static int[] suitCounts = new int[4], rankCounts = new int[13];
    /**
     * Counts of ranks held exactly once, twice and three times; only the non-flush, non-straight
     * path fills them, while scanning ranks downward.
     */
    private static int singleCount = 0, pairCount = 0, tripCount = 0;
    /**
     * suitMask holds one bit per rank present (bit r for rank r), first over all cards and, on a
     * flush, over the flush suit alone; the other three use -1 for not found.
     */
    private static int suitMask = 0, flushSuit = -1, straightHigh = -1, quadRank = -1;
    /**
     * category is the result of the last evaluation; cardIndex and tmpRank are loop scratch reused
     * by several cases.
     */
    private static int category = 0, cardIndex = 0, tmpRank = 0;
    /**
     * Kept between calls, so describe() returns the previous text when handType matches no case.
     */
    private static String description = "";
    /**
     * Replaced by a new array on every classify() call; evaluateCore() overwrites its entries with
     * -1 while assigning suits, which is why it works on this copy rather than on the caller's
     * arrays.
     */
    private static int[] combined = null;




    // Encode category and five ranks into one comparable value:
    public static int score(int handCount, int[] handCategory) {
        // Base-13 positional value: 371293 is 13^5, so the first argument is the most significant
        // digit and the five ranks follow in order. Example: one pair of rank 12 with kickers 10,
        // 5 and 3 gives 371293 + 12*28561 + 12*2197 + 10*169 + 5*13 + 3 = 742147. The maximum, 8
        // followed by five rank-12 digits, is 3341636, far inside int range. Comparisons hold only
        // when the array is laid out the way evaluateCore() writes it.
        return 371293 * handCount +
            28561 * Card.rank(handCategory[0]) +
            2197 * Card.rank(handCategory[1]) +
            169 * Card.rank(handCategory[2]) +
            13 * Card.rank(handCategory[3]) +
            Card.rank(handCategory[4]);
    }




    // Evaluate hole cards together with the board:
    public static int classify(int[] cards, int[] board, int[] bestFive) {

        // Process combination of hole and community cards:
        combined = new int[cards.length + board.length];
        // Hole cards occupy the front of the array and board cards follow; with an empty board the
        // result is just a copy of the hole cards.
        System.arraycopy(cards, 0, combined, 0, cards.length);
        System.arraycopy(board, 0, combined, cards.length, board.length);

        // Start core evaluation:
        return evaluateCore(combined, bestFive);
    }




    // Hand evaluation core:
    private static int evaluateCore(int[] cards, int[] bestFive) {

        // Reset counters:
        suitCounts[0] = 0; suitCounts[1] = 0;
        suitCounts[2] = 0; suitCounts[3] = 0;
        for (int r = 0; r < 13; r++) rankCounts[r] = 0;
        // The pattern counters must start at zero because the rank scan only increments them;
        // quadRank, flushSuit and straightHigh use -1 for not found.
        singleCount = 0; pairCount = 0; tripCount = 0;
        suitMask = 0; flushSuit = -1; straightHigh = -1; quadRank = -1;

        // Count suits and ranks, and collect the rank bits:
        for (int c = 0; c < cards.length; c++) {
            // Bits 0-1 of a card give its suit, bits 2-5 its rank, and the bits from 16 up a rank
            // bit that is OR-ed into suitMask.
            suitCounts[cards[c] & 3]++;
            rankCounts[cards[c] >> 2 & 0xf]++;
            suitMask |= cards[c] >> 16;
        }

        // Detect hand category (0 high card ... 8 straight flush):
        category = -1;

        // If no flush, check straight and pairs:
        flushSuit = flushSuitIndex();
        // A flush is tested first, and in the other branch a straight before any pair pattern.
        // With seven or fewer cards a flush cannot coexist with quads or a full house, nor can a
        // straight, so these early choices lose no better hand.
        if (flushSuit == -1) {
            straightHigh = findStraight();

            if (straightHigh == -1) {
                // Scanning from the top rank, the loop stops at the first rank held four times,
                // leaving lower ranks untallied since the hand is quads regardless.
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] == 4) { quadRank = rank; break; }
                    else if (rankCounts[rank] == 3) tripCount++;
                    else if (rankCounts[rank] == 2) pairCount++;
                    else if (rankCounts[rank] == 1) singleCount++;
                }

                // No quads, check full house, trips, or pairs:
                if (quadRank == -1) {
                    // Two separate trips make a full house because the lower trip supplies the
                    // pair: counts of 3, 3 and 1 give category 6.
                    if (tripCount == 2 || (tripCount > 0 && pairCount > 0)) 
                        category = 6;
                    else if (tripCount > 0) 
                        category = 3;
                    else if (pairCount > 1) 
                        category = 2;
                    else if (pairCount > 0) 
                        category = 1;
                    else 
                        category = 0;
                } else 
                    category = 7;
            } else 
                category = 4;
        } else {

            // Build the rank mask of the flush suit:
            category = 5;
            // Rebuilds the mask from the flush suit alone, so the next straight test only finds
            // straights inside that suit, which makes category 8 a true straight flush.
            suitMask = 0;

            for (int c = 0; c < cards.length; c++)
                if ((cards[c] & 3) == flushSuit) 
                    suitMask |= cards[c] >> 16;

            // After confirming that flush exists, check whether it's a straight flush:
            straightHigh = findStraight();
            if (straightHigh != -1) 
                category = 8;
        }

        // null means only category is requested:
        if (bestFive == null) 
            return category;

        // Otherwise fill in bestFive from category (take the highest five cards in the hand):
        switch (category) {

            // Walks the flush-suit mask from the top and keeps the first five ranks; with six or
            // seven suited cards the lowest ones are dropped.
            case 5: // flush
                cardIndex = 0;
                for (int rank = 12; rank >= 0; rank--) {
                    if (((suitMask >> rank) & 1) == 1) {
                        bestFive[cardIndex] = Card.makeCard(rank, flushSuit);
                        cardIndex++;
                        // cardIndex reaches 5 after the fifth card, which ends the scan.
                        if (cardIndex > 4) break;
                    }
                }
                break;

            case 0: // high card
                cardIndex = 0;
                for (int rank = 12; rank >= 0; rank--) {
                    // Category 0 means every count is at most 1, so the five highest held ranks
                    // form the hand.
                    if (rankCounts[rank] == 1) {
                        bestFive[cardIndex] = Card.makeCard(rank, 0);
                        cardIndex++;
                        if (cardIndex > 4) break;
                    }
                }
                break;

            case 7: // four of a kind
                // The quad cards get suits 0 to 3 directly, since all four suits of that rank must
                // be held.
                bestFive[0] = Card.makeCard(quadRank, 0);
                bestFive[1] = Card.makeCard(quadRank, 1);
                bestFive[2] = Card.makeCard(quadRank, 2);
                bestFive[3] = Card.makeCard(quadRank, 3);
                // Placeholder kicker built from rank 0; the loop raises it to the highest rank in
                // the hand other than the quad rank.
                bestFive[4] = Card.makeCard(0, 0);

                // Choose highest remaining card for kicker:
                for (int c = 0; c < cards.length; c++) {
                    tmpRank = Card.rank(cards[c]);
                    if (tmpRank != quadRank && tmpRank > Card.rank(bestFive[4]))
                        bestFive[4] = Card.makeCard(tmpRank, 0);
                }
                break;

            case 6: // full house
                // The highest trip rank is taken first and its count cleared, so the next scan,
                // which accepts counts of 2 or 3, picks either a pair or a lower second trip.
                // Example: trips of 9 and 4 give 9, 9, 9, 4, 4.
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] == 3) {
                        bestFive[0] = Card.makeCard(rank, 0);
                        bestFive[1] = Card.makeCard(rank, 0);
                        bestFive[2] = Card.makeCard(rank, 0);
                        rankCounts[rank] = 0;  // Invalidate so next check doesn't count it again
                        break;
                    }
                }
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] >= 2) {
                        bestFive[3] = Card.makeCard(rank, 0);
                        bestFive[4] = Card.makeCard(rank, 0);
                        break;
                    }
                }
                break;

            case 3: // three of a kind
                // Category 3 means exactly one trip and no pair, so the two highest singles become
                // the kickers.
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] == 3) {
                        bestFive[0] = Card.makeCard(rank, 0);
                        bestFive[1] = Card.makeCard(rank, 0);
                        bestFive[2] = Card.makeCard(rank, 0);
                        break;
                    }
                }
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] == 1) {
                        bestFive[3] = Card.makeCard(rank, 0);
                        for (int kicker = rank - 1; kicker >= 0; kicker--) {
                            if (rankCounts[kicker] == 1) {
                                bestFive[4] = Card.makeCard(kicker, 0);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;

            case 2: // two pair
                // Top pair:
                for (int rank = 12; rank >= 0; rank--) {
                    // The second-pair scan starts just below the top pair, so with three pairs the
                    // lowest one is left out.
                    if (rankCounts[rank] == 2) {
                        bestFive[0] = Card.makeCard(rank, 0);
                        bestFive[1] = Card.makeCard(rank, 0);
                        // Second pair:
                        for (int second = rank - 1; second >= 0; second--) {
                            if (rankCounts[second] == 2) {
                                bestFive[2] = Card.makeCard(second, 0);
                                bestFive[3] = Card.makeCard(second, 0);
                                break;
                            }
                        }
                        break;
                    }
                }
                // Kicker, which may come from a third pair below the two:
                for (int rank = 12; rank >= 0; rank--) {
                    // With && binding tighter than ||, a rank qualifies if it is a single, or a
                    // pair below the second pair. Example: pairs at 11, 7 and 4 with a single 2:
                    // the scan skips 11 and 7 and picks 4 over 2; with a single 9 instead, 9 is
                    // picked before 4 is reached.
                    if (rankCounts[rank] == 1 || rankCounts[rank] == 2 && rank < Card.rank(bestFive[2])) {
                        bestFive[4] = Card.makeCard(rank, 0);
                        break;
                    }
                }
                break;

            case 1: // one pair
                // Find pair rank:
                for (int rank = 12; rank >= 0; rank--) {
                    // Category 1 means one pair and no trips; the three kickers come from nested
                    // downward scans, each starting just below the rank last taken.
                    if (rankCounts[rank] == 2) {
                        bestFive[0] = Card.makeCard(rank, 0);
                        bestFive[1] = Card.makeCard(rank, 0);
                        break;
                    }
                }
                // Three kickers:
                for (int rank = 12; rank >= 0; rank--) {
                    if (rankCounts[rank] == 1) {
                        bestFive[2] = Card.makeCard(rank, 0);
                        for (int kicker = rank - 1; kicker >= 0; kicker--) {
                            if (rankCounts[kicker] == 1) {
                                bestFive[3] = Card.makeCard(kicker, 0);
                                for (kicker = kicker - 1; kicker >= 0; kicker--) {
                                    if (rankCounts[kicker] == 1) {
                                        bestFive[4] = Card.makeCard(kicker, 0);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;

            case 4: // straight
            case 8: // straight flush
                // straightHigh 3 marks the wheel: ranks 3, 2, 1, 0 come first and the ace (rank
                // 12) goes last as the low card, so score() rates it five-high. Any other top rank
                // gives five consecutive ranks downward, e.g. 9 gives 9, 8, 7, 6, 5.
                if (straightHigh == 3) {

                    // Ace-low straight (A-2-3-4-5 where wheel = 5 high):
                    bestFive[0] = Card.makeCard(3, 0);
                    bestFive[1] = Card.makeCard(2, 0);
                    bestFive[2] = Card.makeCard(1, 0);
                    bestFive[3] = Card.makeCard(0, 0);
                    bestFive[4] = Card.makeCard(12, 0);
                } else {

                    // Normal straights (reverse iteration to produce descending order):
                    for (int c = 0; c < 5; c++)
                        bestFive[c] = Card.makeCard(straightHigh - c, 0);
                }

                // Every card is rebuilt with the flush suit; findStraight() ran on the flush-suit
                // mask, so all five cards are held in that suit.
                if (category == 8) {

                    // Promote suit on flush:
                    for (int c = 0; c < bestFive.length; c++)
                        bestFive[c] = Card.makeCard(Card.rank(bestFive[c]), flushSuit);
                }
                break;
        }

        // Resolve suit identity for rank-only categories (pairs, high card, etc.):
        if (category == 0 || category == 1 ||
            category == 2 || category == 3 ||
            category == 4 || category == 6) {
            
            // These categories were built with placeholder suit 0; each entry now takes the suit
            // of the first not-yet-used card of its rank, and that card is set to -1 so a pair or
            // trip gets distinct real suits. The != -1 test comes first, so Card.rank() never sees
            // a marked entry.
            for (int c = 0; c < bestFive.length; c++) {
                tmpRank = Card.rank(bestFive[c]);
                for (int s = 0; s < cards.length; s++) {

                    // Take the suit of the first unused card of this rank and mark that card as used:
                    if (cards[s] != -1 && tmpRank == Card.rank(cards[s])) {
                        bestFive[c] = Card.makeCard(tmpRank, Card.getSuit(cards[s]));
                        cards[s] = -1;
                        break;
                    }
                }
            }
        }

        // Four of a kind: give the kicker a real suit:
        else if (category == 7) {
            // Only the kicker needs a real suit here, because the quad cards already carry suits 0
            // to 3; the first card of the kicker's rank supplies it.
            tmpRank = Card.rank(bestFive[4]);
            for (int s = 0; s < cards.length; s++) {
                if (tmpRank == Card.rank(cards[s])) {
                    bestFive[4] = Card.makeCard(tmpRank, Card.getSuit(cards[s]));
                    break;
                }
            }
        }
        // When bestFive was given, it now holds the deciding ranks first and kickers after, the
        // digit order score() expects.
        return category;
    }




    /**
     * Both modes take the category name from ScreenRenderer.texts at index 173 minus handType, so
     * 8 maps to 165 and 0 to 173. The verbose mode reads bestFive as evaluateCore() lays it out:
     * entry 3 is the full house's pair, entry 2 the second pair, entry 4 the two-pair and quads
     * kicker.
     */
    public static String describe(int handType, int[] bestFive, boolean verbose) {

        if (verbose) { // Format a detailed description of the best five cards made:
            switch (handType) {
                case 8:
                    description = ScreenRenderer.texts[165] + ", " + 
                                  Card.describe(bestFive[0], false) + " high";
                    break;
                case 7:
                    description = ScreenRenderer.texts[166] + ", " +
                                  Card.describe(bestFive[0], false) +
                                  " quads, " + Card.describe(bestFive[4], false) + " kicker";
                    break;
                case 6:
                    description = ScreenRenderer.texts[167] + ", " + 
                                  Card.describe(bestFive[0], false) + 
                                  " full of " + Card.describe(bestFive[3], false);
                    break;
                // A flush is named by its top card only.
                case 5:
                    description = ScreenRenderer.texts[168] + ", " + 
                                  Card.describe(bestFive[0], false) + " kicker";
                    break;
                case 4:
                    description = ScreenRenderer.texts[169] + ", " +
                                  Card.describe(bestFive[0], false) + " high";
                    break;
                case 3:
                    // Only the first kicker, entry 3, is named.
                    description = ScreenRenderer.texts[170] + ", " + 
                                  Card.describe(bestFive[0], false) + " trio, " + 
                                  Card.describe(bestFive[3], false) + " kicker";
                    break;
                case 2:
                    description = ScreenRenderer.texts[171] + ", " + 
                                  Card.describe(bestFive[0], false) + " pair with " + 
                                  Card.describe(bestFive[2], false) + " pair, " + 
                                  Card.describe(bestFive[4], false) + " kicker";
                    break;
                case 1:
                    // Entry 2 is the highest of the three kickers.
                    description = ScreenRenderer.texts[172] + ", " + 
                                  Card.describe(bestFive[0], false) + " pair, " + 
                                  Card.describe(bestFive[2], false) + " kicker";
                    break;
                case 0:
                    description = ScreenRenderer.texts[173] + ", " + 
                                  Card.describe(bestFive[0], false) + " kicker";
                    break;
            }
        } else { // Category name only:
            switch (handType) {
                case 8:
                    description = ScreenRenderer.texts[165];
                    break;
                case 7:
                    description = ScreenRenderer.texts[166];
                    break;
                case 6:
                    description = ScreenRenderer.texts[167];
                    break;
                case 5:
                    description = ScreenRenderer.texts[168];
                    break;
                case 4:
                    description = ScreenRenderer.texts[169];
                    break;
                case 3:
                    description = ScreenRenderer.texts[170];
                    break;
                case 2:
                    description = ScreenRenderer.texts[171];
                    break;
                case 1:
                    description = ScreenRenderer.texts[172];
                    break;
                case 0:
                    description = ScreenRenderer.texts[173];
                    break;
            }
        }

        return description;
    }




    // Flush check - detect five or more cards of same suit: 
    private static int flushSuitIndex() {
        // Returns the lowest-numbered suit held at least five times, or -1 when none is.
        for (int suit = 0; suit < 4; suit++) {
            if (suitCounts[suit] > 4) return suit;
        }
        return -1;
    }




    // Straight detection:
    private static int findStraight() {

        // Five consecutive ranks:
        for (int high = 8; high >= 0; high--) {
            // Tests each five-bit window of suitMask from the top down, so the highest straight
            // wins: the window at bit 8 covers ranks 8-12 and returns 12. A six-high run (bits
            // 0-4) is found here at high 0 and returns 4 before the wheel test is reached.
            if (((suitMask >> high) & 0x1F) == 0x1F)
                return high + 4;
        }

        // Ace-low straight (A-2-3-4-5) uses bit 12 for the Ace:
        if (((suitMask >> 12) & 1) == 1 && rankCounts[12] > 0 && // Ace
            ((suitMask >> 0) & 1) == 1 && rankCounts[0] > 0 && // 2
            ((suitMask >> 1) & 1) == 1 && rankCounts[1] > 0 && // 3
            ((suitMask >> 2) & 1) == 1 && rankCounts[2] > 0 && // 4
            ((suitMask >> 3) & 1) == 1 && rankCounts[3] > 0) // 5
                return 3; // 5-high straight

        // -1 means no five consecutive ranks, even counting the ace as low.
        return -1;
    }
}
