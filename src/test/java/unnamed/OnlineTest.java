/*
 * Exercises the game's online client against a PokerServer run in the same JVM on PORT; the
 * standard http.proxyHost and http.proxyPort properties send each of the client's HTTP requests to
 * it. Some tests queue requests through ProtocolHandler and ParamBuilder, send them and read keys
 * of the parsed reply with NetworkClient.getValue. Others press keys through Emulator to walk the
 * menus as a player does. The server keeps its accounts for the whole class, so each test logs in
 * under names of its own and first sets the career fields it relies on, such as Game.money and
 * Game.energy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The client's own requests, sent through the emulator's HTTP to the server stand-in. */
public class OnlineTest {
    /**
     * The server's port; the error test runs a second server of its own on PORT + 1.
     */
    static final int PORT = 18099;

    @BeforeClass
    public static void server() throws Exception {
        Emulator.start();
        // PokerServer is in the default package, which code in the package unnamed cannot import,
        // so its start(int) is looked up and called by reflection.
        Class.forName("PokerServer").getMethod("start", int.class).invoke(null, PORT);
        // With these properties set, the client's HTTP connections go to the local server whatever
        // host their URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    /** Sends what is queued and waits for the reply's next block to be parsed. */
    static void send() throws Exception {
        // Any host serves here, since the proxy settings made in server() carry the request to the
        // local server.
        NetworkClient.setServerUrl("http://status.example/status/check.php");
        NetworkClient.scheduleSend();
        awaitReply();
    }

    /**
     * Returns once the client's state is 2, a reply block parsed, or -1, the error path the last
     * test expects; a test that needs one of the two asserts it itself. The limit is 10000 ms.
     */
    static void awaitReply() throws Exception {
        Emulator.waitFor("the reply", () -> NetworkClient.getState() == 2 || NetworkClient.getState() == -1, 10000);
    }

    /**
     * Clears the session so the login starts from none. The reply holds a login block, command 0,
     * then a career sync block, command 4, in that order: the first wait ends on the login's
     * block, and setState(1) moves the parsing on to the sync's.
     */
    static void login(String name) throws Exception {
        NetworkClient.sessionId = 0;
        NetworkClient.userId = 0;
        ProtocolHandler.login(name, "secret");
        send();
        assertEquals("0", NetworkClient.command);
        NetworkClient.setState((byte) 1); // on to the sync block
        awaitReply();
        assertEquals("4", NetworkClient.command);
    }

    @Test
    public void aLoginAndSyncSetTheSessionAndKeepTheSave() throws Exception {
        // Day 40 and money 7777 make the career uploaded by the first login newer than the one the
        // second login sends.
        Game.dayOfYear = 40;
        Game.money = 7777;
        Game.buildEventBitString();
        String save = Game.getSaveString();
        login("keeper");
        assertTrue(NetworkClient.sessionId != 0 && NetworkClient.userId != 0);
        // Key 5 is the block's result: 1 means the server took the career this phone sent.
        assertEquals("1", NetworkClient.getValue(5));
        // the same account on a phone with an older career gets the saved one back
        Game.dayOfYear = 3;
        Game.money = 10;
        login("keeper");
        // The server's career is now newer than day 3, so it answers 2 and sends its save back in
        // key 55, the string getSaveString gave before the first login.
        assertEquals("2", NetworkClient.getValue(5));
        assertEquals(save, NetworkClient.getValue(55));
    }

    @Test
    public void aRankingReplyFillsTheList() throws Exception {
        Game.energy = 999;
        login("ranked");
        // Page 1 with 20 rows; a row holds the name in column 1 and the energy the sync uploaded
        // in column 2, so row 0 is this account only while 999 tops every energy the server holds.
        ParamBuilder.requestRankingPage(1, 20);
        send();
        ParamBuilder.readRanking();
        assertEquals("ranked", Config.rankingList.getRow(0)[1]);
        assertEquals("999", Config.rankingList.getRow(0)[2]);
        assertTrue(Config.rowCount >= 1);
    }

    @Test
    public void theLcAccountIsUnpaidUntilCreditedAndExchangesLcForMoney() throws Exception {
        Game.money = 5000;
        login("buyer");
        ParamBuilder.requestLcAccount();
        send();
        // A new account holds no LC, so key 63 reads 0.
        assertEquals("0", NetworkClient.getValue(63));
        // This plain GET, sent with Proxy.NO_PROXY straight to the server's port, sets buyer's LC
        // to 5 on the server.
        java.net.URL credit = new java.net.URL("http://127.0.0.1:" + PORT + "/stub/lc?name=buyer&lc=5");
        credit.openConnection(java.net.Proxy.NO_PROXY).getInputStream().close();
        ParamBuilder.requestLcExchange(3);
        send();
        // Exchanging 3 of the 5 LC leaves 2 in key 63 and adds 3 times the rate from key 74 to the
        // money in key 52: with the server's rate of 10, 5000 + 30 = 5030. The 5000 reached the
        // server through the login's sync.
        assertEquals("2", NetworkClient.getValue(63));
        int rate = Integer.parseInt(NetworkClient.getValue(74));
        assertEquals(String.valueOf(5000 + 3 * rate), NetworkClient.getValue(52));
    }

    /** The phone's profile as a registered account of the stand-in. */
    static void registered(String name) throws Exception {
        // Back on the main menu, the selected profile is marked created under the given name, with
        // the password in the form Config.encrypt returns, and the session is cleared so the next
        // online step starts without one.
        Emulator.toMainMenu();
        Config.profileCreated[Config.selectedProfile] = true;
        Config.profileNames[Config.selectedProfile] = name;
        Config.profilePasswords[Config.selectedProfile] = Config.encrypt("secret");
        NetworkClient.sessionId = 0;
        NetworkClient.userId = 0;
    }

    /** Opens an entry of the menu shown (the online menu in state 8), past the warning before the first connection. */
    static void open(int state, String entry, Emulator.Condition opened) throws Exception {
        Emulator.waitFor("the menu", () -> Game.currentState == state, 5000);
        // In state 8 the selected label is read from Config.menuItems, elsewhere from Game.menu;
        // DOWN moves the selection until the label equals entry ignoring case, and the test fails
        // once ten presses have not found it.
        for (int i = 0; !(state == 8 ? Config.menuItems[Config.selectedIndex] : Game.menu.getSelectedLabel()).equalsIgnoreCase(entry); i++) {
            assertTrue(entry + " in the menu", i < 10);
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        // After FIRE either opened already holds or screen 11 shows first; in that case FIRE
        // again, and the second wait gives the entry another 10000 ms.
        Emulator.waitFor(entry, () -> Config.screen == 11 || opened.holds(), 10000);
        if (Config.screen == 11) {
            Emulator.press(Emulator.FIRE);
        }
        Emulator.waitFor(entry, opened, 10000);
    }

    static void openTables() throws Exception {
        // FIRE on the main menu opens the play menu, state 21, where the entry named texts[25]
        // leads to the table list: state 60 with screen 20.
        Emulator.press(Emulator.FIRE);
        open(21, ScreenRenderer.texts[25], () -> Game.currentState == 60 && Config.screen == 20);
    }

    /** Joins the first table and waits for the player's turn in its first hand. */
    static void sitDown() throws Exception {
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the table's lobby", () -> Config.screen == 21, 10000);
        // The first table shows one free seat, since the server fills three of its four seats with
        // its own players while this account has no seat there.
        assertEquals(1, Game.freeSeats);
        // LEFT then FIRE takes the seat; at the 500 table this costs 550, the buy-in and a tenth
        // as fee, and one REP.
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the hand", () -> Config.screen == 25, 30000);
    }

    @Test
    public void aPlayerJoinsATableAndPlaysAHand() throws Exception {
        registered("sitter");
        openTables();
        assertEquals(3, Game.tables.length);
        sitDown();
        long end = System.currentTimeMillis() + 120000;
        // The loop ends when the second hand begins, or fails after 120 s; FIRE is pressed only at
        // the player's own turn, before he has acted and before phase 14, where the hand's result
        // shows.
        while (PokerTable.handNumber < 2) {
            assertTrue("the next hand starts", System.currentTimeMillis() < end);
            if (Config.screen == 25 && PokerTable.actingSeat == PokerTable.humanSeat && PokerTable.humanActed == 0
                    && PokerTable.phase < 14) {
                Emulator.press(Emulator.FIRE);
            }
            Thread.sleep(200);
        }
        // The player's seat carries the profile name registered above.
        assertEquals("sitter", PokerTable.seats[PokerTable.humanSeat].name);
        Emulator.toMainMenu();
    }

    @Test
    public void aPlayerWhoLeftATableActsNoMoreThereAndStandsUpFromHisKeptSeat() throws Exception {
        // Enough money and energy for what the seat costs: 550, the 500 buy-in plus a tenth, and
        // one REP.
        Game.money = 100000;
        Game.energy = 100;
        registered("leaver");
        openTables();
        sitDown();
        // A nonzero timerStart means the player's turn clock runs.
        Emulator.waitFor("his turn", () -> PokerTable.actingSeat == PokerTable.humanSeat && TutorialGuide.timerStart != 0, 30000);
        Emulator.press(Emulator.SOFT_LEFT); // MENU, QUIT TO MENU, YES
        // The pause menu is walked down to the entry equal to texts[95] in upper case; FIRE picks
        // it, and LEFT then FIRE answer the confirmation.
        for (int i = 0; !Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[95].toUpperCase()); i++) {
            assertTrue(i < 10);
            Emulator.press(Emulator.DOWN);
        }
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.LEFT);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the main menu", () -> Game.currentState == 20, 5000);
        // Quitting to the main menu stops the turn clock.
        assertEquals(0, TutorialGuide.timerStart);
        openTables();
        // a clock of the table left behind that ran out would act there and open it again
        TutorialGuide.timerStart = 1;
        Thread.sleep(1000);
        TutorialGuide.timerStart = 0;
        // After a second with the clock at 1 the table list must still show, screen 20, not the
        // table left behind.
        assertEquals(20, Config.screen);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("his kept seat", () -> Config.screen == 22, 10000);
        // Read on the kept seat's screen 22, before standing up pays the seat's chips out.
        int chips = Game.seatChips[0];
        Emulator.press(Emulator.FIRE); // LEAVE SEAT
        Emulator.waitFor("the lobby", () -> Config.screen == 21, 10000);
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitFor("the table list", () -> Config.screen == 20, 10000);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the lobby", () -> Config.screen == 21, 10000);
        // Standing up freed the seat, so the lobby again shows one free seat.
        assertEquals(1, Game.freeSeats);
        Emulator.press(Emulator.SOFT_RIGHT);
        Emulator.waitFor("the table list", () -> Config.screen == 20, 10000);
        Emulator.press(Emulator.SOFT_RIGHT); // EXIT
        Emulator.waitFor("the play menu", () -> Game.currentState == 21, 5000);
        // the buy-in, its fee and the REP stay paid; the chips left on the seat come back
        assertEquals(100000 - 550 + chips, Game.money);
        assertEquals(99, Game.energy);
        Emulator.toMainMenu();
    }

