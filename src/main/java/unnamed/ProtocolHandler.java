package unnamed;

/**
 * Handles protocol message construction and sending for the poker client.
 * Provides methods to send various game actions
 * by building appropriate request parameters and dispatching them via NetworkClient.
 */
public final class ProtocolHandler extends ParamBuilder {

    /** The user name sent with requests. */
    public static String userName;

    /**
     * Sends request 50 with the user name and parameter 8.
     */
    public static void requestTableList() {
        NetworkClient.addCommand(50);
        NetworkClient.addRequest(101, userName);
        NetworkClient.addIntRequest(8, 108);
    }

    /**
     * Sends request 51 with the user name and the table's id.
     *
     * @param tableId the table id
     */
    public static void requestTable(int tableId) {
        NetworkClient.addCommand(51);
        NetworkClient.addRequest(101, userName);
        NetworkClient.addIntRequest(8, 108);
        NetworkClient.addIntRequest(102, tableId);
    }

    /**
     * Sends request 52 with the user name and the acting seat.
     */
    public static void requestState() {
        NetworkClient.addCommand(52);
        NetworkClient.addRequest(101, userName);
        NetworkClient.addIntRequest(8, 108);
        NetworkClient.addIntRequest(153, PokerTable.actingSeat);
    }

    /**
     * Sends request 8, the logout.
     */
    public static void sendLogout() {
        NetworkClient.addCommand(8);
    }

    /**
     * Sends a login request with the given user name and password.
     *
     * @param name the user name
     * @param password the password
     */
    public static void login(String name, String password) {
        NetworkClient.addCommand(0);
        NetworkClient.addRequest(56, name);
        NetworkClient.addRequest(57, password);
        NetworkClient.addRequest(70, "LQLGKE970");
        NetworkClient.addRequest(101, userName);
        NetworkClient.addIntRequest(8, 108);
        NetworkClient.addRequest(172, Game.playerCode);
        Game.buildEventBitString();
        ParamBuilder.requestSync(Game.energy, Game.money,
                                Game.getDateKey(), Game.achievementBits,
                                Game.getSaveString());
    }

    /**
     * Sends request 3, a new account with the given name and password.
     */
    public static void register(String name, String password) {
        NetworkClient.addCommand(3);
        NetworkClient.addRequest(56, name);
        NetworkClient.addRequest(57, password);
        NetworkClient.addRequest(70, "LQLGKE970");
        NetworkClient.addRequest(101, userName);
        NetworkClient.addIntRequest(8, 108);
    }

    /**
     * Sends request 51 with action 1, sitting down at the given table.
     *
     * @param tableId the table id
     */
    public static void requestSitDown(int tableId) {
        NetworkClient.addCommand(51);
        NetworkClient.addIntRequest(8, 108);
        NetworkClient.addIntRequest(106, 1);
        NetworkClient.addIntRequest(102, tableId);
    }

    /**
     * Sends request 51 with action 2, standing up from the given table.
     *
     * @param tableId the table id
     */
    public static void requestStandUp(int tableId) {
        NetworkClient.addCommand(51);
        NetworkClient.addIntRequest(8, 108);
        NetworkClient.addIntRequest(106, 2);
        NetworkClient.addIntRequest(102, tableId);
    }

    /**
     * Reads a table's seats from the network response: a name, REP and chips each.
     * Checks whether the current player's name appears among them.
     *
     * @return true if the current player's name was found in the seats
     */
    public static boolean readSeats() {
        boolean found = false;
        // Each string value has two int values paired with it; i advances by 2 for every name, so
        // the int cursor and the string list stay in step.
        for (int i = 0; i < NetworkClient.intCount; i++) {
            if (NetworkClient.intKeys[i] == 51) {
                Game.initSeats();
                int j = 0;
                while (j < NetworkClient.stringCount) {
                    if (NetworkClient.stringValues[j]
                            .equals(Config.profileNames[Config.selectedProfile])) {
                        found = true;
                    }
                    // All strings are paired with ints from this position onward, so stringCount
                    // must match the number of int pairs that follow key 51, or the reads run past
                    // intCount.
                    Game.setSeat(j, NetworkClient.stringValues[j],
                                   NetworkClient.intValues[i],
                                   NetworkClient.intValues[i + 1]);
                    j++;
                    i += 2;
                    // Decrements once per result with no lower bound.
                    Game.freeSeats--;
                }
            }
        }
        return found;
    }

