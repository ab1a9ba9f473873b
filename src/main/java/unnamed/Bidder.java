/*
 * Runs one seat's betting and drawing at the table. takeTurn is called over and over; for
 * computer-driven modes it steps through a timed state machine that picks an action through
 * shouldBidNow, shouldRaise and computeRaise, announces it, and then publishes it in decided,
 * lastBid and finalChoice. Decisions read and write shared static state in PokerTable (seatInHand,
 * highestBet, totalPot, winScores, potOddsPercents), and hand strength works on a scale where 1024
 * stands for the whole of the summed win scores. paint draws the seat from the same fields,
 * choosing layers by phase, mode and step. saveState and loadState turn the seat into a
 * '*'-separated record and back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// One seat at the poker table, either a computer opponent or the local player.
public final class Bidder {
    /**
     * takeTurn sends modes 0 and 1 through the computer logic and mode 2 through the human logic,
     * and does nothing for any other value; paint also draws mode 3, and it picks the portrait
     * layer by mode.
     */
    public int mode = 0;
    public int seat = 0;
    public String name = "Stranger";
    /**
     * Passed whole to SeatArt.drawPortrait. For non-rival computer seats, a first character other
     * than '0' also moves the announcement sound index up by 6.
     */
    public String portraitCode = "0000000000000000";
    /**
     * Set by seatRival. The name text and the portrait animation are looked up at rival - 1, while
     * the style row in Game.rivalStyles is indexed by rival itself.
     */
    public int rival = 0;
    /**
     * trend, weight, spread and jitter are read only by the decision methods. trend tilts the hand
     * value and raise urgency, a quarter of weight is added to urgency, spread above 256 switches
     * raise sizing to random multiples, and jitter bounds the random noise added to the hand
     * value.
     */
    public long trend = 0L;
    public long weight = 0L;
    public long spread = 0L;
    public long jitter = 0L;
    /**
     * Size of the last raise from computeRaise; the bet announcement also appends it.
     */
    public int raiseStep = 0;
    /**
     * A value of -1 at index 1 makes paintIcons draw two card backs instead of faces.
     */
    public int[] holeCards = new int[2];
    public int[] bestCards = new int[5];
    public String note = "";
    public int handCategory = 0;
    public int handScore = 0;
    /**
     * The stack includes what the seat has committed, so currentBet == chips means all in, and the
     * balance shown is chips - lastBid.
     */
    public int chips = 0;
    /**
     * Working bid during a decision, compared against PokerTable.highestBet; it reaches lastBid
     * only when the decision is published.
     */
    public int currentBet = 0;
    public int potShare = 0;
    /**
     * Time in ms when the current step began; the waits at steps 2 and 3 are measured from it.
     */
    public long stateSince = 0L;
    /**
     * Pause in ms at step 2 before a computer seat announces; in this class only loadState changes
     * it.
     */
    public long timeout = 2000L;
    /**
     * Set true when a decision is published; apart from loadState, nothing in this class sets it
     * back to false.
     */
    public boolean decided = false;
    /**
     * paintPlayer sets this; while it is false and Game.hideAmounts is false, paintIcons shows
     * card backs.
     */
    public boolean drawn = false;
    /**
     * lastBid and finalChoice are the published copies of currentBet and lastAction; painting
     * reads them rather than the working values.
     */
    public int lastBid = 0;
    public int finalChoice = 0;
    /**
     * 0 waiting, 1 deciding, 2 holding the decision, 3 announced and waiting to publish; each
     * takeTurn call moves at most one step.
     */
    public int step = 0;
    /**
     * Action codes: 1 fold (takes the seat out of seatInHand), 2 check, 3 call, 4 bet, 5 raise, 6
     * all in. A 1 or a 6 keeps the seat at step 0 from then on.
     */
    public int lastAction = 0;
    public int posX = 340;
    public int posY = 257;
    /**
     * handValue, average and urgency are scratch values on the 0..1024 scale, kept in fields so
     * shouldRaise and computeRaise can use what shouldBidNow left behind.
     */
    public long handValue = 0L;
    public long average = 0L;
    public long urgency = 0L;
    /**
     * Counts raises that shouldRaise approved. It is not in the saveState record and nothing here
     * resets it; once it is above 2, computeRaise always returns the whole remaining stack.
     */
    public long forcedCount = 0L;
    /**
     * Shared by the announcement sound offset and the chip icon tier; each use sets it again
     * before reading it.
     */
    public int iconIndex = 0;
    /**
     * Reused by saveState to build each record; toString hands back a separate String.
     */
    public StringBuffer buffer = new StringBuffer();
    /**
     * Offset of the next unread character for readToken; loadState resets it to 0.
     */
    public static int parseCursor;

    // Loads a seat's whole profile at once.
    public final void setPlayer(String playerName, String portraitCode, int seat, int mode, int chips,
            long trend, long weight, long spread, long jitter) {
        this.name = playerName;
        this.portraitCode = portraitCode;
        this.seat = seat;
        this.mode = mode;
        this.chips = chips;
        this.trend = trend;
        this.weight = weight;
        this.spread = spread;
        this.jitter = jitter;
    }

    /**
     * Copies the four style values from the rival's row of Game.rivalStyles, in the order trend,
     * weight, spread, jitter.
     */
    public final void seatRival(int seat, int rival, int chips) {
        this.mode = 1;
        this.rival = rival;
        this.name = ScreenRenderer.texts[287 + this.rival - 1];
        this.seat = seat;
        this.chips = chips;
        this.trend = Game.rivalStyles[this.rival][0];
        this.weight = Game.rivalStyles[this.rival][1];
        this.spread = Game.rivalStyles[this.rival][2];
        this.jitter = Game.rivalStyles[this.rival][3];
    }

    /**
     * Name and portrait come from the selected profile and Game.playerCode; takeTurn copies both
     * again on every call in mode 2, so profile changes show up at once.
     */
    public final void seatPlayer(int seat, int chips) {
        this.mode = 2;
        this.name = Config.profileNames[Config.selectedProfile];
        this.portraitCode = Game.playerCode;
        this.seat = seat;
        this.chips = chips;
    }

    /**
     * Must be called repeatedly, because each call does at most one step transition; the caller
     * learns the outcome when decided becomes true.
     */
    public final void takeTurn() {
        switch (this.mode) {
            case 0:
            case 1:
                updateComputer();
                return;
            case 2:
                this.portraitCode = Game.playerCode;
                this.name = Config.profileNames[Config.selectedProfile];
                updatePlayer();
                return;
        }
    }

    /**
     * Step 1 may end the round at once. Otherwise the decision walks steps 1 → 2 → 3 → 0, with a
     * timeout wait and a messageDelay wait in between.
     */
    private void updateComputer() {
        switch (this.step) {
            case 0:
                // A folded or all-in seat returns here every time and never decides again.
                if (this.lastAction == 1) {
                    return;
                }
                if (this.lastAction == 6) {
                    return;
                }
                this.step = 1;
                this.stateSince = System.currentTimeMillis();
                return;
            case 1:
                // allDone stays 1 only if every other seat is out of the hand or all in. Example:
                // with three seats where one folded and one is all in, nobody is left to answer a
                // bet.
                int allDone = 1;
                for (int seatIndex = 0; seatIndex < PokerTable.seatCount; seatIndex++) {
                    if (seatIndex != this.seat && PokerTable.seatInHand[seatIndex] && PokerTable.seats[seatIndex].lastAction != 6) {
                        allDone = 0;
                        break;
                    }
                }
                // In that case the seat closes with no announcement and no waits. If it is both
                // matched and all in, 6 wins because it is set last.
                if (allDone != 0 && (this.currentBet == PokerTable.highestBet || this.currentBet == this.chips)) {
                    if (this.currentBet == PokerTable.highestBet) {
                        this.lastAction = 2;
                    }
                    if (this.currentBet == this.chips) {
                        this.lastAction = 6;
                    }
                    this.decided = true;
                    this.lastBid = this.currentBet;
                    this.finalChoice = this.lastAction;
                    this.step = 0;
                    return;
                }
                // A seat whose bid already equals its stack is all in without asking the decision
                // methods.
                if (this.chips == this.currentBet) {
                    this.lastAction = 6;
                } else if (shouldBidNow()) {
                    if (shouldRaise()) {
                        if (PokerTable.highestBet == this.currentBet) {
                            // Example: highestBet 100, currentBet 100, raise 40 gives currentBet
                            // 140 and lastAction 4.
                            this.currentBet += computeRaise();
                            // Raising from a matched bet is a bet (4). When facing a bet, the seat
                            // first calls up to min(highestBet, chips) and then adds the raise
                            // (5). A zero-sized raise is reported as check or call instead.
                            this.lastAction = PokerTable.highestBet == this.currentBet ? 2 : 4;
                        } else {
                            // Example: highestBet 100, currentBet 40, chips 500 and a raise of 60
                            // give a call to 100, then 160, and lastAction 5; the raise
                            // announcement shows 160.
                            this.currentBet = Math.min(PokerTable.highestBet, this.chips);
                            this.currentBet += computeRaise();
                            this.lastAction = PokerTable.highestBet == this.currentBet ? 3 : 5;
                        }
                        // A raise that uses the whole stack is reported as all in instead.
                        if (this.chips == this.currentBet) {
                            this.lastAction = 6;
                        }
                    } else {
                        // lastAction is chosen before currentBet moves up to the call. With chips
                        // 70 facing 100, the bid becomes 70 and is reported as all in.
                        this.lastAction = PokerTable.highestBet == this.currentBet ? 2 : 3;
                        this.currentBet = Math.min(PokerTable.highestBet, this.chips);
                        if (this.chips == this.currentBet) {
                            this.lastAction = 6;
                        }
                    }
                } else {
                    // A seat that declines checks for free when already matched; otherwise it
                    // folds and leaves seatInHand right away, before the announcement.
                    this.lastAction = PokerTable.highestBet == this.currentBet ? 2 : 1;
                    if (this.lastAction == 1) {
                        PokerTable.seatInHand[this.seat] = false;
                    }
                }
                // A fresh stateSince starts the timeout count for step 2.
                this.step = 2;
                this.stateSince = System.currentTimeMillis();
                return;
            case 2:
                // Step 2 holds the decision for timeout ms before announcing it. Step 3 then waits
                // PokerTable.messageDelay before the result is published in decided, lastBid and
                // finalChoice.
                if (this.stateSince + this.timeout < System.currentTimeMillis()) {
                    // The sound offset is 0 or 6. Each case plays sound lastAction + 1 + iconIndex
                    // and shows texts[173 + 2 * lastAction] after the name and a space. Example: a
                    // call (3) by rival 2 plays sound 4 + 6 = 10 with texts[179].
                    this.iconIndex = 0;
                    if (this.mode == 1) {
                        this.iconIndex = 6;
                        if (this.rival == 4 || this.rival == 8) {
                            this.iconIndex = 0;
                        }
                    } else if (this.portraitCode.charAt(0) != '0') {
                        this.iconIndex = 6;
                    }
                    switch (this.lastAction) {
                        case 1:
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[175]).toString(), 3);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(2 + this.iconIndex, 1);
                            }
                            break;
                        case 2:
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[177]).toString(), 2);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(3 + this.iconIndex, 1);
                            }
                            break;
                        case 3:
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[179]).toString(), 2);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(4 + this.iconIndex, 1);
                            }
                            break;
                        case 4:
                            // The bet message appends raiseStep, the size of the bet; the raise
                            // message below appends currentBet, the new total.
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[181]).append(this.raiseStep).toString(), 1);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(5 + this.iconIndex, 1);
                            }
                            break;
                        case 5:
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[183]).append(this.currentBet).toString(), 1);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(6 + this.iconIndex, 1);
                            }
                            break;
                        case 6:
                            PokerTable.showMessage(new StringBuffer().append(this.name).append(" ").append(
                                    ScreenRenderer.texts[185]).toString(), 0);
                            if (Game.soundOn) {
                                Game.soundPlayer.playAmr(7 + this.iconIndex, 1);
                            }
                            break;
                    }
                    // Step 3 measures messageDelay from this new stateSince.
                    this.step = 3;
                    this.stateSince = System.currentTimeMillis();
                    return;
                }
                return;
            case 3:
                // Publishes the same three fields as the shortcut in step 1, and also restarts
                // stateSince.
                if (this.stateSince + PokerTable.messageDelay < System.currentTimeMillis()) {
                    this.decided = true;
                    this.lastBid = this.currentBet;
                    this.finalChoice = this.lastAction;
                    this.step = 0;
                    this.stateSince = System.currentTimeMillis();
                    return;
                }
                return;
        }
    }

    // The local player's seat: acts through the UI, so this only watches
    // for the betting round to close on its own.
    private void updatePlayer() {
        switch (this.step) {
            case 0:
                // Folded or all-in human seats stay idle, just as computer seats do.
                if (this.lastAction == 1) {
                    return;
                }
                if (this.lastAction == 6) {
                    return;
                }
                this.step = 1;
                this.stateSince = System.currentTimeMillis();
                return;
            case 1:
            case 2:
                int allDone = 1;
                for (int seatIndex = 0; seatIndex < PokerTable.seatCount; seatIndex++) {
                    // This skips PokerTable.humanSeat rather than this.seat. That matches only when
                    // this seat is the human seat.
                    if (seatIndex != PokerTable.humanSeat
                            && PokerTable.seatInHand[seatIndex]
                            && PokerTable.seats[seatIndex].lastAction != 6) {
                        allDone = 0;
                        break;
                    }
                }
                // The human seat is closed automatically only when no other seat can still act and
                // its own bid is matched or all in.
                if (allDone != 0 && (this.currentBet == PokerTable.highestBet || this.currentBet == this.chips)) {
                    if (this.currentBet == PokerTable.highestBet) {
                        this.lastAction = 2;
                    }
                    if (this.currentBet == this.chips) {
                        this.lastAction = 6;
                    }
                    this.decided = true;
                    this.lastBid = this.currentBet;
                    this.finalChoice = this.lastAction;
                    this.step = 0;
                    return;
                }
                // Otherwise the seat stays at this step; this method leaves steps 1 and 2 only
                // through the shortcut above.
                return;
            case 3:
                // Step 3 drops through to the shared delay check below.
                break;
            default:
                return;
        }
        // Once messageDelay has passed since stateSince, the choice stored in currentBet and
        // lastAction is published.
        if (this.stateSince + PokerTable.messageDelay < System.currentTimeMillis()) {
            this.decided = true;
            this.lastBid = this.currentBet;
            this.finalChoice = this.lastAction;
            this.step = 0;
            this.stateSince = System.currentTimeMillis();
        }
    }

    // Decides whether to stay in the hand: the seat's share of the win scores,
    // with jitter, weighed against pot odds, the amount to call and the
    // profile's trend.
    private boolean shouldBidNow() {
        // Reset first, so that with an empty pot the seat holds 0 and not a value from an earlier
        // call.
        PokerTable.potOddsPercents[this.seat] = 0L;
        if (PokerTable.totalPot != 0) {
            // The bid is scaled by 1024 before dividing, which keeps a fraction of the pot in
            // integer arithmetic. Example: a bid of 50 in a pot of 200 gives 256 before
            // toOdds.
            PokerTable.potOddsPercents[this.seat] = MathUtil.toOdds(
                    (this.currentBet << 10) / PokerTable.totalPot);
        }
        // handValue becomes this seat's share of the win scores of seats in hand, times 1024.
        // Example: 300 out of a total of 1200 gives 256. The total must be nonzero, since long
        // division by zero throws.
        this.handValue = 0L;
        for (int seatIndex = 0; seatIndex < PokerTable.seatCount; seatIndex++) {
            if (PokerTable.seatInHand[seatIndex]) {
                this.handValue += PokerTable.winScores[seatIndex];
            }
        }
        this.handValue = (PokerTable.winScores[this.seat] << 10) / this.handValue;
        // Noise within ±|jitter|; for example, jitter 50 adds a random amount between -50 and 50.
        // The clamp below keeps the result in 0..1024.
        this.handValue += MathUtil.randomInRange(-(int) Math.abs(this.jitter), (int) Math.abs(this.jitter));
        this.handValue = Math.max(0L, this.handValue);
        this.handValue = Math.min(1024L, this.handValue);
        // average is the fair share: 1024 divided by the countTrue result for seatInHand, or by
        // seatCount when that count is 0. Example: 4 gives 256.
        this.average = MathUtil.countTrue(PokerTable.seatInHand);
        if (this.average == 0L) {
            this.average = 1024L / PokerTable.seatCount;
        } else {
            this.average = 1024L / this.average;
        }
        // The cost to call is taken off the hand value. Example with bigBlind 20 and 300 to call:
        // trend -300 takes off 15, trend 300 takes off 30, and trend 0 takes off 20. Calls of one
        // big blind or less cost nothing at neutral trend.
        if (this.trend < -256L && PokerTable.highestBet - this.currentBet > 3 * PokerTable.bigBlind) {
            this.handValue = Math.max(0L, this.handValue - (PokerTable.highestBet - this.currentBet) / 20);
        } else if (this.trend > 256L && PokerTable.highestBet - this.currentBet > 0) {
            this.handValue = Math.max(0L, this.handValue - (PokerTable.highestBet - this.currentBet) / 10);
        } else if (PokerTable.highestBet - this.currentBet > PokerTable.bigBlind) {
            this.handValue = Math.max(0L, this.handValue - (PokerTable.highestBet - this.currentBet) / 15);
        }
        // A trend below -256 raises the hand value by |trend|/8 (trend -512 adds 64). A trend
        // above 256 lowers it by the same amount. Only trends in between reach the pot odds
        // checks.
        if (this.trend < -256L) {
            this.handValue = Math.min(1024L, this.handValue - this.trend / 8L);
        } else if (this.trend > 256L) {
            this.handValue = Math.max(0L, this.handValue - this.trend / 8L);
        } else {
            // On a five-card board, a weak hand under 200 gives up at once when trend is neutral.
            if (PokerTable.boardCardCount == 5 && this.handValue < 200L) {
                return false;
            }
            // Pot odds are compared on the scale returned by MathUtil.toOdds, so 10240, 5120 and
            // 1024 are margins on that scale. A zero pot-odds value is excluded, so an empty pot
            // never passes these checks.
            if (PokerTable.potOddsPercents[this.seat] - 10240L >= MathUtil.toOdds(this.handValue)
                    && PokerTable.potOddsPercents[this.seat] != 0L) {
                return true;
            }
            if (PokerTable.potOddsPercents[this.seat] - 5120L >= MathUtil.toOdds(this.handValue)
                    && PokerTable.potOddsPercents[this.seat] != 0L) {
                if (PokerTable.highestBet <= this.chips) {
                    return true;
                }
            } else if (PokerTable.potOddsPercents[this.seat] - 1024L >= MathUtil.toOdds(this.handValue)
                    && PokerTable.potOddsPercents[this.seat] != 0L
                    && PokerTable.highestBet <= this.chips / MathUtil.randomInRange(2, 4)) {
                return true;
            }
        }
        // This applies to every trend: on a five-card board a hand under 100 never stays.
        if (PokerTable.boardCardCount == 5 && this.handValue < 100L) {
            return false;
        }
        // A hand worth at least the fair share always stays.
        if (this.handValue >= this.average) {
            return true;
        }
        // Cheap calls stay. Example: chips 1000 and currentBet 100 leave 900, so with a divisor of
        // 5..10 a call under 90..180 passes when trend is negative.
        if (this.trend < 0L && PokerTable.highestBet - this.currentBet < (this.chips - this.currentBet) / MathUtil.randomInRange(5, 10)) {
            return true;
        }
        if (this.trend < 256L && PokerTable.highestBet - this.currentBet < (this.chips - this.currentBet) / MathUtil.randomInRange(10, 15)) {
            return true;
        }
        // A seat with a negative trend stays when at most one big blind of its stack is left.
        if (this.trend < 0L && this.chips - this.currentBet <= PokerTable.bigBlind) {
            return true;
        }
        // The shift binds after the subtraction, so the call is compared to the bid already made.
        // Example: currentBet 199, highestBet 219 gives 20480 / 200 = 102, which is under 105, so
        // the seat stays when the pot is over 10 big blinds.
        if (PokerTable.totalPot > 10 * PokerTable.bigBlind && (PokerTable.highestBet - this.currentBet << 10) / (this.currentBet + 1) < 105) {
            return true;
        }
        return false;
    }

    // Decides whether to raise, from how far the hand value beats the
    // average, the trend and the weight; counts each raise.
    private boolean shouldRaise() {
        // Example: handValue 456 and average 256 give 200. With trend 512 this scales to (768 *
        // 200) >> 10 = 150, and weight 100 then adds 25 for 175. A negative excess is left
        // unscaled.
        this.urgency = this.handValue - this.average;
        if (this.urgency > 0L) {
            this.urgency = ((1024L - this.trend / 2L) * this.urgency) >> 10;
        }
        this.urgency = this.urgency + this.weight / 4L;
        // When nobody has bet yet, a higher random bar of 374..640 applies first. The general bar
        // below can still pass.
        if (PokerTable.highestBet == 0 && this.urgency > MathUtil.randomInRange(374, 640)) {
            this.forcedCount++;
            return true;
        }
        if (this.urgency > MathUtil.randomInRange(128, 512)) {
            this.forcedCount++;
            return true;
        }
        // A seat with less than 1 or 2 big blinds left beyond its bid raises, which computeRaise
        // then turns into all in.
        if (this.chips - this.currentBet < MathUtil.randomInRange(1, 2) * PokerTable.bigBlind) {
            this.forcedCount++;
            return true;
        }
        return false;
    }

    // Size of the raise, rounded down to a multiple of the raise unit and
    // capped at the remaining stack; goes all in when little would be left
    // or after repeated raises.
    private int computeRaise() {
        // In the facing-bet branch, currentBet already holds the call when this runs, so the
        // remaining stack is what is left after calling.
        this.raiseStep = PokerTable.bigBlind;
        this.urgency = Math.abs(this.urgency);
        if (this.spread > 256L) {
            // Half the remaining stack only for an opening bet, and only possible when spread is
            // above 512, since the first draw must beat at least 512.
            if (this.currentBet == PokerTable.highestBet && MathUtil.randomInRange(0, (int) this.spread) > MathUtil.randomInRange(512, 768)) {
                this.raiseStep = (this.chips - this.currentBet) / 2;
            } else {
                // Example: spread 500 gives 1 to 5 big blinds, as MathUtil.randomInRange picks.
                this.raiseStep = MathUtil.randomInRange(1, (int) (this.spread / 100L)) * this.raiseStep;
            }
        } else {
            // urgency was made absolute above, so weak hands grow the raise too. Example: urgency
            // 175 with bigBlind 20 gives 20 + 3 * 20 = 80.
            this.raiseStep = (int) (this.raiseStep + ((this.urgency / 50L) * this.raiseStep));
        }
        // Rounds down to a whole number of big blinds. Example: 205 becomes 200.
        this.raiseStep = this.raiseStep - this.raiseStep % PokerTable.bigBlind;
        // Capped at the stack left. Example: chips 500 and currentBet 400 limit a raise of 200 to
        // 100.
        this.raiseStep = Math.min(this.chips - this.currentBet, this.raiseStep);
        // If the stack left after the bid and the raise stays under 2..4 raise units, the seat
        // goes all in.
        if (this.chips - this.currentBet - this.raiseStep < MathUtil.randomInRange(2, 4) * PokerTable.bigBlind) {
            this.raiseStep = this.chips - this.currentBet;
        }
        if (this.forcedCount > 2L) {
            this.raiseStep = this.chips - this.currentBet;
        }
        return this.raiseStep;
    }

    // Render the avatar, cards, name and chips for the
    // player based on the table phase
    public final void paint(Graphics g) {
        // Seats marked in seatFolded draw nothing.
        if (PokerTable.seatFolded[this.seat]) {
            return;
        }
        // In phases 1 and 2 only the name label is drawn.
        if (PokerTable.phase == 1 || PokerTable.phase == 2) {
            paintName(g);
            return;
        }
        // Mode 3 is drawn here even though takeTurn ignores it.
        switch (this.mode) {
            case 0:
                paintComputer(g);
                return;
            case 1:
                paintRival(g);
                return;
            case 2:
                paintPlayer(g);
                return;
            case 3:
                paintDone(g);
                return;
        }
    }

    /**
     * Every step draws the same layers in the same order: portrait, cards, label, then bid chips,
     * so later layers cover earlier ones.
     */
    private void paintComputer(Graphics g) {
        switch (this.step) {
            default:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
            case 3:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
        }
    }

    private void paintRival(Graphics g) {
        switch (this.step) {
            default:
                paintRivalPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
            case 3:
                paintRivalPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
        }
    }

    /**
     * Marks the seat as drawn, which lets paintIcons show its card faces.
     */
    private void paintPlayer(Graphics g) {
        this.drawn = true;
        switch (this.step) {
            default:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
            case 1:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
            case 3:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
        }
    }

    private void paintDone(Graphics g) {
        switch (this.step) {
            default:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
            case 3:
                paintPortrait(g);
                paintIcons(g);
                paintName(g);
                paintWinnings(g);
                return;
        }
    }

    // Slides the portrait in towards x 237 while the seat is acting
    // and back out to 340 otherwise
    private void paintRivalPortrait(Graphics g) {
        // In phase 14 the rival portrait is hidden.
        if (PokerTable.phase == 14) {
            return;
        }
        if (this.step == 3 || this.step == 2 || this.step == 1) {
            // Moves toward 237 during steps 1–3 and back to 340 otherwise; skipAnimation passes 1
            // instead of 3 to Game.approach.
            this.posX = Game.approach(this.posX, 237, 2, PokerTable.skipAnimation ? 1 : 3);
        } else {
            this.posX = Game.approach(this.posX, 340, 2, PokerTable.skipAnimation ? 1 : 3);
        }
        // The animation is chosen at 20 + rival - 1, so rival numbers start at 1.
        ScreenRenderer.lqaResources[20 + this.rival - 1].drawTimed(g, 0, Game.frameTime,
                this.posX, this.posY, true);
    }

    private void paintPortrait(Graphics g) {
        // At the online table the portrait follows the acting seat alone instead of the step.
        if (Game.currentState == 60) {
            paintOnlinePortrait(g);
            return;
        }
        // Tutorial tables show no portraits.
        if (PokerTable.tutorialTable) {
            return;
        }
        if (PokerTable.phase == 14) {
            return;
        }
        if (this.step == 3 || this.step == 2 || this.step == 1) {
            this.posX = Game.approach(this.posX, 237, 2, PokerTable.skipAnimation ? 1 : 3);
        } else {
            // The rest position here is 360, while rival portraits rest at 340.
            this.posX = Game.approach(this.posX, 360, 2, PokerTable.skipAnimation ? 1 : 3);
        }
        // The expression follows the seat's win score. Above 512 picks 3, below 128 picks 5, below
        // 256 picks 4, and 256..512 picks 0; for example, 200 gives 4.
        if (PokerTable.winScores[this.seat] > 512L) {
            SeatArt.drawPortrait(g, this.portraitCode, this.posX, this.posY, 3);
            return;
        }
        if (PokerTable.winScores[this.seat] < 128L) {
            SeatArt.drawPortrait(g, this.portraitCode, this.posX, this.posY, 5);
            return;
        }
        if (PokerTable.winScores[this.seat] < 256L) {
            SeatArt.drawPortrait(g, this.portraitCode, this.posX, this.posY, 4);
            return;
        }
        SeatArt.drawPortrait(g, this.portraitCode, this.posX, this.posY, 0);
    }

    private void paintOnlinePortrait(Graphics g) {
        if (PokerTable.tutorialTable) {
            return;
        }
        if (PokerTable.phase == 14) {
            return;
        }
        // Always uses the speed argument 3 and ignores skipAnimation.
        if (PokerTable.actingSeat == this.seat) {
            this.posX = Game.approach(this.posX, 237, 2, 3);
        } else {
            this.posX = Game.approach(this.posX, 360, 2, 3);
        }
        SeatArt.drawPortrait(g, this.portraitCode, this.posX, this.posY, 0);
    }

    private void paintIcons(Graphics g) {
        // A folded seat, or finalChoice 7 with a negative second card, shows no cards at all.
        if (this.finalChoice == 1 || (this.finalChoice == 7 && this.holeCards[1] < 0)) {
            // No cards are shown for this seat
        } else if (this.holeCards[1] == -1 || (!this.drawn && !Game.hideAmounts)) {
            // Backs sit at anchor + 12 and + 22, overlapping more than faces, which sit at + 7 and
            // + 28.
            Card.drawCardBack(g, SeatLayout.anchorX[PokerTable.tableLayout][this.seat]
                    + 27 - 20 + 5, SeatLayout.anchorY[PokerTable.tableLayout][this.seat] - 29);
            Card.drawCardBack(g, SeatLayout.anchorX[PokerTable.tableLayout][this.seat]
                    + 27 - 5, SeatLayout.anchorY[PokerTable.tableLayout][this.seat] - 29);
        } else {
            Card.drawCard(g, this.holeCards[0],
                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat]
                            + 27 - 20, SeatLayout.anchorY[PokerTable.tableLayout][this.seat] - 29);
            Card.drawCard(g, this.holeCards[1],
                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat]
                            + 27 + 1, SeatLayout.anchorY[PokerTable.tableLayout][this.seat] - 29);
        }
    }

    // Determines and paints the name/allfold/folded label based on
    // the most current `PokerTable.phase`
    private void paintName(Graphics g) {
        // In phases 13–15, background 63 marks a seat with winnings and 65 one without.
        switch (PokerTable.phase) {
            case 13:
            case 14:
            case 15:
                if (PokerTable.seatWinnings[this.seat] > 0) {
                    ScreenRenderer.drawImageAnchored(g, 63,
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat],
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat], 20);
                } else {
                    ScreenRenderer.drawImageAnchored(g, 65,
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat],
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat], 20);
                }
                ScreenRenderer.fonts[2].drawText(g, this.name.toUpperCase().toCharArray(),
                        SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                        SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 3, 17, 51);
                // The shown stack is chips minus lastBid, so it includes this hand's committed
                // bid only once the decision completes.
                ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$").append(this.chips - this.lastBid).toString().toCharArray(),
                        SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                        SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 10, 17);
                return;
            default:
                // Background 65 for a fold, 63 when all in or at PokerTable.highestBetSeen, and 64
                // otherwise.
                if (this.finalChoice == 1) {
                    ScreenRenderer.drawImageAnchored(g, 65,
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat],
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat], 20);
                } else if (this.lastBid == this.chips
                        || this.lastBid == PokerTable.highestBetSeen) {
                    ScreenRenderer.drawImageAnchored(g, 63,
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat],
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat], 20);
                } else {
                    ScreenRenderer.drawImageAnchored(g, 64,
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat],
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat], 20);
                }
                // During step 3 the label is texts[172 + 2 * lastAction] (a call shows 178), and
                // returning here hides the name and stack until publication.
                if (this.step == 3) {
                    switch (this.lastAction) {
                        case 1:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[174].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        case 2:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[176].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        case 3:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[178].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        case 4:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[180].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        case 5:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[182].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        case 6:
                            ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[184].toCharArray(),
                                    SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                                    SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                            return;
                        default:
                            return;
                    }
                }
                // At the online table, an all-in label replaces the name at any step. Otherwise this
                // happens only at step 0.
                if ((this.step == 0 && this.lastBid == this.chips && !PokerTable.onlineTable)
                        || (PokerTable.onlineTable && this.lastBid == this.chips)) {
                    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[184].toCharArray(),
                            SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                            SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 9, 3);
                    return;
                }
                ScreenRenderer.fonts[2].drawText(g, this.name.toUpperCase().toCharArray(),
                        SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                        SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 3, 17, 51);
                ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$").append(this.chips - this.lastBid).toString().toCharArray(),
                        SeatLayout.anchorX[PokerTable.tableLayout][this.seat] + 27,
                        SeatLayout.anchorY[PokerTable.tableLayout][this.seat] + 10, 17);
                return;
        }
    }

    /**
     * Chip icon tiers for amounts below 100, 200, 500, 1000 and 5000, else 5. Example: a bid of
     * 350 uses tier 2.
     */
    private void paintWinnings(Graphics g) {
        switch (PokerTable.phase) {
            default:
                if (this.lastBid <= 0) {
                    return;
                }
                if (this.lastBid < 100) {
                    this.iconIndex = 0;
                } else if (this.lastBid < 200) {
                    this.iconIndex = 1;
                } else if (this.lastBid < 500) {
                    this.iconIndex = 2;
                } else if (this.lastBid < 1000) {
                    this.iconIndex = 3;
                } else if (this.lastBid < 5000) {
                    this.iconIndex = 4;
                } else {
                    this.iconIndex = 5;
                }
                ScreenRenderer.lqaResources[5].drawSequence(g, this.iconIndex,
                        SeatLayout.thumbRects[PokerTable.tableLayout][this.seat] + 2,
                        SeatLayout.hintRects[PokerTable.tableLayout][this.seat] + 2);
                ScreenRenderer.fonts[0].drawText(g, new StringBuffer().append("$").append(
                        this.lastBid).toString().toCharArray(),
                        SeatLayout.thumbRects[PokerTable.tableLayout][this.seat],
                        SeatLayout.hintRects[PokerTable.tableLayout][this.seat], 72);
                return;
            case 13:
            case 14:
            case 15:
                // Winnings appear only 1500 ms after PokerTable.stateStartTime.
                if (PokerTable.seatWinnings[this.seat] <= 0
                        || PokerTable.stateStartTime + 1500L >= System.currentTimeMillis()) {
                    return;
                }
                if (PokerTable.seatWinnings[this.seat] < 100) {
                    this.iconIndex = 0;
                } else if (PokerTable.seatWinnings[this.seat] < 200) {
                    this.iconIndex = 1;
                } else if (PokerTable.seatWinnings[this.seat] < 500) {
                    this.iconIndex = 2;
                } else if (PokerTable.seatWinnings[this.seat] < 1000) {
                    this.iconIndex = 3;
                } else if (PokerTable.seatWinnings[this.seat] < 5000) {
                    this.iconIndex = 4;
                } else {
                    this.iconIndex = 5;
                }
                ScreenRenderer.lqaResources[5].drawSequence(g, this.iconIndex,
                        SeatLayout.thumbRects[PokerTable.tableLayout][this.seat] + 2,
                        SeatLayout.hintRects[PokerTable.tableLayout][this.seat] + 2);
                ScreenRenderer.fonts[0].drawText(g, new StringBuffer().append("$").append(
                        PokerTable.seatWinnings[this.seat]).toString().toCharArray(),
                        SeatLayout.thumbRects[PokerTable.tableLayout][this.seat],
                        SeatLayout.hintRects[PokerTable.tableLayout][this.seat], 72);
                return;
        }
    }

    /**
     * Writes 33 fields, each followed by '*', in the order loadState reads them.
     */
    public final String saveState() {
        this.buffer.setLength(0);
        this.buffer.append(this.mode);
        this.buffer.append("*");
        this.buffer.append(this.seat);
        this.buffer.append("*");
        // name, portraitCode and note are written as they are, so a '*' inside them would shift
        // every later field when read back.
        this.buffer.append(this.name);
        this.buffer.append("*");
        this.buffer.append(this.portraitCode);
        this.buffer.append("*");
        this.buffer.append(this.rival);
        this.buffer.append("*");
        this.buffer.append(this.trend);
        this.buffer.append("*");
        this.buffer.append(this.weight);
        this.buffer.append("*");
        this.buffer.append(this.spread);
        this.buffer.append("*");
        this.buffer.append(this.jitter);
        this.buffer.append("*");
        this.buffer.append(this.holeCards[0]);
        this.buffer.append("*");
        this.buffer.append(this.holeCards[1]);
        this.buffer.append("*");
        this.buffer.append(this.bestCards[0]);
        this.buffer.append("*");
        this.buffer.append(this.bestCards[1]);
        this.buffer.append("*");
        this.buffer.append(this.bestCards[2]);
        this.buffer.append("*");
        this.buffer.append(this.bestCards[3]);
        this.buffer.append("*");
        this.buffer.append(this.bestCards[4]);
        this.buffer.append("*");
        this.buffer.append(this.note);
        this.buffer.append("*");
        this.buffer.append(this.handCategory);
        this.buffer.append("*");
        this.buffer.append(this.handScore);
        this.buffer.append("*");
        this.buffer.append(this.chips);
        this.buffer.append("*");
        this.buffer.append(this.currentBet);
        this.buffer.append("*");
        this.buffer.append(this.potShare);
        this.buffer.append("*");
        // Stored as absolute milliseconds, so a restored step 2 or 3 finishes its wait at once if
        // the record is older than the wait.
        this.buffer.append(this.stateSince);
        this.buffer.append("*");
        this.buffer.append(this.timeout);
        this.buffer.append("*");
        this.buffer.append(this.decided ? 1 : 0);
        this.buffer.append("*");
        this.buffer.append(this.drawn ? 1 : 0);
        this.buffer.append("*");
        this.buffer.append(this.lastBid);
        this.buffer.append("*");
        this.buffer.append(this.finalChoice);
        this.buffer.append("*");
        this.buffer.append(this.step);
        this.buffer.append("*");
        this.buffer.append(this.lastAction);
        this.buffer.append("*");
        this.buffer.append(this.raiseStep);
        this.buffer.append("*");
        this.buffer.append(this.posX);
        this.buffer.append("*");
        this.buffer.append(this.posY);
        this.buffer.append("*");
        return this.buffer.toString();
    }

    /**
     * Fields are read back in saveState order. posY is not stored and is reset to its fixed value.
     * parseCursor is static, so two parses must not interleave.
     */
    public final void loadState(String data) {
        // The cursor is static and was left at the end of the last record, so it must go back to 0
        // first.
        parseCursor = 0;
        this.mode = Integer.parseInt(readToken(data));
        this.seat = Integer.parseInt(readToken(data));
        this.name = readToken(data);
        this.portraitCode = readToken(data);
        this.rival = Integer.parseInt(readToken(data));
        this.trend = Long.parseLong(readToken(data));
        this.weight = Long.parseLong(readToken(data));
        this.spread = Long.parseLong(readToken(data));
        this.jitter = Long.parseLong(readToken(data));
        this.holeCards[0] = Integer.parseInt(readToken(data));
        this.holeCards[1] = Integer.parseInt(readToken(data));
        this.bestCards[0] = Integer.parseInt(readToken(data));
        this.bestCards[1] = Integer.parseInt(readToken(data));
        this.bestCards[2] = Integer.parseInt(readToken(data));
        this.bestCards[3] = Integer.parseInt(readToken(data));
        this.bestCards[4] = Integer.parseInt(readToken(data));
        this.note = readToken(data);
        this.handCategory = Integer.parseInt(readToken(data));
        this.handScore = Integer.parseInt(readToken(data));
        this.chips = Integer.parseInt(readToken(data));
        this.currentBet = Integer.parseInt(readToken(data));
        this.potShare = Integer.parseInt(readToken(data));
        this.stateSince = Long.parseLong(readToken(data));
        this.timeout = Long.parseLong(readToken(data));
        // Booleans are stored as 1 or 0; any other value reads as false.
        this.decided = Integer.parseInt(readToken(data)) == 1;
        this.drawn = Integer.parseInt(readToken(data)) == 1;
        this.lastBid = Integer.parseInt(readToken(data));
        this.finalChoice = Integer.parseInt(readToken(data));
        this.step = Integer.parseInt(readToken(data));
        this.lastAction = Integer.parseInt(readToken(data));
        this.raiseStep = Integer.parseInt(readToken(data));
        this.posX = Integer.parseInt(readToken(data));
        // The record's last field is not read; posY is always restored to 257.
        this.posY = 257;
    }

    private static String readToken(String data) {
        // With null data every token is "0", so numbers become 0, texts become "0" and flags
        // become false.
        if (data == null) {
            return "0";
        }
        String token = "";
        // Each token must end with '*'; without one, charAt runs past the end and throws
        // StringIndexOutOfBoundsException.
        while (data.charAt(parseCursor) != '*') {
            token = new StringBuffer().append(token).append(data.charAt(parseCursor)).toString();
            parseCursor++;
        }
        // Steps over the '*' so the next call starts at the next field.
        parseCursor++;
        return token;
    }
}
