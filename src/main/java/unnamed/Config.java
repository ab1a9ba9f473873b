/*
 * Runs the online-account screens as a static state machine: the value of screen picks what paint
 * draws and what each key does. Key handlers turn user actions into numbered commands in a ring
 * queue; processCommands drains that queue, prepares each request through ProtocolHandler or
 * ParamBuilder, and moves to the waiting screen. Each frame, update polls NetworkClient while
 * waiting, and handleNetworkResult turns the reply's command code into stored data and a next
 * screen. Local profiles are kept in the record store "ppo_profiles", one record per slot, with
 * record id equal to slot index plus one. initialize must run once, after texts is filled and
 * before any other method here.
 */
package unnamed;

import com.raldania.poker.GameMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * All members are static, so there is a single shared account front end; every screen change goes
 * through setScreen, which saves previousScreen and resets the cursor fields that the new screen
 * uses.
 */
public class Config {
    /**
     * Colours as 0xRRGGBB ints. Each index keeps one role across the painters: 0 background and
     * soft-key bar, 1 header bars, 2 and 3 label and value cells, 4 outline of the selected row, 5
     * unselected rows, 6 header lines and button fill.
     */
    public static final int[] PALETTE = {0, 2104864, 1253927, 2438201, 9588225, 3883330, 6311773};
    /**
     * Indexed by frameCounter modulo its length (11) to make the highlight pulse. The values fall
     * from the first entry and climb back, so the cycle has no large jump when it wraps.
     */
    public static final int[] CURSOR_COLORS = {13277957, 12882436, 12421379, 12025603, 11630082, 11234561, 10773504, 11234561, 11630082, 12025603, 12882436};

    /**
     * Localized string table read by index everywhere; initialize reads it at once, so it must be
     * set first. Entries 60 and 93 are rewritten when an LC account reply arrives.
     */
    public static String[] texts = null;

    /**
     * Current screen id. From the painters: 1 profile list, 2 hub menu, 3 account menu, 4 and 5
     * the two name-and-password forms, 6 own stats, 7 and 8 ranking views, 9 scrolling text, 10
     * and 13 waiting, 11 error, 12 info, 14 LC account. 17 is a one-frame state that update turns
     * into a send.
     */
    public static int screen = 0;
    /**
     * Screen to show after a logout reply (command 8). The value 16 means leave the account
     * screens through Game.returnToMainMenu instead.
     */
    public static int backScreen = 0;
    public static int previousScreen = 0;
    /**
     * On screen 7, picks one of the two buttons in row 1: 0 is the left one, which asks for a
     * ranking page (command 10), and 1 the right one, which asks for the player's own ranking
     * (command 3).
     */
    public static int subSelection = 0;
    /**
     * Cursor row on the current screen; its range depends on the screen. On the form screens the
     * value inputFields.length (2) stands for the submit button below the two fields.
     */
    public static int selectedIndex = 0;

    /**
     * Shared by both form screens: index 0 holds the name, and index 1, built with the extra true
     * flag, holds the password text passed to login and register.
     */
    public static MultiTapInput[] inputFields = new MultiTapInput[2];

    public static BitmapFont font = null;
    public static BitmapFont smallFont = null;

    /**
     * Incremented once per paint call; every pulsing highlight and the progress bar derive their
     * colours from it.
     */
    public static int frameCounter = 0;
    /**
     * Line offset of the screen-9 text. The arrow keys change it and paintMessage stores back the
     * value returned by drawScrollable, so it stays within what that call allows.
     */
    private static int textScroll = 0;

    /**
     * Set true at each handleNetworkResult call. While it is false, processCommands sends nothing
     * and shows the texts[85] screen, which leads to the retry state 17. It also gates the right
     * soft key and the back action on the error screen.
     */
    public static boolean waitingForServer = false;
    // Set when the server can't be reached, its status refuses the session or the retries run
    // out; cleared at each send.
    public static boolean connectionFailed = false;
    public static boolean hasPendingRequest = false;
    /**
     * Text drawn by paintError and paintInfo. It must be non-null before screen 11 or 12 is
     * painted, because both call toCharArray on it.
     */
    public static String statusMessage = null;

    /**
     * Screen that confirming the error screen returns to when no reply is pending; 17 there turns
     * the confirmation into a retry of the prepared requests.
     */
    public static int errorReturnScreen = 0;
    /**
     * Ranking categories cycled by left and right on row 0 of screen 7; with a single entry the
     * arrows are not drawn and titleIndex stays 0.
     */
    public static String[] titles = {"PROFESSIONAL POKER ONLINE"};
    public static int titleIndex = 0;
    /**
     * 1-based rank of the first row on the ranking page shown; pages hold 20 rows, so the last is
     * firstRow + 19.
     */
    public static int firstRow = 1;
    /**
     * Total number of ranked rows. The next-page action and the ">>" arrow are only offered while
     * firstRow + 20 does not pass it.
     */
    public static int rowCount = 1;
    public static ScrollableList rankingList = null;

    /**
     * Own-profile values shown on screen 6: entries 0 to 4 in the top block, 5 and 6 beside
     * texts[46] and texts[48], 7 and 8 on the two lines of the last cell.
     */
    public static String[] myProfile = {"Pokerfan", "Kill 'em All", "Alex Sample", "Spain", "Male", "2502 / 10000 (2 games)", "666 LC", "MEGAPLAYER", "you are 263 of 1853 players"};
    public static Image avatarImage = null;

    /**
     * LC units held, read from reply key 63. When it is 0, screen 14 pins the cursor to row 0 and
     * draws none of the exchange controls.
     */
    public static int lcBalance = 666;

    /**
     * Money per LC unit from reply key 74. The exchange preview shows lcAmount * lcPrice, and the
     * rate texts show lcPrice * 10.
     */
    public static int lcPrice = 10;
    // Texts 60 and 93 as loaded, with the %%DOLLARS%% that each new price replaces:
    private static String[] rateTexts = null;
    /**
     * LC units picked for exchange. scrollBack and scrollForward keep it in 0..lcBalance, each
     * account reply resets it to 0, and command 13 sends it.
     */
    public static int lcAmount = 0;

    /**
     * 0 draws the small waiting dialog, 1 the detailed player profile. update treats an open
     * type-0 dialog like the waiting screen and keeps polling.
     */
    public static int dialogType = 0;
    public static boolean dialogOpen = false;

    /**
     * Nine strings for the detailed dialog: 0 is drawn as its title, 1 to 5 as rows, 7 and 8 as
     * the two lines of the last cell; initialize fills them from texts.
     */
    public static String[] playerProfile = null;

    /**
     * Picture for the detailed dialog. Command 9 clears it before asking for another player's
     * profile, so the earlier player's picture is not drawn meanwhile.
     */
    public static Image profileImage = null;
    private static String dialogTitle = "";
    private static String dialogSubtitle = "";
    /**
     * dialogTargetX and dialogTargetY are where the dialog comes to rest, and dialogX and dialogY
     * where it is drawn this frame; paintDialog moves the current pair toward the target each
     * frame.
     */
    private static int dialogTargetX = 0;
    private static int dialogTargetY = 0;
    private static int dialogX = 0;
    private static int dialogY = 0;
    private static int dialogWidth = 0;
    private static int dialogHeight = 0;
    /**
     * Number of local profile slots. The four profile arrays below are sized from it when the
     * class loads, so a later change would not resize them.
     */
    public static int profileCount = 1;
    /**
     * Index into the profile arrays. Several methods test for -1 as no profile chosen; the profile
     * list hides its right soft key and back action in that case.
     */
    public static int selectedProfile = 0;
    /**
     * profileNames, profilePasswords, profileCreated and profileSaves are parallel arrays indexed
     * by slot; saveProfile and loadProfile move one slot's four values to and from its record.
     */
    public static String[] profileNames = new String[profileCount];

    public static String[] profilePasswords = new String[profileCount];

    public static boolean[] profileCreated = new boolean[profileCount];

    public static String[] profileSaves = new String[profileCount];

    // ring buffer of pending commands
    private static int queueHead = 0;
    /**
     * Next slot to write; queueHead is the next slot to read. Equal indexes mean empty, so at most
     * queueSize - 1 (nine) commands can wait at once.
     */
    private static int queueTail;
    private static int queueSize = 10;
    private static int[] commandQueue = new int[queueSize];

    /**
     * pageStart and pageEnd give the 1-based inclusive rank range of the next ranking request;
     * every page change sets pageEnd to pageStart + 19.
     */
    private static int pageStart = 0;

    private static int pageEnd = 0;

    /**
     * Drawing cursor shared by the painters: each one resets it to 0, and each section moves drawY
     * down by its height, usually plus a 1-pixel gap.
     */
    public static int drawX = 0;
    public static int drawY = 0;

    public static int labelColor = 0;
    /**
     * Hub-menu labels. setScreen(2) builds five of them for a created profile and four otherwise;
     * the length check skips rebuilding when the right set is already there.
     */
    public static String[] menuItems = new String[2];
    /**
     * Frame time of the last handled reply. Commands 3, 7, 9, 10 and 13 log in again first when
     * more than requestTimeout has passed since then and a user id is set.
     */
    public static long lastRequestTime;
    /**
     * Deadline for the waiting screen. It is reset to frame time plus sessionTimeout whenever a
     * send is scheduled; once passed, update reports texts[75] and leaves to the main menu.
     */
    public static long nextTimeoutTime = 0L;
    public static boolean cursorActive = false;
    /**
     * Milliseconds: 30000 for waiting on a reply, and 10000 since the last reply before a command
     * logs in again.
     */
    public static long sessionTimeout = 30000L;
    public static long requestTimeout = 10000L;
    /**
     * Segment count last computed by drawRectOutline; only that method uses it.
     */
    private static int visibleRowCount = 0;
    // per-position offsets used to scramble stored passwords
    public static final char[] cipherKey = {'k', 'e', 'y', 'k', 'e', 'y', 'k', 'e', 'y', 'k', 'e', 'y', 'k', 'e', 'y'};