    /**
     * Reads the table list from the network response: five ints a table if value 5 is 1,
     * otherwise an empty list.
     */
    public static void loadTableList() {
        if (Integer.parseInt(NetworkClient.getValue(5)) == 1) {
            for (int i = 0; i < NetworkClient.intCount; i++) {
                if (NetworkClient.intKeys[i] == 107) {
                    // The post-increment moves past the count, so five ints per seat follow it:
                    // the value at +0 and at +4, +3, +1, +2 in that order in the call.
                    int seatCount = NetworkClient.intValues[i++];
                    Game.initTables(seatCount);
                    // Stops early if fewer than five ints remain, so a short message sets fewer
                    // seats than seatCount.
                    for (int j = 0; j < seatCount && i + 4 < NetworkClient.intCount; j++) {
                        Game.setTable(j, NetworkClient.intValues[i],
                                          NetworkClient.intValues[i + 4],
                                          NetworkClient.intValues[i + 3],
                                          NetworkClient.intValues[i + 1],
                                          NetworkClient.intValues[i + 2]);
                        i += 5;
                    }
                }
            }
        } else {
            Game.initTables(0);
        }
    }

    /**
     * Tells whether the given seat index addresses an existing seat.
     */
    private static boolean isSeatIndex(int seatIndex) {
        return seatIndex >= 0
                && seatIndex < PokerTable.seats.length
                && seatIndex < PokerTable.seatFolded.length
                && seatIndex < PokerTable.seatInHand.length;
    }

    /** Current read cursor into the int arrays from the network response. */
    private static int cursor;
    /** Current read cursor into the string arrays from the network response. */
    private static int nickCursor;

    /**
     * Reads the table's state from the network response:
     * table parameters, seat states, and other seat info,
     * then hands the turn to the acting seat.
     */
    public static void readTableState() {
        int actingSeat = 0;
        // Reading starts after the first int slot. Every reader below consumes a key only when it
        // matches the expected key, so a missing key leaves the cursor in place for the next
        // check.
        cursor = 1;
        nickCursor = 0;
        actingSeat = readTableParams();
        // All six seats start folded; the first seatCount seats are then reopened, which assumes
        // seatCount <= 6.
        for (int i = 0; i < 6; i++) {
            PokerTable.seatFolded[i] = true;
        }
        for (int i = 0; i < PokerTable.seatCount; i++) {
            PokerTable.seatFolded[i] = false;
        }
        readSeatState();
        // Exactly three other seats are read, whatever seatCount is.
        for (int i = 0; i < 3; i++) {
            readSeatInfo();
        }
        PokerTable.syncOnlineTurn(4, actingSeat);
    }