    @Test
    public void aLoginAfterLeavingAPlayedSeatKeepsTheSeatPaidAndItsChipsOwed() throws Exception {
        Game.money = 5050;
        Game.energy = 4;
        login("lefty");
        ProtocolHandler.requestSitDown(1); // sits down at the first table and pays as the lobby does
        send();
        // The client's side of sitting down: 550, which is 500 × 11 / 10, and one REP.
        Game.money -= 550;
        Game.energy--;
        ProtocolHandler.requestState();
        send();
        // Keys 169 and 168 hold a stack and what it has put into the hand, so their difference is
        // the chips the seat holds now.
        int chips = Integer.parseInt(NetworkClient.getValue(169)) - Integer.parseInt(NetworkClient.getValue(168));
        ProtocolHandler.requestStandUp(1); // stands up and takes back the buy-in as the seat view does
        send();
        // Standing up, the client refunds itself the 550 and the REP; the server meanwhile paid
        // the seat's chips and counts chips − 550 of money and −1 REP as owed, which the next
        // login's sync adds to what the phone sends.
        Game.money += 550;
        Game.energy++;
        login("lefty");
        ProtocolHandler.requestState();
        send();
        // The state reply for a player at no table answers 2 with the settled career: money 5050 −
        // 550 + chips = 4500 + chips, and REP 4 − 1 = 3.
        assertEquals("2", NetworkClient.getValue(5));
        assertEquals(String.valueOf(4500 + chips), NetworkClient.getValue(52));
        assertEquals("3", NetworkClient.getValue(51));
    }