    /**
     * Sets up widgets and loads or creates the stored profiles, then opens the profile list. It
     * reads texts and builds the input fields from small, so texts must already be loaded.
     */
    public static void initialize(BitmapFont font, BitmapFont small) {
        rankingList = new ScrollableList(0, 74, 240, 152);

        Config.font = font;
        smallFont = small;
        // Both fields share one font and colours; the last constructor argument is the only
        // difference, and confirmSelection tests it through masked.
        inputFields[0] = new MultiTapInput(smallFont, 12, 12, false);
        inputFields[1] = new MultiTapInput(smallFont, 12, 12, true);
        inputFields[0].setColors(PALETTE[3], 0xFF0000, PALETTE[3], PALETTE[6]);
        inputFields[1].setColors(PALETTE[3], 0xFF0000, PALETTE[3], PALETTE[6]);

        // Entries 7 and 8 become texts[51] followed by "1" and "2", one for each line of the
        // dialog's last cell.
        playerProfile = new String[9];
        playerProfile[0] = texts[41];

        playerProfile[1] = texts[49];

        playerProfile[2] = texts[50];

        playerProfile[3] = texts[43];

        playerProfile[4] = texts[44];

        playerProfile[5] = texts[46];

        playerProfile[6] = texts[48];

        playerProfile[7] = texts[51] + "1";

        playerProfile[8] = texts[51] + "2";

        // Under MIDP, listRecordStores gives null when the suite owns no stores, which is why the
        // null case also leads to creating the store.
        String[] stores = RecordStore.listRecordStores();
        boolean create = true;
        if (stores != null) {
            for (int i = 0; i < stores.length; i++) {
                if (stores[i].equals("ppo_profiles")) {
                    create = false;
                }
            }
        } else {
            Log.log("rs_create = true;");
        }
        RecordStore rs;
        int i;
        // A new store gets one placeholder record per slot first. saveProfile uses setRecord,
        // which needs the record id to exist; ids in a new store start at 1, matching index + 1.
        if (create) {
            try {
                Log.log("Creating ppo_profiles...");
                rs = RecordStore.openRecordStore("ppo_profiles", true);
                for (i = 1; i <= profileCount; i++) {
                    rs.addRecord(("Profile" + i).getBytes(), 0, ("Profile" + i).getBytes().length);
                }
                rs.closeRecordStore();
            } catch (Exception ex) {
                Log.log("Exception at init()");
            }
            // Every slot starts with the same save string, the default name texts[3] plus its
            // number and the password text texts[15] plus its number. This password is never read,
            // since decrypt is only used once created is true and login or registration has stored
            // a scrambled one.
            String saveData = Game.getSaveString();

            for (i = 0; i < profileCount; i++) {
                profileNames[i] = texts[3] + "" + (i + 1);
                profilePasswords[i] = texts[15] + "" + (i + 1);
                profileCreated[i] = false;
                profileSaves[i] = saveData;
                saveProfile(i);
            }

        } else {
            // An existing store is trusted to hold records 1..profileCount. A slot whose record
            // fails to load keeps whatever its array entries held before.
            for (i = 0; i < profileCount; i++) {
                loadProfile(i);
            }
        }
        // Ends on the profile list, whatever branch ran, so setScreen also resets its cursor and
        // page range.
        setScreen(1);
    }

    /**
     * Sets the current screen and resets the cursor state that screen uses; screens without a
     * case, such as 13 waiting, keep the previous selection. Callers that need a list selection to
     * survive must save rankingList.selectedIndex themselves, since cases 7 and 8 reset it to 0.
     */
    public static void setScreen(int newScreen) {
        previousScreen = screen;
        screen = newScreen;
        switch (screen) {
            case 1:
            case 3:
                selectedIndex = 0;
                // The ranking range starts again at ranks 1 to 20 whenever the profile list, hub
                // menu or account menu opens.
                pageStart = 1;
                pageEnd = 20;
                break;
            case 2:
                // The hub labels depend on the slot's created flag; selectProfile maps each index
                // to an action with the same test, so the two must change together.
                if (profileCreated[selectedProfile]) {
                    if (menuItems.length != 5)
                        menuItems = new String[]{texts[8].toUpperCase(), texts[10].toUpperCase(), texts[17].toUpperCase(), texts[5].toUpperCase(), texts[4].toUpperCase()};
                } else if (menuItems.length != 4)
                    menuItems = new String[]{texts[7].toUpperCase(), texts[9].toUpperCase(), texts[10].toUpperCase(), texts[17].toUpperCase()};
                selectedIndex = 0;
                pageStart = 1;
                pageEnd = 20;
                break;
            case 4:
                selectedIndex = 0;
                // Entering a form puts the cursor on the name field, marks it active and the
                // password field inactive; edit mode itself stays as cursorActive left it.
                inputFields[0].active = true;
                inputFields[1].active = false;
                break;
            case 5:
                selectedIndex = 0;
                inputFields[0].active = true;
                inputFields[1].active = false;
                break;
            case 6:
                selectedIndex = 0;
                subSelection = 0;
                break;
            case 7:
                // Screen 7 opens with the cursor on the button row (1) and the list unfocused;
                // screen 8 opens on the list (row 0) with it focused.
                subSelection = 0;
                selectedIndex = 1;
                rankingList.selectedIndex = 0;
                rankingList.focused = false;
                break;
            case 8:
                selectedIndex = 0;
                subSelection = 0;
                rankingList.selectedIndex = 0;
                rankingList.focused = true;
                break;
            case 14:
                subSelection = 0;
                selectedIndex = 0;
                break;
        }
    }

    /**
     * Writes a slot as name, password, created flag and save string, in the order loadProfile
     * reads them, into record index + 1. Failures are only logged, so the stored copy can stay
     * older than the arrays.
     */
    public static void saveProfile(int index) {
        Log.log("saveProfile(" + index + ")");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(profileNames[index]);
            dos.writeUTF(profilePasswords[index]);
            dos.writeBoolean(profileCreated[index]);
            dos.writeUTF(profileSaves[index]);
            byte[] data = baos.toByteArray();
            RecordStore rs = RecordStore.openRecordStore("ppo_profiles", true);
            rs.setRecord(index + 1, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception ex) {
            Log.log("Exception at saveProfile(" + index + ")");
            ex.printStackTrace();
        }
    }