    /**
     * Reads table-level parameters from the integer arrays.
     * Parameters include stake limit, human action state,
     * board cards, phase, hand number and dealer/blind seats;
     * pot and bet are skipped.
     *
     * @return the acting seat read from the int stream
     */
    private static int readTableParams() {
        int actingSeat = 0;
        // Keys must arrive in this fixed order. A key out of order is logged and skipped, and the
        // later checks then fail against the same slot.
        if (NetworkClient.intKeys[cursor] == 151) {
            PokerTable.stakeLimit = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param money missed...");
        }
        if (NetworkClient.intKeys[cursor] == 152) {
            // Keys 152, 163, 164, and 170 in the seat readers are consumed without storing their
            // values.
            cursor++;
        } else {
            Log.warn("Param reputation missed...");
        }
        if (NetworkClient.intKeys[cursor] == 108) {
            PokerTable.humanActed = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_TABLE_PAUSE missed...");
        }
        if (NetworkClient.intKeys[cursor] == 153) {
            // The value under key 153 is what gets returned and passed to syncOnlineTurn.
            actingSeat = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param reputation missed...");
        }
        // -1 means the board card is not dealt. Because the count is set after each card, a -1 for
        // card 3 following cards 1–2 leaves the count at 2, while a later dealt card raises it
        // again.
        PokerTable.boardCardCount = 0;
        if (NetworkClient.intKeys[cursor] == 154) {
            if (NetworkClient.intValues[cursor] != -1) {
                PokerTable.setBoardCard(0, NetworkClient.intValues[cursor]);
                PokerTable.boardCardCount = 1;
            }
            cursor++;
        } else {
            Log.warn("Param card1 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 155) {
            if (NetworkClient.intValues[cursor] != -1) {
                PokerTable.setBoardCard(1, NetworkClient.intValues[cursor]);
                PokerTable.boardCardCount = 2;
            }
            cursor++;
        } else {
            Log.warn("Param card2 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 156) {
            if (NetworkClient.intValues[cursor] != -1) {
                PokerTable.setBoardCard(2, NetworkClient.intValues[cursor]);
                PokerTable.boardCardCount = 3;
            }
            cursor++;
        } else {
            Log.warn("Param card3 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 157) {
            if (NetworkClient.intValues[cursor] != -1) {
                PokerTable.setBoardCard(3, NetworkClient.intValues[cursor]);
                PokerTable.boardCardCount = 4;
            }
            cursor++;
        } else {
            Log.warn("Param card4 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 158) {
            if (NetworkClient.intValues[cursor] != -1) {
                PokerTable.setBoardCard(4, NetworkClient.intValues[cursor]);
                PokerTable.boardCardCount = 5;
            }
            cursor++;
        } else {
            Log.warn("Param card5 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 159) {
            PokerTable.phase = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_USER_STATE missed...");
        }
        if (NetworkClient.intKeys[cursor] == 173) {
            PokerTable.handNumber = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_HAND missed...");
        }
        if (NetworkClient.intKeys[cursor] == 160) {
            PokerTable.dealerSeat = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_USER_STATE missed...");
        }
        if (NetworkClient.intKeys[cursor] == 161) {
            PokerTable.smallBlindSeat = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_SB missed...");
        }
        if (NetworkClient.intKeys[cursor] == 162) {
            PokerTable.bigBlindSeat = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_BB missed...");
        }
        if (NetworkClient.intKeys[cursor] == 163) {
            cursor++;
        } else {
            Log.warn("Param PARAM_POT missed...");
        }
        if (NetworkClient.intKeys[cursor] == 164) {
            cursor++;
        } else {
            Log.warn("Param PARAM_BET missed...");
        }
        return actingSeat;
    }

    /**
     * Reads the state of the human player's own seat from the int arrays.
     * Includes hole cards, fold status, action, chips, and position.
     * Initializes the seat and marks it appropriately.
     */
    private static void readSeatState() {
        int card1 = 0;
        int card2 = 0;
        int action = 0;
        int chipsInBet = 0;
        int chips = 0;
        int seatIndex = 0;
        boolean isOut = false;
        boolean isPlaying = false;
        if (NetworkClient.intKeys[cursor] == 159) {
            cursor++;
        } else {
            Log.warn("Param PARAM_USER_STATE missed...");
        }
        if (NetworkClient.intKeys[cursor] == 154) {
            card1 = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CARD1 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 155) {
            card2 = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CARD2 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 165) {
            isOut = NetworkClient.intValues[cursor] == 1;
            cursor++;
        } else {
            Log.warn("Param PARAM_ISOUT missed...");
        }
        if (NetworkClient.intKeys[cursor] == 166) {
            isPlaying = NetworkClient.intValues[cursor] == 1;
            cursor++;
        } else {
            Log.warn("Param PARAM_ISPLAYING missed...");
        }
        if (NetworkClient.intKeys[cursor] == 167) {
            action = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_ACTION missed...");
        }
        if (NetworkClient.intKeys[cursor] == 168) {
            chipsInBet = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CHIPSINBET missed...");
        }
        if (NetworkClient.intKeys[cursor] == 169) {
            chips = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CHIPS missed...");
        }
        if (NetworkClient.intKeys[cursor] == 170) {
            cursor++;
        } else {
            Log.warn("Param PARAM_POSITION missed...");
        }
        if (NetworkClient.intKeys[cursor] == 103) {
            seatIndex = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_SIT missed...");
        }
        // A seat index out of range drops the whole record after its keys have been consumed, so
        // the cursor stays aligned for the next reader.
        if (!isSeatIndex(seatIndex)) {
            Log.warn("Param PARAM_SIT out of range...");
            return;
        }
        PokerTable.seats[seatIndex].seatPlayer(seatIndex, chips);
        PokerTable.humanSeat = seatIndex;
        PokerTable.seats[seatIndex].step = 1;
        PokerTable.seats[seatIndex].holeCards[0] = card1;
        // Only the first hole card decides drawn; card2 is stored as received.
        if (card1 > -1) {
            PokerTable.seats[seatIndex].drawn = true;
        } else {
            PokerTable.seats[seatIndex].drawn = false;
        }
        PokerTable.seats[seatIndex].holeCards[1] = card2;
        PokerTable.seats[seatIndex].lastAction = action;
        // The copies get the same values so that the received state starts as their baseline.
        PokerTable.seats[seatIndex].finalChoice = action;
        PokerTable.seats[seatIndex].currentBet = chipsInBet;
        PokerTable.seats[seatIndex].lastBid = chipsInBet;
        PokerTable.seats[seatIndex].chips = chips;
        PokerTable.seatFolded[seatIndex] = isOut;
        PokerTable.seatInHand[seatIndex] = isPlaying;
    }

    /**
     * Reads another player's seat info from the int and string arrays.
     * Includes hole cards, fold status, action, chips, position, nick names.
     * Initializes the seat and sets its type to 3 (other player).
     */
    private static void readSeatInfo() {
        String nick = "";
        String suffix = "";
        int card1 = 0;
        int card2 = 0;
        int action = 0;
        int chipsInBet = 0;
        int chips = 0;
        int seatIndex = -1;
        boolean isOut = false;
        boolean isPlaying = false;
        if (NetworkClient.intKeys[cursor] == 159) {
            cursor++;
        } else {
            Log.warn("Param PARAM_USER_STATE missed...");
        }
        if (NetworkClient.intKeys[cursor] == 154) {
            card1 = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CARD1 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 155) {
            card2 = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CARD2 missed...");
        }
        if (NetworkClient.intKeys[cursor] == 165) {
            isOut = NetworkClient.intValues[cursor] == 1;
            cursor++;
        } else {
            Log.warn("Param PARAM_ISOUT missed...");
        }
        if (NetworkClient.intKeys[cursor] == 166) {
            isPlaying = NetworkClient.intValues[cursor] == 1;
            cursor++;
        } else {
            Log.warn("Param PARAM_ISPLAYING missed...");
        }
        if (NetworkClient.intKeys[cursor] == 167) {
            action = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_ACTION missed...");
        }
        if (NetworkClient.intKeys[cursor] == 168) {
            chipsInBet = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CHIPSINBET missed...");
        }
        if (NetworkClient.intKeys[cursor] == 169) {
            chips = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_CHIPS missed...");
        }
        if (NetworkClient.intKeys[cursor] == 170) {
            cursor++;
        } else {
            Log.warn("Param PARAM_POSITION missed...");
        }
        if (NetworkClient.intKeys[cursor] == 103) {
            seatIndex = NetworkClient.intValues[cursor];
            cursor++;
        } else {
            Log.warn("Param PARAM_SIT missed...");
        }
        // Nick strings use their own cursor, since string values are kept in arrays separate from
        // the ints.
        if (NetworkClient.stringKeys[nickCursor] == 171) {
            nick = NetworkClient.stringValues[nickCursor];
            nickCursor++;
        } else {
            Log.warn("Param PARAM_NICK missed...");
        }
        if (NetworkClient.stringKeys[nickCursor] == 172) {
            // Drops the first character; an empty value throws.
            suffix = NetworkClient.stringValues[nickCursor].substring(1);
            nickCursor++;
        } else {
            Log.warn("Param PARAM_POSITION missed...");
        }
        if (!isSeatIndex(seatIndex)) {
            Log.warn("Param PARAM_SIT out of range...");
            return;
        }
        PokerTable.seats[seatIndex].seatPlayer(seatIndex, chips);
        PokerTable.seats[seatIndex].mode = 3;
        PokerTable.seats[seatIndex].holeCards[0] = card1;
        if (card1 > -1) {
            PokerTable.seats[seatIndex].drawn = true;
        } else {
            PokerTable.seats[seatIndex].drawn = false;
        }
        PokerTable.seats[seatIndex].holeCards[1] = card2;
        PokerTable.seats[seatIndex].lastAction = action;
        PokerTable.seats[seatIndex].finalChoice = action;
        PokerTable.seats[seatIndex].currentBet = chipsInBet;
        PokerTable.seats[seatIndex].lastBid = chipsInBet;
        PokerTable.seats[seatIndex].chips = chips;
        // This compares references, so it skips only the untouched default literal when the nick
        // key was missing, and a received empty string still overwrites.
        if (nick != "") {
            PokerTable.seats[seatIndex].name = nick;
        }
        if (suffix != "") {
            PokerTable.seats[seatIndex].portraitCode = suffix;
        }
        PokerTable.seatFolded[seatIndex] = isOut;
        PokerTable.seatInHand[seatIndex] = isPlaying;
    }

}