    @Test
    public void theRankingPagesForwardAndBack() throws Exception {
        Game.energy = 0;
        // Twenty-one logins with energy 0 add twenty-one accounts, more than the 20 rows of one
        // page.
        for (int i = 0; i < 21; i++) {
            login("pager" + i);
        }
        registered("pager0");
        // texts[0] is the main menu entry that leads to the online menu, state 8 with screen 2.
        open(20, ScreenRenderer.texts[0], () -> Game.currentState == 8 && Config.screen == 2);
        Emulator.press(Emulator.FIRE); // MY RANKING
        Emulator.waitFor("the ranking", () -> Config.screen == 7, 10000);
        Config.selectedIndex = 3; // the pager row
        Emulator.press(Emulator.RIGHT);
        // On the second page the first row is above 1 and row 0 has rank 21 in column 0; LEFT then
        // brings back the page that begins at rank 1.
        Emulator.waitFor("the next page", () -> Config.screen == 7 && Config.firstRow > 1, 10000);
        assertEquals("21", Config.rankingList.getRow(0)[0]);
        Config.selectedIndex = 3;
        Emulator.press(Emulator.LEFT);
        Emulator.waitFor("the first page", () -> Config.screen == 7 && Config.firstRow < 21, 10000);
        assertEquals("1", Config.rankingList.getRow(0)[0]);
        Emulator.toMainMenu();
    }

