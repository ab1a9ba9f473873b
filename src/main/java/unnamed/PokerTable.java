/*
 * Runs a single poker table as a static state machine. One of the start methods, or an online
 * sync, seats the players and sets phase 1. Each call to update() then performs one step of a
 * hand: posting blinds, dealing, running four betting rounds around the flop, turn and river
 * reveals, scoring, paying out and settling stacks. All state lives in public static fields shared
 * with the seat objects, the painters and the dialogs, and every phase relies on earlier ones
 * having filled seatInHand, currentBet, highestBet and the card arrays. A seat's currentBet is its
 * total for the whole hand, and stacks change only at settlement. Human input flows through the
 * selection and raise methods into confirmAction or onlineAction, paint() both draws the phase and
 * advances the deal and marker animations, and saveState and restoreState turn the whole table
 * into one '&'-terminated string and back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds only static members, so the whole game shares one table. init() has to create the seat
 * objects before any start method or update() touches them, because the seats array starts out
 * holding nulls.
 */
public final class PokerTable {
    // Current state of the hand state machine.
    public static int phase = 0;
    // Small-blind levels, stepped up as more hands are played.
    private static final int[] blindLevels = {
            5, 10, 20, 40, 60, 100, 150, 200, 300, 400, 600, 1000, 1500, 2000, 3000, 4000, 6000, 10000, 15000, 20000, 30000
    };
    // Game mode flags.
    public static boolean careerTable = false;
    /**
     * Each start method and syncOnlineTurn sets one of these four flags and clears the other
     * three. Settlement reads careerTable and quickGame, the online gates read onlineTable, and
     * the showdown painters read tutorialTable.
     */
    public static boolean quickGame = false;
    public static boolean onlineTable = false;
    public static boolean tutorialTable = false;
    /**
     * Computed as (players - 4) / 2, so four seats give 0 and six give 1. It selects the row of
     * SeatLayout's anchor and marker tables used for every seat position.
     */
    public static int tableLayout = 0;
    /**
     * The shown code separates type 0 from other types. It picks the backdrop, the career starting
     * stack, the peek and odds chances and the reveal count. For type 1 it also shrinks the career
     * prize basis and takes reputation from the table's own field.
     */
    public static int gameType = 0;
    /**
     * Starting stack handed to every seat when a table opens. The tutorial uses 1000, and career
     * tables use 1000 for type 0 and 2000 otherwise.
     */
    public static int stakeLimit = 0;
    // Runtime view of the table participants.
    public static Bidder[] seats = new Bidder[6];
    /**
     * Number of seats in play. Betting, painting and scoring loops stop here, while the per-hand
     * resets walk all six slots so that unused slots stay cleared.
     */
    public static int seatCount = 0;
    /**
     * Index of the seat driven by input. All button, raise-cap and action code reads
     * seats[humanSeat], so it must point at the seat set up with seatPlayer.
     */
    public static int humanSeat = 0;
    /**
     * Recomputed in phase 1 by counting back from the small blind. After the flop, action starts
     * with the first seat after it that can still bet.
     */
    public static int dealerSeat = 0;
    /**
     * Holds this hand's small-blind seat, or -1 when the big blind posted alone. At the next hand
     * findSmallBlindSeat compares its candidate with this value.
     */
    public static int lastRaiserSeat = -1;
    public static int smallBlindSeat = 0;
    public static int bigBlindSeat = 0;
    // Per-hand betting state used by the rules and the renderer.
    public static int actingSeat = 0;
    /**
     * True for seats out of the game: unused slots beyond seatCount, or seats whose chips reached
     * zero in phase 15. seatInHand is rebuilt from it at the start of every hand, so a seat marked
     * here never joins a later hand.
     */
    public static boolean[] seatFolded = new boolean[6];
    /**
     * True while a seat still contests the current hand. A fold clears it, and odds, pot shares,
     * scoring and the deal animation only count seats where it is set.
     */
    public static boolean[] seatInHand = new boolean[6];
    /**
     * Holds each seat's hand score while the pot is paid. distributePot zeroes a rank once it has
     * been paid, so the next lower score is paid on the following pass.
     */
    public static int[] seatPotLevel = new int[6];
    /**
     * Chips each seat takes from the pot. They are added to its stack in phase 15 and logged
     * against its share.
     */
    public static int[] seatWinnings = new int[6];
    /**
     * Starts at 1 and rises by one per completed hand. It drives the blind level and the
     * hands-left counter on the table banner.
     */
    public static int handNumber = 0;
    /**
     * These are starting values only. Phase 1 recomputes both each hand: the small blind is 5
     * times the blind-level entry, and the big blind is always twice the small blind.
     */
    public static int smallBlind = 5;
    public static int bigBlind = 10;
    /**
     * Largest pot share of any seat still in the hand, which is what remains to be paid out.
     * distributePot counts it down to zero one chip at a time.
     */
    public static int totalPot = 0;
    /**
     * Highest currentBet at the table. Because currentBet is a seat's total for the whole hand,
     * this keeps its value across streets. It is only reassigned when a hand starts or an online
     * sync rebuilds it.
     */
    public static int highestBet = 0;
    /**
     * Sum of every seat's lastBid, drawn as the pot figure during the betting phases.
     */
    public static int sidePotAmount = 0;
    /**
     * Largest lastBid seen this hand. updateHighestBets only ever raises it.
     */
    public static int highestBetSeen = 0;
    // Current community-card reveal state.
    public static int[] flopCards = new int[3];
    /**
     * A table-level array, not any player's cards: it holds the three flop cards and the turn
     * card. computeTurnOdds builds its test boards from these four entries.
     */
    public static int[] holeCards = new int[4];
    /**
     * The five community cards used for evaluation; only the first boardCardCount entries are
     * real. simulatePreflopOdds replaces this array with random boards before the flop, and the
     * deal methods overwrite the slots as the streets arrive.
     */
    public static int[] boardCards = new int[5];
    /**
     * Frame time at which each board slot starts its reveal. The flop is staggered by 100 ms per
     * card, and paintBoard passes these times to Card.draw.
     */
    public static long[] cardTimes = new long[5];
    /**
     * Number of dealt board cards: 0 before the flop, then 3, 4 and 5 as the streets are dealt.
     */
    public static int boardCardCount = 0;
    // Timing knobs for non-blocking phase delays and reveal animation.
    public static long stateStartTime = 0L;
    /**
     * Pause after each street reveal before betting resumes. Phase 1 restores 1000 ms, and
     * fastForward lowers it to 200 ms.
     */
    public static long stateDelay = 1000L;
    /**
     * Time from entering phase 14 until the result overlay is painted. It is cut to 250 ms when a
     * hand ends because everyone else folded.
     */
    public static long animationDelay = 1500L;
    // Number of simulated deals for the pre-flop odds.
    public static int preflopDeals = 1024;
    /**
     * Set to 1 when the human sends an online action. While it is nonzero, onlineAction and the
     * online buttons refuse another action, and syncOnlineTurn does not restart the turn clock.
     * This class never sets it back to 0.
     */
    public static int humanActed = 0;
    /**
     * Scratch maximum hand score in the odds loops. In distributePot it holds the rank currently
     * being paid.
     */
    public static int bestWinScore = 0;
    /**
     * Each seat's share of wins. It first holds raw win counts, then values scaled so the seats
     * sum to about 1024.
     */
    public static long[] winScores = new long[6];
    /**
     * The scaled winScores passed through MathUtil.toOdds at the end of every odds pass.
     */
    public static long[] winPercents = new long[6];
    /**
     * Only saved, restored and logged within this class.
     */
    public static long[] potOddsPercents = new long[6];
    // Action selection for the human player.
    public static int humanChoice = 1;
    /**
     * Zeroed before each human decision and after each confirmed action. It is also written to and
     * read from the save string.
     */
    public static int humanWaitTicks = 0;
    /**
     * Chips added beyond a call, or beyond the current bet when nothing is owed. It is reset to at
     * most one big blind at every new decision, changed in big-blind steps, and capped by what the
     * stack can still cover.
     */
    public static int raiseAmount = 0;
    /**
     * Eight entries cycled by Game.frameCount modulo 8. This makes the selected button and the
     * acting-seat frame change color from frame to frame.
     */
    public static final int[] highlightColors = {
            0xFF0000, 0xEE0000, 0xCC0000, 0xAA0000, 0x880000, 0xAA0000, 0xCC0000, 0xEE0000
    };
    // Scrolling message line.
    public static long messageDelay = 1500L;
    /**
     * Text of the scrolling message line. showMessage compares new text against it, so posting the
     * same text again leaves the scroll untouched.
     */
    public static String messageText = "";
    /**
     * Icon style passed to drawArrowIcon. The callers here use 0 to 3.
     */
    private static int messageStyle = 0;
    /**
     * Current x position of the message. showMessage restarts it at 240, and paintMarkers eases it
     * toward messageOffset.
     */
    public static int messageX = 0;
    /**
     * Target x for messageX. It is 10 while the message shows, then -10 per character so the whole
     * text leaves the screen to the left.
     */
    public static int messageOffset = 0;
    // Positions of the acting, dealer and blind markers.
    public static int actingMarkerX = 0;
    /**
     * These marker positions are eased toward their SeatLayout targets on every paint. The start
     * methods place the dealer and blind markers at the table center, 120 by 90, so they slide out
     * from there.
     */
    public static int actingMarkerY = 0;
    public static int dealerMarkerX = 0;
    public static int dealerMarkerY = 0;
    public static int smallBlindMarkerX = 0;
    public static int smallBlindMarkerY = 0;
    public static int bigBlindMarkerX = 0;
    public static int bigBlindMarkerY = 0;
    // Hole-card deal animation.
    public static int dealCount = 0;
    /**
     * Next seat to receive a card during phase 2. It wraps at seatCount and skips seats that are
     * out of the hand.
     */
    public static int dealSeat = 0;
    /**
     * Milliseconds between two card launches in the deal animation.
     */
    public static long dealInterval = 200L;
    /**
     * Number of cards that have landed at each seat, 0 to 2. paintDeal increments it, and phase 2
     * waits for the total to reach two per active seat.
     */
    public static int[] chipsArrived = new int[6];
    /**
     * Per-card animation slots indexed by launch order. Twelve slots cover six seats with two
     * cards each.
     */
    public static long[] chipStartTimes = new long[12];
    public static int[] chipX = new int[12];
    public static int[] chipY = new int[12];
    public static int[] chipTargetSeat = new int[12];
    public static boolean[] chipAnimating = new boolean[12];
    // Peek and odds dialogs, showdown results.
    public static int caughtChance = 0;
    /**
     * One flag per hole card, indexed seat * 2 + card, marking which cards the peek dialog shows.
     */
    public static boolean[] revealedCards = new boolean[12];
    /**
     * Win chance per seat in whole percent, with noise added, filled by prepareOdds.
     */
    public static int[] showdownOdds = new int[12];
    /**
     * Last random card index drawn by preparePeek.
     */
    public static int randomIndex = 0;
    /**
     * Set by fastForward and by online syncs. While it is set, board cards are drawn without their
     * reveal animation and Game.approach gets a step argument of 1 instead of 2.
     */
    public static boolean skipAnimation = false;
    /**
     * Number of seats in the hand when last counted. Phase 1, phase 15, preparePeek and
     * prepareOdds refresh it, and the deal and showdown logic read it.
     */
    public static int activeCount = 0;
    /**
     * Seat chosen by MathUtil.argMax over seatPotLevel at showdown. The result overlay centers on
     * this seat.
     */
    public static int winnerSeat = 0;
    /**
     * Recomputed on every showdown paint from the seats' hand scores.
     */
    public static boolean tieFound = false;
    // Save-state serialization and round banner.
    private static StringBuffer stateBuilder = new StringBuffer();
    /**
     * Reused to build the hand-number banner on each paint.
     */
    private static String bannerText = "";
    /**
     * Shared temporary used for several things: a name index while seating, the voice offset in
     * the action methods, the candidate seat in the blind search, and the seconds left on the
     * online clock. Any of these methods overwrites it.
     */
    private static int scratchIndex = 0;

    /**
     * Frame time at which the current message began. During phase 14 it is held at the current
     * frame, so the result message stays on screen.
     */
    private static long messageStartTime = 0L;
    // Normalization total for the win odds.
    private static long oddsTotal = 0L;
    /**
     * Size of the patches painted over the raise button's arrows.
     */
    public static int pipWidth = 9;
    public static int pipHeight = 5;
    /**
     * Cursor into the save string for nextToken. restoreState resets it to 0 before reading.
     */
    public static int readPos;