    /**
     * Reads record index + 1 back in the order saveProfile wrote it. On failure, fields read
     * before the error keep their new values and the rest keep their old ones.
     */
    public static void loadProfile(int index) {
        Log.log("loadProfile(" + index + ")");
        try {
            RecordStore rs = RecordStore.openRecordStore("ppo_profiles", true);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(index + 1)));
            profileNames[index] = dis.readUTF();
            profilePasswords[index] = dis.readUTF();
            profileCreated[index] = dis.readBoolean();
            profileSaves[index] = dis.readUTF();
            rs.closeRecordStore();
        } catch (Exception ex) {
            Log.log("Exception at loadProfile(" + index + ")");
        }
    }

    /**
     * Per-frame network step. Screen 17 marks requests that are prepared but not sent: it switches
     * to waiting, schedules the send and starts the timeout. While waiting, any client state other
     * than 1 is handed to handleNetworkResult, and an expired deadline ends the session.
     */
    public static void update() {
        if (screen == 17) {
            setScreen(13);
            NetworkClient.scheduleSend();

            nextTimeoutTime = Game.frameTime + sessionTimeout;
        } else if (screen == 13 || (dialogOpen && dialogType == 0)) {
            // handleNetworkResult acts on states 2 (reply ready) and -1 (failure); for any other
            // state it only sets waitingForServer.
            if (NetworkClient.getState() != 1) {
                handleNetworkResult();
            }

            // Example: a send scheduled at frame time 5000 gives a deadline of 35000, so the first
            // frame after 35000 still on this screen gives up.
            if (nextTimeoutTime < Game.frameTime) {
                NetworkClient.setError(texts[75]);
                Game.returnToMainMenu();
            }
        }
    }

    /**
     * Appends without checking for room; a tenth pending command moves tail onto head, and the
     * queue then reads as empty.
     */
    public static void pushCommand(int command) {
        commandQueue[queueTail] = command;
        queueTail++;
        if (queueTail == queueSize) {
            queueTail = 0;
        }
    }

    /**
     * Drops every pending command by moving the read index onto the write index; the array is not
     * cleared.
     */
    public static void clearCommandQueue() {
        queueHead = queueTail;
    }

    /**
     * Moves the read index back one slot, wrapping from 0 to queueSize - 1, so the next poll
     * returns the command read last. cancel uses this to peek at the last command processed.
     */
    public static void stepQueueBack() {
        queueHead--;
        if (queueHead < 0) {
            queueHead = queueSize - 1;
        }
    }

    /**
     * Returns -1 when head equals tail, else the command at head, moving head on and wrapping at
     * queueSize. Example: with head 9 and tail 2, it returns slot 9 and head becomes 0.
     */
    public static int pollCommand() {
        int command;
        if (queueHead == queueTail) {
            command = -1;
        } else {
            command = commandQueue[queueHead];
            queueHead++;
            if (queueHead == queueSize) {
                queueHead = 0;
            }
        }
        return command;
    }

    /**
     * Queues a login and an LC account request and prepares both in one processCommands call, so
     * they share the single send scheduled at its end.
     */
    public static void openLcAccount() {
        pushCommand(1);
        pushCommand(12);

        processCommands();
    }

    /**
     * Drains the queue, preparing a request for each command and moving to the waiting screen,
     * then schedules one send for the batch. It returns false in every case.
     */
    public static boolean processCommands() {
        boolean dialogDone = false;
        while (true) {
            int command;
            if ((command = pollCommand()) != -1) {
                switch (command) {
                    // Login uses the stored name and the unscrambled stored password once the slot
                    // is created, and the form text before that.
                    case 1:
                        if (profileCreated[selectedProfile]) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));

                            setScreen(13);
                        } else {
                            ProtocolHandler.login(inputFields[0].getText(), inputFields[1].getText());

                            setScreen(13);
                        }
                        continue;
                    case 2:
                        ParamBuilder.requestRankingPage(pageStart, pageEnd);

                        setScreen(13);
                        continue;
                    case 3:
                        // Re-login when the last reply is stale. Example: last reply at 5000 and
                        // frame time 16000 give 5000 + 10000 < 16000, so a login is prepared
                        // before the ranking request; it needs a nonzero userId.
                        if (lastRequestTime + requestTimeout < Game.frameTime && NetworkClient.userId != 0) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));
                        }

                        ParamBuilder.requestMyRanking();

                        setScreen(13);
                        continue;
                    case 4:
                        ProtocolHandler.register(inputFields[0].getText(), inputFields[1].getText());
                        setScreen(13);
                        continue;
                    case 5:
                        Game.buildEventBitString();

                        ParamBuilder.requestSync(Game.energy, Game.money, Game.getDateKey(), Game.achievementBits, Game.getSaveString());

                        setScreen(13);
                        continue;
                    case 6:
                        ParamBuilder.requestLogout();

                        setScreen(13);
                        continue;
                    case 7:
                        // The old avatar is cleared so stats show no picture until the reply's
                        // image arrives through command 8.
                        avatarImage = null;
                        if (lastRequestTime + requestTimeout < Game.frameTime && NetworkClient.userId != 0) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));
                        }

                        ParamBuilder.requestMyProfile();

                        setScreen(13);
                        continue;
                    case 8:
                        // Sets dialogDone, which skips the scheduling and timeout reset after the
                        // loop. With a dialog open, the dialog stays and only its labels change;
                        // otherwise the waiting screen shows.
                        ParamBuilder.fetchProfileImage();

                        dialogDone = true;
                        if (dialogOpen) {
                            setDialogText(0, "", texts[34].toUpperCase());
                            continue;
                        }
                        setScreen(13);
                        continue;
                    case 9:
                        profileImage = null;
                        if (lastRequestTime + requestTimeout < Game.frameTime && NetworkClient.userId != 0) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));
                        }

                        // getRow(1 + selectedIndex - 1) is simply the selected row; its column 1
                        // is sent as the profile to fetch, and confirmSelection only queues this
                        // when that column is not "-".
                        ParamBuilder.requestProfile(rankingList.getRow(1 + rankingList.selectedIndex - 1)[1]);
                        // The request waits under a small dialog over the ranking screen rather
                        // than on the waiting screen; update keeps polling because a type-0 dialog
                        // is open.
                        showDialog(0, "", texts[34].toUpperCase());
                        continue;
                    case 10:
                        if (lastRequestTime + requestTimeout < Game.frameTime && NetworkClient.userId != 0) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));
                        }

                        ParamBuilder.requestRanking(pageStart, pageEnd);

                        setScreen(13);
                        continue;
                    case 11:
                        ParamBuilder.sendName(inputFields[0].getText());

                        setScreen(13);
                        continue;
                    case 12:
                        ParamBuilder.requestLcAccount();
                        setScreen(13);
                        continue;
                    case 13:
                        if (lastRequestTime + requestTimeout < Game.frameTime && NetworkClient.userId != 0) {
                            ProtocolHandler.login(profileNames[selectedProfile], decrypt(profilePasswords[selectedProfile]));
                        }

                        ParamBuilder.requestLcExchange(lcAmount);

                        setScreen(13);
                        continue;
                }
                // Command codes with no case are read and dropped.
                continue;
            }
            // Until the first reply has been handled, waitingForServer is false, so the prepared
            // requests are not sent yet. The error screen shows texts[85] with return screen 17,
            // and confirming it lets update send them.
            if (!waitingForServer) {
                showError(texts[85], 17);
            }
            // Only the waiting screen or the small dialog get a send. If a case above left the
            // error screen showing, nothing is scheduled here.
            if (!dialogDone && (screen == 13 || (dialogOpen && dialogType == 0))) {
                NetworkClient.scheduleSend();
                nextTimeoutTime = Game.frameTime + sessionTimeout;
            }
            return false;
        }
    }

    /**
     * Handles one client state. For a ready reply it dispatches on the reply's command code,
     * stores the data and picks the next screen, then checks for a server error or more pending
     * result. For a failure it shows the info screen.
     */
    private static void handleNetworkResult() {
        waitingForServer = true;
        if (NetworkClient.getState() == 2) {
            // Any ready reply, including one that only reports a closed session, resets the
            // staleness clock used by the re-login checks.
            lastRequestTime = Game.frameTime;
            // A closed session is answered with a fresh login only; the reply's command code is
            // not dispatched.
            if (NetworkClient.sessionClosed) {
                pushCommand(1);
                processCommands();
                return;
            }
            switch (Integer.parseInt(NetworkClient.command)) {
                case 0:
                    // Reply to login. Key 5 present on a new slot means success: the slot is
                    // marked created, keeps the form name and the scrambled password, and is
                    // saved. Without key 5 a new slot returns to the login form. A created slot
                    // gets no screen change here.
                    if (!profileCreated[selectedProfile] && NetworkClient.containsKey(5)) {
                        profileCreated[selectedProfile] = true;
                        profileNames[selectedProfile] = inputFields[0].getText();
                        profilePasswords[selectedProfile] = encrypt(inputFields[1].getText());
                        Game.savePlayerData();
                        setScreen(2);
                        break;
                    }
                    if (!profileCreated[selectedProfile])
                        setScreen(4);
                    break;
                case 1:
                    // A NumberFormatException from the ranking data leads to error texts[75]
                    // instead of ending the frame with an exception. setScreen runs first, so the
                    // page screen is already chosen.
                    try {
                        setScreen(8);

                        ParamBuilder.readRanking();
                        break;
                    } catch (NumberFormatException e) {
                        NetworkClient.setError(texts[75]);
                        break;
                    }
                case 2:
                    setScreen(7);
                    ParamBuilder.readRanking();
                    break;
                case 3:
                    // Reply to register. Success stores the slot like the login reply but does not
                    // call savePlayerData. Failure drops any queued commands and reopens the
                    // register form.
                    if (NetworkClient.containsKey(5)) {
                        profileCreated[selectedProfile] = true;
                        profileNames[selectedProfile] = inputFields[0].getText();
                        profilePasswords[selectedProfile] = encrypt(inputFields[1].getText());
                        setScreen(2);
                        break;
                    }
                    clearCommandQueue();
                    setScreen(5);
                    break;
                case 4:
                    // The value "2" under key 5 means the server's copy wins: the save string
                    // under key 55 is loaded and written locally before returning to the hub.
                    if (NetworkClient.getValue(5).equals("2")) {
                        Game.loadSaveString(NetworkClient.getValue(55));
                        Game.savePlayerData();
                    }
                    setScreen(2);
                    System.out.println("SYNCHRO***");
                    break;
                case 5:
                    ParamBuilder.readMyProfile();
                    // If the profile has a picture, command 8 fetches it and the stats screen is
                    // shown once the image reply arrives (case 9).
                    if (NetworkClient.hasImage()) {
                        pushCommand(8);
                        processCommands();
                        break;
                    }
                    setScreen(6);
                    break;
                case 6:
                    // This local shadows the field, which is why the field is written as
                    // Config.selectedIndex. It is also in scope for case 9, so the bare name there
                    // refers to it.
                    int selectedIndex;
                    ParamBuilder.readProfile();
                    if (NetworkClient.hasImage()) {
                        pushCommand(8);
                        processCommands();
                        break;
                    }
                    setDialogText(1, "", texts[34].toUpperCase());
                    // The list selection is saved and put back because setScreen(7) and
                    // setScreen(8) reset rankingList.selectedIndex to 0; the dialog switches to
                    // type 1 and shows the profile over the list.
                    selectedIndex = rankingList.selectedIndex;
                    if (profileCreated[selectedProfile]) {
                        setScreen(7);
                        Config.selectedIndex = 2;
                    } else {
                        setScreen(8);
                        Config.selectedIndex = 0;
                    }
                    rankingList.selectedIndex = selectedIndex;
                    break;
                case 7:
                    setScreen(2);
                    break;
                case 8:
                    // Logout reply: ids are cleared and the slot is marked not created, so the
                    // next login has to use the form again; the change is saved through
                    // Game.savePlayerData.
                    NetworkClient.sessionId = 0;
                    NetworkClient.userId = 0;
                    profileCreated[selectedProfile] = false;
                    Game.savePlayerData();
                    if (backScreen == 16) {
                        Game.returnToMainMenu();
                        break;
                    }
                    setScreen(backScreen);
                    break;
                case 9:
                    if (dialogOpen) {
                        // An image arriving with a dialog open is the other player's picture. The
                        // same save-and-restore of the list selection as in case 6 keeps the
                        // highlighted row.
                        profileImage = NetworkClient.getImage();
                        setDialogText(1, "", texts[34].toUpperCase());
                        selectedIndex = rankingList.selectedIndex;
                        if (profileCreated[selectedProfile]) {
                            setScreen(7);
                            Config.selectedIndex = 2;
                        } else {
                            setScreen(8);
                            Config.selectedIndex = 1;
                        }
                        rankingList.selectedIndex = selectedIndex;
                        break;
                    }
                    avatarImage = NetworkClient.getImage();
                    setScreen(6);
                    break;
                case 10:
                    // Keys 63, 74 and 52 give LC balance, LC price and money; Integer.parseInt
                    // throws if any is missing or not a number.
                    lcBalance = Integer.parseInt(NetworkClient.getValue(63));
                    lcPrice = Integer.parseInt(NetworkClient.getValue(74));
                    Game.money = Integer.parseInt(NetworkClient.getValue(52));
                    if (rateTexts == null) {
                        rateTexts = new String[] { texts[60], texts[93] };
                    }
                    // Example: lcPrice 10 puts "100" in place of %%DOLLARS%% in both texts; a
                    // later price of 12 starts again from the cached originals and gives "120".
                    texts[60] = ResourceUtil.replace(rateTexts[0], "%%DOLLARS%%", Integer.toString(lcPrice * 10));
                    texts[93] = ResourceUtil.replace(rateTexts[1], "%%DOLLARS%%", Integer.toString(lcPrice * 10));
                    lcAmount = 0;
                    setScreen(14);
                    break;
            }
            // A server error overrides the screen just chosen; that screen becomes the one the
            // error screen returns to.
            if (NetworkClient.hasErrorMessage()) {
                showError(NetworkClient.errorMessage, screen);
                return;
            }
            // A non-empty result means more of the reply is still to come: the client goes back to
            // state 1 and the waiting screen is forced without setScreen, keeping the cursor
            // state.
            if (NetworkClient.result != "") {
                NetworkClient.setState((byte) 1);
                screen = 13;
                return;
            }
        } else if (NetworkClient.getState() == -1) {
            statusMessage = NetworkClient.statusMessage;
            closeDialog();
            setScreen(12);
        }
    }

    /**
     * Moves the cursor down within the limits of the current screen; it does nothing while a
     * dialog is open.
     */
    public static void moveDown() {
        if (!dialogOpen)
            switch (screen) {
                case 1:
                    selectedIndex = Math.min(profileCount - 1, selectedIndex + 1);
                    break;
                case 2:
                    selectedIndex = Math.min(menuItems.length - 1, selectedIndex + 1);
                    break;
                case 3:
                    selectedIndex = Math.min(1, selectedIndex + 1);
                    break;
                case 4:
                case 5:
                    // Moving between form rows deactivates the old field, activates the new one,
                    // and leaves edit mode. Index 2 is the button, which has no field to activate.
                    if (selectedIndex < inputFields.length) {
                        inputFields[selectedIndex].active = false;
                    }
                    selectedIndex = Math.min(inputFields.length, selectedIndex + 1);
                    if (selectedIndex < inputFields.length) {
                        inputFields[selectedIndex].active = true;
                    }
                    cursorActive = false;
                    break;
                case 7:
                    // Screen 7 rows: 0 title, 1 buttons, 2 list, 3 page bar. On the list, the move
                    // goes into the list until selectNext returns true, then onto the page bar;
                    // only the list row keeps focus.
                    if (selectedIndex == 2) {
                        if (rankingList.selectNext()) {
                            selectedIndex = 3;
                        }
                    } else {
                        selectedIndex = Math.min(3, selectedIndex + 1);
                    }
                    rankingList.focused = false;
                    if (selectedIndex == 2) {
                        rankingList.focused = true;
                    }
                    break;
                case 8:
                    // Screen 8 has the list as row 0 and the page bar as row 1; focus follows the
                    // same rule as screen 7.
                    if (selectedIndex == 0) {
                        if (rankingList.selectNext()) {
                            selectedIndex = 1;
                        }
                    } else {
                        selectedIndex = Math.min(1, selectedIndex + 1);
                    }
                    rankingList.focused = false;
                    if (selectedIndex == 0) {
                        rankingList.focused = true;
                    }
                    break;
                case 9:
                    textScroll++;
                    break;
                // Screen 14 rows: 0 buy, 1 amount, 2 exchange. With no LC the cursor is pinned to
                // row 0, since the other rows are not drawn.
                case 14:
                    selectedIndex = Math.min(2, selectedIndex + 1);
                    if (lcBalance == 0) {
                        selectedIndex = 0;
                    }

                    break;
            }
    }

    /**
     * Reads all queued keys and calls the matching action; it also repeats left and right on
     * screen 14 while they are held.
     */
    public static void processInput() {
        char key;
        Game.repeatHandled = false;
        // Auto-repeat: every 300 ms on screen 14, a held direction steps once more. repeatHandled
        // then stops a key event in the same frame from stepping a second time. Example: with
        // nextRepeatTime 1000, the frame at 1301 steps.
        if (screen == 14 && Game.nextRepeatTime + 300L < Game.frameTime) {
            if (Game.repeatingLeft) {
                scrollBack();
                Game.repeatHandled = true;
            } else if (Game.repeatingRight) {
                scrollForward();
                Game.repeatHandled = true;
            }
            Game.nextRepeatTime = Game.frameTime;
        }
        while (Game.keyQueue.hasKey) {
            key = Game.keyQueue.next();
            // A non-zero hold count stops both repeat flags and throws away the remaining keys
            // instead of acting on them.
            if (Game.keyQueue.holdCount != 0) {
                Game.repeatingLeft = false;
                Game.repeatingRight = false;
                Game.keyQueue.clear();
            } else
                switch (key) {
                    // Key codes: 0 select, 1 back, 2 right soft key, 3 and 4 left and right, 5 and
                    // 6 up and down. The digits '2', '4', '5', '6' and '8' act as arrows and
                    // select unless a form field is being edited, when they type.
                    case '\000':
                        activate();
                        break;
                    case 1:
                        cancel();
                        break;
                    case 2:
                        // On the profile list the right soft key picks a slot like activate does:
                        // it saves the current slot's game data, switches slots, loads the new
                        // data and enters game state 20 with an alert naming the profile.
                        if (screen == 1) {
                            NetworkClient.userId = 0;
                            if (selectedProfile != -1) {
                                Game.savePlayerData();
                            }
                            selectedProfile = selectedIndex;
                            Game.loadPlayerData();
                            SeatArt.setCode(Game.playerCode);
                            GameMIDlet.game.enterState(Game.currentState, 20);
                            Game.menu.selectItem(Game.mainMenuId, 0);
                            Dialogs.showBottomAlert(ScreenRenderer.texts[134], new StringBuffer().append(ScreenRenderer.texts[135]).append(profileNames[selectedProfile]).toString(), 17, 20, 200);
                        } else {
                            handleRightSoftKey();
                        }
                        continue;
                    case 3:
                    case '4':
                        if ((screen == 5 || screen == 4) && cursorActive) {
                            handleKey(key);
                            break;
                        }
                        if (!Game.repeatHandled) {
                            scrollBack();
                        }
                        // Starting a repeat records the frame time, so the first automatic step
                        // comes 300 ms after the press.
                        Game.repeatingLeft = true;
                        Game.repeatingRight = false;
                        Game.nextRepeatTime = Game.frameTime;
                        break;
                    case 4:
                    case '6':
                        if ((screen == 5 || screen == 4) && cursorActive) {
                            handleKey(key);
                            break;
                        }
                        if (!Game.repeatHandled) {
                            scrollForward();
                        }
                        Game.repeatingLeft = false;
                        Game.repeatingRight = true;
                        Game.nextRepeatTime = Game.frameTime;
                        break;
                    case 5:
                        moveUp();
                        break;
                    case 6:
                        moveDown();
                        break;
                    case '2':
                        if ((screen == 5 || screen == 4) && cursorActive) {
                            handleKey(key);
                            break;
                        }
                        moveUp();
                        break;
                    case '8':
                        if ((screen == 5 || screen == 4) && cursorActive) {
                            handleKey(key);
                            break;
                        }
                        moveDown();
                        break;
                    case '5':
                        if ((screen == 5 || screen == 4) && cursorActive) {
                            handleKey(key);
                            break;
                        }
                        activate();
                        break;
                    // Any other key goes to handleKey, which types only into an edited form field.
                    default:
                        handleKey(key);
                        break;
                }
        }
    }

    /**
     * Moves the cursor up within the limits of the current screen; it does nothing while a dialog
     * is open.
     */
    public static void moveUp() {
        if (!dialogOpen)
            switch (screen) {
                case 1:
                case 2:
                case 3:
                    selectedIndex = Math.max(0, selectedIndex - 1);
                    break;
                case 4:
                case 5:
                    if (selectedIndex < inputFields.length) {
                        inputFields[selectedIndex].active = false;
                    }
                    selectedIndex = Math.max(0, selectedIndex - 1);
                    if (selectedIndex < inputFields.length) {
                        inputFields[selectedIndex].active = true;
                    }
                    cursorActive = false;
                    break;
                case 7:
                    // On screen 7 the lower bound is row 1, and leaving the list upward happens
                    // when selectPrevious returns true.
                    if (selectedIndex == 2) {
                        if (rankingList.selectPrevious()) {
                            selectedIndex = 1;
                        }
                    } else {
                        selectedIndex = Math.max(1, selectedIndex - 1);
                    }
                    rankingList.focused = false;
                    if (selectedIndex == 2) {
                        rankingList.focused = true;
                    }
                    break;
                case 8:
                    if (selectedIndex == 0) {
                        rankingList.selectPrevious();
                    } else {
                        selectedIndex = Math.min(0, selectedIndex - 1);
                    }
                    rankingList.focused = false;
                    if (selectedIndex == 0) {
                        rankingList.focused = true;
                    }
                    break;
                // The scroll offset stops at 0; the upper limit comes from drawScrollable in
                // paintMessage.
                case 9:
                    if (textScroll > 0) {
                        textScroll--;
                    }
                    break;
                case 14:
                    selectedIndex = Math.max(0, selectedIndex - 1);
                    if (lcBalance == 0) {
                        selectedIndex = 0;
                    }
                    break;
            }
    }

    /**
     * Left action: cycles the ranking title, picks the left button, or loads the previous page,
     * depending on the row; on screen 14 row 1 it lowers the amount.
     */
    public static void scrollBack() {
        if (!dialogOpen)
            switch (screen) {
                case 7:
                    if (selectedIndex == 0) {
                        // Adding titles.length before subtracting 1 keeps the modulo operand
                        // non-negative: with 3 titles, index 0 goes to (0 + 3 - 1) % 3 = 2.
                        titleIndex = (titleIndex + titles.length - 1) % titles.length;
                    } else if (selectedIndex == 1) {
                        subSelection = 0;
                    } else if (firstRow > 1) {
                        // Example: firstRow 41 gives pageStart 21 and pageEnd 40, fetched as
                        // command 10 on screen 7 and command 2 on screen 8.
                        pageStart = firstRow - Math.min(20, firstRow);
                        firstRow = pageStart;
                        pageEnd = firstRow + 19;
                        pushCommand(10);

                        processCommands();
                    }
                    break;
                case 8:
                    if (firstRow > 1) {
                        pageStart = firstRow - Math.min(20, firstRow);
                        firstRow = pageStart;
                        pageEnd = firstRow + 19;
                        pushCommand(2);

                        processCommands();
                    }
                    break;
                case 14:
                    if (selectedIndex == 1) {
                        lcAmount = Math.max(0, lcAmount - 1);
                    }
                    break;
            }
    }

    /**
     * Right action, mirroring scrollBack; a next page is only fetched when one exists, and on
     * screen 14 the amount stops at lcBalance.
     */
    public static void scrollForward() {
        if (!dialogOpen)
            switch (screen) {
                case 7:
                    if (selectedIndex == 0) {
                        titleIndex = (titleIndex + 1) % titles.length;
                    } else if (selectedIndex == 1) {
                        subSelection = 1;
                    } else if (firstRow + 20 <= rowCount) {
                        pageStart = firstRow + 20;
                        firstRow = pageStart;
                        pageEnd = firstRow + 19;
                        pushCommand(10);

                        processCommands();
                    }
                    break;
                case 8:
                    if (firstRow + 20 <= rowCount) {
                        pageStart = firstRow + 20;
                        firstRow = pageStart;
                        pageEnd = firstRow + 19;
                        pushCommand(2);

                        processCommands();
                    }
                    break;
                case 14:
                    if (selectedIndex == 1) {
                        lcAmount = Math.min(lcBalance, lcAmount + 1);
                    }
                    break;
            }
    }

    /**
     * Carries out the select action for the row under the cursor; it does nothing while a dialog
     * is open.
     */
    public static void confirmSelection() {
        if (dialogOpen) {
            return;
        }
        switch (screen) {
            case 2:
                selectProfile();
                break;
            case 3:
                // Account menu: row 0 opens the form drawn by paintLoginForm, row 1 the one drawn
                // by paintRegisterForm.
                if (selectedIndex == 0) {
                    setScreen(4);
                } else if (selectedIndex == 1) {
                    setScreen(5);
                }
                break;
            case 4:
                // Cursor value 3 queues a name-only request (command 11) after the same empty and
                // duplicate checks as the button.
                if (selectedIndex == 3) {
                    if (inputFields[0].getText().equals("")) {
                        showError(texts[36], 4);
                        break;
                    }
                    if (isNameFree(inputFields[0].getText()))
                        pushCommand(11);
                    else {
                        statusMessage = texts[37];
                        errorReturnScreen = 4;
                        setScreen(11);
                        break;
                    }
                    processCommands();
                } else if (selectedIndex == 2) {
                    // The button needs both fields filled and a name no created local slot already
                    // uses; a clash shows texts[37] and returns to this form.
                    if (inputFields[0].getText().equals("") || inputFields[1].getText().equals("")) {
                        showError(texts[36], 4);
                        break;
                    }
                    if (isNameFree(inputFields[0].getText()))
                        pushCommand(1);
                    else {
                        statusMessage = texts[37];
                        errorReturnScreen = 4;
                        setScreen(11);
                        break;
                    }
                    processCommands();
                } else if (cursorActive) {
                    cursorActive = false;
                } else {
                    cursorActive = true;
                    if (inputFields[selectedIndex].masked) {
                        inputFields[selectedIndex].setText("");
                    }
                }
                break;
            case 5:
                if (selectedIndex == inputFields.length) {
                    if (inputFields[0].getText().equals("") || inputFields[1].getText().equals("")) {
                        showError(texts[36], 5);
                        break;
                    }
                    // Registration names must be 4 to 9 characters: "Alex" (4) passes, and a
                    // 10-character name shows texts[70].
                    if (inputFields[0].getText().length() >= 4 && inputFields[0].getText().length() < 10) {
                        // Register and sync are queued together, so the local save string goes to
                        // the server in the same batch as the new account.
                        pushCommand(4);
                        pushCommand(5);
                        processCommands();

                    } else {
                        showError(texts[70], 5);
                    }
                } else if (cursorActive) {
                    cursorActive = false;
                } else {
                    cursorActive = true;
                    if (inputFields[selectedIndex].masked) {
                        inputFields[selectedIndex].setText("");
                    }
                }
                break;
            case 7:
                // Row 1 runs the chosen button: the left one restarts the ranking at page 1 to 20,
                // the right one asks for the player's own ranking. Row 2 opens the highlighted
                // player's profile unless its row is "-".
                if ((selectedIndex == 1) && (subSelection == 0)) {
                    pushCommand(10);
                    pageStart = 1;
                    firstRow = pageStart;
                    pageEnd = 20;
                    processCommands();

                } else if ((selectedIndex == 1) && (subSelection == 1)) {
                    pushCommand(3);

                    processCommands();
                } else if ((selectedIndex == 2) && (rankingList.getRow(1 + rankingList.selectedIndex - 1)[1] != "-")) {
                    pushCommand(9);

                    processCommands();
                }
                break;
            case 8:
                if (dialogOpen) {
                    dialogOpen = false;
                } else if ((selectedIndex == 0) && (rankingList.getRow(rankingList.selectedIndex)[1] != "-")) {
                    pushCommand(9);

                    processCommands();
                }
                break;
            case 11:
                // With a reply still pending, confirming resumes waiting and drops the shown
                // error; otherwise it returns to errorReturnScreen, where 17 retries.
                if (NetworkClient.result != "") {
                    NetworkClient.setState((byte) 1);
                    setScreen(13);
                    NetworkClient.errorMessage = null;
                } else {
                    setScreen(errorReturnScreen);
                }
                break;
            case 12:
                break;
            case 14:
                // Row 0 hands a purchase page to Game.openUrl, row 1 only adjusts the amount with
                // left and right, and row 2 sends the exchange (command 13) for lcAmount.
                if (selectedIndex == 0) {
                    Game.openUrl("http://m.shop.example/buy/lc.php");
                } else if (selectedIndex == 1) {
                    break;
                } else if (selectedIndex == 2) {
                    pushCommand(13);
                    processCommands();
                }
                break;
        }
    }

    /**
     * Runs the hub item under the cursor. The index means different items for created and new
     * slots, matching the two label sets built in setScreen(2).
     */
    public static void selectProfile() {
        if (selectedIndex == 0) {
            if (profileCreated[selectedProfile]) {
                // If the session is no longer valid, a login goes in the same batch ahead of the
                // request, so there is one send.
                if (NetworkClient.isSessionValid()) {
                    pushCommand(3);

                    processCommands();
                } else {
                    pushCommand(1);
                    pushCommand(3);

                    processCommands();
                }
            } else {
                setScreen(3);
            }
        } else if (selectedIndex == 1) {
            // Items with the same label in both sets lead to the same screen: texts[10] sits at
            // index 1 or 2 and opens the profile list; texts[17] sits at index 2 or 3 and opens
            // the text screen.
            if (profileCreated[selectedProfile]) {
                setScreen(1);
            } else {
                pageStart = 1;
                firstRow = pageStart;
                pageEnd = 20;
                pushCommand(2);

                processCommands();
            }
        } else if (selectedIndex == 2) {
            if (profileCreated[selectedProfile]) {
                setScreen(9);
            } else {
                setScreen(1);
            }
        } else if (selectedIndex == 3) {
            if (!profileCreated[selectedProfile]) {
                setScreen(9);
            } else {
                if (!NetworkClient.isSessionValid()) {
                    pushCommand(1);
                }
                pushCommand(7);

                processCommands();
            }
        } else if (selectedIndex == 4) {
            // Logout returns to the hub when the reply comes, through backScreen.
            backScreen = 2;
            pushCommand(6);

            processCommands();
        }
    }

    /**
     * Back action. With a dialog open it only closes the dialog; otherwise it leaves the current
     * screen for the one above it.
     */
    public static void cancel() {
        if (dialogOpen) {
            switch (screen) {
                case 8:
                    closeDialog();
                    break;
                case 7:
                    if (selectedIndex == 2) {
                        // Closing the dialog on screen 7 gives focus back to the list when the
                        // cursor is on it.
                        rankingList.focused = true;
                    }

                    closeDialog();
                    break;
            }
        } else

            switch (screen) {
                case 1:
                    // The profile list can only be left once a slot has been chosen.
                    if (selectedProfile != -1) {
                        setScreen(2);
                    }
                    break;
                case 2:
                    NetworkClient.sessionId = 0;
                    Game.returnToMainMenu();
                    break;
                case 4:
                case 5:
                    setScreen(3);
                    break;
                case 3:
                    if (Game.previousState == 20) {
                        setScreen(2);
                    } else {
                        int state;
                        // Back from the account menu to a game state other than the hub: the menu
                        // selection is read after the first setState and put back after the
                        // second, so the second call does not lose it.
                        Game.setState(state = Game.previousState);
                        if (state == 21) {
                            int selected = ItemMenu.selected;
                            Game.setState(state);
                            ItemMenu.selected = selected;
                        } else {
                            int subOption = Game.subIndex;
                            Game.setState(state);
                            Game.subIndex = subOption;
                        }
                    }
                    break;
                case 6:
                case 7:
                case 12:
                case 8:
                    // Peeks at the last command processed by stepping back and polling it again,
                    // which leaves the queue as it was. If that was a logout, the queue is emptied
                    // and backScreen or the main menu is chosen; setScreen(2) runs after either
                    // branch.
                    stepQueueBack();
                    if (pollCommand() == 6) {
                        clearCommandQueue();
                        if (backScreen == 16) {
                            NetworkClient.sessionId = 0;
                            Game.returnToMainMenu();
                        } else {
                            setScreen(backScreen);
                        }
                    }
                    setScreen(2);
                    break;
                case 9:
                    textScroll = 0;

                    setScreen(2);
                    break;
                case 11:
                    // The error screen can only be left backward after a reply has been handled.
                    if (!waitingForServer) {
                        setScreen(2);
                    }
                    break;
                case 14:
                    if (Game.previousState == 20) {
                        setScreen(2);
                    } else {
                        Game.setState(Game.previousState);
                        if (Game.previousState == 21) {
                            // Returning to state 21 reselects the menu item labelled texts[6] in
                            // the secondary menu.
                            ItemMenu.selected = Game.menu.findItem(Game.secondaryMenuId, texts[6]);
                        } else {
                            Game.subIndex = 0;
                        }
                    }
                    break;
            }
    }

    /**
     * Select on the profile list switches slots (the same steps as the right soft key there); on
     * every other screen it runs confirmSelection.
     */
    public static void activate() {
        if (screen == 1) {
            NetworkClient.userId = 0;
            if (selectedProfile != -1) {
                Game.savePlayerData();
            }
            selectedProfile = selectedIndex;
            Game.loadPlayerData();
            SeatArt.setCode(Game.playerCode);
            GameMIDlet.game.enterState(Game.currentState, 20);
            Game.menu.selectItem(Game.mainMenuId, 0);
            Dialogs.showBottomAlert(ScreenRenderer.texts[134], new StringBuffer().append(ScreenRenderer.texts[135]).append(profileNames[selectedProfile]).toString(), 17, 20, 200);
        } else {
            confirmSelection();
        }
    }

    /**
     * With a dialog open this closes it. Screens 6 and 12 go back, screen 9 ignores the key, and
     * the others confirm.
     */
    public static void handleRightSoftKey() {
        if (dialogOpen) {
            cancel();
            return;
        }
        switch (screen) {
            case 2:
                confirmSelection();
                break;
            case 3:
                confirmSelection();
                break;
            case 4:
            case 5:
                confirmSelection();
                break;
            case 6:
                cancel();
                break;
            case 7:
                confirmSelection();
                break;
            case 8:
                confirmSelection();
                break;
            case 12:
                cancel();
                break;
            case 9:
                break;
            case 11:
                confirmSelection();
                break;
            case 14:
                confirmSelection();
                break;
        }
    }

    /**
     * Types into the field under the cursor, only on a form and only in edit mode.
     */
    public static void handleKey(char key) {
        switch (screen) {
            case 4:
            case 5:
                if (cursorActive)
                    inputFields[selectedIndex].handleKey(key);
                break;
        }
    }

    /**
     * Default dialog box: 230 by 140 at (5, 76), leaving 5 pixels on each side of the 240-pixel
     * screen.
     */
    public static void showDialog(int type, String title, String subtitle) {
        showDialogAt(type, title, subtitle, 5, 76, 230, 140);
    }

    /**
     * Opens a dialog whose top starts at -height, fully above the screen; paintDialog then moves
     * it toward (x, y) frame by frame.
     */
    public static void showDialogAt(int type, String title, String subtitle, int x, int y, int width, int height) {
        dialogOpen = true;
        dialogType = type;
        dialogTitle = title;
        dialogSubtitle = subtitle;
        dialogTargetX = x;
        dialogTargetY = y;
        dialogWidth = width;
        dialogHeight = height;
        dialogX = dialogTargetX;
        dialogY = -dialogHeight;
    }

    /**
     * Changes the dialog's kind and labels without moving it or restarting the slide.
     */
    public static void setDialogText(int type, String title, String subtitle) {
        dialogType = type;
        dialogTitle = title;
        dialogSubtitle = subtitle;
    }

    public static void closeDialog() {
        dialogOpen = false;
    }

    /**
     * Counts the frame and draws the current screen, then any open dialog over it; screen 17 has
     * no painter because update leaves it within one frame.
     */
    public static void paint(Graphics g) {
        frameCounter++;
        switch (screen) {
            case 1:
                paintProfileList(g);
                break;
            case 2:
                paintHubMenu(g);
                break;
            case 3:
                paintAccountMenu(g);
                break;
            case 4:
                paintLoginForm(g);
                break;
            case 5:
                paintRegisterForm(g);
                break;
            case 6:
                paintStats(g);
                break;
            case 7:
                paintRanking(g);
                break;
            case 8:
                paintRankingBrowser(g);
                break;
            case 9:
                paintMessage(g);
                break;
            case 10:
                paintWaiting(g);
                break;
            case 13:
                paintWaiting(g);
                break;
            case 11:
                paintError(g);
                break;
            case 12:
                paintInfo(g);
                break;
            case 14:
                paintLcAccount(g);
                break;
        }

        if (dialogOpen)
            paintDialog(g);
    }

    /**
     * Fills from y down to the bottom of the 305-pixel content area with tiled image 49.
     */
    private static void drawDivider(Graphics g, int y) {
        ScreenRenderer.tileImage(g, 49, 0, y, 240, 305 - y);
    }

    /**
     * Draws the 20-pixel bar at the top and moves drawY past it; each painter calls it right after
     * resetting drawY.
     */
    public static void drawTopBar(Graphics g) {
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 20, 20, PALETTE[0], false);
        drawY += 20;
    }

    /**
     * Profile list: header, texts[71] help panel, then one 20-pixel row per slot with the selected
     * row pulsing.
     */
    private static void paintProfileList(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[2].toUpperCase().toCharArray(), 8, drawY + 10 + 1, 6);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 60, 20, PALETTE[2], false);
        smallFont.drawWrapped(g, texts[71].toCharArray(), 12, drawY + 4, 228, 40, 20);
        drawY += 61;
        drawDivider(g, drawY);
        for (int i = 0; i < profileCount; i++) {
            if (selectedIndex == i) {
                // The selected row gets the cycling colour, a top line and a 13-pixel square, and
                // its text moves from x 8 to x 24.
                ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], false);
                ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[4]);
                ScreenRenderer.drawRectOutline(g, 4, drawY + 10, 13, 13, 6, PALETTE[4], 5);
                font.drawText(g, profileNames[i].toCharArray(), 24, drawY + 10, 6);
            } else {
                ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[5], false);
                font.drawText(g, profileNames[i].toCharArray(), 8, drawY + 10, 6);
            }
            drawY += 21;
        }
        // The right soft key is hidden while no slot is chosen, matching the back action being
        // disabled in that case.
        if (selectedProfile == -1) {
            paintSoftKeys(g, texts[30].toUpperCase(), "");
        } else {
            paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
        }
    }

    /**
     * Hub menu: header with the slot's name at the right, a help panel, then the menu rows.
     */
    private static void paintHubMenu(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[38].toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 60, 20, PALETTE[2], false);
        if (profileCreated[selectedProfile]) {
            // A created slot shows one help text per item, from texts[86] to texts[90] for cursor
            // values 0 to 4; a new slot always shows texts[72].
            smallFont.drawWrapped(g, texts[86 + selectedIndex].toCharArray(), 12, drawY + 4, 224, 40, 20);
        } else {
            smallFont.drawWrapped(g, texts[72].toCharArray(), 12, drawY + 4, 224, 40, 20);
        }
        drawY += 60;
        drawDivider(g, drawY);
        for (int i = 0; i < menuItems.length; i++) {
            if (selectedIndex == i) {
                ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], false);
                ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[4]);
                ScreenRenderer.drawRectOutline(g, 4, drawY + 10, 13, 13, 6, PALETTE[4], 5);
                font.drawText(g, menuItems[i].toCharArray(), 24, drawY + 10, 6);
            } else {
                ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[5], false);
                font.drawText(g, menuItems[i].toCharArray(), 8, drawY + 10, 6);
            }
            drawY += 21;
        }
        paintSoftKeys(g, texts[30].toUpperCase(), texts[35].toUpperCase());
    }

    /**
     * Account menu: two fixed rows for the two forms, with the selected one drawn pulsing.
     */
    private static void paintAccountMenu(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[7].toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 60, 20, PALETTE[2], false);
        smallFont.drawWrapped(g, texts[73].toCharArray(), 12, drawY + 4, 228, 40, 20);
        drawY += 61;
        drawDivider(g, drawY);
        if (selectedIndex == 0) {
            ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], false);
            ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[4]);
            ScreenRenderer.drawRectOutline(g, 4, drawY + 10, 13, 13, 6, PALETTE[4], 5);
            font.drawText(g, texts[11].toUpperCase().toCharArray(), 24, drawY + 10, 6);
        } else {
            ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[5], false);
            font.drawText(g, texts[11].toUpperCase().toCharArray(), 8, drawY + 10, 6);
        }
        drawY += 21;
        if (selectedIndex == 1) {
            ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], false);
            ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[4]);
            ScreenRenderer.drawRectOutline(g, 4, drawY + 10, 13, 13, 6, PALETTE[4], 5);
            font.drawText(g, texts[12].toUpperCase().toCharArray(), 24, drawY + 10, 6);
        } else {
            ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[5], false);
            font.drawText(g, texts[12].toUpperCase().toCharArray(), 8, drawY + 10, 6);
        }
        drawY += 21;
        paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
    }

    /**
     * Name and password form: labels and fields centred, then the button; soft-key labels follow
     * edit mode.
     */
    private static void paintLoginForm(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[11].toUpperCase().toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        drawDivider(g, drawY);
        drawY += 16;
        // Shift binds looser than minus, so this is (240 - width) / 2: a 120-pixel field gives x
        // 60.
        font.drawText(g, texts[14].toUpperCase().toCharArray(), 240 - inputFields[0].width >> 1, drawY + 8 + 1, 6);
        drawY += 16;
        if (selectedIndex == 0) {
            inputFields[0].paintAt(g, 120, drawY, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], cursorActive);
        } else {
            inputFields[0].paintAt(g, 120, drawY, CURSOR_COLORS[5], cursorActive);
        }
        drawY += 20;
        font.drawText(g, texts[15].toUpperCase().toCharArray(), 240 - inputFields[1].width >> 1, drawY + 8 + 1, 6);
        drawY += 16;
        if (selectedIndex == 1) {
            inputFields[1].paintAt(g, 120, drawY, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], cursorActive);
        } else {
            inputFields[1].paintAt(g, 120, drawY, PALETTE[5], cursorActive);
        }
        drawY += 32;
        ScreenRenderer.fillAnchoredRect(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, PALETTE[6], false);
        if (selectedIndex == 2) {
            ScreenRenderer.drawRectOutline(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], 2);
        } else {
            ScreenRenderer.drawRectOutline(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, PALETTE[5], 2);
        }
        font.drawText(g, texts[7].toUpperCase().toCharArray(), 120, drawY + 8, 3);
        // In edit mode the left key shows texts[31], on a field outside edit mode texts[76], and
        // on the button texts[30].
        if (selectedIndex < 2 && cursorActive) {
            paintSoftKeys(g, texts[31].toUpperCase(), texts[29].toUpperCase());
        } else if (selectedIndex < 2 && !cursorActive) {
            paintSoftKeys(g, texts[76].toUpperCase(), texts[29].toUpperCase());
        } else {
            paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
        }
    }

    /**
     * Register form, laid out like the other form but lower on the screen, with the texts[74] hint
     * under the soft keys.
     */
    private static void paintRegisterForm(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[12].toUpperCase().toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10, 10);
        drawY += 21;
        drawDivider(g, drawY);
        drawY += 20;
        font.drawText(g, texts[14].toUpperCase().toCharArray(), 240 - inputFields[0].width >> 1, drawY + 8 + 1, 6);
        drawY += 16;
        if (selectedIndex == 0) {
            inputFields[0].paintAt(g, 120, drawY, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], cursorActive);
        } else {
            inputFields[0].paintAt(g, 120, drawY, CURSOR_COLORS[5], cursorActive);
        }
        drawY += 20;
        font.drawText(g, texts[15].toUpperCase().toCharArray(), 240 - inputFields[1].width >> 1, drawY + 8 + 1, 6);
        drawY += 16;
        if (selectedIndex == 1) {
            inputFields[1].paintAt(g, 120, drawY, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], cursorActive);
        } else {
            inputFields[1].paintAt(g, 120, drawY, PALETTE[5], cursorActive);
        }
        drawY += 24;
        ScreenRenderer.fillAnchoredRect(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, PALETTE[6], false);
        if (selectedIndex == inputFields.length) {
            ScreenRenderer.drawRectOutline(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, CURSOR_COLORS[frameCounter % CURSOR_COLORS.length], 2);
        } else {
            ScreenRenderer.drawRectOutline(g, 240 - inputFields[1].width >> 1, drawY, inputFields[1].width, 16, 20, PALETTE[5], 2);
        }
        font.drawText(g, texts[12].toUpperCase().toCharArray(), 120, drawY + 8, 3);
        drawY += 40;
        if (selectedIndex < 3 && cursorActive) {
            paintSoftKeys(g, texts[31].toUpperCase(), texts[29].toUpperCase());
        } else if (selectedIndex < 3 && !cursorActive) {
            paintSoftKeys(g, texts[76].toUpperCase(), texts[29].toUpperCase());
        } else {
            paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
        }
        smallFont.drawWrapped(g, texts[74].toCharArray(), 10, drawY, 220, 40, 17);
    }

    /**
     * Own stats screen: label and value cells from myProfile, the avatar at the top right, and a
     * second section under texts[45].
     */
    private static void paintStats(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[5].toUpperCase().toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 60, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 61, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[41].toUpperCase()).append(":").toString().toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[0].toCharArray(), 64, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 0, myProfile[1].toCharArray(), 8, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 60, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 61, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, texts[42].toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[2].toCharArray(), 64, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 60, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 61, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[43].toUpperCase()).append(":").toString().toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[3].toCharArray(), 64, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 60, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 61, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[44].toUpperCase()).append(":").toString().toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[4].toCharArray(), 64, drawY + 8, 6);
        drawY += 17;
        if (avatarImage != null) {
            // The clip spans 172..236 by 44..108, and drawImage anchored TOP|RIGHT at x 236 puts
            // the picture's top-right corner there, so the clip shows its top-right 64 by 64
            // pixels.
            g.setClip(180 - 8, 36 + 8, 64, 64);
            g.drawImage(avatarImage, 180 + 56, 44, 24);
            ScreenRenderer.drawRectOutline(g, 180 + 56, 52 - 8, 64, 64, 24, 16777215, 1);
        }
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[45].toCharArray(), 8, drawY + 10 + 1, 6);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 80, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 81, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[46].toUpperCase()).append(":").toString().toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[5].toCharArray(), 236, drawY + 8, 10);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 80, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 81, drawY, 240, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[48]).append(":").toString().toUpperCase().toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[6].toCharArray(), 236, drawY + 8, 10);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 80, 32, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, 81, drawY, 240, 32, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, texts[52].toCharArray(), 8, drawY + 8, 6);
        smallFont.drawStyled(g, 2, myProfile[7].toCharArray(), 236, drawY + 8, 10);
        smallFont.drawStyled(g, 2, myProfile[8].toCharArray(), 236, drawY + 24 - 2, 10);
        drawY += 33;
        drawDivider(g, drawY);
        paintSoftKeys(g, "", texts[29].toUpperCase());
    }

    /**
     * Ranking screen: title row, button row, the list placed at y 74, and a page bar showing the
     * range.
     */
    private static void paintRanking(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[8].toUpperCase().toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        rankingList.setPosition(0, 74);
        rankingList.paint(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 32, 20, PALETTE[0], false);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 16, 20, selectedIndex == 0 ? CURSOR_COLORS[frameCounter % CURSOR_COLORS.length] : PALETTE[5], false);
        if (titles.length > 1) {
            smallFont.drawText(g, "<<".toCharArray(), 4, drawY + 8, 6);
            smallFont.drawText(g, ">>".toCharArray(), 236, drawY + 8, 10);
        }
        font.drawText(g, titles[titleIndex].toCharArray(), 120, drawY + 8, 3);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 120, 16, 20, (selectedIndex == 1 && subSelection == 0) ? CURSOR_COLORS[frameCounter % CURSOR_COLORS.length] : PALETTE[5], false);
        ScreenRenderer.fillAnchoredRect(g, 240, drawY, 119, 16, 24, (selectedIndex == 1 && subSelection == 1) ? CURSOR_COLORS[frameCounter % CURSOR_COLORS.length] : PALETTE[5], false);
        font.drawStyled(g, 0, texts[9].toUpperCase().toCharArray(), 60, drawY + 8, 3);
        font.drawStyled(g, 0, texts[8].toUpperCase().toCharArray(), 180, drawY + 8, 3);

        // drawY jumps past the list's height, since the list paints itself at its own position.
        drawY += 16 + rankingList.height;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 16, 20, selectedIndex == 3 ? CURSOR_COLORS[frameCounter % CURSOR_COLORS.length] : PALETTE[5], false);
        if (firstRow > 1) {
            smallFont.drawStyled(g, 0, "<<".toCharArray(), 4, drawY + 8, 6);
        }
        if (firstRow + 20 <= rowCount) {
            smallFont.drawStyled(g, 0, ">>".toCharArray(), 236, drawY + 8, 10);
        }
        String pageInfo = texts[54];
        // Example: firstRow 21 and rowCount 45 turn texts[54] into its text with 21, 40 and 45 in
        // place of %%ONE%%, %%TWO%% and %%TOTAL%%.
        pageInfo = ResourceUtil.replace(pageInfo, "%%ONE%%", new StringBuffer().append(firstRow).append("").toString());
        pageInfo = ResourceUtil.replace(pageInfo, "%%TWO%%", new StringBuffer().append(firstRow + 20 - 1).append("").toString());
        pageInfo = ResourceUtil.replace(pageInfo, "%%TOTAL%%", new StringBuffer().append(rowCount).append("").toString());
        smallFont.drawText(g, pageInfo.toCharArray(), 120, drawY + 8, 3);
        drawY += 17;
        drawDivider(g, drawY);
        // Hides the left soft key when the highlighted row is "-" (no player) or when the cursor
        // is on the page bar.
        if (rankingList.getRow(rankingList.selectedIndex)[1].equals("-") || (selectedIndex == 3)) {
            paintSoftKeys(g, "", texts[29].toUpperCase());
        } else {
            paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
        }
    }

    /**
     * Ranking browser: like paintRanking but without title and button rows; the list is placed at
     * y 57 under the texts[0] heading.
     */
    private static void paintRankingBrowser(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[9].toUpperCase().toCharArray(), 8, drawY + 10, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10, 10);
        drawY += 21;
        rankingList.setPosition(0, 57);
        rankingList.paint(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 16, 20, PALETTE[5], false);
        font.drawText(g, texts[0].toUpperCase().toCharArray(), 120, drawY + 8, 3);
        drawY += 16 + rankingList.height;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 16, 20, selectedIndex == 1 ? CURSOR_COLORS[frameCounter % CURSOR_COLORS.length] : PALETTE[5], false);
        if (firstRow > 1) {
            smallFont.drawStyled(g, 0, "<<".toCharArray(), 4, drawY + 8, 6);
        }
        if (firstRow + 20 < rowCount) {
            smallFont.drawStyled(g, 0, ">>".toCharArray(), 236, drawY + 8, 10);
        }
        String pageInfo = texts[54];
        pageInfo = ResourceUtil.replace(pageInfo, "%%ONE%%", new StringBuffer().append(firstRow).append("").toString());
        pageInfo = ResourceUtil.replace(pageInfo, "%%TWO%%", new StringBuffer().append(firstRow + 20 - 1).append("").toString());
        pageInfo = ResourceUtil.replace(pageInfo, "%%TOTAL%%", new StringBuffer().append(rowCount).append("").toString());
        smallFont.drawStyled(g, 0, pageInfo.toCharArray(), 120, drawY + 8, 3);
        drawY += 17;
        drawDivider(g, drawY);
        if (rankingList.getRow(rankingList.selectedIndex)[1].equals("-") || (selectedIndex == 3)) {
            paintSoftKeys(g, "", texts[29].toUpperCase());
        } else {
            paintSoftKeys(g, texts[30].toUpperCase(), texts[29].toUpperCase());
        }
    }

    /**
     * LC account screen: balance and buy button, the rate panel, then either a money line and hint
     * (no LC) or the exchange preview with amount selector and exchange button.
     */
    private static void paintLcAccount(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[6].toUpperCase().toCharArray(), 8, drawY + 10, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10, 10);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 42, 20, PALETTE[2], false);
        labelColor = 3162176;
        int labelWidth = font.getStringWidth(texts[58].toCharArray()) + 12;
        if (selectedIndex == 0) {
            labelColor = CURSOR_COLORS[frameCounter % CURSOR_COLORS.length];
        }
        // The buy button is texts[58]'s width plus 12 pixels and is centred; its colour pulses
        // only while the cursor is on row 0.
        ScreenRenderer.fillAnchoredRect(g, (240 - labelWidth) / 2, drawY + 10 + 32 - 5, labelWidth, 16, 36, labelColor, false);
        smallFont.drawStyled(g, 2, texts[55].toCharArray(), 112 - font.getStringWidth(new StringBuffer().append(" ").append(lcBalance).toString().toCharArray()), drawY + 6, 24);
        font.drawText(g, new StringBuffer().append(" ").append(lcBalance).toString().toCharArray(), 112, drawY + 6, 24);
        ScreenRenderer.drawImageAnchored(g, 79, 120, drawY + 5, 17);
        font.drawText(g, texts[48].toCharArray(), 128, drawY + 6, 20);
        if (lcBalance == 0) {
            font.drawStyled(g, 0, texts[57].toCharArray(), 120, drawY + 10 + 32 - 5 - 8, 3);
        } else {
            font.drawStyled(g, 0, texts[58].toCharArray(), 120, drawY + 10 + 32 - 5 - 8, 3);
        }
        drawY += 43;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[59].toCharArray(), 8, drawY + 10, 6);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 32, 20, 1186332, false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[3]);

        smallFont.drawStyled(g, 2, texts[61].toCharArray(), 120, drawY + 5, 17);
        smallFont.drawText(g, texts[60].toCharArray(), 128, drawY + 20, 17);

        ScreenRenderer.drawImageAnchored(g, 79, 240 - smallFont.getStringWidth(texts[60].toCharArray()) >> 1, drawY + 19, 17);
        drawY += 33;
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 112, 20, PALETTE[2], false);
        drawDivider(g, drawY + 128 - 16 + 1);
        drawY += 8;
        if (lcBalance == 0) {


            drawY += 8;
            smallFont.drawStyled(g, 2, new StringBuffer().append(texts[55]).append("$").append(Game.money).toString().toCharArray(), 120, drawY, 17);

            drawY += 16;
            smallFont.drawWrapped(g, texts[62].toCharArray(), 40, drawY, 160, 50, 17);

        } else {
            smallFont.drawStyled(g, 2, new StringBuffer().append(texts[63]).append("$").toString().toCharArray(), 120, drawY, 17);
            smallFont.drawStyled(g, 2, texts[48].toCharArray(), 192, drawY, 17);
            drawY += 14;
            ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[3]);
            drawY += 4;
            smallFont.drawStyled(g, 2, texts[55].toCharArray(), 48, drawY, 17);
            smallFont.drawText(g, new StringBuffer().append("$").append(Game.money).toString().toCharArray(), 120, drawY, 17);
            smallFont.drawText(g, new StringBuffer().append("").append(lcBalance).toString().toCharArray(), 202, drawY, 24);
            ScreenRenderer.drawImageAnchored(g, 79, 204, drawY - 1, 20);
            drawY += 20;
            smallFont.drawStyled(g, 2, texts[64].toCharArray(), 48, drawY, 17);
            labelColor = 3162176;
            if (selectedIndex == 1) {
                labelColor = CURSOR_COLORS[frameCounter % CURSOR_COLORS.length];
            }
            ScreenRenderer.fillAnchoredRect(g, 120, drawY + (smallFont.lineHeight >> 1), 100, 16, 3, labelColor, false);
            if (lcAmount > 0) {
                smallFont.drawText(g, " <<".toCharArray(), 70, drawY, 20);
            }
            if (lcAmount < lcBalance) {
                smallFont.drawText(g, ">> ".toCharArray(), 170, drawY, 24);
            }
            // Example: lcAmount 3, lcPrice 10 and money 500 show "$30" and "-3" here, then "$530"
            // and lcBalance - 3 on the total line.
            font.drawText(g, new StringBuffer().append("$").append(lcAmount * lcPrice).toString().toCharArray(), 120, drawY, 17);
            smallFont.drawText(g, new StringBuffer().append("").append(-lcAmount).toString().toCharArray(), 202, drawY, 24);
            ScreenRenderer.drawImageAnchored(g, 79, 204, drawY - 1, 20);
            drawY += 16;
            ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[3]);
            drawY += 4;
            smallFont.drawStyled(g, 2, texts[65].toCharArray(), 48, drawY, 17);
            font.drawText(g, new StringBuffer().append("$").append(Game.money + lcAmount * lcPrice).toString().toCharArray(), 120, drawY, 17);
            font.drawText(g, new StringBuffer().append("").append(lcBalance - lcAmount).toString().toCharArray(), 202, drawY, 24);
            ScreenRenderer.drawImageAnchored(g, 79, 204, drawY - 1, 20);
            drawY += 20;
            labelColor = 3162176;
            if (selectedIndex == 2) {
                labelColor = CURSOR_COLORS[frameCounter % CURSOR_COLORS.length];
            }
            ScreenRenderer.fillAnchoredRect(g, 120, drawY, 120, 16, 17, labelColor, false);
            font.drawStyled(g, 0, texts[66].toCharArray(), 120, drawY + 8, 3);
        }

        if (selectedIndex == 2) {
            paintSoftKeys(g, texts[30], texts[29]);
        } else {
            paintSoftKeys(g, "", texts[29]);
        }
    }

    /**
     * Scrolling text screen: texts[18] in a 224-wide, 203-high box, drawn from line textScroll.
     */
    private static void paintMessage(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[17].toUpperCase().toCharArray(), 8, drawY + 10, 6);
        drawY += 15;
        // drawScrollable gets the wanted offset and its return value is stored, so an offset
        // pushed too far by moveDown is pulled back here.
        textScroll = smallFont.drawScrollable(g, texts[18].toCharArray(), 8, drawY + 16 + 8, 224, 203, 20, textScroll, 7, 16777215);
        paintSoftKeys(g, "", texts[29].toUpperCase());
    }

    /**
     * Waiting screen: a 160-pixel animated bar at y 120 and the texts[20] message below it.
     */
    private static void paintWaiting(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[19].toCharArray(), 8, drawY + 10, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10, 10);
        drawY += 21;
        drawDivider(g, drawY);
        drawY = 120;
        drawRectOutline(g, 40, drawY, 160, 16, 4);
        drawY += 20;
        smallFont.drawWrapped(g, texts[20].toCharArray(), 10, drawY, 220, 40, 17);
    }

    /**
     * Error screen with statusMessage. The right soft key appears only after a reply has been
     * handled, matching when cancel leaves this screen.
     */
    public static void paintError(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[23].toCharArray(), 8, drawY + 10 + 1, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10 + 1, 10);
        drawY += 21;
        drawDivider(g, drawY);
        drawY = 120;
        smallFont.drawWrapped(g, statusMessage.toCharArray(), 10, drawY, 220, 100, 17);
        if (!waitingForServer) {
            paintSoftKeys(g, texts[28].toUpperCase(), texts[29].toUpperCase());
        } else {
            paintSoftKeys(g, texts[28].toUpperCase(), "");
        }
    }

    /**
     * Info screen for the failure text copied in handleNetworkResult; only the back key is shown.
     */
    public static void paintInfo(Graphics g) {
        drawX = 0;
        drawY = 0;
        ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, PALETTE[0], false);
        drawTopBar(g);
        ScreenRenderer.fillAnchoredRect(g, 0, drawY, 240, 20, 20, PALETTE[1], false);
        ScreenRenderer.drawLine(g, 0, drawY, 240, drawY, PALETTE[6]);
        font.drawStyled(g, 0, texts[21].toCharArray(), 8, drawY + 10, 6);
        smallFont.drawStyled(g, 0, new StringBuffer().append(texts[2]).append(" ").append(profileNames[selectedProfile]).toString().toCharArray(), 232, drawY + 10, 10);
        drawY += 21;
        drawDivider(g, drawY);
        drawY = 120;
        smallFont.drawWrapped(g, statusMessage.toCharArray(), 10, drawY, 220, 40, 17);
        paintSoftKeys(g, "", texts[29].toUpperCase());
    }

    /**
     * Covers the screen with tiled image 5, draws the dialog's labels as the soft keys, moves the
     * box one step toward its target, then draws the body for its type.
     */
    private static void paintDialog(Graphics g) {
        ScreenRenderer.fillAnchoredRect(g, 0, 305, 240, 16, 36, PALETTE[2], false);

        ScreenRenderer.tileImage(g, 5, 0, 0, 240, 305);
        drawTopBar(g);
        paintSoftKeys(g, dialogTitle.toUpperCase(), dialogSubtitle.toUpperCase());

        dialogX = Game.approach(dialogX, dialogTargetX, 2, 3);
        dialogY = Game.approach(dialogY, dialogTargetY, 2, 3);

        switch (dialogType) {
            case 0:
                paintDialogSmall(g);
                break;
            case 1:
                paintDialogDetailed(g);
                break;
        }
    }

    /**
     * Small dialog: texts[67] header, a 96-pixel animated bar above the middle, and texts[68] and
     * texts[69] below it.
     */
    private static void paintDialogSmall(Graphics g) {
        drawX = dialogX;
        drawY = dialogY + 1;
        ScreenRenderer.fillAnchoredRect(g, drawX, drawY, dialogWidth, dialogHeight, 20, PALETTE[0], false);
        drawY++;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, dialogWidth - 2, 20, 20, PALETTE[4], false);
        font.drawText(g, texts[67].toCharArray(), drawX + (dialogWidth >> 1), drawY + 10, 3);
        drawY += 21;
        // Centring: with width 230, (230 - 96) >> 1 = 67, so the bar starts 67 pixels into the
        // box.
        drawRectOutline(g, dialogX + (dialogWidth - 96 >> 1), dialogY + (dialogHeight >> 1) - 20, 96, 16, 2);

        smallFont.drawText(g, texts[68].toCharArray(), dialogX + (dialogWidth >> 1), dialogY + (dialogHeight >> 1), 17);
        smallFont.drawText(g, texts[69].toCharArray(), dialogX + (dialogWidth >> 1), dialogY + (dialogHeight >> 1) + 10, 17);
    }

    /**
     * Detailed dialog: playerProfile as a title, a full-width line and label and value rows with
     * 55-pixel labels, plus the player's picture clipped to 64 by 64 at the top right.
     */
    private static void paintDialogDetailed(Graphics g) {
        drawX = dialogX;
        drawY = dialogY + 1;
        ScreenRenderer.fillAnchoredRect(g, drawX, drawY, dialogWidth, dialogHeight, 20, PALETTE[0], false);
        drawY++;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, dialogWidth - 2, 20, 20, PALETTE[4], false);
        font.drawText(g, playerProfile[0].toUpperCase().toCharArray(), drawX + 4, drawY + 10, 6);
        drawY += 21;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, dialogWidth - 2, 16, 20, PALETTE[3], false);
        smallFont.drawText(g, playerProfile[1].toCharArray(), drawX + 4, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, 55, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, drawX + 1 + 55 + 1, drawY, dialogWidth - 55 - 3, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, texts[42].toCharArray(), drawX + 4, drawY + 8, 6);
        smallFont.drawStyled(g, 2, playerProfile[2].toCharArray(), drawX + 1 + 55 + 1 + 4, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, 55, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, drawX + 1 + 55 + 1, drawY, dialogWidth - 55 - 3, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[43].toUpperCase()).append(":").toString().toCharArray(), drawX + 4, drawY + 8, 6);
        smallFont.drawStyled(g, 2, playerProfile[3].toCharArray(), drawX + 1 + 55 + 1 + 4, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, 55, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, drawX + 1 + 55 + 1, drawY, dialogWidth - 55 - 3, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[44].toUpperCase()).append(":").toString().toCharArray(), drawX + 4, drawY + 8, 6);
        smallFont.drawStyled(g, 2, playerProfile[4].toCharArray(), drawX + 1 + 55 + 1 + 4, drawY + 8, 6);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, 55, 16, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, drawX + 1 + 55 + 1, drawY, dialogWidth - 55 - 3, 16, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[47]).append(":").toString().toCharArray(), drawX + 4, drawY + 8, 6);
        smallFont.drawStyled(g, 2, playerProfile[5].toCharArray(), drawX + dialogWidth - 4, drawY + 8, 10);
        drawY += 17;
        ScreenRenderer.fillAnchoredRect(g, drawX + 1, drawY, 55, 32, 20, PALETTE[2], false);
        ScreenRenderer.fillAnchoredRect(g, drawX + 1 + 55 + 1, drawY, dialogWidth - 55 - 3, 32, 20, PALETTE[3], false);
        smallFont.drawStyled(g, 1, new StringBuffer().append(texts[51].toUpperCase()).append(":").toString().toCharArray(), drawX + 4, drawY + 8, 6);
        smallFont.drawStyled(g, 2, playerProfile[7].toCharArray(), drawX + dialogWidth - 4, drawY + 8, 10);
        smallFont.drawStyled(g, 2, playerProfile[8].toCharArray(), drawX + dialogWidth - 4, drawY + 24, 10);
        drawY += 17;
        if (profileImage != null) {
            g.setClip(dialogX + dialogWidth - 3 - 64, dialogY + 20 + 4, 64, 64);
            g.drawImage(profileImage, dialogX + dialogWidth - 3, dialogY + 20 + 4, 24);
            ScreenRenderer.drawRectOutline(g, dialogX + dialogWidth - 3, dialogY + 20 + 4, 64, 64, 24, 16777215, 1);
        }
    }

    // animated progress bar made of colour segments
    public static void drawRectOutline(Graphics g, int x, int y, int width, int height, int padding) {
        // Example: width 160 with padding 4 gives (160 - 6) / 4 = 38 segments, each 4 pixels wide,
        // starting 4 pixels in.
        visibleRowCount = (width - 6) / padding;
        ScreenRenderer.fillAnchoredRect(g, x, y, width, height, 20, PALETTE[6], false);
        ScreenRenderer.drawRectOutline(g, x, y, width, height, 20, PALETTE[0], 1);
        for (int i = 0; i < visibleRowCount; i++) {
            // Adding CURSOR_COLORS.length keeps the index positive as i grows, and adding
            // frameCounter shifts each segment's colour every frame, so the colours move along the
            // bar.
            int color = CURSOR_COLORS[(frameCounter + visibleRowCount + CURSOR_COLORS.length - i) % CURSOR_COLORS.length];
            ScreenRenderer.fillAnchoredRect(g, x + 4 + i * padding, y + 3, padding, height - 6, 20, color, false);
        }
    }

    /** Leaves the network-error screen: the client's error is cleared so that the screen shown before can send again. */
    public static void advanceDialog() {
        NetworkClient.setState((byte) 0);
        NetworkClient.errorMessage = null;
        dialogOpen = false;
    }

    /**
     * Shows msg on the error screen; confirming returns to backScreenId unless a reply is still
     * pending.
     */
    public static void showError(String error, int backScreenId) {
        errorReturnScreen = backScreenId;
        statusMessage = error;
        setScreen(11);
    }

    /**
     * Only created slots count, so a new slot that still has a default name does not block that
     * name.
     */
    private static boolean isNameFree(String name) {
        for (short i = 0; i < profileCount; i++) {
            if (profileCreated[i]) {
                if (profileNames[i].equals(name)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the 16-pixel bar at the bottom of the 305-pixel area and draws the left label at x 2
     * and the right one ending at x 238; an empty label is left out.
     */
    public static void paintSoftKeys(Graphics g, String left, String right) {
        ScreenRenderer.fillAnchoredRect(g, 0, 305, 240, 16, 36, PALETTE[0], false);
        if (left != "") {
            font.drawStyled(g, 0, left.toCharArray(), 2, 305 - 8, 6);
        }
        if (right != "") {
            font.drawStyled(g, 0, right.toCharArray(), 238, 305 - 8, 10);
        }
    }

    /**
     * Adds cipherKey[i] to character i, with the sum cut to a 16-bit char; decrypt subtracts the
     * same values, and since both wrap the same way the round trip gives the input back. Input
     * must be no longer than cipherKey, or the index runs past it.
     */
    public static String encrypt(String original) {
        String encrypted = "";
        for (int i = 0; i < original.length(); i++) {
            encrypted += (char) (original.charAt(i) + cipherKey[i]);
        }
        return encrypted;
    }

    /**
     * Inverse of encrypt: subtracts cipherKey[i] from character i, so decrypt(encrypt(s)) equals s
     * for any s no longer than cipherKey.
     */
    public static String decrypt(String encrypted) {
        String decrypted = "";
        for (int i = 0; i < encrypted.length(); i++) {
            decrypted += (char) (encrypted.charAt(i) - cipherKey[i]);
        }
        return decrypted;
    }
}