    @Test
    public void myStatsShowTheAccountAndLogOutEndsTheSession() throws Exception {
        // The account is made by a protocol login, then the phone's profile is set to it without a
        // session.
        login("stats");
        registered("stats");
        open(20, ScreenRenderer.texts[0], () -> Game.currentState == 8 && Config.screen == 2);
        open(8, Config.texts[5], () -> Config.screen == 6);
        // Field 0 of the stats screen is the account name.
        assertEquals("stats", Config.myProfile[0]);
        Emulator.press(Emulator.SOFT_RIGHT);
        // This entry ends on screen 2 with the profile no longer created and the session cleared.
        open(8, Config.texts[4], () -> Config.screen == 2 && !Config.profileCreated[Config.selectedProfile]);
        assertEquals(0, NetworkClient.sessionId);
        // a profile asked for after the session's timeout brings no login
        open(8, Config.texts[9], () -> Config.screen == 8);
        // Two timeouts before the current frame time, so the last request counts as too old for
        // the session.
        Config.lastRequestTime = Game.frameTime - 2 * Config.requestTimeout;
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the profile", () -> Config.dialogOpen && Config.dialogType == 1, 10000);
        // Only the dialog of type 1 shows: the screen stays 8 and the profile is not created
        // again.
        assertTrue(Config.screen == 8 && !Config.profileCreated[Config.selectedProfile]);
        Emulator.toMainMenu();
    }

