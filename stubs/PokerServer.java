/*
 * Stand-in for the game's online server, which is not part of this project. It answers the
 * "#key#value" protocol the client speaks (NetworkClient, ProtocolHandler, ParamBuilder) from
 * each request: accounts (a login with an unknown name makes one), the saved career, the ranking,
 * profiles, the LC account (billing always answers unpaid: 0 LC, which only a test's own call to
 * /stub/lc may change), the table list, and a table where three stand-in players always check or
 * call while the hand moves on with the actions the player sends.
 *
 * Run: java stubs/PokerServer.java [port]   (default 8099), then point the emulator's HTTP at it
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>; it sees the whole URL of each request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PokerServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        start(port);
        System.out.println("poker server stand-in on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PokerServer game = new PokerServer();
        server.createContext("/", game::handle);
        server.start();
        return server;
    }

    static final int PRICE_PER_LC = 10;
    static final int[][] TABLES = { { 1, 500, 0 }, { 2, 1000, 10 }, { 3, 2500, 30 } }; // id, buy-in, REP
    static final String[] BOTS = { "Ace", "Lucky", "Shark" };

    static class Account {
        int id;
        String name, password, avatar = "0000000000000000", save, bits = "";
        int energy, money, dateKey, lc;
        // what the client's own refund on leaving a played seat (its buy-in, fee and REP) puts wrong
        // in its money and REP, until a STATE reply sets them
        int moneyOwed, repOwed;
        Table table;
    }

    final Map<String, Account> accounts = new HashMap<>();
    final Map<Integer, Account> sessions = new HashMap<>();
    final Random random = new Random();
    int nextId = 1;

    synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        byte[] reply;
        if (uri.getPath().startsWith("/stub/lc")) {
            Map<String, String> query = query(uri.getQuery());
            Account account = accounts.get(query.get("name"));
            if (account != null) {
                account.lc = Integer.parseInt(query.get("lc"));
            }
            reply = (account == null ? "no such account" : "ok").getBytes(StandardCharsets.US_ASCII);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            reply = png(64, 64, 0x5a7ab0);
        } else {
            String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            reply = answer(request).getBytes(StandardCharsets.ISO_8859_1);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply to one request: one block for each command it holds, in the same order. */
    String answer(String request) {
        List<String[]> pairs = new ArrayList<>();
        String[] tokens = request.split("#", -1);
        for (int i = 1; i + 1 < tokens.length; i += 2) {
            pairs.add(new String[] { tokens[i], tokens[i + 1] });
        }
        if (pairs.isEmpty() || !pairs.get(0)[0].equals("7")) {
            return "#9#0#0#404";
        }
        CRC32 crc = new CRC32();
        crc.update(request.substring(request.indexOf('#', 3)).getBytes(StandardCharsets.ISO_8859_1));
        int session = 0;
        List<Map<String, String>> blocks = new ArrayList<>();
        for (String[] pair : pairs.subList(1, pairs.size())) {
            if (pair[0].equals("9")) {
                blocks.add(new HashMap<>());
            }
            if (blocks.isEmpty()) {
                if (pair[0].equals("2")) {
                    session = Integer.parseInt(pair[1]);
                }
            } else {
                blocks.get(blocks.size() - 1).put(pair[0], pair[1]);
            }
        }
        if (blocks.isEmpty()) {
            return "#9#0#0#404";
        }
        if (crc.getValue() != Long.parseLong(pairs.get(0)[1])) {
            return "#9#" + blocks.get(0).get("9") + "#0#32";
        }
        Account account = sessions.get(session);
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> block : blocks) {
            int command = Integer.parseInt(block.get("9"));
            if (account == null && command != 0 && command != 1 && command != 3 && command != 4 && command != 6 && command != 8) {
                // an unknown session is closed: the client logs in again (the ranking, a profile and
                // logging out need no session)
                return "#9#" + command + "#0#1";
            }
            StringBuilder out = new StringBuilder("#9#").append(command);
            switch (command) {
                case 0: // login
                case 3: { // register
                    String name = block.get("56");
                    Account known = accounts.get(name);
                    if (name == null || name.isEmpty()) {
                        out.append("#1#Please fill in the name and the password.");
                        break;
                    }
                    if (command == 3 && known != null) {
                        out.append("#1#That name is already taken.");
                        break;
                    }
                    if (known != null && !known.password.equals(block.get("57"))) {
                        out.append("#1#Wrong password.");
                        break;
                    }
                    if (known == null) {
                        known = new Account();
                        known.id = nextId++;
                        known.name = name;
                        known.password = block.get("57");
                        accounts.put(name, known);
                    }
                    if (block.containsKey("172")) {
                        known.avatar = block.get("172");
                    }
                    account = known;
                    sessions.remove(session);
                    session = 100000 + random.nextInt(900000);
                    sessions.put(session, account);
                    out.append("#2#").append(session).append("#3#").append(account.id).append("#5#1");
                    break;
                }
                case 4: { // sync: the newer of the two careers wins
                    if (account == null) {
                        out.append("#5#0");
                        break;
                    }
                    int dateKey = Integer.parseInt(block.get("53"));
                    if (account.save != null && account.dateKey > dateKey) {
                        out.append("#51#").append(account.energy).append("#52#").append(account.money)
                                .append("#53#").append(account.dateKey).append("#55#").append(account.save).append("#5#2");
                    } else {
                        account.dateKey = dateKey;
                        account.energy = Integer.parseInt(block.get("51")) + account.repOwed;
                        account.money = Integer.parseInt(block.get("52")) + account.moneyOwed;
                        account.save = block.get("55");
                        account.bits = block.get("54");
                        out.append("#5#1");
                    }
                    break;
                }
                case 1: // a page of the ranking
                case 2: { // the ranking around the player, or a given page of it
                    List<Account> ranking = ranking();
                    int offset;
                    if (command == 1) {
                        offset = Integer.parseInt(block.get("71"));
                    } else if (block.containsKey("71")) {
                        offset = Math.max(0, Integer.parseInt(block.get("71")) - 1);
                    } else {
                        offset = ranking.indexOf(account) / 20 * 20;
                    }
                    for (int i = offset; i < Math.min(offset + 20, ranking.size()); i++) {
                        out.append("#56#").append(ranking.get(i).name).append("#51#").append(ranking.get(i).energy);
                    }
                    out.append("#69#").append(ranking.size());
                    if (command == 2) {
                        out.append("#73#").append(ranking.indexOf(account) + 1).append("#71#").append(offset);
                    }
                    out.append("#5#1");
                    break;
                }
                case 5: // the player's own profile
                case 6: { // another player's profile
                    Account who = command == 5 ? account : accounts.get(block.get("75"));
                    if (who == null) {
                        out.append("#1#No such player.");
                        break;
                    }
                    List<Account> ranking = ranking();
                    out.append("#56#").append(who.name).append("#62#-#66#-#60#-#61#-")
                            .append("#64#").append(who.energy).append("#68#")
                            .append(who.energy >= 1000 ? "PRO" : "ROOKIE");
                    if (command == 5) {
                        out.append("#63#").append(who.lc).append(" LC");
                    }
                    out.append("#67#").append(ranking.indexOf(who) + 1).append("#69#").append(ranking.size())
                            .append("#6#/avatar/").append(who.id).append(".png");
                    break;
                }
                case 7:
                    out.append("#5#1");
                    break;
                case 8: // log out
                    sessions.remove(session);
                    out.append("#5#1");
                    break;
                case 10: { // the LC account; with key 63, an exchange of LC for game money
                    if (block.containsKey("63")) {
                        int amount = Integer.parseInt(block.get("63"));
                        if (amount > 0 && amount <= account.lc) {
                            account.lc -= amount;
                            account.money += amount * PRICE_PER_LC;
                        }
                    }
                    out.append("#63#").append(account.lc).append("#74#").append(PRICE_PER_LC).append("#52#").append(account.money);
                    break;
                }
                case 50: { // the table list: id, buy-in, REP, seats, free seats for each
                    out.append("#107#").append(TABLES.length);
                    for (int[] table : TABLES) {
                        boolean mine = account.table != null && account.table.id == table[0];
                        out.append("#110#").append(table[0]).append("#111#").append(table[1]).append("#112#").append(table[2])
                                .append("#113#4#114#").append(mine ? 0 : 1);
                    }
                    out.append("#5#1");
                    break;
                }
                case 51: { // a table: who sits there; 106 = 1 sits down, 106 = 2 stands up
                    int id = Integer.parseInt(block.get("102"));
                    int[] info = null;
                    for (int[] table : TABLES) {
                        if (table[0] == id) {
                            info = table;
                        }
                    }
                    String action = block.get("106");
                    if (info == null || "2".equals(action)) {
                        if ("2".equals(action) && account.table != null) { // the chips left on the seat are paid out
                            int chips = account.table.seats[0].chips(), refund = account.table.buyIn * 11 / 10;
                            account.money += chips;
                            account.moneyOwed += chips - refund;
                            account.repOwed--;
                        }
                        account.table = null;
                        out.append("#5#2");
                    } else if ("1".equals(action)) { // the client pays the buy-in, a tenth more as the fee and one REP
                        account.money -= info[1] * 11 / 10;
                        account.energy--;
                        account.table = new Table(id, info[1], account);
                        out.append("#5#3");
                    } else { // the seats, with the player's own where he left it without standing up
                        Table mine = account.table != null && account.table.id == id ? account.table : null;
                        StringBuilder names = new StringBuilder();
                        for (int i = mine == null ? 1 : 0; i < 4; i++) {
                            out.append(names.length() == 0 ? "#51#" : "#175#").append(i == 0 ? account.energy : 10 * i)
                                    .append("#176#").append(mine == null ? info[1] : mine.seats[i].chips());
                            names.append("#171#").append(i == 0 ? account.name : BOTS[i - 1]);
                        }
                        out.append(names).append("#5#1");
                    }
                    break;
                }
                case 52: { // the state of the hand, after the player's action (167) if he sent one
                    Table table = account.table;
                    if (table != null && block.containsKey("167")) {
                        table.playerActs(Integer.parseInt(block.get("167")), block.get("168"));
                    } else if (table != null && table.phase == 14 && table.seen) {
                        table.newHand();
                    }
                    if (table == null || table.phase == 0) { // not at a table (any more): the client takes these
                        account.table = null;
                        account.moneyOwed = account.repOwed = 0;
                        out.append("#51#").append(account.energy).append("#52#").append(account.money).append("#5#2");
                        break;
                    }
                    table.state(out);
                    out.append("#5#1");
                    break;
                }
                default:
                    out.append("#1#Unknown request.");
            }
            reply.append(out);
        }
        return reply.toString();
    }

    List<Account> ranking() {
        List<Account> ranking = new ArrayList<>(accounts.values());
        ranking.sort((a, b) -> b.energy != a.energy ? b.energy - a.energy : a.id - b.id);
        return ranking;
    }

    static class Seat {
        String name, avatar;
        int stack, committed, action;
        int[] cards = { -1, -1 };
        boolean inHand, acted;
        int won;

        /** What the seat holds: the stack less this hand's bets, with what it won. */
        int chips() {
            return stack + won - committed;
        }
    }

    // the client's blind levels: the small blind is 5 times the entry, the big blind twice that
    static final int[] BLINDS = { 5, 10, 20, 40, 60, 100, 150, 200, 300, 400, 600, 1000, 1500, 2000, 3000, 4000, 6000, 10000,
            15000, 20000, 30000 };

    /** A four-seat table: seat 0 is the player, the others always check or call. */
    class Table {
        final int id, buyIn;
        final Seat[] seats = new Seat[4];
        final int[] board = { -1, -1, -1, -1, -1 };
        final List<Integer> deck = new ArrayList<>();
        int phase, acting, dealer = 3, small, big, hand, highest;
        boolean seen;

        Table(int id, int buyIn, Account player) {
            this.id = id;
            this.buyIn = buyIn;
            for (int i = 0; i < 4; i++) {
                seats[i] = new Seat();
                seats[i].stack = buyIn;
                seats[i].name = i == 0 ? player.name : BOTS[i - 1];
                seats[i].avatar = i == 0 ? player.avatar : (i - 1) + "000000000000000";
            }
            newHand();
        }

        void newHand() {
            for (Seat seat : seats) {
                seat.stack += seat.won - seat.committed;
                if (seat != seats[0] && seat.stack <= 0) {
                    seat.stack = buyIn; // a stand-in player who goes broke buys in again
                }
                seat.committed = seat.action = seat.won = 0;
                seat.inHand = seat.stack > 0;
                seat.acted = false;
                seat.cards = new int[] { -1, -1 };
            }
            if (!seats[0].inHand) {
                phase = 0; // the player is broke and leaves the table
                return;
            }
            hand++;
            seen = false;
            deck.clear();
            for (int i = 0; i < 52; i++) {
                deck.add(card(i % 13, i / 13));
            }
            Collections.shuffle(deck, random);
            java.util.Arrays.fill(board, -1);
            for (Seat seat : seats) {
                if (seat.inHand) {
                    seat.cards = new int[] { deck.remove(0), deck.remove(0) };
                }
            }
            dealer = next(dealer);
            small = next(dealer);
            big = next(small);
            int blind = 5 * BLINDS[Math.min(BLINDS.length - 1, (hand - 1) / 4)];
            seats[small].committed = Math.min(blind, seats[small].stack);
            seats[big].committed = Math.min(2 * blind, seats[big].stack);
            highest = seats[big].committed;
            phase = 3;
            acting = next(big);
            botsAct();
        }

        int next(int seat) {
            for (int i = 1; i <= 4; i++) {
                if (seats[(seat + i) % 4].inHand) {
                    return (seat + i) % 4;
                }
            }
            return seat;
        }

        int inHand() {
            int count = 0;
            for (Seat seat : seats) {
                count += seat.inHand ? 1 : 0;
            }
            return count;
        }

        /** The player's action; the bet (168) is what he has put in this hand in all. */
        void playerActs(int action, String bet) {
            Seat player = seats[0];
            if (action == 7) { // the player has seen the showdown; the next hand starts at his next look
                if (phase == 14) {
                    seen = true;
                    player.action = 7;
                }
                return;
            }
            if (phase == 14 || acting != 0 || !player.inHand) {
                return;
            }
            player.action = action;
            player.acted = true;
            if (action == 1) {
                player.inHand = false;
            } else if (action == 3) {
                player.committed = Math.min(highest, player.stack);
            } else if (action == 4 || action == 5) {
                player.committed = Math.max(player.committed, Math.min(Integer.parseInt(bet), player.stack));
                if (player.committed > highest) {
                    highest = player.committed;
                    for (Seat seat : seats) {
                        seat.acted = seat == player;
                    }
                }
            }
            moveOn();
        }

        /** The turn passes on; the stand-in players act at once, until it is the player's turn. */
        void moveOn() {
            acting = next(acting);
            botsAct();
        }

        void botsAct() {
            while (phase != 14) {
                if (inHand() == 1) {
                    showdown();
                    return;
                }
                if (roundOver()) {
                    nextStreet();
                    continue;
                }
                Seat seat = seats[acting];
                if (acting == 0 || seat.committed == seat.stack) {
                    if (acting == 0 && seat.committed < seat.stack) {
                        return;
                    }
                    seat.acted = true;
                    acting = next(acting);
                    continue;
                }
                seat.action = seat.committed < highest ? 3 : 2;
                seat.committed = Math.min(highest, seat.stack);
                seat.acted = true;
                acting = next(acting);
            }
        }

        boolean roundOver() {
            for (Seat seat : seats) {
                if (seat.inHand && seat.committed < seat.stack && (!seat.acted || seat.committed < highest)) {
                    return false;
                }
            }
            return true;
        }

        void nextStreet() {
            int dealt = phase == 3 ? 3 : 1;
            int first = phase == 3 ? 0 : phase == 6 ? 3 : 4;
            if (phase == 12) {
                showdown();
                return;
            }
            for (int i = 0; i < dealt; i++) {
                board[first + i] = deck.remove(0);
            }
            phase += 3;
            for (Seat seat : seats) {
                seat.acted = false;
                seat.action = 0;
            }
            acting = next(dealer);
        }

        /** Pays every level of the pot to the best hand among the seats that reached it. */
        void showdown() {
            while (board[4] == -1 && inHand() > 1) {
                for (int i = 0; i < 5; i++) {
                    if (board[i] == -1) {
                        board[i] = deck.remove(0);
                        break;
                    }
                }
            }
            phase = 14;
            List<Integer> levels = new ArrayList<>();
            for (Seat seat : seats) {
                if (seat.committed > 0 && !levels.contains(seat.committed)) {
                    levels.add(seat.committed);
                }
            }
            Collections.sort(levels);
            int below = 0;
            for (int level : levels) {
                int pot = 0;
                for (Seat seat : seats) {
                    pot += Math.max(0, Math.min(seat.committed, level) - below);
                }
                int best = -1;
                List<Seat> winners = new ArrayList<>();
                for (Seat seat : seats) {
                    if (seat.inHand && seat.committed >= level) {
                        int score = inHand() == 1 ? 0 : best(seat.cards);
                        if (score > best) {
                            best = score;
                            winners.clear();
                        }
                        if (score == best) {
                            winners.add(seat);
                        }
                    }
                }
                if (winners.isEmpty()) { // the rest of a bet nobody matched goes back
                    for (Seat seat : seats) {
                        if (seat.committed >= level) {
                            winners.add(seat);
                        }
                    }
                }
                for (int i = 0; i < winners.size(); i++) {
                    winners.get(i).won += pot / winners.size() + (i < pot % winners.size() ? 1 : 0);
                }
                below = level;
            }
        }

        /** The score of the best five of a seat's two cards and the board. */
        int best(int[] cards) {
            int[] all = { cards[0], cards[1], board[0], board[1], board[2], board[3], board[4] };
            int best = 0;
            for (int a = 0; a < 7; a++) {
                for (int b = a + 1; b < 7; b++) {
                    int[] five = new int[5];
                    int k = 0;
                    for (int i = 0; i < 7; i++) {
                        if (i != a && i != b) {
                            five[k++] = all[i];
                        }
                    }
                    best = Math.max(best, score(five));
                }
            }
            return best;
        }

        void state(StringBuilder out) {
            int pot = 0;
            for (Seat seat : seats) {
                pot += seat.committed;
            }
            out.append("#151#").append(buyIn).append("#152#0#108#").append(acting == 0 && phase != 14 ? 0 : 1)
                    .append("#153#").append(acting);
            for (int i = 0; i < 5; i++) {
                out.append("#").append(154 + i).append("#").append(board[i]);
            }
            out.append("#159#").append(phase).append("#173#").append(hand).append("#160#").append(dealer)
                    .append("#161#").append(small).append("#162#").append(big).append("#163#").append(pot)
                    .append("#164#").append(highest);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                Seat seat = seats[i];
                boolean shown = i == 0 || phase == 14 && seat.inHand && inHand() > 1;
                out.append("#159#").append(phase).append("#154#").append(shown ? seat.cards[0] : -1)
                        .append("#155#").append(shown ? seat.cards[1] : -1).append("#165#").append(seat.stack <= 0 ? 1 : 0)
                        .append("#166#").append(seat.inHand ? 1 : 0).append("#167#").append(seat.action)
                        .append("#168#").append(seat.committed).append("#169#").append(seat.stack).append("#170#0#103#").append(i);
                if (i > 0) {
                    names.append("#171#").append(seat.name).append("#172#X").append(seat.avatar);
                }
            }
            out.append(names);
        }
    }

    /** A card as the client encodes it: rank and suit bits, then rank << 2 | suit. */
    static int card(int rank, int suit) {
        return 1 << 16 + rank | 1 << 8 + suit | rank << 2 | suit;
    }

    /** Category (0 high card .. 8 straight flush), then the ranks that decide within it. */
    static int score(int[] five) {
        int[] counts = new int[13];
        boolean flush = true;
        for (int card : five) {
            counts[card >> 2 & 15]++;
            flush &= (card & 3) == (five[0] & 3);
        }
        int straight = -1;
        for (int high = 12; high >= 4 && straight < 0; high--) {
            if (counts[high] == 1 && counts[high - 1] == 1 && counts[high - 2] == 1 && counts[high - 3] == 1 && counts[high - 4] == 1) {
                straight = high;
            }
        }
        if (straight < 0 && counts[12] == 1 && counts[0] == 1 && counts[1] == 1 && counts[2] == 1 && counts[3] == 1) {
            straight = 3;
        }
        List<Integer> order = new ArrayList<>();
        for (int n = 4; n >= 1; n--) {
            for (int rank = 12; rank >= 0; rank--) {
                if (counts[rank] == n) {
                    order.add(rank);
                }
            }
        }
        int top = counts[order.get(0)], second = order.size() > 1 ? counts[order.get(1)] : 0;
        int category = straight >= 0 && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5
                : straight >= 0 ? 4 : top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
        int value = category;
        if (straight >= 0 && (category == 8 || category == 4)) {
            return value * 371293 + straight;
        }
        for (int i = 0; i < 5; i++) {
            value = value * 13 + (i < order.size() ? order.get(i) : 0);
        }
        return value;
    }

    static Map<String, String> query(String text) {
        Map<String, String> values = new HashMap<>();
        for (String part : text == null ? new String[0] : text.split("&")) {
            String[] pair = part.split("=", 2);
            values.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return values;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A one-colour truecolour PNG. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0 });
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] kind = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(kind);
        crc.update(data);
        for (long value : new long[] { data.length, -1, crc.getValue() }) {
            if (value == -1) {
                png.write(kind, 0, 4);
                png.write(data, 0, data.length);
                continue;
            }
            png.write((int) (value >> 24));
            png.write((int) (value >> 16));
            png.write((int) (value >> 8));
            png.write((int) value);
        }
    }
}