    /**
     * Creates the six seat objects. It must run once before any table is started, because every
     * other method dereferences entries of seats.
     */
    public static void init() {
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seats[seatIdx] = new Bidder();
        }

    }

    /**
     * Sets up the fixed tutorial table. Three opponents go in slots 0 to 2 with all four trailing
     * values 0, and the human goes in slot 3, each with 1000 chips. The blind and acting seats set
     * here only last until the first update(): phase 1 recomputes them, and on hand 1 it picks the
     * big blind at random.
     */
    public static void startTutorial() {
        careerTable = false;
        quickGame = false;
        onlineTable = false;
        tutorialTable = true;
        tableLayout = 0;
        gameType = 0;
        stakeLimit = 1000;
        SeatArt.setVariant(0);
        seats[0].setPlayer(ScreenRenderer.texts[296], SeatArt.buildCode(), 0, 0, stakeLimit, 0L, 0L, 0L, 0L);
        seats[1].setPlayer(ScreenRenderer.texts[317], SeatArt.buildCode(), 1, 0, stakeLimit, 0L, 0L, 0L, 0L);
        seats[2].setPlayer(ScreenRenderer.texts[318], SeatArt.buildCode(), 2, 0, stakeLimit, 0L, 0L, 0L, 0L);
        seats[3].seatPlayer(3, stakeLimit);
        humanSeat = 3;
        seatCount = 4;

        // Every slot is first marked out, then the first seatCount slots are put back in play, so
        // unused slots never join a hand.
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seatFolded[seatIdx] = true;
        }

        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            seatFolded[seatIdx] = false;
        }

        // Phase 1 makes the next update() post the blinds and deal the first hand.
        phase = 1;
        handNumber = 1;
        bigBlindSeat = 1;
        smallBlindSeat = 0;
        lastRaiserSeat = -1;
        dealerSeat = humanSeat;
        actingSeat = 2;
        bigBlindMarkerX = 120;
        bigBlindMarkerY = 90;
        smallBlindMarkerX = 120;
        smallBlindMarkerY = 90;
        dealerMarkerX = 120;
        dealerMarkerY = 90;
        // The acting marker starts directly on seat 2's anchor, while the dealer and blind markers
        // slide out from the table center.
        actingMarkerX = SeatLayout.anchorX[tableLayout][2];
        actingMarkerY = SeatLayout.anchorY[tableLayout][2];
        GameMode.step = 1;
    }

    /**
     * Fills playerCount seats with random opponents, then turns one random seat into the human.
     * Each opponent's three middle values are random in -1023..1023, and its last value is 50 *
     * level, so level 3 gives 150.
     */
    public static void startQuickGame(int playerCount, int type, int stake, int level) {
        careerTable = false;
        quickGame = true;
        onlineTable = false;
        tutorialTable = false;
        // Four players give layout 0 and six give layout 1; five would also give 0 through integer
        // division.
        tableLayout = (playerCount - 4) / 2;
        gameType = type;
        stakeLimit = stake;
        // Bit mask of opponent names already in use.
        long usedNames = 0L;
        for (int seatIdx = 0; seatIdx < playerCount; seatIdx++) {
            // Picks one of three art variants. Variant 0 draws a name index from 0..19 (texts 296
            // to 315), while variants 1 and 2 share 20..39 (texts 316 to 335), so one mask keeps
            // names unique across all variants.
            switch (MathUtil.randomInRange(0, 2)) {
                case 0:
                    // Redraws until the index is free in the mask. Each pool holds 20 names and at
                    // most six seats draw, so a free index always exists.
                    do {
                        scratchIndex = MathUtil.randomInRange(0, 19);
                    } while ((usedNames & 1 << scratchIndex) != 0L);
                    usedNames |= 1 << scratchIndex;
                    SeatArt.setVariant(0);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[296 + scratchIndex], SeatArt.buildCode(), seatIdx, 0,
                            stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 50 * level);
                    break;
                case 1:
                    do {
                        scratchIndex = MathUtil.randomInRange(20, 39);
                    } while ((usedNames & 1L << scratchIndex) != 0L);
                    usedNames |= 1L << scratchIndex;
                    SeatArt.setVariant(1);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[316 + (scratchIndex - 20)], SeatArt.buildCode(),
                            seatIdx, 0, stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 50 * level);
                    break;
                case 2:
                    do {
                        scratchIndex = MathUtil.randomInRange(20, 39);
                    } while ((usedNames & 1L << scratchIndex) != 0L);
                    usedNames |= 1L << scratchIndex;
                    SeatArt.setVariant(2);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[316 + (scratchIndex - 20)], SeatArt.buildCode(),
                            seatIdx, 0, stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 50 * level);
                    break;
                default:
                    break;
            }
        }
        // The human is placed after the loop and replaces the opponent drawn for that seat. The
        // name index used there stays marked in the mask.
        humanSeat = MathUtil.randomInRange(0, playerCount - 1);
        seats[humanSeat].seatPlayer(humanSeat, stakeLimit);
        seatCount = playerCount;
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seatFolded[seatIdx] = true;
        }
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            seatFolded[seatIdx] = false;
        }
        phase = 1;
        handNumber = 1;
        // The order here follows the dependencies: the small blind counts back from the big blind,
        // the dealer counts back from the small blind, and the first actor follows the big blind.
        // Phase 1 recomputes all four, so these values only position the first markers.
        bigBlindSeat = MathUtil.randomInRange(0, playerCount - 1);
        smallBlindSeat = findSmallBlindSeat();
        lastRaiserSeat = -1;
        dealerSeat = findDealerSeat();
        actingSeat = nextSeatToAct(bigBlindSeat);
        bigBlindMarkerX = 120;
        bigBlindMarkerY = 90;
        smallBlindMarkerX = 120;
        smallBlindMarkerY = 90;
        dealerMarkerX = 120;
        dealerMarkerY = 90;
        actingMarkerX = SeatLayout.anchorX[tableLayout][actingSeat];
        actingMarkerY = SeatLayout.anchorY[tableLayout][actingSeat];
    }

    /**
     * Opens career table tableIndex using Game.tableField. Field 0 is the seat count, and a
     * nonzero field 1 seats the rival with that number. Opponents get a last setPlayer value of 10
     * times a random 0..10, so 0 to 100 in steps of 10.
     */
    public static void startCareerTable(int tableIndex, int type) {
        careerTable = true;
        quickGame = false;
        onlineTable = false;
        tutorialTable = false;
        tableLayout = (Game.tableField(tableIndex, 0) - 4) / 2;
        gameType = type;
        // Type 0 tables start everyone at 1000 chips; any other type starts at 2000.
        stakeLimit = gameType == 0 ? 1000 : 2000;
        // Bit mask of opponent names already in use.
        long usedNames = 0L;
        for (int seatIdx = 0; seatIdx < Game.tableField(tableIndex, 0); seatIdx++) {
            switch (MathUtil.randomInRange(0, 2)) {
                case 0:
                    do {
                        scratchIndex = MathUtil.randomInRange(0, 19);
                    } while ((usedNames >> scratchIndex & 1L) != 0L);
                    usedNames |= 1L << scratchIndex;
                    SeatArt.setVariant(0);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[296 + scratchIndex], SeatArt.buildCode(), seatIdx, 0,
                            stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 10 * MathUtil.randomInRange(0, 10));
                    break;
                case 1:
                    do {
                        scratchIndex = MathUtil.randomInRange(20, 39);
                    } while ((usedNames >> scratchIndex & 1L) != 0L);
                    usedNames |= 1L << scratchIndex;
                    SeatArt.setVariant(1);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[316 + (scratchIndex - 20)], SeatArt.buildCode(),
                            seatIdx, 0, stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 10 * MathUtil.randomInRange(0, 10));
                    break;
                case 2:
                    do {
                        scratchIndex = MathUtil.randomInRange(20, 39);
                    } while ((usedNames >> scratchIndex & 1L) != 0L);
                    usedNames |= 1L << scratchIndex;
                    SeatArt.setVariant(2);
                    seats[seatIdx].setPlayer(ScreenRenderer.texts[316 + (scratchIndex - 20)], SeatArt.buildCode(),
                            seatIdx, 0, stakeLimit, MathUtil.randomInRange(-1023, 1023), MathUtil.randomInRange(-1023, 1023),
                            MathUtil.randomInRange(-1023, 1023), 10 * MathUtil.randomInRange(0, 10));
                    break;
                default:
                    break;
            }
        }
        humanSeat = MathUtil.randomInRange(0, Game.tableField(tableIndex, 0) - 1);
        seats[humanSeat].seatPlayer(humanSeat, stakeLimit);
        if (Game.tableField(tableIndex, 1) != 0) {
            // Retries until the rival seat differs from the human's. This requires a table of at
            // least two seats.
            do {
                scratchIndex = MathUtil.randomInRange(0, Game.tableField(tableIndex, 0) - 1);
            } while (scratchIndex == humanSeat);
            // The rival is placed after the human, overwriting the opponent first drawn for that
            // seat.
            seats[scratchIndex].seatRival(scratchIndex, Game.tableField(tableIndex, 1), stakeLimit);
        }
        seatCount = Game.tableField(tableIndex, 0);
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seatFolded[seatIdx] = true;
        }
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            seatFolded[seatIdx] = false;
        }
        phase = 1;
        handNumber = 1;
        bigBlindSeat = MathUtil.randomInRange(0, Game.tableField(tableIndex, 0) - 1);
        smallBlindSeat = findSmallBlindSeat();
        lastRaiserSeat = -1;
        dealerSeat = findDealerSeat();
        actingSeat = nextSeatToAct(bigBlindSeat);
        bigBlindMarkerX = 120;
        bigBlindMarkerY = 90;
        smallBlindMarkerX = 120;
        smallBlindMarkerY = 90;
        dealerMarkerX = 120;
        dealerMarkerY = 90;
        actingMarkerX = SeatLayout.anchorX[tableLayout][actingSeat];
        actingMarkerY = SeatLayout.anchorY[tableLayout][actingSeat];
    }

    public static void syncOnlineTurn(int playerCount, int seat) {
        careerTable = false;
        quickGame = false;
        onlineTable = true;
        tutorialTable = false;
        // Online tables show cards without the reveal animation.
        skipAnimation = true;
        tableLayout = (playerCount - 4) / 2;
        gameType = 0;
        // The clock starts only on the human's turn, when the human hasn't acted yet and the clock
        // isn't already running. Any other seat's turn stops it.
        if (seat == humanSeat && humanActed == 0 && TutorialGuide.timerStart == 0L) {
            TutorialGuide.timerStart = Game.frameTime;
        } else if (seat != humanSeat) {
            TutorialGuide.timerStart = 0L;
        }
        // When the server moves the turn, the previous opponent's action is announced first.
        if (actingSeat != seat) {
            // The human's own actions already post their message in the action methods, so only an
            // opponent's action is announced here.
            int previous = previousActiveSeat(seat);
            if (previous != humanSeat) {
                announceAction(previous);
            }
            actingSeat = seat;
        }
        if (actingSeat != humanSeat) {
            TutorialGuide.waiting = false;
        }
        seatCount = playerCount;
        // The markers are centered only while they still hold 0, which means the first sync. Later
        // syncs keep their eased positions.
        if (bigBlindMarkerX == 0) {
            bigBlindMarkerX = 120;
            bigBlindMarkerY = 90;
            smallBlindMarkerX = 120;
            smallBlindMarkerY = 90;
            dealerMarkerX = 120;
            dealerMarkerY = 90;
        }
        actingMarkerX = SeatLayout.anchorX[tableLayout][actingSeat];
        actingMarkerY = SeatLayout.anchorY[tableLayout][actingSeat];
        // The blind level rises once per full orbit: index = (handNumber - 1) / seatCount, capped
        // at the last entry. With 4 seats, hand 9 gives index 2, so smallBlind = 5 * 20 = 100 and
        // bigBlind = 200.
        smallBlind = 5 * blindLevels[Math.min(blindLevels.length - 1, (handNumber - 1) / seatCount)];
        bigBlind = 2 * smallBlind;
        if (actingSeat != humanSeat) {
            raiseAmount = Math.min(seats[humanSeat].chips, bigBlind);
        }
        // The four totals are zeroed first because the loop only ever raises highestBet. Here
        // totalPot is the plain sum of bets, unlike the share-based value from updatePotTotals.
        highestBet = 0;
        totalPot = 0;
        highestBetSeen = 0;
        sidePotAmount = 0;
        // Rebuilds highestBet and the pot from the seats' bets as the server sent them.
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (highestBet < seats[seatIdx].currentBet) {
                highestBet = seats[seatIdx].currentBet;
                highestBetSeen = seats[seatIdx].currentBet;
            }
            totalPot += seats[seatIdx].currentBet;
            sidePotAmount += seats[seatIdx].currentBet;
        }
        // When the human's bet matches, the cap is the rest of the stack above currentBet, up to
        // one big blind. Otherwise it is chips minus highestBet: chips 500, highest 40 and current
        // 10 give 500 - 30 - 10 = 460, capped to a big blind of 20. This branch can go below zero
        // when chips is under highestBet, but the buttons then offer no raise.
        if (highestBet == seats[humanSeat].currentBet) {
            raiseAmount = Math.min(Math.max(0, seats[humanSeat].chips - seats[humanSeat].currentBet), bigBlind);
        } else {
            raiseAmount = Math.min(seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                    - seats[humanSeat].currentBet, bigBlind);
        }
        humanChoice = 2;
    }

    // Walks counter-clockwise over the four online seats to the last opponent that acted.
    private static int previousActiveSeat(int seat) {
        // Starts one seat before seat and wraps from 0 to 3. A seat is returned if it is still in
        // the game, unless its last action is a fold while it is still marked in the hand.
        // Reaching the human seat ends the walk and returns it, and the caller then announces
        // nothing.
        int candidate = seat;
        if (--candidate == -1) {
            candidate = 3;
        }
        while (candidate != humanSeat) {
            if ((seats[candidate].lastAction != 1 || !seatInHand[candidate]) && !seatFolded[candidate]) {
                return candidate;
            }
            if (--candidate == -1) {
                candidate = 3;
            }
        }
        return candidate;
    }

    /**
     * The action codes follow logTableState's names: 1 fold, 2 check, 3 call, 4 bet, 5 raise, 6 all-in.
     * The sound is offset by the seat's voice set, 6 for a code that doesn't start with 0.
     */
    private static void announceAction(int seat) {
        scratchIndex = seats[seat].portraitCode.charAt(0) != '0' ? 6 : 0;
        // Codes 0 and 7 announce nothing. A bet's message appends the seat's raiseStep, and a
        // raise's message appends its total currentBet.
        switch (seats[seat].lastAction) {
            case 1:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[175], 3);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(2 + scratchIndex, 1);
                    return;
                }
                break;
            case 2:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[177], 2);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(3 + scratchIndex, 1);
                    return;
                }
                break;
            case 3:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[179], 2);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(4 + scratchIndex, 1);
                    return;
                }
                break;
            case 4:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[181] + seats[seat].raiseStep, 1);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(5 + scratchIndex, 1);
                    return;
                }
                break;
            case 5:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[183] + seats[seat].currentBet, 1);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(6 + scratchIndex, 1);
                    return;
                }
                break;
            case 6:
                showMessage(seats[seat].name + " " + ScreenRenderer.texts[185], 0);
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Advances the table by one step per call. Each call runs exactly one case, so a phase change
     * and the next phase's work never happen in the same call. Betting phases wait on the seats'
     * step values, and timed phases compare stateStartTime with System.currentTimeMillis(), so
     * nothing here blocks.
     */
    public static void update() {
        switch (phase) {
            case 1:
                System.gc();
                // The small blind posts smallBlind and the big blind posts bigBlind, which is twice
                // that. Both are recomputed here at the start of every hand.
                smallBlind = 5 * blindLevels[Math.min(blindLevels.length - 1, (handNumber - 1) / seatCount)];
                bigBlind = 2 * smallBlind;
                // All six slots are reset, not just seatCount, so values from an earlier, larger
                // table cannot linger in unused seats.
                for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
                    seatInHand[seatIdx] = !seatFolded[seatIdx];
                    seatWinnings[seatIdx] = 0;
                    seatPotLevel[seatIdx] = 0;
                    seats[seatIdx].drawn = false;
                    seats[seatIdx].decided = false;
                    seats[seatIdx].step = 0;
                    seats[seatIdx].lastAction = 0;
                    seats[seatIdx].currentBet = 0;
                    seats[seatIdx].lastBid = 0;
                    seats[seatIdx].finalChoice = 0;
                    seats[seatIdx].potShare = 0;
                    // Each seat's betting step starts at one big blind, or at its whole stack if
                    // that is smaller.
                    seats[seatIdx].raiseStep = Math.min(seats[seatIdx].chips, bigBlind);
                    // Restores the seats' delay after fastForward shortened it to 200 ms in an
                    // earlier hand.
                    seats[seatIdx].timeout = 1000L;
                    seats[seatIdx].forcedCount = 0L;
                }
                activeCount = MathUtil.countTrue(seatInHand);
                // Order matters here. The big blind moves first, the small blind is found counting
                // back from it, the dealer is found counting back from the small blind, and the
                // first actor is the next seat after the big blind that can still bet. With four
                // seats and the big blind moving from 1 to 2, this gives small blind 1, dealer 0
                // and first actor 3.
                bigBlindSeat = findBigBlindSeat();
                smallBlindSeat = findSmallBlindSeat();
                // Example: seats 0, 1 and 2, with last small blind 0 and big blind 1. If seat 1
                // busts, the big blind moves to 2; counting back skips 1 and finds 0, which equals
                // lastRaiserSeat, so seat 2 posts alone and this is set to -1.
                lastRaiserSeat = bigBlindSeat == smallBlindSeat ? -1 : smallBlindSeat;
                dealerSeat = findDealerSeat();
                actingSeat = nextSeatToAct(bigBlindSeat);
                Log.print("-----------------------------------");
                Log.print("playerBB=" + bigBlindSeat + "; playerSB=" + smallBlindSeat + "; playerDealer=" + dealerSeat);
                // When the small-blind search returned the big-blind seat, only the big blind is
                // posted.
                if (smallBlindSeat == bigBlindSeat) {
                    seats[bigBlindSeat].currentBet = Math.min(bigBlind, seats[bigBlindSeat].chips);
                    seats[bigBlindSeat].lastBid = Math.min(bigBlind, seats[bigBlindSeat].chips);
                } else {
                    seats[smallBlindSeat].currentBet = Math.min(smallBlind, seats[smallBlindSeat].chips);
                    seats[bigBlindSeat].currentBet = Math.min(bigBlind, seats[bigBlindSeat].chips);
                    seats[smallBlindSeat].lastBid = Math.min(smallBlind, seats[smallBlindSeat].chips);
                    seats[bigBlindSeat].lastBid = Math.min(bigBlind, seats[bigBlindSeat].chips);
                }
                // A blind that uses the whole stack makes the seat all-in (action 6) and decided.
                // It is then skipped when choosing who acts and when checking that the round is
                // over.
                if (seats[smallBlindSeat].chips == seats[smallBlindSeat].currentBet) {
                    seats[smallBlindSeat].lastAction = 6;
                    seats[smallBlindSeat].decided = true;
                }
                if (seats[bigBlindSeat].chips == seats[bigBlindSeat].currentBet) {
                    seats[bigBlindSeat].lastAction = 6;
                    seats[bigBlindSeat].decided = true;
                }
                // The opening bet to match is the larger posted blind. That is usually bigBlind,
                // but less when the big blind's stack was short.
                highestBet = Math.max(seats[smallBlindSeat].currentBet, seats[bigBlindSeat].currentBet);
                highestBetSeen = highestBet;
                // The raise cap works out to chips - highestBet, limited to bigBlind. For example,
                // chips 1000, highest 200, current 50: 1000 - 150 - 50 = 800, so the cap is 200.
                raiseAmount = Math.min(seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                        - seats[humanSeat].currentBet, bigBlind);
                // The deck has to be reset before dealing, and the pre-flop odds read each seat's
                // hole cards, so these four calls must stay in this order.
                Deck.reset();
                dealHoleCards();
                resetDealAnimation();
                simulatePreflopOdds(preflopDeals);
                humanWaitTicks = 0;
                humanChoice = 2;
                phase = 2;
                stateStartTime = System.currentTimeMillis();
                stateDelay = 1000L;
                animationDelay = 1500L;
                messageDelay = 1500L;
                showMessage(ScreenRenderer.texts[186], 0);
                return;
            case 2:
                // Two hole cards fly to every seat still in the hand.
                if (dealCount < activeCount << 1 && stateStartTime + dealInterval < System.currentTimeMillis()) {
                    // Skips seats out of the hand. Because dealSeat wraps, the second lap gives
                    // each seat its second card, so with three seats in, slots 0 to 2 carry first
                    // cards and 3 to 5 second cards.
                    while (!seatInHand[dealSeat]) {
                        dealSeat = (dealSeat + 1) % seatCount;
                    }
                    chipAnimating[dealCount] = true;
                    chipStartTimes[dealCount] = System.currentTimeMillis();
                    chipTargetSeat[dealCount] = dealSeat;
                    dealCount++;
                    dealSeat = (dealSeat + 1) % seatCount;
                    stateStartTime = System.currentTimeMillis();
                }
                // Arrivals are counted in paintDeal, so phase 2 only finishes while the table is
                // being painted.
                if (MathUtil.sumInts(chipsArrived) == activeCount << 1) {
                    phase = 3;
                    return;
                }
                break;
            case 3:
                // Each tick lets the acting seat run its turn logic, then refreshes the highest
                // bets, pot shares and totals from whatever bet it changed.
                seats[actingSeat].takeTurn();
                updateHighestBets();
                computePotShares();
                updatePotTotals();
                // Decisions wait until no seat has an action in progress. A lone seat left in the
                // hand wins at once with a 250 ms result delay; a finished round moves to the flop
                // deal; otherwise the turn passes on.
                if (allSeatsIdle()) {
                    if (MathUtil.countTrue(seatInHand) == 1) {
                        phase = 13;
                        animationDelay = 250L;
                        return;
                    }
                    if (isBettingRoundOver()) {
                        // The return value isn't needed here, because this call only turns cards
                        // face up. Phase 5 checks again and skips the flop betting if still fewer
                        // than two seats can bet.
                        runOutIfAllIn();
                        phase = 4;
                        return;
                    }
                    advanceTurn();
                    return;
                }
                break;
            case 4:
                // A new street starts. The raise cap is recalculated by the chips-minus-highestBet
                // rule, clamped at 0, and decided is cleared so every seat must act again. Bets
                // are kept, since currentBet counts the whole hand.
                raiseAmount = Math.min(Math.max(0, seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                        - seats[humanSeat].currentBet), bigBlind);
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    seats[seatIdx].decided = false;
                    seats[seatIdx].forcedCount = 0L;
                }
                // Post-flop action starts with the first seat after the dealer that is in the hand
                // and not all-in.
                actingSeat = nextSeatToAct(dealerSeat);
                dealFlop();
                computeFlopOdds();
                phase = 5;
                stateStartTime = System.currentTimeMillis();
                return;
            case 5:
                // After the reveal pause the flop betting begins. If fewer than two seats can
                // still bet, the turn is dealt at once instead.
                if (stateStartTime + stateDelay < System.currentTimeMillis()) {
                    phase = 6;
                    if (runOutIfAllIn()) {
                        phase = 7;
                        return;
                    }
                }
                break;
            case 6:
                seats[actingSeat].takeTurn();
                updateHighestBets();
                computePotShares();
                updatePotTotals();
                if (allSeatsIdle()) {
                    if (MathUtil.countTrue(seatInHand) == 1) {
                        phase = 13;
                        animationDelay = 250L;
                        return;
                    }
                    if (isBettingRoundOver()) {
                        runOutIfAllIn();
                        phase = 7;
                        return;
                    }
                    advanceTurn();
                    return;
                }
                break;
            case 7:
                raiseAmount = Math.min(Math.max(0, seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                        - seats[humanSeat].currentBet), bigBlind);
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    seats[seatIdx].decided = false;
                    seats[seatIdx].forcedCount = 0L;
                }
                actingSeat = nextSeatToAct(dealerSeat);
                // dealTurn has to run before computeTurnOdds, which enumerates rivers over the
                // four cards it sets.
                dealTurn();
                computeTurnOdds();
                phase = 8;
                stateStartTime = System.currentTimeMillis();
                return;
            case 8:
                if (stateStartTime + stateDelay < System.currentTimeMillis()) {
                    phase = 9;
                    if (runOutIfAllIn()) {
                        phase = 10;
                        return;
                    }
                }
                break;
            case 9:
                seats[actingSeat].takeTurn();
                updateHighestBets();
                computePotShares();
                updatePotTotals();
                if (allSeatsIdle()) {
                    if (MathUtil.countTrue(seatInHand) == 1) {
                        phase = 13;
                        animationDelay = 250L;
                        return;
                    }
                    if (isBettingRoundOver()) {
                        runOutIfAllIn();
                        phase = 10;
                        return;
                    }
                    advanceTurn();
                    return;
                }
                break;
            case 10:
                raiseAmount = Math.min(Math.max(0, seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                        - seats[humanSeat].currentBet), bigBlind);
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    seats[seatIdx].decided = false;
                    seats[seatIdx].forcedCount = 0L;
                }
                actingSeat = nextSeatToAct(dealerSeat);
                // dealRiver has to run before computeRiverOdds, which scores the finished board.
                dealRiver();
                computeRiverOdds();
                phase = 11;
                stateStartTime = System.currentTimeMillis();
                return;
            case 11:
                if (stateStartTime + stateDelay < System.currentTimeMillis()) {
                    phase = 12;
                    if (runOutIfAllIn()) {
                        // If the river arrives with fewer than two seats able to bet, scoring
                        // starts without a river betting round.
                        phase = 13;
                        return;
                    }
                }
                break;
            case 12:
                seats[actingSeat].takeTurn();
                updateHighestBets();
                computePotShares();
                updatePotTotals();
                if (allSeatsIdle()) {
                    if (MathUtil.countTrue(seatInHand) == 1) {
                        phase = 13;
                        animationDelay = 250L;
                        return;
                    }
                    if (isBettingRoundOver()) {
                        runOutIfAllIn();
                        // After river betting the hand always goes to scoring; the run-out call
                        // only turns the remaining cards face up.
                        phase = 13;
                        return;
                    }
                    advanceTurn();
                    return;
                }
                break;
            case 13:
                // Only seats in the hand are scored; the others keep the 0 set in phase 1. Cards
                // turn face up only for a real showdown, with five board cards and two or more
                // seats. A hand won by folds is still scored, so the lone seat gets the top level.
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    if (seatInHand[seatIdx]) {
                        if (boardCardCount == 5 && MathUtil.countTrue(seatInHand) > 1) {
                            seats[seatIdx].drawn = true;
                        }
                        seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards, boardCards,
                                seats[seatIdx].bestCards);
                        seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory,
                                seats[seatIdx].bestCards);
                        seats[seatIdx].note = HandEvaluator.describe(seats[seatIdx].handCategory,
                                seats[seatIdx].bestCards, false);
                        seatPotLevel[seatIdx] = seats[seatIdx].handScore;
                    }
                }
                // argMax picks the single seat shown as winner. Tied seats are still paid through
                // their equal seatPotLevel values in distributePot.
                winnerSeat = MathUtil.argMax(seatPotLevel);
                if (Game.soundOn && winnerSeat == humanSeat) {
                    Game.soundPlayer.playAmr(1, 1);
                }
                distributePot();
                if (winnerSeat == humanSeat && boardCardCount == 5) {
                    // Winning a hand with a full board unlocks trophy 6 plus the winner's hand
                    // category.
                    Game.trophies[6 + seats[humanSeat].handCategory] = Game.unlockTrophy(6 + seats[humanSeat].handCategory);
                }
                phase = 14;
                stateStartTime = System.currentTimeMillis();
                return;
            case 14:
                // Phase 14 waits for confirmAction to move on to 15. When skipAnimation is set, it
                // is cleared once here and the river's reveal time is zeroed.
                if (skipAnimation) {
                    skipAnimation = false;
                    cardTimes[4] = 0L;
                    return;
                }
                break;
            case 15:
                // Settlement. Stacks are untouched during betting, so each seat adds its winnings
                // and subtracts its whole-hand bet: chips 1000, bet 200 and winnings 600 end at
                // 1400. A seat left with 0 or fewer chips leaves the game.
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    seats[seatIdx].chips += seatWinnings[seatIdx];
                    seats[seatIdx].chips -= seats[seatIdx].currentBet;
                    seats[seatIdx].lastBid = 0;
                    if (seats[seatIdx].chips <= 0) {
                        seatFolded[seatIdx] = true;
                    }
                    seatInHand[seatIdx] = !seatFolded[seatIdx];
                }
                activeCount = MathUtil.countTrue(seatInHand);
                // With one seat left the game is over. Which outcome applies depends on whether
                // that last seat has mode 2.
                if (activeCount == 1) {
                    for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                        if (!seatFolded[seatIdx]) {
                            phase = 16;
                            // Phase 16 stops update() from starting another hand, and
                            // awardTrophies runs before any prize is paid.
                            awardTrophies();
                            if (seats[seatIdx].mode == 2) {
                                if (careerTable) {
                                    Game.careerTableOpen = false;
                                    // On career tables the calendar moves on by one day, limited
                                    // by Game.clampDay.
                                    Game.dayOfYear = Game.clampDay(Game.dayOfYear + 1);
                                    payCareerPrize();
                                    return;
                                }
                                if (quickGame) {
                                    Game.quickGameOpen = false;
                                    Dialogs.showNotice(ScreenRenderer.texts[143], ScreenRenderer.texts[144]);
                                    if (Game.soundOn && winnerSeat == humanSeat) {
                                        Game.soundPlayer.playAmr(1, 1);
                                        return;
                                    }
                                }
                            } else {
                                if (careerTable) {
                                    Game.trophies[40] = Game.unlockTrophy(40);
                                    Game.careerTableOpen = false;
                                    Game.dayOfYear = Game.clampDay(Game.dayOfYear + 1);
                                    payCareerPrize();
                                    return;
                                }
                                if (quickGame) {
                                    Game.quickGameOpen = false;
                                    Dialogs.showNotice(ScreenRenderer.texts[436], ScreenRenderer.texts[149]);
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
                // If a mode 2 seat has gone out while others remain, the game ends now, without
                // waiting for a last player to be left.
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    if (seatFolded[seatIdx] && seats[seatIdx].mode == 2) {
                        phase = 16;
                        awardTrophies();
                        if (careerTable) {
                            Game.careerTableOpen = false;
                            Game.dayOfYear = Game.clampDay(Game.dayOfYear + 1);
                            payCareerPrize();
                            return;
                        }
                        if (quickGame) {
                            Game.quickGameOpen = false;
                            Dialogs.showNotice(ScreenRenderer.texts[436], ScreenRenderer.texts[149]);
                        }
                        return;
                    }
                }
                // Otherwise the next hand starts on the following call. Because handNumber rises
                // here, the blinds step up once every seatCount hands.
                phase = 1;
                handNumber++;
                break;
            default:
                break;
        }
    }

    /**
     * The online table settles the showdown once. Action 7 on the human seat marks it as done, so
     * later ticks skip it.
     */
    public static void resolveShowdown() {
        if (phase >= 14 && seats[humanSeat].lastAction != 7) {
            // Winnings are cleared and shares are rebuilt from the seats' bets before paying. Only
            // seats with drawn set are scored. A single remaining seat whose cards weren't shown
            // gets level 1, so argMax still picks it over the zeros.
            for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
                seatWinnings[seatIdx] = 0;
            }
            computePotShares();
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                seatPotLevel[seatIdx] = 0;
                if (seatInHand[seatIdx]) {
                    if (seats[seatIdx].drawn) {
                        seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards, boardCards,
                                seats[seatIdx].bestCards);
                        seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory,
                                seats[seatIdx].bestCards);
                        seats[seatIdx].note = HandEvaluator.describe(seats[seatIdx].handCategory,
                                seats[seatIdx].bestCards, false);
                        seatPotLevel[seatIdx] = seats[seatIdx].handScore;
                    } else if (MathUtil.countTrue(seatInHand) == 1) {
                        seatPotLevel[seatIdx] = 1;
                    }
                }
            }
            winnerSeat = MathUtil.argMax(seatPotLevel);
            distributePot();
            if (winnerSeat == humanSeat && boardCardCount == 5) {
                Game.trophies[6 + seats[humanSeat].handCategory] = Game.unlockTrophy(6 + seats[humanSeat].handCategory);
            }
            seats[humanSeat].lastAction = 7;
            TutorialGuide.onPlayerAction(7, -1, -1);
        }
        // When the online turn clock runs out, the human is moved automatically: check if the bet is
        // already matched, otherwise fold. The next timer is set to 5 s.
        if (actingSeat == humanSeat && TutorialGuide.timerStart != 0L
                && Game.frameTime - TutorialGuide.timerStart > TutorialGuide.timeout) {
            TutorialGuide.timerStart = 0L;
            TutorialGuide.timeout = 5000L;
            // Checking is chosen only when the human's bet already equals highestBet, so an
            // expired turn never adds chips.
            if (seats[humanSeat].currentBet == highestBet) {
                onlineCheck();
                return;
            }
            onlineFold();
        }
    }

    /**
     * Gives two cards to every seat still in the game and empties the board count. On career
     * tables, mode 1 seats draw through Deck.drawCardsBiased with a fixed 5, and mode 2 seats with
     * Game.luckLevel() shifted right by 2, so luck 12 passes 3. All other seats, and every seat
     * off career tables, draw plainly.
     */
    private static void dealHoleCards() {
        boardCardCount = 0;
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (!seatFolded[seatIdx]) {
                if (careerTable) {
                    switch (seats[seatIdx].mode) {
                        case 1:
                            seats[seatIdx].holeCards = Deck.drawCardsBiased(2, true, 5);
                            break;
                        case 2:
                            seats[seatIdx].holeCards = Deck.drawCardsBiased(2, true, Game.luckLevel() >> 2);
                            break;
                        default:
                            seats[seatIdx].holeCards = Deck.drawCards(2, true);
                            break;
                    }
                } else {
                    seats[seatIdx].holeCards = Deck.drawCards(2, true);
                }
            }
        }
    }

    /**
     * Stores one community card in every array that holds that slot. Indexes 0 to 2 go to
     * flopCards, holeCards and boardCards; index 3 goes to holeCards and boardCards; index 4 goes
     * only to boardCards. This is the same layout that dealFlop, dealTurn and dealRiver produce.
     */
    public static void setBoardCard(int index, int card) {
        if (index < 3) {
            boardCards[index] = holeCards[index] = flopCards[index] = card;
            return;
        }
        if (index == 3) {
            boardCards[index] = holeCards[index] = card;
            return;
        }
        boardCards[index] = card;
    }

    /**
     * Deals the three flop cards into all three board arrays and staggers their reveal times at 0,
     * 100 and 200 ms after the current frame.
     */
    private static void dealFlop() {
        boardCardCount = 3;
        flopCards = Deck.drawCards(3, true);
        boardCards[0] = holeCards[0] = flopCards[0];
        boardCards[1] = holeCards[1] = flopCards[1];
        boardCards[2] = holeCards[2] = flopCards[2];
        cardTimes[0] = Game.frameTime;
        cardTimes[1] = Game.frameTime + 100L;
        cardTimes[2] = Game.frameTime + 200L;
    }

    /**
     * Adds the turn to holeCards and copies all four cards into boardCards, so both arrays agree
     * before computeTurnOdds reads holeCards.
     */
    private static void dealTurn() {
        boardCardCount = 4;
        holeCards[3] = Deck.drawCard(true);
        boardCards[0] = holeCards[0];
        boardCards[1] = holeCards[1];
        boardCards[2] = holeCards[2];
        boardCards[3] = holeCards[3];
        cardTimes[3] = Game.frameTime;
    }

    /**
     * The river goes only into boardCards, since holeCards holds just the first four board cards.
     */
    private static void dealRiver() {
        boardCardCount = 5;
        boardCards[4] = Deck.drawCard(true);
        cardTimes[4] = Game.frameTime;
    }

    // Estimates pre-flop win chances by dealing random boards; results are scaled to 1024.
    private static void simulatePreflopOdds(int iterations) {
        // Counts are cleared for all six slots, so seats out of the hand end with 0.
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            winScores[seatIdx] = 0L;
        }
        // Each round deals a random five-card board and credits every seat that shares the top
        // score. Ties therefore credit several seats, and the counts can add up to more than
        // iterations.
        for (int round = 0; round < iterations; round++) {
            boardCards = Deck.drawCards(5, false);
            bestWinScore = 0;
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatInHand[seatIdx]) {
                    seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards, boardCards,
                            seats[seatIdx].bestCards);
                    seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory, seats[seatIdx].bestCards);
                    if (seats[seatIdx].handScore > bestWinScore) {
                        bestWinScore = seats[seatIdx].handScore;
                    }
                }
            }
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatInHand[seatIdx] && seats[seatIdx].handScore == bestWinScore) {
                    winScores[seatIdx] += 1L;
                }
            }
        }
        // Scaling shifts each count left by 10 and divides by the total. Counts 600, 300 and 200
        // (total 1100) give 558, 279 and 186, which sum to 1023 after truncation.
        oddsTotal = MathUtil.sumLongs(winScores);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            winScores[seatIdx] = (winScores[seatIdx] << 10) / oddsTotal;
            winPercents[seatIdx] = MathUtil.toOdds(winScores[seatIdx]);
        }
    }

    // Enumerates every remaining turn and river pair after the flop.
    private static void computeFlopOdds() {
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            winScores[seatIdx] = 0L;
        }
        // Only cards not flagged in Deck.dealt are tried. If the flop and four players' hole cards
        // are the flagged ones, 41 cards remain and 41 * 40 / 2 = 820 boards are scored.
        for (int first = 0; first < 52; first++) {
            if (!Deck.dealt[first]) {
                // The inner loop starts after first, so each pair of two different cards is
                // visited once.
                for (int second = first + 1; second < 52; second++) {
                    if (!Deck.dealt[second]) {
                        bestWinScore = 0;
                        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                            if (seatInHand[seatIdx]) {
                                seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards,
                                        new int[]{flopCards[0], flopCards[1], flopCards[2], Card.fromIndex(first),
                                                Card.fromIndex(second)},
                                        seats[seatIdx].bestCards);
                                seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory,
                                        seats[seatIdx].bestCards);
                                if (seats[seatIdx].handScore > bestWinScore) {
                                    bestWinScore = seats[seatIdx].handScore;
                                }
                            }
                        }
                        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                            if (seatInHand[seatIdx] && seats[seatIdx].handScore == bestWinScore) {
                                winScores[seatIdx] += 1L;
                            }
                        }
                    }
                }
            }
        }
        oddsTotal = MathUtil.sumLongs(winScores);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            winScores[seatIdx] = (winScores[seatIdx] << 10) / oddsTotal;
            winPercents[seatIdx] = MathUtil.toOdds(winScores[seatIdx]);
        }
    }

    // Enumerates every remaining river card after the turn.
    private static void computeTurnOdds() {
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            winScores[seatIdx] = 0L;
        }
        // Each undealt card completes the board as the river. With four players and the flop and
        // turn flagged, 40 boards are scored, and wins are counted and scaled as after the flop.
        for (int cardIdx = 0; cardIdx < 52; cardIdx++) {
            if (!Deck.dealt[cardIdx]) {
                bestWinScore = 0;
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    if (seatInHand[seatIdx]) {
                        seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards,
                                new int[]{holeCards[0], holeCards[1], holeCards[2], holeCards[3],
                                        Card.fromIndex(cardIdx)},
                                seats[seatIdx].bestCards);
                        seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory,
                                seats[seatIdx].bestCards);
                        if (seats[seatIdx].handScore > bestWinScore) {
                            bestWinScore = seats[seatIdx].handScore;
                        }
                    }
                }
                for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                    if (seatInHand[seatIdx] && seats[seatIdx].handScore == bestWinScore) {
                        winScores[seatIdx] += 1L;
                    }
                }
            }
        }
        oddsTotal = MathUtil.sumLongs(winScores);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            winScores[seatIdx] = (winScores[seatIdx] << 10) / oddsTotal;
            winPercents[seatIdx] = MathUtil.toOdds(winScores[seatIdx]);
        }
    }

    /**
     * Starts from the scaled values of computeTurnOdds, then scores the real five-card board. The
     * leader adds 256, and a beaten seat with category 5 or more adds 40 per category point; all
     * values are then rescaled. For example, 700 and 324 with seat 0 leading become 956 and 324
     * (total 1280), which rescale to 764 and 259. Each seat's handCategory and handScore are left
     * set for the real board.
     */
    private static void computeRiverOdds() {
        computeTurnOdds();
        bestWinScore = 0;
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx]) {
                seats[seatIdx].handCategory = HandEvaluator.classify(seats[seatIdx].holeCards, boardCards,
                        seats[seatIdx].bestCards);
                seats[seatIdx].handScore = HandEvaluator.score(seats[seatIdx].handCategory, seats[seatIdx].bestCards);
                if (seats[seatIdx].handScore > bestWinScore) {
                    bestWinScore = seats[seatIdx].handScore;
                }
            }
        }
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx]) {
                if (seats[seatIdx].handScore == bestWinScore) {
                    winScores[seatIdx] += 256L;
                } else if (seats[seatIdx].handCategory >= 5) {
                    winScores[seatIdx] += 40 * seats[seatIdx].handCategory;
                }
            }
        }
        oddsTotal = MathUtil.sumLongs(winScores);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            winScores[seatIdx] = (winScores[seatIdx] << 10) / oddsTotal;
            winPercents[seatIdx] = MathUtil.toOdds(winScores[seatIdx]);
        }
    }

    /**
     * Unlocks trophies 0 and 1, but only while the table is online.
     */
    public static void awardOnlineWin() {
        if (onlineTable) {
            Game.trophies[0] = Game.unlockTrophy(0);
            Game.trophies[1] = Game.unlockTrophy(1);
        }
    }

    /**
     * Unlocks trophies at the end of a game. The finish position is the number of seats still in,
     * plus one when the human is out: the human alone gives 1, and the human out with one seat
     * left gives 2. Online, only first place counts. On career tables a win unlocks 2 and 3, the
     * rival trophy 26 + rival - 1 with 35, the city trophy 15 + Game.currentCity with 25 on type
     * 1, and 4 and 5 on the last day. Any other career finish unlocks 40.
     */
    private static void awardTrophies() {
        int finishPosition = MathUtil.countTrue(seatInHand);
        if (seatFolded[humanSeat]) {
            finishPosition++;
        }
        int tier = Game.currentCity;
        int type = gameType;
        int rival = Game.tableField(Game.currentTable, 1);
        if (onlineTable) {
            if (finishPosition == 1) {
                Game.trophies[0] = Game.unlockTrophy(0);
                Game.trophies[1] = Game.unlockTrophy(1);
                return;
            }
        } else if (careerTable) {
            if (finishPosition == 1) {
                Game.trophies[2] = Game.unlockTrophy(2);
                Game.trophies[3] = Game.unlockTrophy(3);
                if (rival != 0) {
                    Game.trophies[26 + rival - 1] = Game.unlockTrophy(26 + rival - 1);
                    Game.trophies[35] = Game.unlockTrophy(35);
                }
                if (type == 1) {
                    Game.trophies[15 + tier] = Game.unlockTrophy(15 + tier);
                    Game.trophies[25] = Game.unlockTrophy(25);
                }
                // Last day of the year.
                if (Game.isLeapYear(Game.yearOffset) && Game.dayOfYear == 365
                        || !Game.isLeapYear(Game.yearOffset) && Game.dayOfYear == 364) {
                    Game.trophies[4] = Game.unlockTrophy(4);
                    Game.trophies[5] = Game.unlockTrophy(5);
                    return;
                }
            } else {
                Game.trophies[40] = Game.unlockTrophy(40);
            }
        }
    }

    /**
     * Pays the career prize from the current table's fields: field 2 is the buy-in basis, and
     * field 3 the reputation basis for type 1. The finish position is computed as in
     * awardTrophies. Four-seat tables pay only first place and six-seat tables pay first and
     * second; any other result takes 1 from Game.energy, not going below 0, and shows the
     * game-over dialog.
     */
    private static void payCareerPrize() {
        if (careerTable) {
            int buyIn = Game.tableField(Game.currentTable, 2);
            if (gameType == 1) {
                // For game type 1 the prize basis is shrunk by 10/11, for example 1100 becomes
                // 1000. Four-seat tables then pay 4 times that.
                buyIn = 10 * buyIn / 11;
            }
            int firstPrize;
            int secondPrize;
            int firstReputation;
            int secondReputation;
            // For a four-seat win, type 0 reputation is a fixed 4, while type 1 uses field 3
            // whole.
            if (seatCount == 4) {
                firstPrize = 4 * buyIn;
                secondPrize = 0;
                firstReputation = gameType == 0 ? 4 : Game.tableField(Game.currentTable, 3);
                secondReputation = 0;
            } else {
                // Six-seat tables pay 3.6x for first and 2.4x for second: a basis of 1000 gives
                // 3600 and 2400.
                firstPrize = 36 * buyIn / 10;
                secondPrize = 24 * buyIn / 10;
                // On six seats, type 1 reputation is field 3 halved for first and quartered for
                // second, so 20 gives 10 and 5. Type 0 gives a fixed 6 and 3.
                firstReputation = gameType == 0 ? 6 : Game.tableField(Game.currentTable, 3) / 2;
                secondReputation = gameType == 0 ? 3 : Game.tableField(Game.currentTable, 3) / 4;
            }
            int finishPosition = MathUtil.countTrue(seatInHand);
            if (seatFolded[humanSeat]) {
                finishPosition++;
            }
            Log.print("***----------------------------***");
            Log.print("buyin= " + Game.tableField(Game.currentTable, 2) + "; rep= "
                    + Game.tableField(Game.currentTable, 3));
            Log.print("positionPlayer= " + finishPosition + " [of " + seatCount + "]");
            Log.print("BEFORE: pMoney= " + Game.money + "; pReputation= " + Game.energy);
            // Every paying branch adds the prize to Game.money, unlocks trophies 36 to 39, and
            // fills %%PRICE%% and %%REP%% in the win text.
            if (seatCount == 4 && finishPosition == 1) {
                Game.money += firstPrize;
                Game.energy += firstReputation;
                Game.trophies[36] = Game.unlockTrophy(36);
                Game.trophies[37] = Game.unlockTrophy(37);
                Game.trophies[38] = Game.unlockTrophy(38);
                Game.trophies[39] = Game.unlockTrophy(39);
                Dialogs.showWin(ResourceUtil.replace(ResourceUtil.replace(ScreenRenderer.texts[145], "%%PRICE%%",
                        String.valueOf(firstPrize)), "%%REP%%", String.valueOf(firstReputation)));
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(1, 1);
                }
            } else if (seatCount == 6 && finishPosition == 1) {
                Game.money += firstPrize;
                Game.energy += firstReputation;
                Game.trophies[36] = Game.unlockTrophy(36);
                Game.trophies[37] = Game.unlockTrophy(37);
                Game.trophies[38] = Game.unlockTrophy(38);
                Game.trophies[39] = Game.unlockTrophy(39);
                Dialogs.showWin(ResourceUtil.replace(ResourceUtil.replace(ScreenRenderer.texts[145], "%%PRICE%%",
                        String.valueOf(firstPrize)), "%%REP%%", String.valueOf(firstReputation)));
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(1, 1);
                }
            } else if (seatCount == 6 && finishPosition == 2) {
                Game.money += secondPrize;
                Game.energy += secondReputation;
                Game.trophies[36] = Game.unlockTrophy(36);
                Game.trophies[37] = Game.unlockTrophy(37);
                Game.trophies[38] = Game.unlockTrophy(38);
                Game.trophies[39] = Game.unlockTrophy(39);
                Dialogs.showWin(ResourceUtil.replace(ResourceUtil.replace(ScreenRenderer.texts[146], "%%PRICE%%",
                        String.valueOf(secondPrize)), "%%REP%%", String.valueOf(secondReputation)));
                if (Game.soundOn) {
                    Game.soundPlayer.playAmr(1, 1);
                }
            } else {
                Game.energy = Math.max(0, Game.energy - 1);
                Dialogs.showGameOver();
            }
            Log.print("AFTER: pMoney= " + Game.money + "; pReputation= " + Game.energy);
            Log.print("");
        }
    }

    /**
     * Clears the deal counters and parks all twelve flying-card slots at the deck position, 110 by
     * 90, with animation off.
     */
    public static void resetDealAnimation() {
        dealCount = 0;
        dealSeat = 0;
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            chipsArrived[seatIdx] = 0;
            chipStartTimes[seatIdx] = 0L;
            chipX[seatIdx] = 110;
            chipX[seatIdx + 6] = 110;
            chipY[seatIdx] = 90;
            chipY[seatIdx + 6] = 90;
            chipAnimating[seatIdx] = false;
            chipAnimating[seatIdx + 6] = false;
        }
    }

    /**
     * Counts back from the small blind to the first seat still in the hand. With six seats, the
     * small blind at 2 and seat 1 out, the dealer is 0. If no other seat is in, the dealer stays
     * where it was.
     */
    private static int findDealerSeat() {
        for (int offset = 1; offset < seatCount; offset++) {
            if (seatInHand[(smallBlindSeat + seatCount - offset) % seatCount]) {
                return (smallBlindSeat + seatCount - offset) % seatCount;
            }
        }
        return dealerSeat;
    }

    /**
     * Counts back from the big blind to the first seat still in the hand. If that seat equals
     * lastRaiserSeat, or no other seat is in, the big-blind seat is returned and phase 1 lets it
     * post alone.
     */
    private static int findSmallBlindSeat() {
        for (int offset = 1; offset < seatCount; offset++) {
            scratchIndex = (bigBlindSeat + seatCount - offset) % seatCount;
            if (seatInHand[scratchIndex]) {
                if (scratchIndex == lastRaiserSeat) {
                    return bigBlindSeat;
                }
                return scratchIndex;
            }
        }
        return bigBlindSeat;
    }

    /**
     * Hand 1 picks a random seat. Later hands move to the next seat in the hand with a higher
     * index, wrapping at seatCount: with four seats, the big blind at 3 and seat 0 out, it moves
     * to 1.
     */
    private static int findBigBlindSeat() {
        if (handNumber == 1) {
            return MathUtil.randomInRange(0, seatCount - 1);
        }
        for (int offset = 1; offset < seatCount; offset++) {
            if (seatInHand[(bigBlindSeat + offset) % seatCount]) {
                return (bigBlindSeat + offset) % seatCount;
            }
        }
        return bigBlindSeat;
    }

    /**
     * Returns the first seat after seat that is in the hand and not all-in, or seat itself when
     * none qualifies. It picks the first actor of each street, starting from the big blind
     * pre-flop and from the dealer after that.
     */
    private static int nextSeatToAct(int seat) {
        for (int offset = 1; offset < seatCount; offset++) {
            if (seats[(seat + offset) % seatCount].lastAction != 6 && seatInHand[(seat + offset) % seatCount]) {
                return (seat + offset) % seatCount;
            }
        }
        return seat;
    }

    /**
     * Moves the turn to the next seat in the hand, all-in seats included, and that seat's takeTurn
     * runs next. On reaching the human it calls Game.vibrate(200) and sets the raise cap as
     * syncOnlineTurn does. If no seat is in the hand, the turn stays put.
     */
    private static void advanceTurn() {
        int candidate = actingSeat;
        for (int step = 0; step < seatCount; step++) {
            candidate = (candidate + 1) % seatCount;
            if (seatInHand[candidate]) {
                actingSeat = candidate;
                if (actingSeat == humanSeat) {
                    Game.vibrate(200);
                    if (highestBet == seats[humanSeat].currentBet) {
                        raiseAmount = Math.min(Math.max(0, seats[humanSeat].chips - seats[humanSeat].currentBet),
                                bigBlind);
                        return;
                    }
                    raiseAmount = Math.min(seats[humanSeat].chips - (highestBet - seats[humanSeat].currentBet)
                            - seats[humanSeat].currentBet, bigBlind);
                }
                return;
            }
        }
    }

    /**
     * All-in seats never hold the round open. Every other seat in the hand must have decided, and
     * must have either matched highestBet or put in its whole stack. With highestBet 100, a seat
     * at 60 with only 60 chips counts as done.
     */
    private static boolean isBettingRoundOver() {
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seats[seatIdx].lastAction != 6) {
                if (seatInHand[seatIdx] && !seats[seatIdx].decided) {
                    return false;
                }
                if (seatInHand[seatIdx] && seats[seatIdx].currentBet != highestBet
                        && seats[seatIdx].chips != seats[seatIdx].currentBet) {
                    return false;
                }
            }
        }
        return true;
    }

    // When fewer than two players can still bet, all cards are shown and the board runs out.
    private static boolean runOutIfAllIn() {
        // Counts seats in the hand minus those all-in. Three seats in with two all-in leaves one,
        // so every hand is turned face up and true is returned.
        int canBet = MathUtil.countTrue(seatInHand);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx] && seats[seatIdx].lastAction == 6) {
                canBet--;
            }
        }
        if (canBet < 2) {
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatInHand[seatIdx]) {
                    seats[seatIdx].drawn = true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A seat's step 0 means it has no action in progress. The phase logic waits until every seat
     * is at 0.
     */
    private static boolean allSeatsIdle() {
        // Only seats below seatCount are checked, so unused slots never hold play up.
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seats[seatIdx].step != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every opponent in the hand has folded or gone all-in. Raising is then disabled,
     * both in selectNext and in paintControls.
     */
    private static boolean othersCannotBet() {
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatIdx != humanSeat && seatInHand[seatIdx] && seats[seatIdx].lastAction != 1
                    && seats[seatIdx].lastAction != 6) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only raises the two maxima. They drop only when a hand starts or an online sync rebuilds
     * them.
     */
    public static void updateHighestBets() {
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (highestBet < seats[seatIdx].currentBet) {
                highestBet = seats[seatIdx].currentBet;
            }
            if (highestBetSeen < seats[seatIdx].lastBid) {
                highestBetSeen = seats[seatIdx].lastBid;
            }
        }
    }

    // A player's share is what they can win: each bet capped at their own.
    public static void computePotShares() {
        // All six shares are zeroed first. Seats out of the hand get no share, but their bets
        // still count toward the others'. With bets 100, 300 and 300, seat 0 can win 100 + 100 +
        // 100 = 300, and seats 1 and 2 can each win 700.
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seats[seatIdx].potShare = 0;
        }
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx]) {
                for (int otherIdx = 0; otherIdx < seatCount; otherIdx++) {
                    seats[seatIdx].potShare += Math.min(seats[seatIdx].currentBet, seats[otherIdx].currentBet);
                }
            }
        }
    }

    /**
     * totalPot becomes the largest share, which equals all chips bet whenever the biggest bettor
     * is still in; in the example above it is 700. sidePotAmount sums lastBid over all six seats.
     */
    public static void updatePotTotals() {
        totalPot = MathUtil.max(new int[]{seats[0].potShare, seats[1].potShare, seats[2].potShare, seats[3].potShare,
                seats[4].potShare, seats[5].potShare});
        sidePotAmount = MathUtil.sumInts(new int[]{seats[0].lastBid, seats[1].lastBid, seats[2].lastBid,
                seats[3].lastBid, seats[4].lastBid, seats[5].lastBid});
    }

    // Pays the pot out from the best hand downwards.
    public static void distributePot() {
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seatWinnings[seatIdx] = 0;
        }
        Log.print("--------------------------");
        Log.print("chipsPot: " + totalPot);
        // Each pass pays the best remaining score up to each holder's share, then zeroes that
        // score. With shares 300 and 700 and seat 0 holding the better hand, seat 0 takes 300 and
        // seat 1 then takes the remaining 400.
        while (totalPot > 0) {
            bestWinScore = MathUtil.max(seatPotLevel);
            awardPotToRank(bestWinScore);
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatPotLevel[seatIdx] == bestWinScore) {
                    seatPotLevel[seatIdx] = 0;
                }
            }
        }
        logPotShares();
    }

    // Hands out chips one at a time to all seats with the given score until their shares are full.
    private static void awardPotToRank(int score) {
        boolean done = false;
        // Tied seats take one chip each per pass, so they split evenly and an odd chip goes to the
        // lowest index. For example, 301 chips between two tied seats gives 151 and 150.
        while (totalPot > 0 && !done) {
            done = true;
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatPotLevel[seatIdx] == score && seatWinnings[seatIdx] < seats[seatIdx].potShare) {
                    done = false;
                    seatWinnings[seatIdx]++;
                    totalPot = Math.max(0, totalPot - 1);
                    if (totalPot <= 0) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Repeating the current text does nothing, so callers can post the same message every frame
     * without restarting the scroll. New text restarts at x 240, sliding toward 10.
     */
    public static void showMessage(String text, int style) {
        if (!messageText.equals(text)) {
            messageText = text;
            messageStyle = style;
            messageStartTime = Game.frameTime;
            messageX = 240;
            messageOffset = 10;
        }
    }

    /**
     * Moves the human's selection left. Slots are 0 options (career only), 1 fold, 2 check or call
     * and 3 bet or raise. Fold is skipped when nothing is owed: career tables go on to slot 0,
     * other tables snap back to 2, so there the selection can't go below check.
     */
    public static void selectPrevious() {
        if (actingSeat == humanSeat) {
            if (careerTable) {
                humanChoice = Math.max(0, humanChoice - 1);
                if (humanChoice == 1 && seats[humanSeat].currentBet == highestBet) {
                    humanChoice = 0;
                    return;
                }
            } else {
                humanChoice = Math.max(1, humanChoice - 1);
                if (humanChoice == 1 && seats[humanSeat].currentBet == highestBet) {
                    humanChoice = 2;
                }
            }
        }
    }

    /**
     * Moves the selection right, up to 3. On career tables, fold is skipped coming from 0 when
     * nothing is owed. The raise slot is refused, leaving 2, when chips don't exceed highestBet or
     * othersCannotBet() holds.
     */
    public static void selectNext() {
        if (actingSeat == humanSeat) {
            if (careerTable) {
                humanChoice = Math.min(3, humanChoice + 1);
                if (humanChoice == 1 && seats[humanSeat].currentBet == highestBet) {
                    humanChoice = 2;
                }
                if (humanChoice == 3 && seats[humanSeat].chips <= highestBet) {
                    humanChoice = 2;
                }
                if (humanChoice == 3 && othersCannotBet()) {
                    humanChoice = 2;
                    return;
                }
            } else {
                humanChoice = Math.min(3, humanChoice + 1);
                if (humanChoice == 3 && seats[humanSeat].chips <= highestBet) {
                    humanChoice = 2;
                }
                if (humanChoice == 3 && othersCannotBet()) {
                    humanChoice = 2;
                }
            }
        }
    }

    /**
     * Adds one big blind, capped at what the stack can still put in. With nothing owed that is
     * chips - currentBet; otherwise it is chips - highestBet. Each press also resets
     * Game.nextRepeatTime to the current frame.
     */
    public static void adjustRaiseUp() {
        Game.nextRepeatTime = Game.frameTime;
        if (actingSeat == humanSeat && humanChoice == 3) {
            if (seats[humanSeat].currentBet == highestBet) {
                raiseAmount = Math.min(seats[humanSeat].chips - seats[humanSeat].currentBet, raiseAmount + bigBlind);
                return;
            }
            int toCall = highestBet - seats[humanSeat].currentBet;
            raiseAmount = Math.min(seats[humanSeat].chips - toCall - seats[humanSeat].currentBet,
                    raiseAmount + bigBlind);
        }
    }

    /**
     * First snaps down to a multiple of bigBlind, then steps by bigBlind. The floor is one big
     * blind or the remaining stack, whichever is smaller. With bigBlind 20: 50 goes to 40, then
     * 20.
     */
    public static void adjustRaiseDown() {
        // The floor is recomputed on each press, so a stack smaller than one big blind pins the
        // amount to that stack.
        Game.nextRepeatTime = Game.frameTime;
        if (actingSeat == humanSeat && humanChoice == 3) {
            if (seats[humanSeat].currentBet == highestBet) {
                if (raiseAmount % bigBlind == 0) {
                    raiseAmount = Math.max(Math.min(bigBlind, seats[humanSeat].chips - seats[humanSeat].currentBet),
                            raiseAmount - bigBlind);
                    return;
                }
                raiseAmount = Math.max(Math.min(bigBlind, seats[humanSeat].chips - seats[humanSeat].currentBet),
                        raiseAmount - raiseAmount % bigBlind);
                return;
            }
            int toCall = highestBet - seats[humanSeat].currentBet;
            if (raiseAmount % bigBlind == 0) {
                raiseAmount = Math.max(Math.min(bigBlind, seats[humanSeat].chips - toCall - seats[humanSeat].currentBet),
                        raiseAmount - bigBlind);
                return;
            }
            raiseAmount = Math.max(Math.min(bigBlind, seats[humanSeat].chips - toCall - seats[humanSeat].currentBet),
                    raiseAmount - raiseAmount % bigBlind);
        }
    }

    /**
     * Handles the confirm key. In phase 14 it moves on to settlement. If the human is out of the
     * hand, it speeds up the rest of the hand once. Otherwise it acts only on the human's own turn
     * at step 1.
     */
    public static void confirmAction() {
        if (phase == 14) {
            phase = 15;
            stateStartTime = System.currentTimeMillis();
            return;
        }
        if (!seatInHand[humanSeat] && !skipAnimation) {
            fastForward();
            return;
        }
        if (actingSeat == humanSeat && seats[actingSeat].step == 1) {
            // Nothing owed: slot 3 bets raiseAmount on top. Stack at or under highestBet: slot 2
            // calls with what is left, and slot 3 does nothing. Any other case: slot 3 raises by
            // raiseAmount above highestBet.
            if (seats[humanSeat].currentBet == highestBet) {
                switch (humanChoice) {
                    case 0:
                        Dialogs.showCheatMenu();
                        break;
                    case 1:
                        fold();
                        break;
                    case 2:
                        check();
                        break;
                    case 3:
                        bet(raiseAmount);
                        break;
                    default:
                        break;
                }
            } else if (seats[humanSeat].chips <= highestBet) {
                switch (humanChoice) {
                    case 0:
                        Dialogs.showCheatMenu();
                        break;
                    case 1:
                        fold();
                        break;
                    case 2:
                        call();
                        break;
                    default:
                        break;
                }
            } else {
                switch (humanChoice) {
                    case 0:
                        Dialogs.showCheatMenu();
                        break;
                    case 1:
                        fold();
                        break;
                    case 2:
                        call();
                        break;
                    case 3:
                        raise(raiseAmount);
                        break;
                    default:
                        break;
                }
            }
            // Opening the table menu leaves the turn pending. Otherwise step 3 hands the
            // chosen action to the seat logic.
            if (!Dialogs.visible) {
                humanWaitTicks = 0;
                humanChoice = 2;
                seats[humanSeat].step = 3;
                seats[humanSeat].stateSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * Offers the same choices as confirmAction but through the online action methods, which also
     * report to TutorialGuide, and without the options slot. It marks the human as having acted,
     * stops the running turn clock and sets the next timeout to 30000.
     */
    public static void onlineAction() {
        // At the online table, folded or all-in humans, the showdown, and repeated actions are all
        // refused.
        if (actingSeat == humanSeat && (seats[humanSeat].step == 1 || seats[humanSeat].step == 2)
                && (!onlineTable || seats[humanSeat].lastAction != 1 && seats[humanSeat].lastAction != 6)
                && (!onlineTable || phase != 14 && humanActed == 0)) {
            humanActed = 1;
            TutorialGuide.waiting = true;
            TutorialGuide.timeout = 30000L;
            TutorialGuide.timerStart = 0L;
            if (seats[humanSeat].currentBet == highestBet) {
                switch (humanChoice) {
                    case 1:
                        onlineFold();
                        break;
                    case 2:
                        onlineCheck();
                        break;
                    case 3:
                        onlineBet(raiseAmount);
                        break;
                    default:
                        break;
                }
            } else if (seats[humanSeat].chips <= highestBet) {
                switch (humanChoice) {
                    case 1:
                        onlineFold();
                        break;
                    case 2:
                        onlineCall();
                        break;
                    default:
                        break;
                }
            } else {
                switch (humanChoice) {
                    case 1:
                        onlineFold();
                        break;
                    case 2:
                        onlineCall();
                        break;
                    case 3:
                        onlineRaise(raiseAmount);
                        break;
                    default:
                        break;
                }
            }
            if (!Dialogs.visible) {
                humanWaitTicks = 0;
                humanChoice = 2;
                seats[humanSeat].step = 3;
                seats[humanSeat].stateSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * Takes the human out of the hand. Chips already bet stay in the pot, since stacks only change
     * at settlement. The voice sound is offset by 6 when the portrait code doesn't start with '0'.
     */
    private static void fold() {
        seatInHand[humanSeat] = false;
        seats[humanSeat].lastAction = 1;
        showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[175], 3);
        if (Game.soundOn) {
            scratchIndex = 0;
            if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                scratchIndex = 6;
            }
            Game.soundPlayer.playAmr(2 + scratchIndex, 1);
        }
    }

    /**
     * Same as fold, but reports action 1 to TutorialGuide before posting the message.
     */
    private static void onlineFold() {
        seatInHand[humanSeat] = false;
        seats[humanSeat].lastAction = 1;
        TutorialGuide.onPlayerAction(1, -1, -1);
        showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[175], 3);
        if (Game.soundOn) {
            scratchIndex = 0;
            if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                scratchIndex = 6;
            }
            Game.soundPlayer.playAmr(2 + scratchIndex, 1);
        }
    }

    /**
     * Records a check; no chips move and highestBet is unchanged.
     */
    private static void check() {
        seats[humanSeat].lastAction = 2;
        showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[177], 3);
        if (Game.soundOn) {
            scratchIndex = 0;
            if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                scratchIndex = 6;
            }
            Game.soundPlayer.playAmr(3 + scratchIndex, 1);
        }
    }

    /**
     * Same as check, but reports action 2 to TutorialGuide.
     */
    private static void onlineCheck() {
        seats[humanSeat].lastAction = 2;
        TutorialGuide.onPlayerAction(2, -1, -1);
        showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[177], 3);
        if (Game.soundOn) {
            scratchIndex = 0;
            if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                scratchIndex = 6;
            }
            Game.soundPlayer.playAmr(3 + scratchIndex, 1);
        }
    }

    /**
     * Sets the bet to highestBet, or to the whole stack if that is smaller. Because chips isn't
     * reduced until settlement, a bet equal to chips means all-in and is recorded as action 6 with
     * the all-in message and sound.
     */
    private static void call() {
        seats[humanSeat].currentBet = Math.min(highestBet, seats[humanSeat].chips);
        seats[humanSeat].lastAction = 3;
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[179], 2);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(4 + scratchIndex, 1);
            }
        }
    }

    /**
     * Same as call, but reports the stack and the new bet to TutorialGuide first.
     */
    private static void onlineCall() {
        seats[humanSeat].currentBet = Math.min(highestBet, seats[humanSeat].chips);
        seats[humanSeat].lastAction = 3;
        TutorialGuide.onPlayerAction(3, seats[humanSeat].chips, Math.min(highestBet, seats[humanSeat].chips));
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[179], 2);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(4 + scratchIndex, 1);
            }
        }
    }

    /**
     * Adds amount to the human's bet and reports the stack and the total bet to TutorialGuide.
     * Reaching the whole stack turns it into an all-in.
     */
    private static void onlineBet(int amount) {
        seats[humanSeat].currentBet += amount;
        seats[humanSeat].lastAction = 4;
        TutorialGuide.onPlayerAction(4, seats[humanSeat].chips, seats[humanSeat].currentBet);
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[181] + "$" + amount, 1);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(5 + scratchIndex, 1);
            }
        }
    }

    /**
     * Used when nothing is owed. The amount goes on top of the current bet, and the message shows
     * the amount itself rather than the new total.
     */
    private static void bet(int amount) {
        seats[humanSeat].currentBet += amount;
        seats[humanSeat].lastAction = 4;
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[181] + "$" + amount, 1);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(5 + scratchIndex, 1);
            }
        }
    }

    /**
     * First matches highestBet, capped at the stack, then adds amount. With highestBet 100 and
     * amount 40, the bet becomes 140 and the message shows $140.
     */
    private static void raise(int amount) {
        seats[humanSeat].currentBet = Math.min(highestBet, seats[humanSeat].chips);
        seats[humanSeat].currentBet += amount;
        seats[humanSeat].lastAction = 5;
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[183] + "$" + (highestBet + amount), 1);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(6 + scratchIndex, 1);
            }
        }
    }

    /**
     * Same as raise, but reports the stack and the new total bet to TutorialGuide.
     */
    private static void onlineRaise(int amount) {
        seats[humanSeat].currentBet = Math.min(highestBet, seats[humanSeat].chips);
        seats[humanSeat].currentBet += amount;
        seats[humanSeat].lastAction = 5;
        TutorialGuide.onPlayerAction(5, seats[humanSeat].chips, seats[humanSeat].currentBet);
        if (seats[humanSeat].chips == seats[humanSeat].currentBet) {
            seats[humanSeat].lastAction = 6;
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[185], 0);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(7 + scratchIndex, 1);
                return;
            }
        } else {
            showMessage(seats[humanSeat].name + " " + ScreenRenderer.texts[183] + "$" + (highestBet + amount), 1);
            if (Game.soundOn) {
                scratchIndex = 0;
                if (seats[humanSeat].portraitCode.charAt(0) != '0') {
                    scratchIndex = 6;
                }
                Game.soundPlayer.playAmr(6 + scratchIndex, 1);
            }
        }
    }

    // Reveals some opponents' hole cards; the chance of being caught drops as peek rises.
    public static void preparePeek() {
        // All twelve flags are cleared, so only this peek's picks show.
        for (int flagIdx = 0; flagIdx < 12; flagIdx++) {
            revealedCards[flagIdx] = false;
        }
        // The chance of being caught drops by 8 per peek point and rises with the game type and the
        // board size, clamped to 10..90. For example, peek 2, type 0, flop: 100 - 16 + 5 +
        // 12 = 101, shown as 90.
        caughtChance = 100 - 8 * Game.peekLevel() + 5 * (gameType + 1);
        caughtChance += 4 * boardCardCount;
        caughtChance = Math.min(90, Math.max(caughtChance, 10));
        // Indexes 0..11 encode seat * 2 + card. The number of reveals must not exceed the opponents'
        // cards still in the hand, or the loop cannot finish; the 3- and 2-player caps keep this
        // true.
        int reveals = 1 + (1 - gameType) + (Game.purchased[7] ? 1 : 0) + (Game.purchased[8] ? 2 : 0);
        activeCount = MathUtil.countTrue(seatInHand);
        if (activeCount == 3) {
            reveals = 2;
        }
        if (activeCount == 2) {
            reveals = 1;
        }
        // Draws random card indexes until enough opponent cards are flagged. It skips seats out of
        // the hand, the human's seat and cards already flagged.
        while (reveals > 0) {
            randomIndex = MathUtil.randomInRange(0, 11);
            if (!seatInHand[randomIndex >>> 1] || randomIndex >>> 1 == humanSeat || revealedCards[randomIndex]) {
                continue;
            }
            revealedCards[randomIndex] = true;
            reveals--;
        }
        // The human's own two cards are always flagged, after the random picks.
        revealedCards[2 * humanSeat] = true;
        revealedCards[2 * humanSeat + 1] = true;
        String message = ResourceUtil.replace(ScreenRenderer.texts[79], "%%PROB%%", String.valueOf(caughtChance));
        Dialogs.showChoice(ScreenRenderer.texts[76], message, ScreenRenderer.texts[13].toUpperCase(),
                ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), "", 17, 1, 0);
    }

    // Shows each seat's win chance with random noise that shrinks as odds rises.
    public static void prepareOdds() {
        for (int seatIdx = 0; seatIdx < 12; seatIdx++) {
            showdownOdds[seatIdx] = 0;
        }
        // The caught chance drops 9 per odds point and rises 5 per board card. For example, odds
        // 5, type 0, on the turn gives 100 - 45 + 5 + 20 = 80.
        caughtChance = 100 - 9 * Game.oddsLevel() + 5 * (gameType + 1);
        caughtChance += 5 * boardCardCount;
        caughtChance = Math.min(90, Math.max(caughtChance, 10));
        // The noise shrinks by 1 per odds point, from ±30 down to 0. Noisy values are
        // renormalized to percentages of their sum.
        int spread = Math.max(0, 30 - Game.oddsLevel());
        activeCount = MathUtil.countTrue(seatInHand);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx]) {
                showdownOdds[seatIdx] = (int) winScores[seatIdx];
                showdownOdds[seatIdx] += MathUtil.randomInRange(-spread, spread);
            } else {
                showdownOdds[seatIdx] = 0;
            }
        }
        // Example: noisy values 610 and 414 (total 1024) become 59 and 40 percent after
        // truncation.
        oddsTotal = MathUtil.sumInts(showdownOdds);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            showdownOdds[seatIdx] = (int) (100 * showdownOdds[seatIdx] / oddsTotal);
        }
        String message = ResourceUtil.replace(ScreenRenderer.texts[83], "%%PROB%%", String.valueOf(caughtChance));
        Dialogs.showChoice(ScreenRenderer.texts[80], message, ScreenRenderer.texts[13].toUpperCase(),
                ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), "", 17, 1, 0);
    }

    /**
     * For the rest of the hand, shortens the reveal pause to 200, the message time to 400 and
     * every seat's timeout to 200. Phase 1 restores all of these delays.
     */
    private static void fastForward() {
        skipAnimation = true;
        stateDelay = 200L;
        messageDelay = 400L;
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            seats[seatIdx].timeout = 200L;
        }
    }

    /**
     * Draws the table for the current phase. Phases 1 and 15 draw nothing, phase 2 draws the deal
     * animation, phase 14 draws the result overlay once animationDelay has passed, and every other
     * phase draws the action buttons. Painting also moves the markers and flying cards, so those
     * animations only advance while this runs.
     */
    public static void paint(Graphics graphics) {
        if (phase != 1) {
            if (phase == 15) {
                return;
            }
            if (phase == 2) {
                paintTable(graphics);
                paintBoard(graphics);
                paintSeats(graphics);
                paintMarkers(graphics);
                paintDeal(graphics);
                return;
            }
            paintTable(graphics);
            paintBoard(graphics);
            paintSeats(graphics);
            paintMarkers(graphics);
            if (phase == 14) {
                if (stateStartTime + animationDelay < System.currentTimeMillis()) {
                    paintShowdown(graphics);
                    return;
                }
            } else {
                paintControls(graphics);
            }
        }
    }

    /**
     * Online counterpart of paint: it always draws the table, and shows the result only after
     * resolveShowdown has set action 7 on the human seat. Until then the controls stay on screen.
     */
    public static void paintOnline(Graphics graphics) {
        paintTable(graphics);
        paintBoard(graphics);
        paintSeats(graphics);
        paintMarkers(graphics);
        if (phase == 14 && seats[humanSeat].lastAction == 7) {
            if (stateStartTime + animationDelay < System.currentTimeMillis()) {
                paintOnlineShowdown(graphics);
                return;
            }
        } else {
            paintControls(graphics);
        }
    }

    /**
     * Draws backdrop 6 for game type 0 and backdrop 9 otherwise. It then draws the lower panel
     * from image 62 in eight 32-pixel strips, redraws both edges, and writes two text lines.
     */
    public static void paintTable(Graphics graphics) {
        if (gameType == 0) {
            ScreenRenderer.drawBackdrop(graphics, 6);
        } else {
            ScreenRenderer.drawBackdrop(graphics, 9);
        }
        ScreenRenderer.tileImage(graphics, 60, 0, 241 + ScreenRenderer.imageHeights[62], 240,
                ScreenRenderer.imageHeights[60]);
        ScreenRenderer.drawImageAnchored(graphics, 61, 0, 305, 36);
        for (int tile = 0; tile < 8; tile++) {
            graphics.setClip(32 * tile, 241, 32, ScreenRenderer.imageHeights[62]);
            graphics.drawImage(ScreenRenderer.images[62], 32 * tile - 5, 241, 20);
        }
        graphics.setClip(0, 241, 32, ScreenRenderer.imageHeights[62]);
        graphics.drawImage(ScreenRenderer.images[62], 0, 241, 20);
        graphics.setClip(235, 241, 5, ScreenRenderer.imageHeights[62]);
        graphics.drawImage(ScreenRenderer.images[62], 240, 241, 24);
        // The banner suffix is chosen by phase: one text for phase 3, one for 4 to 6, one for 7 to
        // 9, one for 10 to 12, and one each for 13 and 14. Phase 2 gets no suffix.
        bannerText = ScreenRenderer.texts[187] + ": " + handNumber + " - ";
        switch (phase) {
            case 3:
                bannerText = bannerText + ScreenRenderer.texts[188];
                break;
            case 4:
            case 5:
            case 6:
                bannerText = bannerText + ScreenRenderer.texts[189];
                break;
            case 7:
            case 8:
            case 9:
                bannerText = bannerText + ScreenRenderer.texts[190];
                break;
            case 10:
            case 11:
            case 12:
                bannerText = bannerText + ScreenRenderer.texts[191];
                break;
            case 13:
                bannerText = bannerText + ScreenRenderer.texts[192];
                break;
            case 14:
                bannerText = bannerText + ScreenRenderer.texts[193];
                break;
            default:
                break;
        }
        ScreenRenderer.fonts[2].drawText(graphics, bannerText.toUpperCase().toCharArray(), 5, 227, 68);
        // The trailing number is seatCount - (handNumber - 1) % seatCount, the hands left at this
        // blind level counting the current one. With four seats, hand 3 shows 2, and hand 5 starts
        // the next level.
        ScreenRenderer.fonts[2].drawText(graphics,
                (ScreenRenderer.texts[194] + ": " + smallBlind + "/" + bigBlind + ScreenRenderer.texts[195]
                        + (seatCount - (handNumber - 1) % seatCount)).toUpperCase().toCharArray(), 5, 236, 68);
    }

    /**
     * Draws the dealt board cards, animated from their cardTimes unless skipAnimation is set, and
     * fills the remaining slots from image 70 through a 20 by 29 clip. The pot figure appears only
     * during the betting phases 3 to 12. Each call eases the three table markers toward their
     * seats' marker positions.
     */
    private static void paintBoard(Graphics graphics) {
        for (int slot = 0; slot < boardCardCount; slot++) {
            if (skipAnimation) {
                Card.drawCard(graphics, boardCards[slot], 64 + slot * 23, 76);
            } else {
                Card.draw(graphics, boardCards[slot], 64 + slot * 23, 76, cardTimes[slot]);
            }
        }
        for (int slot = boardCardCount; slot < 5; slot++) {
            graphics.setClip(64 + slot * 23, 76, 20, 29);
            graphics.drawImage(ScreenRenderer.images[70], 64 + slot * 23 - 144, 76, 20);
        }
        if (sidePotAmount > 0 && phase != 13 && phase != 14 && phase != 15 && phase != 1 && phase != 2) {
            ScreenRenderer.fonts[0].drawStyled(graphics, 1, (ScreenRenderer.texts[99] + ":").toCharArray(), 118, 107,
                    24);
            ScreenRenderer.fonts[0].drawText(graphics, ("$" + sidePotAmount).toCharArray(), 120, 107, 20);
        }
        smallBlindMarkerX = Game.approach(smallBlindMarkerX, SeatLayout.markerX[tableLayout][smallBlindSeat], 1, 3);
        smallBlindMarkerY = Game.approach(smallBlindMarkerY, SeatLayout.markerY[tableLayout][smallBlindSeat], 1, 3);
        ScreenRenderer.drawImageAnchored(graphics, 74, smallBlindMarkerX, smallBlindMarkerY, 3);
        dealerMarkerX = Game.approach(dealerMarkerX, SeatLayout.markerX[tableLayout][dealerSeat], 1, 3);
        dealerMarkerY = Game.approach(dealerMarkerY, SeatLayout.markerY[tableLayout][dealerSeat], 1, 3);
        ScreenRenderer.drawImageAnchored(graphics, 73, dealerMarkerX, dealerMarkerY, 3);
        bigBlindMarkerX = Game.approach(bigBlindMarkerX, SeatLayout.markerX[tableLayout][bigBlindSeat], 1, 3);
        bigBlindMarkerY = Game.approach(bigBlindMarkerY, SeatLayout.markerY[tableLayout][bigBlindSeat], 1, 3);
        ScreenRenderer.drawImageAnchored(graphics, 75, bigBlindMarkerX, bigBlindMarkerY, 3);
    }

    /**
     * Draws the deck at the center, the cards already landed at each seat (face up only for the
     * human), and every card still in flight. A flying card moves toward a point 27 right of and
     * 29 above its seat's anchor. When it lands exactly there, its slot stops and the seat's
     * arrival count rises, which is what phase 2 waits for.
     */
    private static void paintDeal(Graphics graphics) {
        ScreenRenderer.tileImage(graphics, 5, 112, 92, 20, 29);
        Card.drawCardBack(graphics, 110, 90);
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (chipsArrived[seatIdx] == 1) {
                if (seatIdx == humanSeat) {
                    Card.drawCard(graphics, seats[seatIdx].holeCards[0],
                            SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 20 + 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                } else {
                    Card.drawCardBack(graphics, SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 20 + 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                }
            } else if (chipsArrived[seatIdx] == 2) {
                if (seatIdx == humanSeat) {
                    Card.drawCard(graphics, seats[seatIdx].holeCards[0],
                            SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 20 + 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                    Card.drawCard(graphics, seats[seatIdx].holeCards[1],
                            SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                } else {
                    Card.drawCardBack(graphics, SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 20 + 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                    Card.drawCardBack(graphics, SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 5,
                            SeatLayout.anchorY[tableLayout][seatIdx] - 29);
                }
            }
        }
        for (int cardIdx = 0; cardIdx < seatCount << 1; cardIdx++) {
            if (chipAnimating[cardIdx]) {
                chipX[cardIdx] = Game.approach(chipX[cardIdx],
                        SeatLayout.anchorX[tableLayout][chipTargetSeat[cardIdx]] + 27, 1, 3);
                chipY[cardIdx] = Game.approach(chipY[cardIdx],
                        SeatLayout.anchorY[tableLayout][chipTargetSeat[cardIdx]] - 29, 1, 3);
                ScreenRenderer.lqaResources[3].drawTimed(graphics, 0, System.currentTimeMillis() - chipStartTimes[cardIdx],
                        chipX[cardIdx], chipY[cardIdx], true);
                if (chipX[cardIdx] == SeatLayout.anchorX[tableLayout][chipTargetSeat[cardIdx]] + 27
                        && chipY[cardIdx] == SeatLayout.anchorY[tableLayout][chipTargetSeat[cardIdx]] - 29) {
                    chipAnimating[cardIdx] = false;
                    chipsArrived[chipTargetSeat[cardIdx]]++;
                }
            }
        }
    }

    private static void paintSeats(Graphics graphics) {
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            seats[seatIdx].paint(graphics);
        }
    }

    /**
     * Draws the human's action buttons with labels chosen by the bet situation, plus the options
     * button on career tables or the turn clock online. On other seats' turns it draws the
     * disabled buttons.
     */
    private static void paintControls(Graphics graphics) {
        // The same gate as onlineAction, so buttons show only when input would be
        // accepted.
        if (actingSeat == humanSeat && (seats[humanSeat].step == 1 || seats[humanSeat].step == 2)
                && (!onlineTable || seats[humanSeat].lastAction != 1 && seats[humanSeat].lastAction != 6)
                && (!onlineTable || phase != 14 && humanActed == 0)) {
            // Nothing owed: check and bet, and the bet label becomes the all-in text once
            // raiseAmount covers the rest of the stack. Stack at or under highestBet: fold, the
            // all-in text on the call slot, and a disabled raise. Otherwise: fold, call, and raise
            // unless othersCannotBet() holds.
            if (seats[humanSeat].currentBet == highestBet) {
                paintButton(graphics, ScreenRenderer.texts[176], 2, humanChoice == 2);
                if (raiseAmount == seats[humanSeat].chips - seats[humanSeat].currentBet) {
                    paintButton(graphics, ScreenRenderer.texts[184], 3, humanChoice == 3);
                } else {
                    paintButton(graphics, ScreenRenderer.texts[180], 3, humanChoice == 3);
                }
            } else if (seats[humanSeat].chips <= highestBet) {
                paintButton(graphics, ScreenRenderer.texts[174], 1, humanChoice == 1);
                paintButton(graphics, ScreenRenderer.texts[184], 2, humanChoice == 2);
                ScreenRenderer.drawImageAnchored(graphics, 78, SeatLayout.buttonX[3], SeatLayout.buttonY[3], 20);
            } else {
                paintButton(graphics, ScreenRenderer.texts[174], 1, humanChoice == 1);
                paintButton(graphics, ScreenRenderer.texts[178], 2, humanChoice == 2);
                if (othersCannotBet()) {
                    ScreenRenderer.drawImageAnchored(graphics, 78, SeatLayout.buttonX[3], SeatLayout.buttonY[3], 20);
                } else if (raiseAmount == seats[humanSeat].chips - seats[humanSeat].currentBet
                        - (highestBet - seats[humanSeat].currentBet)) {
                    paintButton(graphics, ScreenRenderer.texts[184], 3, humanChoice == 3);
                } else {
                    paintButton(graphics, ScreenRenderer.texts[182], 3, humanChoice == 3);
                }
            }
            if (careerTable) {
                paintButton(graphics, ScreenRenderer.texts[76], 0, humanChoice == 0);
                return;
            }
            if (onlineTable) {
                // Countdown bar for the online turn's time limit.
                scratchIndex = (int) Math.max(0L, (TutorialGuide.timerStart + TutorialGuide.timeout - Game.frameTime) / 1000L);
                // The bar is 1000 * seconds * width / timeout wide. With a 30000 timeout, 15
                // seconds left and a 57-pixel box, that is 28 pixels, and the seconds never drop
                // below 0.
                ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[0], SeatLayout.buttonY[0],
                        ScreenRenderer.imageWidths[61] - 3, 24, 20, 0, false);
                ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[0], SeatLayout.buttonY[0],
                        (int) (1000 * scratchIndex * (ScreenRenderer.imageWidths[61] - 3) / TutorialGuide.timeout), 24, 20,
                        3999264, false);
                ScreenRenderer.drawRectOutline(graphics, SeatLayout.buttonX[0], SeatLayout.buttonY[0],
                        ScreenRenderer.imageWidths[61] - 3, 24, 20, 9647193, 1);
                ScreenRenderer.fonts[0].drawText(graphics, (scratchIndex + "s.").toCharArray(),
                        SeatLayout.buttonX[0] + (ScreenRenderer.imageWidths[61] - 3) / 2, SeatLayout.buttonY[0] + 12, 3);
                return;
            }
        } else {
            ScreenRenderer.drawImageAnchored(graphics, 76, SeatLayout.buttonX[1], SeatLayout.buttonY[1], 20);
            ScreenRenderer.drawImageAnchored(graphics, 77, SeatLayout.buttonX[2], SeatLayout.buttonY[2], 20);
            ScreenRenderer.drawImageAnchored(graphics, 78, SeatLayout.buttonX[3], SeatLayout.buttonY[3], 20);
            // While the human is out and others still play, a hint blinks 400 ms on and 400 ms
            // off. It is hidden when a dialog is open or the hand is already fast-forwarded.
            if (!seatInHand[humanSeat] && !skipAnimation && MathUtil.countTrue(seatInHand) > 1 && !Dialogs.visible
                    && System.currentTimeMillis() % 800L < 400L) {
                ScreenRenderer.fonts[0].drawText(graphics, ScreenRenderer.texts[196].toCharArray(), 155, 285, 3);
            }
        }
    }

    /**
     * Eases the acting-seat frame toward the current seat and draws it in a cycling color, except
     * in phases 14 and 16, then scrolls the message line. During phase 14 the message clock is
     * held at the current frame, so the result text stays. Otherwise the text leaves after
     * messageDelay with a target of -10 per character, for example -120 for 12 characters.
     */
    private static void paintMarkers(Graphics graphics) {
        if (phase != 14 && phase != 16) {
            actingMarkerX = Game.approach(actingMarkerX, SeatLayout.anchorX[tableLayout][actingSeat], 2,
                    skipAnimation ? 1 : 2);
            actingMarkerY = Game.approach(actingMarkerY, SeatLayout.anchorY[tableLayout][actingSeat], 1,
                    skipAnimation ? 1 : 2);
            int markerWidth = ScreenRenderer.imageWidths[63];
            int markerHeight = ScreenRenderer.imageHeights[63];
            ScreenRenderer.drawRectOutline(graphics, actingMarkerX - 2, actingMarkerY - 2, markerWidth + 3, markerHeight + 3, 20,
                    highlightColors[Game.frameCount % highlightColors.length], 2);
        }
        if (phase == 14) {
            messageStartTime = Game.frameTime;
        }
        if (Game.frameTime > messageStartTime + messageDelay) {
            messageOffset = -10 * messageText.length();
        }
        messageX = Game.approach(messageX, messageOffset, 2, skipAnimation ? 1 : 2);
        ScreenRenderer.drawArrowIcon(graphics, messageStyle, messageX, 239 + ScreenRenderer.imageHeights[62] / 2, false);
        ScreenRenderer.fonts[0].drawText(graphics, messageText.toUpperCase().toCharArray(), messageX + 8,
                241 + ScreenRenderer.imageHeights[62] / 2, 6);
    }

    /**
     * Paints the result over the table. A tie needs a full board, more than one seat, and another
     * seat in the hand with the winner's score. A hand won by folds shows the winner's message and
     * portrait. A full showdown also dims unused cards and shows the winner's best five with its
     * description. The human's win animation plays for 750 ms past animationDelay, then holds on
     * its drawn sequence with a text.
     */
    private static void paintShowdown(Graphics graphics) {
        tieFound = false;
        if (boardCardCount == 5 && activeCount > 1) {
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatInHand[seatIdx] && seatIdx != winnerSeat
                        && seats[seatIdx].handScore == seats[winnerSeat].handScore) {
                    tieFound = true;
                }
            }
        }
        if (!Dialogs.visible && System.currentTimeMillis() % 800L < 400L) {
            ScreenRenderer.fonts[0].drawText(graphics, ScreenRenderer.texts[197].toCharArray(), 120, 107, 17);
        }
        if (tieFound) {
            showMessage(ScreenRenderer.texts[101], 0);
            if (seatWinnings[humanSeat] > 0 && seats[humanSeat].handScore == seats[winnerSeat].handScore) {
                if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                    ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                    ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 120, 222, 3);
                    return;
                }
                ScreenRenderer.lqaResources[19].drawTimed(graphics, 0, System.currentTimeMillis() - (stateStartTime + 1500L),
                        0, 203, false);
                return;
            }
        } else {
            if (phase == 14 && MathUtil.countTrue(seatInHand) == 1) {
                showMessage(seats[winnerSeat].name + " " + ScreenRenderer.texts[200] + " $" + seatWinnings[winnerSeat], 0);
                if (winnerSeat == humanSeat) {
                    if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                        ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                        ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 100, 222, 3);
                    } else {
                        ScreenRenderer.lqaResources[19].drawTimed(graphics, 0,
                                System.currentTimeMillis() - (stateStartTime + 1500L), 0, 203, false);
                    }
                }
                // The winner's portrait slides toward x 237. Mode 1 seats draw resource 20 + rival
                // - 1 there instead of a portrait.
                seats[winnerSeat].posX = Game.approach(seats[winnerSeat].posX, 237, 2, 3);
                if (seats[winnerSeat].mode == 1) {
                    ScreenRenderer.lqaResources[20 + seats[winnerSeat].rival - 1].drawTimed(graphics, 2, Game.frameTime,
                            seats[winnerSeat].posX, seats[winnerSeat].posY, true);
                    return;
                }
                SeatArt.drawPortrait(graphics, seats[winnerSeat].portraitCode, seats[winnerSeat].posX,
                        seats[winnerSeat].posY, 1);
                return;
            }
            if (phase == 14 && boardCardCount == 5 && MathUtil.countTrue(seatInHand) > 1) {
                dimUnusedCards(graphics);
                for (int cardIdx = 0; cardIdx < 5; cardIdx++) {
                    Card.drawCard(graphics, seats[winnerSeat].bestCards[cardIdx],
                            ScreenRenderer.imageWidths[61] + (240 - ScreenRenderer.imageWidths[61]) / 2 - 57 + cardIdx * 23,
                            263);
                }
                ScreenRenderer.fonts[0].drawStyled(graphics, 1,
                        (ScreenRenderer.texts[202] + ": " + seats[winnerSeat].note).toCharArray(),
                        ScreenRenderer.imageWidths[61] + (240 - ScreenRenderer.imageWidths[61]) / 2, 303, 65);
                showMessage(seats[winnerSeat].name + " " + ScreenRenderer.texts[200] + " $" + seatWinnings[winnerSeat], 0);
                if (winnerSeat == humanSeat) {
                    if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                        ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                        ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 100, 222, 3);
                    } else {
                        ScreenRenderer.lqaResources[19].drawTimed(graphics, 0,
                                System.currentTimeMillis() - (stateStartTime + 1500L), 0, 203, false);
                    }
                }
                // The winner's portrait slides in unless the table is the tutorial's.
                if (!tutorialTable) {
                    seats[winnerSeat].posX = Game.approach(seats[winnerSeat].posX, 237, 2, 3);
                    if (seats[winnerSeat].mode == 1) {
                        ScreenRenderer.lqaResources[20 + seats[winnerSeat].rival - 1].drawTimed(graphics, 2,
                                Game.frameTime, seats[winnerSeat].posX, seats[winnerSeat].posY, true);
                        return;
                    }
                    SeatArt.drawPortrait(graphics, seats[winnerSeat].portraitCode, seats[winnerSeat].posX,
                            seats[winnerSeat].posY, 2);
                }
            }
        }
    }

    /**
     * Same result display as paintShowdown, but the winner text is uppercased and there is no
     * blinking prompt.
     */
    private static void paintOnlineShowdown(Graphics graphics) {
        tieFound = false;
        if (boardCardCount == 5 && activeCount > 1) {
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seatInHand[seatIdx] && seatIdx != winnerSeat
                        && seats[seatIdx].handScore == seats[winnerSeat].handScore) {
                    tieFound = true;
                }
            }
        }
        if (tieFound) {
            showMessage(ScreenRenderer.texts[101], 0);
            if (seatWinnings[humanSeat] > 0 && seats[humanSeat].handScore == seats[winnerSeat].handScore) {
                if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                    ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                    ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 120, 222, 3);
                    return;
                }
                ScreenRenderer.lqaResources[19].drawTimed(graphics, 0, System.currentTimeMillis() - (stateStartTime + 1500L),
                        0, 203, false);
                return;
            }
        } else {
            if (phase == 14 && MathUtil.countTrue(seatInHand) == 1) {
                showMessage(seats[winnerSeat].name + " " + ScreenRenderer.texts[200].toUpperCase() + " $"
                        + seatWinnings[winnerSeat], 0);
                if (winnerSeat == humanSeat) {
                    if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                        ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                        ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 100, 222, 3);
                    } else {
                        ScreenRenderer.lqaResources[19].drawTimed(graphics, 0,
                                System.currentTimeMillis() - (stateStartTime + 1500L), 0, 203, false);
                    }
                }
                seats[winnerSeat].posX = Game.approach(seats[winnerSeat].posX, 237, 2, 3);
                if (seats[winnerSeat].mode == 1) {
                    ScreenRenderer.lqaResources[20 + seats[winnerSeat].rival - 1].drawTimed(graphics, 2, Game.frameTime,
                            seats[winnerSeat].posX, seats[winnerSeat].posY, true);
                    return;
                }
                SeatArt.drawPortrait(graphics, seats[winnerSeat].portraitCode, seats[winnerSeat].posX,
                        seats[winnerSeat].posY, 1);
                return;
            }
            if (phase == 14 && boardCardCount == 5 && MathUtil.countTrue(seatInHand) > 1) {
                dimUnusedCards(graphics);
                for (int cardIdx = 0; cardIdx < 5; cardIdx++) {
                    Card.drawCard(graphics, seats[winnerSeat].bestCards[cardIdx],
                            ScreenRenderer.imageWidths[61] + (240 - ScreenRenderer.imageWidths[61]) / 2 - 57 + cardIdx * 23,
                            263);
                }
                ScreenRenderer.fonts[0].drawStyled(graphics, 1,
                        (ScreenRenderer.texts[202] + ": " + seats[winnerSeat].note).toCharArray(),
                        ScreenRenderer.imageWidths[61] + (240 - ScreenRenderer.imageWidths[61]) / 2, 303, 65);
                showMessage(seats[winnerSeat].name + " " + ScreenRenderer.texts[200].toUpperCase() + " $"
                        + seatWinnings[winnerSeat], 0);
                if (winnerSeat == humanSeat) {
                    if (stateStartTime + animationDelay + 750L < System.currentTimeMillis()) {
                        ScreenRenderer.lqaResources[19].drawSequence(graphics, 0, 0, 203);
                        ScreenRenderer.fonts[4].drawText(graphics, ScreenRenderer.texts[199].toCharArray(), 100, 222, 3);
                    } else {
                        ScreenRenderer.lqaResources[19].drawTimed(graphics, 0,
                                System.currentTimeMillis() - (stateStartTime + 1500L), 0, 203, false);
                    }
                }
                if (!tutorialTable) {
                    seats[winnerSeat].posX = Game.approach(seats[winnerSeat].posX, 237, 2, 3);
                    if (seats[winnerSeat].mode == 1) {
                        ScreenRenderer.lqaResources[20 + seats[winnerSeat].rival - 1].drawTimed(graphics, 2,
                                Game.frameTime, seats[winnerSeat].posX, seats[winnerSeat].posY, true);
                        return;
                    }
                    SeatArt.drawPortrait(graphics, seats[winnerSeat].portraitCode, seats[winnerSeat].posX,
                            seats[winnerSeat].posY, 2);
                }
            }
        }
    }

    // Slot 0 is the options button, 1 to 3 are fold, check/call and bet/raise.
    private static void paintButton(Graphics graphics, String label, int slot, boolean selected) {
        // Slot 0 always reads from texts 76 and 80 and ignores label, so only slots 1 to 3 show
        // the passed text.
        switch (slot) {
            case 0:
                ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[0], SeatLayout.buttonY[0],
                        ScreenRenderer.imageWidths[61] - 3, 24, 20, 3999264, false);
                ScreenRenderer.drawRectOutline(graphics, SeatLayout.buttonX[0], SeatLayout.buttonY[0],
                        ScreenRenderer.imageWidths[61] - 3, 24, 20, 9647193, 1);
                ScreenRenderer.fonts[0].drawText(graphics, ScreenRenderer.texts[76].toCharArray(),
                        SeatLayout.buttonX[0] + (ScreenRenderer.imageWidths[61] - 3) / 2, SeatLayout.buttonY[0] + 2, 17);
                ScreenRenderer.fonts[0].drawText(graphics, ScreenRenderer.texts[80].toCharArray(),
                        SeatLayout.buttonX[0] + (ScreenRenderer.imageWidths[61] - 3) / 2, SeatLayout.buttonY[0] + 11 + 2,
                        17);
                if (selected) {
                    ScreenRenderer.drawRectOutline(graphics, SeatLayout.buttonX[0] - 1, SeatLayout.buttonY[0] - 1,
                            ScreenRenderer.imageWidths[61] - 3 + 1, 26, 20,
                            highlightColors[Game.frameCount % highlightColors.length], 2);
                    return;
                }
                break;
            case 1:
            case 2:
            case 3:
                // A selected slot gets a highlight rectangle 2 pixels larger on each side, drawn
                // before the button image so it shows as a frame.
                if (selected) {
                    ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[slot] - 2, SeatLayout.buttonY[slot] - 2,
                            ScreenRenderer.imageWidths[66 + slot - 1] + 4, ScreenRenderer.imageHeights[66 + slot - 1] + 4,
                            20, highlightColors[Game.frameCount % highlightColors.length], false);
                }
                ScreenRenderer.drawImageAnchored(graphics, 66 + slot - 1, SeatLayout.buttonX[slot], SeatLayout.buttonY[slot], 20);
                // Slot 3 also shows raiseAmount under its label, in the second font.
                if (slot == 3) {
                    ScreenRenderer.fonts[0].drawText(graphics, label.toCharArray(),
                            SeatLayout.buttonX[slot] + ScreenRenderer.imageWidths[66 + slot - 1] / 2,
                            SeatLayout.buttonY[slot] + ScreenRenderer.imageHeights[66 + slot - 1] / 2, 65);
                    ScreenRenderer.fonts[1].drawText(graphics, ("$" + raiseAmount).toCharArray(),
                            SeatLayout.buttonX[slot] + ScreenRenderer.imageWidths[66 + slot - 1] / 2,
                            SeatLayout.buttonY[slot] + ScreenRenderer.imageHeights[66 + slot - 1] / 2 + 1, 17);
                    // Cover the up arrow at all-in and the down arrow at the minimum.
                    if (label.equals(ScreenRenderer.texts[184])) {
                        ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[3] + 22, SeatLayout.buttonY[3] + 3, pipWidth,
                                pipHeight, 20, 6906934, false);
                    }
                    if (raiseAmount <= bigBlind) {
                        ScreenRenderer.fillAnchoredRect(graphics, SeatLayout.buttonX[3] + 22, SeatLayout.buttonY[3] + 32, pipWidth,
                                pipHeight, 20, 2893316, false);
                        return;
                    }
                    break;
                }
                ScreenRenderer.fonts[0].drawText(graphics, label.toCharArray(),
                        SeatLayout.buttonX[slot] + ScreenRenderer.imageWidths[66 + slot - 1] / 2,
                        SeatLayout.buttonY[slot] + ScreenRenderer.imageHeights[66 + slot - 1] / 2, 3);
                break;
            default:
                break;
        }
    }

    // Shades the board and hole cards that are not part of the winning hand.
    private static void dimUnusedCards(Graphics graphics) {
        // A card counts as used if its value appears anywhere in the winner's best five. Hole
        // cards of every seat in the hand are tested too, with card i drawn at anchor x + 7 + 21 *
        // i.
        for (int slot = 0; slot < boardCardCount; slot++) {
            boolean used = false;
            for (int bestIdx = 0; bestIdx < seats[winnerSeat].bestCards.length; bestIdx++) {
                if (boardCards[slot] == seats[winnerSeat].bestCards[bestIdx]) {
                    used = true;
                }
            }
            if (!used) {
                ScreenRenderer.tileImage(graphics, 5, 64 + slot * 23, 76, 20, 29);
            }
        }
        for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
            if (seatInHand[seatIdx]) {
                for (int cardIdx = 0; cardIdx < seats[seatIdx].holeCards.length; cardIdx++) {
                    boolean used = false;
                    for (int bestIdx = 0; bestIdx < seats[winnerSeat].bestCards.length; bestIdx++) {
                        if (seats[seatIdx].holeCards[cardIdx] == seats[winnerSeat].bestCards[bestIdx]) {
                            used = true;
                        }
                    }
                    if (!used) {
                        ScreenRenderer.tileImage(graphics, 5,
                                SeatLayout.anchorX[tableLayout][seatIdx] + 27 - 20 + cardIdx * 21,
                                SeatLayout.anchorY[tableLayout][seatIdx] - 29, 20, 29);
                    }
                }
            }
        }
    }

    /**
     * Writes the table as fields each followed by '&', in a fixed order that restoreState reads
     * back one by one, so a new field needs the same position in both. Deck and seat states are
     * read back as one field each, so their strings must not contain '&'. Phase 2 is written as 3
     * because the deal animation's progress isn't part of the string.
     */
    public static String saveState() {
        stateBuilder.setLength(0);
        stateBuilder.append(phase == 2 ? 3 : phase);
        stateBuilder.append("&");
        stateBuilder.append(careerTable ? 1 : 0);
        stateBuilder.append("&");
        stateBuilder.append(quickGame ? 1 : 0);
        stateBuilder.append("&");
        stateBuilder.append(onlineTable ? 1 : 0);
        stateBuilder.append("&");
        stateBuilder.append(tableLayout);
        stateBuilder.append("&");
        stateBuilder.append(gameType);
        stateBuilder.append("&");
        stateBuilder.append(stakeLimit);
        stateBuilder.append("&");
        stateBuilder.append(Deck.saveState());
        stateBuilder.append("&");
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            stateBuilder.append(seats[seatIdx].saveState());
            stateBuilder.append("&");
            stateBuilder.append(seatFolded[seatIdx] ? 1 : 0);
            stateBuilder.append("&");
            stateBuilder.append(seatInHand[seatIdx] ? 1 : 0);
            stateBuilder.append("&");
            stateBuilder.append(seatPotLevel[seatIdx]);
            stateBuilder.append("&");
            stateBuilder.append(seatWinnings[seatIdx]);
            stateBuilder.append("&");
            stateBuilder.append(winScores[seatIdx]);
            stateBuilder.append("&");
            stateBuilder.append(winPercents[seatIdx]);
            stateBuilder.append("&");
            stateBuilder.append(potOddsPercents[seatIdx]);
            stateBuilder.append("&");
        }
        stateBuilder.append(seatCount);
        stateBuilder.append("&");
        stateBuilder.append(humanSeat);
        stateBuilder.append("&");
        stateBuilder.append(dealerSeat);
        stateBuilder.append("&");
        stateBuilder.append(lastRaiserSeat);
        stateBuilder.append("&");
        stateBuilder.append(smallBlindSeat);
        stateBuilder.append("&");
        stateBuilder.append(bigBlindSeat);
        stateBuilder.append("&");
        stateBuilder.append(actingSeat);
        stateBuilder.append("&");
        stateBuilder.append(handNumber);
        stateBuilder.append("&");
        stateBuilder.append(smallBlind);
        stateBuilder.append("&");
        stateBuilder.append(bigBlind);
        stateBuilder.append("&");
        stateBuilder.append(totalPot);
        stateBuilder.append("&");
        stateBuilder.append(highestBet);
        stateBuilder.append("&");
        stateBuilder.append(sidePotAmount);
        stateBuilder.append("&");
        stateBuilder.append(highestBetSeen);
        stateBuilder.append("&");
        stateBuilder.append(flopCards[0]);
        stateBuilder.append("&");
        stateBuilder.append(flopCards[1]);
        stateBuilder.append("&");
        stateBuilder.append(flopCards[2]);
        stateBuilder.append("&");
        stateBuilder.append(holeCards[0]);
        stateBuilder.append("&");
        stateBuilder.append(holeCards[1]);
        stateBuilder.append("&");
        stateBuilder.append(holeCards[2]);
        stateBuilder.append("&");
        stateBuilder.append(holeCards[3]);
        stateBuilder.append("&");
        stateBuilder.append(boardCards[0]);
        stateBuilder.append("&");
        stateBuilder.append(boardCards[1]);
        stateBuilder.append("&");
        stateBuilder.append(boardCards[2]);
        stateBuilder.append("&");
        stateBuilder.append(boardCards[3]);
        stateBuilder.append("&");
        stateBuilder.append(boardCards[4]);
        stateBuilder.append("&");
        stateBuilder.append(cardTimes[0]);
        stateBuilder.append("&");
        stateBuilder.append(cardTimes[1]);
        stateBuilder.append("&");
        stateBuilder.append(cardTimes[2]);
        stateBuilder.append("&");
        stateBuilder.append(cardTimes[3]);
        stateBuilder.append("&");
        stateBuilder.append(cardTimes[4]);
        stateBuilder.append("&");
        stateBuilder.append(boardCardCount);
        stateBuilder.append("&");
        stateBuilder.append(stateStartTime);
        stateBuilder.append("&");
        stateBuilder.append(stateDelay);
        stateBuilder.append("&");
        stateBuilder.append(bestWinScore);
        stateBuilder.append("&");
        stateBuilder.append(humanChoice);
        stateBuilder.append("&");
        stateBuilder.append(humanWaitTicks);
        stateBuilder.append("&");
        stateBuilder.append(raiseAmount);
        stateBuilder.append("&");
        stateBuilder.append(messageText);
        stateBuilder.append("&");
        stateBuilder.append(messageStyle);
        stateBuilder.append("&");
        stateBuilder.append(messageX);
        stateBuilder.append("&");
        stateBuilder.append(messageOffset);
        stateBuilder.append("&");
        stateBuilder.append(messageStartTime);
        stateBuilder.append("&");
        stateBuilder.append(actingMarkerX);
        stateBuilder.append("&");
        stateBuilder.append(actingMarkerY);
        stateBuilder.append("&");
        stateBuilder.append(dealerMarkerX);
        stateBuilder.append("&");
        stateBuilder.append(dealerMarkerY);
        stateBuilder.append("&");
        stateBuilder.append(smallBlindMarkerX);
        stateBuilder.append("&");
        stateBuilder.append(smallBlindMarkerY);
        stateBuilder.append("&");
        stateBuilder.append(bigBlindMarkerX);
        stateBuilder.append("&");
        stateBuilder.append(bigBlindMarkerY);
        stateBuilder.append("&");
        return stateBuilder.toString();
    }

    /**
     * Reads the fields in saveState's order through nextToken. tutorialTable, the deal animation,
     * skipAnimation and every delay except stateDelay are not in the string, so they keep their
     * current values.
     */
    public static void restoreState(String data) {
        readPos = 0;
        phase = Integer.parseInt(nextToken(data));
        careerTable = Integer.parseInt(nextToken(data)) == 1;
        quickGame = Integer.parseInt(nextToken(data)) == 1;
        onlineTable = Integer.parseInt(nextToken(data)) == 1;
        tableLayout = Integer.parseInt(nextToken(data));
        gameType = Integer.parseInt(nextToken(data));
        stakeLimit = Integer.parseInt(nextToken(data));
        Deck.loadState(nextToken(data));
        for (int seatIdx = 0; seatIdx < 6; seatIdx++) {
            seats[seatIdx].loadState(nextToken(data));
            seatFolded[seatIdx] = Integer.parseInt(nextToken(data)) == 1;
            seatInHand[seatIdx] = Integer.parseInt(nextToken(data)) == 1;
            seatPotLevel[seatIdx] = Integer.parseInt(nextToken(data));
            seatWinnings[seatIdx] = Integer.parseInt(nextToken(data));
            winScores[seatIdx] = Long.parseLong(nextToken(data));
            winPercents[seatIdx] = Long.parseLong(nextToken(data));
            potOddsPercents[seatIdx] = Long.parseLong(nextToken(data));
        }
        seatCount = Integer.parseInt(nextToken(data));
        humanSeat = Integer.parseInt(nextToken(data));
        dealerSeat = Integer.parseInt(nextToken(data));
        lastRaiserSeat = Integer.parseInt(nextToken(data));
        smallBlindSeat = Integer.parseInt(nextToken(data));
        bigBlindSeat = Integer.parseInt(nextToken(data));
        actingSeat = Integer.parseInt(nextToken(data));
        handNumber = Integer.parseInt(nextToken(data));
        smallBlind = Integer.parseInt(nextToken(data));
        bigBlind = Integer.parseInt(nextToken(data));
        totalPot = Integer.parseInt(nextToken(data));
        highestBet = Integer.parseInt(nextToken(data));
        sidePotAmount = Integer.parseInt(nextToken(data));
        highestBetSeen = Integer.parseInt(nextToken(data));
        flopCards[0] = Integer.parseInt(nextToken(data));
        flopCards[1] = Integer.parseInt(nextToken(data));
        flopCards[2] = Integer.parseInt(nextToken(data));
        holeCards[0] = Integer.parseInt(nextToken(data));
        holeCards[1] = Integer.parseInt(nextToken(data));
        holeCards[2] = Integer.parseInt(nextToken(data));
        holeCards[3] = Integer.parseInt(nextToken(data));
        boardCards[0] = Integer.parseInt(nextToken(data));
        boardCards[1] = Integer.parseInt(nextToken(data));
        boardCards[2] = Integer.parseInt(nextToken(data));
        boardCards[3] = Integer.parseInt(nextToken(data));
        boardCards[4] = Integer.parseInt(nextToken(data));
        cardTimes[0] = Long.parseLong(nextToken(data));
        cardTimes[1] = Long.parseLong(nextToken(data));
        cardTimes[2] = Long.parseLong(nextToken(data));
        cardTimes[3] = Long.parseLong(nextToken(data));
        cardTimes[4] = Long.parseLong(nextToken(data));
        boardCardCount = Integer.parseInt(nextToken(data));
        stateStartTime = Long.parseLong(nextToken(data));
        stateDelay = Long.parseLong(nextToken(data));
        bestWinScore = Integer.parseInt(nextToken(data));
        humanChoice = Integer.parseInt(nextToken(data));
        humanWaitTicks = Integer.parseInt(nextToken(data));
        raiseAmount = Integer.parseInt(nextToken(data));
        messageText = nextToken(data);
        messageStyle = Integer.parseInt(nextToken(data));
        messageX = Integer.parseInt(nextToken(data));
        messageOffset = Integer.parseInt(nextToken(data));
        messageStartTime = Long.parseLong(nextToken(data));
        actingMarkerX = Integer.parseInt(nextToken(data));
        actingMarkerY = Integer.parseInt(nextToken(data));
        dealerMarkerX = Integer.parseInt(nextToken(data));
        dealerMarkerY = Integer.parseInt(nextToken(data));
        smallBlindMarkerX = Integer.parseInt(nextToken(data));
        smallBlindMarkerY = Integer.parseInt(nextToken(data));
        bigBlindMarkerX = Integer.parseInt(nextToken(data));
        bigBlindMarkerY = Integer.parseInt(nextToken(data));
    }

    // Reads the next '&'-terminated field starting at readPos.
    private static String nextToken(String data) {
        // A null string makes every field read as "0". Otherwise each field must end with '&',
        // including the last, or charAt runs past the end of the string.
        if (data == null) {
            return "0";
        }
        String token = "";
        while (data.charAt(readPos) != '&') {
            token = token + data.charAt(readPos);
            readPos++;
        }
        readPos++;
        return token;
    }

    /**
     * With Game.cheatEnabled set, logs each seat's winnings against its share. For a seat with a
     * share it also logs the best five cards and the score.
     */
    private static void logPotShares() {
        if (Game.cheatEnabled) {
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (seats[seatIdx].potShare > 0) {
                    Log.print("playerPotShare[" + seatIdx + "]= " + seatWinnings[seatIdx] + " / "
                            + seats[seatIdx].potShare + "; " + seats[seatIdx].note);
                    Log.print(" [" + Card.describe(seats[seatIdx].bestCards[0], true));
                    Log.print(" " + Card.describe(seats[seatIdx].bestCards[1], true));
                    Log.print(" " + Card.describe(seats[seatIdx].bestCards[2], true));
                    Log.print(" " + Card.describe(seats[seatIdx].bestCards[3], true));
                    Log.print(" " + Card.describe(seats[seatIdx].bestCards[4], true) + "] - ["
                            + seats[seatIdx].handScore + "]");
                } else {
                    Log.print("playerPotShare[" + seatIdx + "]= " + seatWinnings[seatIdx] + " / "
                            + seats[seatIdx].potShare + ";");
                }
            }
        }
    }

    /**
     * With Game.cheatEnabled set, logs the table and each seat still in the game: hole cards, name
     * and last action by name. The human gets win share and odds; other seats get their trend,
     * weight, spread and jitter with their estimate values.
     */
    public static void logTableState() {
        if (Game.cheatEnabled) {
            String[] actionNames = {"NONE", "FOLD", "CHECK", "CALL", "BET", "RAISE", "ALLIN"};
            Log.print("--------------------------------");
            // The average share is 1024 divided by the seats in the hand, or by seatCount when
            // none are in.
            Log.print("TABLE: players= " + MathUtil.countTrue(seatInHand) + "; winAvg%= "
                    + (MathUtil.countTrue(seatInHand) == 0 ? 1024L / seatCount : 1024L / MathUtil.countTrue(seatInHand))
                    + "; pot= " + totalPot + "; StateTable: " + phase);
            for (int seatIdx = 0; seatIdx < seatCount; seatIdx++) {
                if (!seatFolded[seatIdx]) {
                    Log.print("player[" + seatIdx + "]: [" + Card.describe(seats[seatIdx].holeCards[0], true) + " "
                            + Card.describe(seats[seatIdx].holeCards[1], true) + "] " + seats[seatIdx].name + " ");
                    Log.print(actionNames[seats[seatIdx].lastAction] + " ");
                    if (seatIdx == humanSeat) {
                        Log.print("[ HUMAN ] ");
                        Log.print("win%= " + winScores[seatIdx] + "; ");
                        if (seats[seatIdx].lastAction > 1) {
                            Log.print("winOdds= " + MathUtil.toOdds(winScores[seatIdx]) + "; ");
                            // Pot odds are the human's bet as a 1024-based share of totalPot,
                            // converted by MathUtil.toOdds, or 0 when the pot is empty.
                            Log.print("potOdds= "
                                    + (totalPot == 0 ? 0L : MathUtil.toOdds((seats[seatIdx].currentBet << 10) / totalPot))
                                    + ";");
                        }
                    } else {
                        Log.print("[" + seats[seatIdx].trend + " " + seats[seatIdx].weight + " "
                                + seats[seatIdx].spread + " " + seats[seatIdx].jitter + "] ");
                        Log.print("win%= " + winScores[seatIdx] + "; ");
                        Log.print("winE%= " + seats[seatIdx].handValue + "; ");
                        if (seats[seatIdx].lastAction > 1) {
                            Log.print("winD= " + seats[seatIdx].urgency + "; ");
                            Log.print("winOddsE= " + MathUtil.toOdds(seats[seatIdx].handValue) + "; ");
                            Log.print("potOdds= " + potOddsPercents[seatIdx] + ";");
                        }
                    }
                    Log.print("");
                }
            }
        }
    }
}