    @Test
    public void theRegisterFormCreatesTheAccount() throws Exception {
        Emulator.toMainMenu();
        // With no profile and no session, FIRE, DOWN, FIRE from the online menu reach the register
        // form, screen 5.
        Config.profileCreated[Config.selectedProfile] = false;
        NetworkClient.sessionId = 0;
        NetworkClient.userId = 0;
        open(20, ScreenRenderer.texts[0], () -> Game.currentState == 8 && Config.screen == 2);
        Emulator.press(Emulator.FIRE);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the register form", () -> Config.screen == 5, 5000);
        Emulator.press(Emulator.FIRE); // edit the name: a, deleted, then a again
        Emulator.press('2');
        Emulator.press(Emulator.LEFT);
        Emulator.press('2');
        assertEquals("a", Config.inputFields[0].getText());
        Emulator.press(Emulator.FIRE);
        // Name and password are then set on the fields directly; two DOWN and a FIRE send the
        // form.
        Config.inputFields[0].setText("newbie");
        Config.inputFields[1].setText("pw12");
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.DOWN);
        Emulator.press(Emulator.FIRE);
        Emulator.waitFor("the request", () -> Config.screen == 11 || Config.screen == 13 || Config.screen == 2, 5000);
        if (Config.screen == 11) {
            Emulator.press(Emulator.FIRE); // the warning before the first connection
        }
        // Success is the online menu again, with the profile created under newbie and a session
        // from the server.
        Emulator.waitFor("the online menu", () -> Config.screen == 2 && Config.profileCreated[Config.selectedProfile], 10000);
        assertEquals("newbie", Config.profileNames[Config.selectedProfile]);
        assertTrue(NetworkClient.sessionId != 0);
        Emulator.toMainMenu();
    }

    @Test
    public void aTableWithOneOtherPlayerLeavesTheOwnSeatAsItIs() throws Exception {
        Emulator.toMainMenu();
        java.util.Arrays.fill(NetworkClient.intKeys, 0);
        java.util.Arrays.fill(NetworkClient.stringKeys, 0);
        // Written into NetworkClient.result instead of sent: two seat records in the per-seat
        // layout PokerServer's Table.state writes, each from key 159 to 103, the seat's index; key
        // 169 holds the stacks 500 and 400, and 171 and 172 name the second seat only.
        NetworkClient.result = "#9#5#159#1#154#-1#155#-1#165#0#166#1#167#0#168#0#169#500#170#0#103#0"
                + "#159#1#154#-1#155#-1#165#0#166#1#167#0#168#0#169#400#170#0#103#1#171#Ace#172#X0000000000000000";
        // setState(1) has the client parse the result, as login() does to move on to its second
        // block.
        NetworkClient.setState((byte) 1);
        awaitReply();
        ProtocolHandler.readTableState();
        // Seat 0 keeps its stack of 500 although names follow only for seat 1.
        assertEquals(500, PokerTable.seats[0].chips);
        assertEquals(400, PokerTable.seats[1].chips);
        assertEquals("Ace", PokerTable.seats[1].name);
    }

    @Test
    public void anErrorStatusOrAMalformedFieldTakesTheErrorPath() throws Exception {
        // A second server on PORT + 1 answers each request with reply[0], whatever it asks, and
        // the proxy port is moved to it until the finally block puts it back.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT + 1), 0);
        // A one-element array, so the handler lambda, which may only capture effectively final
        // locals, sees the reply changed later.
        final String[] reply = { "#9#0#0#2" };
        broken.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        broken.start();
        System.setProperty("http.proxyPort", String.valueOf(PORT + 1));
        try {
            ProtocolHandler.login("someone", "secret");
            send();
            // The reply is a block for command 0 whose key 0 holds 2; the client must end in state
            // -1 with connectionFailed set and the message texts[92].
            assertEquals(-1, NetworkClient.getState());
            assertTrue(Config.connectionFailed);
            assertTrue(NetworkClient.statusMessage.endsWith(Config.texts[92]));
            // A token left empty between keys must be taken as malformed, with the message
            // texts[82].
            reply[0] = "#9#0#5#1##2";
            ProtocolHandler.login("someone", "secret");
            send();
            assertEquals(-1, NetworkClient.getState());
            assertTrue(NetworkClient.statusMessage.endsWith(Config.texts[82]));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(PORT));
            broken.stop(0);
            // Puts the client's state back to 0 from the -1 the error path left.
            NetworkClient.setState((byte) 0);
        }
    }
}
