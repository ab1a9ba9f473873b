package unnamed;

/**
 * The online table's turn clock and the way out for the player's actions. The clock runs from
 * the player's first turn (timerStart, 0 while off) for timeout ms; when it runs out the table
 * acts for the player. waiting holds from the player's action until the turn moves on.
 */
public final class TutorialGuide {
    /**
     * 0 means the clock is off, so a running clock's start must be nonzero.
     */
    public static long timerStart = 0L;
    /**
     * 30000 ms is 30 seconds.
     */
    public static long timeout = 30000L;
    public static boolean waiting = false;

    /**
     * Sends the player's action to the server with the table state request: code 1 to 5 fold,
     * check, call, bet, raise, 7 the showdown seen; stack and bet are -1 where they don't apply.
     */
    public static void onPlayerAction(int code, int stack, int bet) {
        GameScreen.sendAction(code, stack, bet);
    }
}
