package unnamed;

import com.raldania.poker.GameMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public final class Game extends Canvas
{

    public static boolean gameRunning;
    public static long frameTime;
    private static long startTime;
    public static GameMIDlet midlet;
    public static ProtocolHandler protocolHandler;
    public static long stateStartTime = 0L;
    public static int resourcesLoaded = 0;
    public static int resourceCount = 0;
    public static int cheatCodeIndex = 0;
    private static final String cheatCode = "19771106";
    public static boolean cheatEnabled = false;
    public static boolean logVisible = false;
    public static int frameCount = 0;
    public static int savedState = 0;
    public static int pointerX = 0;
    public static int pointerY = 0;
    public static int lastState = 0;
    public static int currentState = 0;
    public static int previousState = 0;
    public static KeyQueue keyQueue = null;
    public static int lastKeyCode = 0;
    public static Font smallFont = Font.getFont(0, 1, 8);
    public static int fontHeight = smallFont.getHeight();
    public static Font defaultFont = Font.getFont(0, 1, 0);

    static {
        defaultFont.getHeight();
    }

    public static int colorCount = 0;
    public static int alphaLevelCount = 0;
    public static int colorDepth = 0;
    public static int alphaDepth = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    private static boolean repeatingUp = false;
    private static boolean repeatingDown = false;
    public static boolean repeatingRight = false;
    public static boolean repeatingLeft = false;
    public static long nextRepeatTime = 0L;
    public static String leftLabel = "";
    public static String middleLabel = "";
    public static String rightLabel = "";
    public static int selectedSlot = 0;
    public static int subIndex = 0;
    public static ItemMenu menu;
    public static int mainMenuId = 0;
    public static int secondaryMenuId = 1;
    public static int menuStyleId = 4;
    public static int slotJanuary = 0;
    public static int slotFebruary = 1;
    public static int slotMarch = 2;
    public static int slotApril = 3;
    public static int slotMay = 4;
    public static int slotJune = 5;
    public static int slotJuly = 6;
    public static int slotAugust = 7;
    public static int slotSeptember = 8;
    public static int slotOctober = 9;
    public static int slotNovember = 10;
    public static int slotDecember = 11;
    public static int slotCityMenu = 12;
    public static int slotShop = 13;
    public static int slotTournaments = 17;
    public static int slotCashGames = 18;
    public static int slotTables = 19;
    public static int slotLeft = 20;
    public static int slotRight = 21;
    public static int slotCount = 22;
    public static MenuList widgets[] = new MenuList[slotCount];
    public static SoundPlayer soundPlayer = null;
    public static String moreGamesUrl = null;
    public static boolean moreGamesEnabled = false;
    public static boolean soundOn = false;
    public static int musicVolume = 100;
    public static boolean vibrationEnabled = false;
    public static int languageIndex = -1;
    public static boolean hintsEnabled = false;
    public static final int[][] travelDays = {
        {
            0, 2, 2, 3, 3, 8, 7, 6, 10, 8
        }, {
            2, 0, 1, 3, 2, 5, 5, 6, 8, 8
        }, {
            2, 1, 0, 2, 2, 5, 4, 5, 7, 7
        }, {
            3, 3, 2, 0, 2, 4, 3, 3, 6, 5
        }, {
            3, 2, 2, 2, 0, 3, 3, 5, 6, 7
        }, {
            8, 5, 5, 4, 3, 0, 2, 4, 2, 5
        }, {
            7, 5, 4, 3, 3, 2, 0, 2, 3, 3
        }, {
            6, 6, 5, 3, 5, 4, 2, 0, 5, 2
        }, {
            10, 8, 7, 6, 6, 2, 3, 5, 0, 6
        }, {
            8, 8, 7, 5, 7, 5, 3, 2, 6, 0
        }
    };
    public static final int cityX[] = {
        28672, 27648, 41984, 86016, 78848, 155648, 158720, 162816, 207872, 211968
    };
    public static final int cityY[] = {
        18432, 98304, 87040, 77824, 117760, 130048, 103424, 60416, 147456, 47104
    };
    public static final long rivalStyles[][] = {
        {
            0L, 0L, 0L, 0L
        }, {
            -1024L, 1024L, 0L, 20L
        }, {
            -512L, 512L, 512L, 20L
        }, {
            -256L, -512L, 1024L, 20L
        }, {
            0L, 256L, -1024L, 10L
        }, {
            128L, 512L, -512L, 10L
        }, {
            256L, 1024L, -256L, 10L
        }, {
            512L, -256L, 256L, 0L
        }, {
            1024L, 512L, 1024L, 0L
        }, {
            0L, 0L, 128L, 0L
        }
    };
    public static final int itemPrices[] = {
        5000, 90000, 1000, 3000, 5000, 25000, 75000, 15000, 60000, 10000, 50000
    };
    public static ScrollList itemSelector = null;
    public static String achievementNames[] = new String[50];
    public static String achievementTexts[] = new String[50];
    public static boolean achievementVisible[] = {
        false, false, true, true, true, true, true, true, true, true, 
        true, true, true, true, true, true, true, true, true, true, 
        true, true, true, true, true, true, true, true, true, true, 
        true, true, true, true, true, true, true, true, true, true, 
        false, false, false, false, false, false, false, false, false, false
    };
    public static boolean achievementUnlocked[] = new boolean[50];
    public static int achievementPoints[] = {
        50, 200, 25, 100, 500, 800, 5, 10, 15, 20, 
        25, 30, 35, 50, 100, 50, 50, 50, 50, 50, 
        50, 50, 50, 50, 50, 500, 10, 20, 30, 40, 
        50, 60, 70, 80, 100, 300, 100, 300, 100, 300, 
        25, 25, 25, 25, 250, 25, 25, 25, 25, 25
    };
    public static int achievementProgress[] = new int[50];
    public static boolean trophies[] = new boolean[50];
    public static int bannerIndex = 0;
    public static boolean showAchievementBanner = false;
    public static long bannerStartTime = 0L;
    public static int bannerY = 0;
    public static int unlockedCount = 0;
    public static int achievementScore = 0;

    public static final int requiredReputation[] = {
        20, 10, 5
    };

    public static String playerCode = "0000000000000000";
    public static String achievementBits = "";
    public static int energy = 4;
    public static int money = 5000;
    public static int yearOffset = 0;
    public static int dayOfYear = 0;
    public static int currentCity = 4;
    public static int luckPoints = 0;
    public static int peekPoints = 0;
    public static int oddsPoints = 0;
    public static boolean purchased[] = new boolean[11];
    public static boolean activated[] = new boolean[11];
    public static int tournamentTables[] = new int[6];
    public static int cashGameTables[] = new int[6];
    public static int dayRecords[] = new int[366];
    public static int reputation = 0;
    public static int currentTable = 0;
    public static boolean careerTableOpen = false;
    public static String careerTableState = "";
    public static boolean quickGameOpen = false;
    public static String quickGameState = "";
    public static int tables[][] = null;
    public static String seatNames[] = null;
    public static int seatReputations[] = null;
    public static int seatChips[] = null;
    public static int lobbyButton;
    public static int optionScroll;
    public static int freeSeats;
    public static int playerCountIndex = 0;
    public static int gameTypeIndex = 0;
    public static int stakeIndex = 0;
    public static int levelIndex = 0;
    public static String playerCountNames[] = null;
    public static String gameTypeNames[] = null;
    public static String stakeNames[] = null;
    public static String levelNames[] = null;
    public static String menuLabels[] = null;
    public static int initialMoney = money;
    public static int initialEnergy = energy;
    private static int stepSize = 1;
    private static int stepDelta = 0;
    private static int tempValue = 0;
    public static boolean repeatHandled = false;
    private static String textBuffer = "";
    public static StringBuffer configBuilder = new StringBuffer();
    public static StringBuffer saveBuilder = new StringBuffer(4096);
    public static StringBuffer textBuilder = new StringBuffer();
    public static int resourceGroup;
    public static int pipeParseIndex;
    public static int percentParseIndex;
    public static int sectionParseIndex;
    public static final Log log = new Log();
    // The top bar's REP and money, rolling towards energy and money.
    public static int shownPoints = 0;
    public static int shownCash = 0;
    // The online table picked in the lobby: its buy-in and the REP it asks for.
    public static int tableBuyIn = 0;
    public static int tableReputation = 0;
    // Shows every seat's hole cards; nothing turns it on in play.
    public static boolean hideAmounts = false;

    public Game(GameMIDlet midlet) {
        setFullScreenMode(true);
        languageIndex = 1;
        log.log("ONLINE_HUB = true");
        log.log("PLAY_ONLINE = true");
        log.log("BUY_CASH = true");
        log.log("GAME_OVER = bankrupt");
        
        Game.midlet = midlet;
        Game.keyQueue = new KeyQueue();
        screenWidth = getWidth();
        screenHeight = getHeight();
        colorCount = Display.getDisplay(midlet).numColors();

        for (int i = 1; i < 64; i++) {
            if ((colorCount >> i) == 0) {
                colorDepth = i - 1;
                break;
            }
        }

        alphaLevelCount = Display.getDisplay(midlet).numAlphaLevels();

        for (int i = 1; i < 64; i++) {
            if ((alphaLevelCount >> i) == 0) {
                alphaDepth = i - 1;
                break;
            }
        }

        Game.itemSelector = new ScrollList();
        PokerTable.init();
        try {
            Game.moreGamesUrl = midlet.getAppProperty("URL_ECAP_GMG");
            if (Game.moreGamesUrl != null && Game.moreGamesUrl.length() > 5) {
                Game.moreGamesEnabled = true;
                System.out.println("MoreGames Enabled -> '" + Game.moreGamesUrl + "'");
            }

        } catch (Exception e) {
            Game.moreGamesUrl = null;
            Game.moreGamesEnabled = false;
        }
        ScreenRenderer.init();
        setState(0);
    }

    private static void createConfigStore() {
        RecordStore store;
        String storeNames[] = RecordStore.listRecordStores();
        boolean doCreate = true;
        if (storeNames != null) {
            for (int i = 0; i < storeNames.length; i++) {
                if (storeNames[i].equals("ppo_config")) {
                    doCreate = false;
                }
            }

        }
        if (doCreate) {
            try {
                ProtocolHandler.userName = (new StringBuffer("LQLGKE970")).append(midlet.getAppProperty("MIDlet-Version")).append(108).append(MathUtil.randomInRange(1000, 9999)).append(System.currentTimeMillis()).toString();
                log.log((new StringBuffer("imei: ")).append(ProtocolHandler.userName).toString());
                log.log("Creating ppo_config...");

                store = RecordStore.openRecordStore("ppo_config", true);
                store.addRecord("ppo_config".getBytes(), 0, "ppo_config".getBytes().length);
                store.closeRecordStore();
            } catch (Exception e) {
                log.log("Exception creating ppo_config");
            }
            Game.saveConfig();
        }
    }

    public static void saveConfig() {
        configBuilder.setLength(0);

        configBuilder.append(languageIndex);
        configBuilder.append("|");
        configBuilder.append(soundOn ? 1 : 0);
        configBuilder.append("|");
        configBuilder.append(musicVolume);
        configBuilder.append("|");
        configBuilder.append(hintsEnabled ? 1 : 0);
        configBuilder.append("|");
        configBuilder.append(vibrationEnabled ? 1 : 0);
        configBuilder.append("|");
        configBuilder.append(ProtocolHandler.userName);
        configBuilder.append("|");

        log.log("saveConfig()");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(configBuilder.toString());
            byte b[] = baos.toByteArray();
            RecordStore recordStore = RecordStore.openRecordStore("ppo_config", true);

            recordStore.setRecord(1, b, 0, b.length);
            recordStore.closeRecordStore();
            dos.close();
        } catch (Exception e) {
            log.log("Exception at saveConfig()");
            e.printStackTrace();

        }
    }

    private static void loadConfig() {
        log.log("loadConfig()");
        try {
            RecordStore recordStore = RecordStore.openRecordStore("ppo_config", true);
            ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
            DataInputStream dis = new DataInputStream(bais);
            textBuffer = dis.readUTF();
            if (textBuffer.equals("ppo_config")) {
                recordStore.closeRecordStore();
                saveConfig();
            } else {
                recordStore.closeRecordStore();
                dis.close();

                pipeParseIndex = 0;
                languageIndex = Integer.parseInt(nextPipeField(textBuffer));
                soundOn = Integer.parseInt(nextPipeField(textBuffer)) == 1;
                musicVolume = Integer.parseInt(nextPipeField(textBuffer));
                if (musicVolume == 0) {
                    musicVolume = 100;
                }
                hintsEnabled = Integer.parseInt(nextPipeField(textBuffer)) == 1;
                vibrationEnabled = Integer.parseInt(nextPipeField(textBuffer)) == 1;
                ProtocolHandler.userName = nextPipeField(textBuffer);
                log.log((new StringBuffer("imei: ")).append(ProtocolHandler.userName).toString());

            }
        } catch (Exception e) {
            log.log("Exception at loadConfig()");
            e.printStackTrace();
        }
    }

    private static String getCareerTableString() {
        textBuilder.setLength(0);
        textBuilder.append(careerTableState);
        textBuilder.append("%");
        return textBuilder.toString();
    }

    private static void applyCareerTableString(String loadString) {
        Game.percentParseIndex = 0;
        Game.careerTableState = Game.nextPercentField(loadString);
        PokerTable.restoreState(careerTableState);
    }

    private static String getQuickGameString() {
        textBuilder.setLength(0);
        textBuilder.append(Game.playerCountIndex);
        textBuilder.append("%");
        textBuilder.append(Game.gameTypeIndex);
        textBuilder.append("%");
        textBuilder.append(Game.stakeIndex);
        textBuilder.append("%");
        textBuilder.append(Game.levelIndex);
        textBuilder.append("%");
        textBuilder.append(Game.quickGameState);
        textBuilder.append("%");
        return textBuilder.toString();
    }

    private static void applyQuickGameString(String loadString) {
        Game.percentParseIndex = 0;
        Game.playerCountIndex = Integer.parseInt(Game.nextPercentField(loadString));
        Game.gameTypeIndex = Integer.parseInt(Game.nextPercentField(loadString));
        Game.stakeIndex = Integer.parseInt(Game.nextPercentField(loadString));
        Game.levelIndex = Integer.parseInt(Game.nextPercentField(loadString));
        Game.quickGameState = Game.nextPercentField(loadString);
        PokerTable.restoreState(Game.quickGameState);
    }

    private static String getEventString() {
        textBuilder.setLength(0);
        for (int i = 0; i < 50; i++) {
            textBuilder.append(achievementProgress[i]);
            textBuilder.append("%");
            textBuilder.append(achievementUnlocked[i] ? 1 : 0);
            textBuilder.append("%");
            textBuilder.append(achievementVisible[i] ? 1 : 0);
            textBuilder.append("%");
        }

        return textBuilder.toString();
    }

    public static void buildEventBitString() {
        achievementBits = "";
        for (int i = 0; i < 50; i++) {
            achievementBits = (new StringBuffer()).append(achievementBits).append("").append(achievementUnlocked[i] ? 1 : 0).toString();
        }

    }

    private static void applyEventString(String loadString) {
        Game.sectionParseIndex = 0;
        for (int i = 0; i < 50; i++) {
            achievementProgress[i] = Integer.parseInt(Game.nextSectionField(loadString));
            achievementUnlocked[i] = Integer.parseInt(Game.nextSectionField(loadString)) == 1;
            achievementVisible[i] = Integer.parseInt(Game.nextSectionField(loadString)) == 1;
        }

    }

    public static void savePlayerData() {
        Config.profileSaves[Config.selectedProfile] = getSaveString();
        Config.saveProfile(Config.selectedProfile);
    }

    public static void loadPlayerData() {
        try {
            Game.pipeParseIndex = 0;
            String data;
            if (Config.profileSaves[Config.selectedProfile].length() > 0) {
                playerCode = Game.nextPipeField(Config.profileSaves[Config.selectedProfile]);
                achievementBits = Game.nextPipeField(Config.profileSaves[Config.selectedProfile]);
                Game.energy = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.money = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.yearOffset = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.dayOfYear = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.currentCity = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.luckPoints = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.peekPoints = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.oddsPoints = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                for (int i = 0; i < 11; i++) {
                    Game.purchased[i] = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile])) == 1;
                    Game.activated[i] = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile])) == 1;
                }

                for (int i = 0; i < 6; i++) {
                    Game.tournamentTables[i] = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                    Game.cashGameTables[i] = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                }

                for (int i = 0; i < 366; i++) {
                    Game.dayRecords[i] = 0;
                    Game.dayRecords[i] = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                    log.log(new StringBuffer().append("loadPlayerData ; pDiaryEvents[").append(i).append("]= ").append(Integer.toBinaryString(Game.dayRecords[i])).append(" ; ").append(Game.dayRecords[i]).toString());
                }

                Game.applyEventString(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.reputation = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.currentTable = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.careerTableOpen = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile])) == 1;
                if (careerTableOpen)
                    Game.applyCareerTableString(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
                Game.quickGameOpen = Integer.parseInt(Game.nextPipeField(Config.profileSaves[Config.selectedProfile])) == 1;
                if (quickGameOpen)
                    Game.applyQuickGameString(Game.nextPipeField(Config.profileSaves[Config.selectedProfile]));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static String nextPipeField(String text) {
        if (text == null)
            return "0";
        String field = "";
        for (; text.charAt(Game.pipeParseIndex) != '|'; Game.pipeParseIndex++)
            field = (new StringBuffer(String.valueOf(field))).append(text.charAt(Game.pipeParseIndex)).toString();

        Game.pipeParseIndex++;
        return field;
    }

    private static String nextPercentField(String text) {
        if (text == null)
            return "0";
        String field = "";
        for (; text.charAt(Game.percentParseIndex) != '%'; Game.percentParseIndex++)
            field = (new StringBuffer(String.valueOf(field))).append(text.charAt(Game.percentParseIndex)).toString();

        Game.percentParseIndex++;
        return field;
    }

    private static String nextSectionField(String text) {
        if (text == null)
            return "0";
        String field = "";
        for (; text.charAt(Game.sectionParseIndex) != '%'; Game.sectionParseIndex++)
            field = (new StringBuffer(String.valueOf(field))).append(text.charAt(Game.sectionParseIndex)).toString();

        Game.sectionParseIndex++;
        return field;
    }

    public static void setState(int newState) {
        Game.setSoftKeyLabels("", "", "");
        Game.keyQueue.clear();
        previousState = Game.currentState;
        switch (newState) {
            case 0:
                Game.currentState = 0;
                Game.stateStartTime = System.currentTimeMillis();
                return;

            case 3:
                Game.currentState = 3;
                Game.stateStartTime = System.currentTimeMillis();
                return;

            case 8:
                SoundPlayer.stopAll();
                NetworkClient.setServerUrl("http://status.example/status/check.php");
                Game.currentState = 8;
                return;

            case 20:
                if (Game.soundOn) {
                    Game.soundPlayer.playMidi(0, 127);
                }
                Game.currentState = 20;
                ItemMenu.group = Game.mainMenuId;
                return;

            case 21:
                if (Game.soundOn) {
                    Game.soundPlayer.playMidi(0, 127);
                }
                Game.currentState = 21;
                ItemMenu.group = Game.secondaryMenuId;
                return;

            case 22:
                Game.currentState = 22;
                subIndex = 0;
                Game.unlockedCount = MathUtil.countTrue(achievementUnlocked);
                Game.achievementScore = getAchievementPoints();
                return;

            case 51:
                if (Game.soundOn) {
                    Game.soundPlayer.playMidi(0, 127);
                }
                Game.currentState = 51;
                Game.stateStartTime = System.currentTimeMillis();
                ScreenRenderer.slideX = -80 - ScreenRenderer.imageWidths[6];
                ScreenRenderer.panelSlideX = 310;
                if (Game.careerTableOpen) {
                    Dialogs.showChoice(ScreenRenderer.texts[130], ScreenRenderer.texts[131], ScreenRenderer.texts[5].toUpperCase(), ScreenRenderer.texts[4].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[2].toUpperCase(), 17, 0, 1);
                    return;
                }
                if (Game.money > 0) {
                    Dialogs.showCity();
                    return;
                }
                Game.trophies[49] = Game.unlockTrophy(49);
                Dialogs.showBankrupt();
                return;

            case 52:
                Game.currentState = 52;
                Game.stateStartTime = System.currentTimeMillis();
                ScreenRenderer.slideX = -80 - ScreenRenderer.imageWidths[6];
                ScreenRenderer.panelSlideX = 310;
                buildTableOffers();
                Game.widgets[Game.slotTournaments].selected = 0;
                return;

            case 53:
                Game.currentState = 53;
                Game.stateStartTime = System.currentTimeMillis();
                ScreenRenderer.slideX = -80 - ScreenRenderer.imageWidths[6];
                ScreenRenderer.panelSlideX = 310;
                buildTableOffers();
                Game.widgets[Game.slotCashGames].selected = 0;
                return;

            case 54:
                Game.currentState = 54;
                Game.refreshShopPrices();
                return;

            case 55:
                Game.currentState = 55;
                Game.selectedSlot = (Game.currentCity + 1) % 10;
                Game.subIndex = 2;
                return;

            case 56:
                Game.currentState = 56;
                Game.selectedSlot = Game.getMonthIndex(Game.dayOfYear, Game.yearOffset);
                Game.widgets[Game.selectedSlot].selected = Game.getDayOfMonth(Game.dayOfYear, Game.yearOffset);
                return;

            case 57:
                Game.currentState = 57;
                Game.selectedSlot = 0;
                Game.subIndex = 0;
                Game.itemSelector.refreshSelection();
                Game.itemSelector.focused = false;
                Game.itemSelector.cursorIndex = 0;
                return;

            case 58:
                Game.currentState = 58;
                Game.stateStartTime = System.currentTimeMillis();
                ScreenRenderer.stepLimit = 1 + (int) FixedMath.sqrt(FixedMath.squaredDistance(cityX[Game.currentCity], cityY[Game.currentCity], cityX[Game.selectedSlot], cityY[Game.selectedSlot])) / 8192;
                return;

            case 60:
                Game.currentState = 60;
                SoundPlayer.stopAll();
                return;

            case 70:
                SoundPlayer.stopMidi(0);
                PokerTable.startTutorial();
                return;

            case 100:
                SoundPlayer.stopMidi(0);
                if (PokerTable.phase == 14) {
                    PokerTable.confirmAction();
                    return;
                }
                break;

            default:
                Game.currentState = newState;
                break;
        }
    }

    public static void setSoftKeyLabels(String leftLabel, String middleLabel, String rightLabel) {
        Game.leftLabel = leftLabel;
        Game.middleLabel = middleLabel;
        Game.rightLabel = rightLabel;
    }

    private static void showMainMenu() {
        if (moreGamesEnabled) {
            menu.setItems(Game.mainMenuId, new String[]{
                        ScreenRenderer.texts[16].toUpperCase(),
                        ScreenRenderer.texts[17].toUpperCase(),
                        ScreenRenderer.texts[0].toUpperCase(),
                        ScreenRenderer.texts[19].toUpperCase(),
                        ScreenRenderer.texts[18].toUpperCase(),
                        ScreenRenderer.texts[20].toUpperCase(),
                        ScreenRenderer.texts[21].toUpperCase(),
                        ScreenRenderer.texts[22].toUpperCase()
                    }, new int[]{
                        0,
                        1,
                        2,
                        24,
                        3,
                        4,
                        5,
                        6
                    }, new int[]{
                        12,
                        13,
                        14,
                        25,
                        15,
                        16,
                        17,
                        18
                    }, new int[]{
                        13,
                        14,
                        15,
                        19,
                        16,
                        17,
                        18,
                        106
                    });
        } else {
            menu.setItems(Game.mainMenuId, new String[]{
                        ScreenRenderer.texts[16].toUpperCase(),
                        ScreenRenderer.texts[17].toUpperCase(),
                        ScreenRenderer.texts[0].toUpperCase(),
                        ScreenRenderer.texts[18].toUpperCase(),
                        ScreenRenderer.texts[20].toUpperCase(),
                        ScreenRenderer.texts[21].toUpperCase(),
                        ScreenRenderer.texts[22].toUpperCase()
                    }, new int[]{
                        0,
                        1,
                        2,
                        3,
                        4,
                        5,
                        6
                    }, new int[]{
                        12,
                        13,
                        14,
                        15,
                        16,
                        17,
                        18
                    }, new int[]{
                        13,
                        14,
                        15,
                        16,
                        17,
                        18,
                        106
                    });
        }
        menu.resetLayout(mainMenuId);

        menu.setItems(Game.secondaryMenuId, new String[]{
                    ScreenRenderer.texts[23].toUpperCase(),
                    ScreenRenderer.texts[24].toUpperCase(),
                    ScreenRenderer.texts[25].toUpperCase(),
                    ScreenRenderer.texts[27].toUpperCase(),
                    ScreenRenderer.texts[26].toUpperCase()
                }, new int[]{
                    7,
                    8,
                    9,
                    11,
                    10
                }, new int[]{
                    19,
                    20,
                    21,
                    23,
                    22
                }, new int[]{
                    20,
                    21,
                    22,
                    24,
                    23
                });
        menu.resetLayout(secondaryMenuId);

        menuLabels = new String[]{
            ScreenRenderer.texts[60].toUpperCase(),
            ScreenRenderer.texts[69].toUpperCase(),
            ScreenRenderer.texts[68].toUpperCase()
        };
        Dialogs.optionItems = new String[]{
            ScreenRenderer.texts[30].toUpperCase(),
            ScreenRenderer.texts[28].toUpperCase()
        };
        Dialogs.pauseItems = new String[]{
            ScreenRenderer.texts[94].toUpperCase(),
            ScreenRenderer.texts[20].toUpperCase(),
            ScreenRenderer.texts[30].toUpperCase(),
            ScreenRenderer.texts[28].toUpperCase(),
            ScreenRenderer.texts[95].toUpperCase(),
            ScreenRenderer.texts[458].toUpperCase()

        };
        menu.setTexts(new String[]{
                    ScreenRenderer.texts[438],
                    ScreenRenderer.texts[440],
                    ScreenRenderer.texts[442]
                }, new String[]{
                    ScreenRenderer.texts[439],
                    ScreenRenderer.texts[441],
                    ScreenRenderer.texts[443]
                });
        
        Game.widgets[Game.slotCityMenu] = new MenuList(new String[]{
                    ScreenRenderer.texts[230].toUpperCase(),
                    ScreenRenderer.texts[232].toUpperCase(),
                    ScreenRenderer.texts[234].toUpperCase(),
                    ScreenRenderer.texts[236].toUpperCase(),
                    ScreenRenderer.texts[238].toUpperCase(),
                    ScreenRenderer.texts[240].toUpperCase()

                }, new String[]{
                    ScreenRenderer.texts[231].toUpperCase(),
                    ScreenRenderer.texts[233].toUpperCase(),
                    ScreenRenderer.texts[235].toUpperCase(),
                    ScreenRenderer.texts[237].toUpperCase(),
                    ScreenRenderer.texts[239].toUpperCase(),
                    ScreenRenderer.texts[241].toUpperCase()
                }, new String[]{
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                }, new int[]{
                    40,
                    41,
                    42,
                    43,
                    44,
                    45
                },0, 0, 0, 0);

        Game.widgets[Game.slotShop] = new MenuList(new String[]{
                    ScreenRenderer.texts[242].toUpperCase(),
                    ScreenRenderer.texts[243].toUpperCase(),
                    ScreenRenderer.texts[244].toUpperCase(),
                    ScreenRenderer.texts[245].toUpperCase(),
                    ScreenRenderer.texts[246].toUpperCase(),
                    ScreenRenderer.texts[247].toUpperCase(),
                    ScreenRenderer.texts[248].toUpperCase(),
                    ScreenRenderer.texts[249].toUpperCase(),
                    ScreenRenderer.texts[250].toUpperCase(),
                    ScreenRenderer.texts[251].toUpperCase(),
                    ScreenRenderer.texts[252].toUpperCase()
                }, new String[]{
                    ScreenRenderer.texts[253].toUpperCase(),
                    ScreenRenderer.texts[254].toUpperCase(),
                    ScreenRenderer.texts[255].toUpperCase(),
                    ScreenRenderer.texts[256].toUpperCase(),
                    ScreenRenderer.texts[257].toUpperCase(),
                    ScreenRenderer.texts[258].toUpperCase(),
                    ScreenRenderer.texts[259].toUpperCase(),
                    ScreenRenderer.texts[260].toUpperCase(),
                    ScreenRenderer.texts[261].toUpperCase(),
                    ScreenRenderer.texts[262].toUpperCase(),
                    ScreenRenderer.texts[263].toUpperCase()
                }, new String[]{
                    (new StringBuffer("$")).append(itemPrices[0]).toString(),
                    (new StringBuffer("$")).append(itemPrices[1]).toString(),
                    (new StringBuffer("$")).append(itemPrices[2]).toString(),
                    (new StringBuffer("$")).append(itemPrices[3]).toString(),
                    (new StringBuffer("$")).append(itemPrices[4]).toString(),
                    (new StringBuffer("$")).append(itemPrices[5]).toString(),
                    (new StringBuffer("$")).append(itemPrices[6]).toString(),
                    (new StringBuffer("$")).append(itemPrices[7]).toString(),
                    (new StringBuffer("$")).append(itemPrices[8]).toString(),
                    (new StringBuffer("$")).append(itemPrices[9]).toString(),
                    (new StringBuffer("$")).append(itemPrices[10]).toString()
                },  new int[]{
                    90,
                    91,
                    92,
                    93,
                    94,
                    95,
                    96,
                    97,
                    98,
                    99,
                    100
                },0, 0, 0, 0);
        Game.widgets[Game.slotJanuary] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotFebruary] = new MenuList(29,0, 0, 0, 0);
        Game.widgets[Game.slotMarch] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotApril] = new MenuList(30,0, 0, 0, 0);
        Game.widgets[Game.slotMay] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotJune] = new MenuList(30,0, 0, 0, 0);
        Game.widgets[Game.slotJuly] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotAugust] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotSeptember] = new MenuList(30,0, 0, 0, 0);
        Game.widgets[Game.slotOctober] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotNovember] = new MenuList(30,0, 0, 0, 0);
        Game.widgets[Game.slotDecember] = new MenuList(31,0, 0, 0, 0);
        Game.widgets[Game.slotTournaments] = new MenuList(new int[]{
            40,
            40,
            40,
            40,
            40,
            40

        },0, 0, 0, 0);
        Game.widgets[Game.slotCashGames] = new MenuList(new int[]{
            41,
            41,
            41,
            41,
            41,
            41
        },0, 0, 0, 0);
        initTables(0);
        Game.widgets[Game.slotLeft] = new MenuList(null, 3);
        Game.widgets[Game.slotRight] = new MenuList(null, 4);
    }

    private void updateState() {
        if (currentState != 6 && currentState != 7) {
            lastState = currentState;
        }
        if (Dialogs.visible && currentState != 6 && currentState != 7) {
            Game.setSoftKeyLabels(Dialogs.leftLabel, "", Dialogs.rightLabel);
            handleDialogKeys();
            return;
        }
        switch (currentState) {
            case 0:
                enterState(0, 2);
                Game.stateStartTime = System.currentTimeMillis();
                return;

            case 1:
                Game.setSoftKeyLabels("", "", "");
                Game.keyQueue.clear();
                return;

            case 2:
                if (System.currentTimeMillis() > Game.stateStartTime + 7500L) {
                    Game.setState(3);
                }
                Game.keyQueue.clear();
                return;

            case 3:
                if (System.currentTimeMillis() > Game.stateStartTime + 3000L) {
                    enterState(3, 5);
                    Game.stateStartTime = System.currentTimeMillis();
                }
                Game.keyQueue.clear();
                return;

            case 4:
                Game.setSoftKeyLabels("OK", "", "");
                handleLanguageInput();
                Game.keyQueue.clear();
                return;

            case 5:
                Game.setSoftKeyLabels(ScreenRenderer.texts[13].toUpperCase(), "", ScreenRenderer.texts[14].toUpperCase());
                handleSoundInput();
                Game.keyQueue.clear();
                return;

            case 6:
                if (Game.soundPlayer != null) {
                    SoundPlayer.stopAll();
                }
                handleResumeInput();
                return;

            case 7:
                if (pointerX == 240 && pointerY == 305) {
                    lastState = savedState;
                    Game.currentState = 6;
                    Game.keyQueue.clear();
                    return;
                }
                break;

            case 8:
                Game.setSoftKeyLabels("", "", "");
                Config.update();
                Config.processInput();
                return;

            case 20:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", "");
                handleMainMenuInput();
                return;

            case 21:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                handlePlayMenuInput();
                return;

            case 22:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleStatusInput();
                return;

            case 23:
                Game.setSoftKeyLabels("", "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleHelpInput();
                return;

            case 24:
                Game.setSoftKeyLabels("", "", ScreenRenderer.texts[2].toUpperCase());
                menu.setTitle(ScreenRenderer.texts[21].toUpperCase(), ScreenRenderer.texts[10]);
                Game.handleAboutInput();
                return;

            case 51:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[15].toUpperCase());
                handleCityMenuInput();
                return;

            case 52:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleTournamentsInput();
                return;

            case 53:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleCashGamesInput();
                return;

            case 54:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleShopInput();
                return;

            case 55:
                Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                Game.handleTravelInput();
                return;

            case 56:
                setSoftKeyLabels(ScreenRenderer.texts[72], "", ScreenRenderer.texts[2].toUpperCase());
                handleCalendarInput();
                return;

            case 57:
                setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[2].toUpperCase());
                handleEquipmentInput();
                return;

            case 58:
                setSoftKeyLabels(ScreenRenderer.texts[1].toUpperCase(), "", "");
                while (Game.keyQueue.hasKey) {
                    char key = Game.keyQueue.next();
                    if (Game.keyQueue.holdCount != 0) {
                        continue;
                    }
                    switch (key) {
                        case '\0':
                        case '\u0002':
                            stateStartTime = 0L;
                            continue;
                        default:
                            continue;
                    }
                }
                if (System.currentTimeMillis() > stateStartTime + ScreenRenderer.stepLimit * ScreenRenderer.stepIntervals[subIndex]) {
                    dayOfYear = Game.clampDay(dayOfYear + getTravelTime(subIndex,
                            currentCity,
                            selectedSlot));
                    money -= Game.travelCost(subIndex,
                            currentCity,
                            selectedSlot);
                    currentCity = selectedSlot;
                    Game.trophies[45 + subIndex] = Game.unlockTrophy(45 + subIndex);
                    if (money > 0) {
                        Dialogs.showCity();
                    } else {
                        trophies[49] = Game.unlockTrophy(49);
                        Dialogs.showBankrupt();
                    }
                    Game.setState(51);
                    return;
                }
                break;

            case 60:
                setSoftKeyLabels("", "", "");
                GameScreen.update();
                GameScreen.setSoftKeys();
                return;

            case 70:
                setSoftKeyLabels(new StringBuffer(" ").append(ScreenRenderer.texts[15].toUpperCase()).append(" ").toString(), "", "");
                handleTutorialInput();
                GameMode.update();
                return;

            case 100:
                setSoftKeyLabels(new StringBuffer(" ").append(ScreenRenderer.texts[15].toUpperCase()).append(" ").toString(), "", "");
                handleTableInput();
                PokerTable.update();
                break;

            default:
                break;
        }
    }

    private static void resumeMusicOnMenu() {
        switch (Game.currentState) {
            case 20:
            case 21:
            case 22:
                if (Game.soundOn && (SoundPlayer.midiIndex != 0 || !SoundPlayer.isMidiPlaying(0))) {
                    soundPlayer.playMidi(0, 127);
                }
                break;

            default:
                break;
        }
    }

    public final void enterState(int fromState, int toState) {
        // show the loading screen while resources change
        Game.setSoftKeyLabels("", "", "");
        Game.keyQueue.clear();
        Game.currentState = 1;
        Game.resourcesLoaded = 0;
        repaint();
        serviceRepaints();

        long totalMemory = Runtime.getRuntime().totalMemory();
        log.log("*** RES_MEMORY == OPTIMIZED: Unload resources only when total memory is below 1024KB.");
        log.log((new StringBuffer("    Total memory: ")).append(totalMemory >> 10).append("KB.").toString());
        if (fromState == 3) {
            Game.resourceCount = ScreenRenderer.resources[1].length;
            for (int i = 0; i < Game.resourceCount; i++) {
                ScreenRenderer.unloadResource(ScreenRenderer.resources[1][i] % 1000, ScreenRenderer.resources[1][i] / 1000);
            }

        }
        if (totalMemory < 1048576L) {
            for (int i = 2; i < ScreenRenderer.resources.length; i++) {
                Game.resourceCount = ScreenRenderer.resources[i].length;
                for (int r = 0; r < Game.resourceCount; r++) {
                    ScreenRenderer.unloadResource(ScreenRenderer.resources[i][r] % 1000, ScreenRenderer.resources[i][r] / 1000);
                }

            }

        }

        forceGc();

        switch (toState) {
            case 2:
                createConfigStore();
                loadConfig();

                log.log("Load resources that ALWAYS will be in memory: res_needed[RES_FOR_EVER]");
                Game.resourcesLoaded = 0;
                resourceCount = ScreenRenderer.resources[0].length + ScreenRenderer.resources[1].length;

                for (int j = 0; j < ScreenRenderer.resources[0].length; j++) {
                    ScreenRenderer.loadResource(ScreenRenderer.resources[0][j] % 1000, ScreenRenderer.resources[0][j] / 1000);
                    resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }

                log.log("Load resources for STATE_SPLASH: res_needed[RES_FOR_BEGIN]");
                for (int j = 0; j < ScreenRenderer.resources[1].length; j++) {
                    ScreenRenderer.loadResource(ScreenRenderer.resources[1][j] % 1000, ScreenRenderer.resources[1][j] / 1000);
                    resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }

                break;

            case 4:
                log.log("Load resources for STATE_LANG_QUESTION");

                resourcesLoaded = 0;
                resourceCount = 2;
                resourceCount += 16;
                
                soundPlayer = new SoundPlayer(this);
                resourcesLoaded++;
                repaint();
                serviceRepaints();

                ScreenRenderer.loadResource(0, 0);
                menu = new ItemMenu(menuStyleId, ScreenRenderer.fonts[0]);
                resourcesLoaded++;
                repaint();
                serviceRepaints();
                break;

            case 5:
            case 8:
                log.log("Load resources for STATE_SOUND_QUESTION / STATE_ONLINE_HUB");
                resourcesLoaded = 0;
                resourceCount = 3;

                if (soundPlayer == null) {
                    resourceCount += 16;
                    soundPlayer = new SoundPlayer(this);
                    resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }

                ScreenRenderer.loadResource(languageIndex, 0);
                resourcesLoaded++;
                repaint();
                serviceRepaints();

                menu = new ItemMenu(menuStyleId, ScreenRenderer.fonts[0]);

                showMainMenu();

                resourcesLoaded++;
                repaint();
                serviceRepaints();
                Config.initialize(ScreenRenderer.fonts[0], ScreenRenderer.fonts[3]);
                resourcesLoaded++;

                resourcesLoaded = resourceCount;
                repaint();
                serviceRepaints();
                break;

            case 20:
            case 21:
                log.log("Load resources for STATE_MENU_MAIN / STATE_MENU_PLAY");

                resourcesLoaded = 0;
                resourceCount = ScreenRenderer.resources[2].length;

                for (int j = 0; j < resourceCount; j++) {
                    ScreenRenderer.loadResource(ScreenRenderer.resources[2][j] % 1000, ScreenRenderer.resources[2][j] / 1000);
                    resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }
                break;

            case 50:
            case 51:
                log.log("Load resources for STATE_PLAY_ADV_WELCOME / STATE_PLAY_ADV_CITY: res_needed[RES_FOR_ADVENTURE]");
                Game.resourcesLoaded = 0;
                resourceCount = ScreenRenderer.resources[3].length;
                for (int j = 0; j < Game.resourceCount; j++) {
                    ScreenRenderer.loadResource(ScreenRenderer.resources[3][j] % 1000, ScreenRenderer.resources[3][j] / 1000);
                    Game.resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }

                Game.widgets[Game.slotCityMenu].setBounds(0, ScreenRenderer.imageHeights[30] + 30 + 0 - 2, 240, 305 - (ScreenRenderer.imageHeights[30] + 30 + 0 + ScreenRenderer.fonts[0].height + 4));
                Game.widgets[Game.slotShop].setBounds(0, 53, 240, 305 - (55 + ScreenRenderer.fonts[0].height + 4));
                Game.widgets[Game.slotTournaments].setBounds(0, 55 + ScreenRenderer.imageHeights[46] - 2, 240, 305 - (55 + ScreenRenderer.imageHeights[46] + ScreenRenderer.fonts[0].height + 4));
                Game.widgets[Game.slotCashGames].setBounds(0, 55 + ScreenRenderer.imageHeights[47] - 2, 240, 305 - (55 + ScreenRenderer.imageHeights[47] + ScreenRenderer.fonts[0].height + 4));
                for (int k = Game.slotJanuary; k <= Game.slotDecember; k++) {
                    Game.widgets[k].setBounds(0, 95, 240, 305 - (91 + ScreenRenderer.fonts[0].height + 10));
                }
                buildCalendarView();
                break;

            case 70:
            case 100:
                log.log("Load resources for STATE_TABLE: res_needed[RES_FOR_TABLE]");

                Game.resourcesLoaded = 0;
                resourceCount = ScreenRenderer.resources[Game.resourceGroup].length;
                for (int j = 0; j < resourceCount; j++) {
                    ScreenRenderer.loadResource(ScreenRenderer.resources[Game.resourceGroup][j] % 1000, ScreenRenderer.resources[Game.resourceGroup][j] / 1000);
                    Game.resourcesLoaded++;
                    repaint();
                    serviceRepaints();
                }
                break;

            default:
                break;
        }

        Game.currentState = toState;
        Game.setState(Game.currentState);
    }

    private void handleDialogKeys() {
        if (nextRepeatTime < frameTime) {
            if (repeatingUp) {
                Dialogs.moveUp();
            } else if (repeatingDown) {
                Dialogs.moveDown();
            }
            nextRepeatTime = frameTime + 300L;
        }
        while (keyQueue.hasKey) {
            char key = keyQueue.next();
            if (keyQueue.holdCount != 0) {
                repeatingUp = false;
                repeatingDown = false;
                keyQueue.clear();
                continue;
            }
            // a break out of this switch hides the dialog
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (Dialogs.type == 25 && Dialogs.selectedButton == 0) {
                        saveConfig();
                        savePlayerData();
                        if (Game.soundOn) {
                            SoundPlayer.stopMidi(SoundPlayer.midiIndex);
                        }
                        midlet.running = false;
                        gameRunning = false;
                        continue;
                    }
                    if (Dialogs.type == 25 && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 2 && currentState == 22 && Game.menuLabels[Game.subIndex].equals(ScreenRenderer.texts[68].toUpperCase()) && Dialogs.selectedButton == 0) {
                        playerCode = "0000000000000000";
                        money = 5000;
                        energy = 4;
                        yearOffset = 0;
                        dayOfYear = 0;
                        currentCity = 4;
                        luckPoints = 0;
                        peekPoints = 0;
                        oddsPoints = 0;
                        Game.careerTableOpen = false;
                        Game.careerTableState = "";
                        Game.quickGameOpen = false;
                        Game.quickGameState = "";
                        for (int i = 0; i < 11; i++) {
                            Game.purchased[i] = false;
                            Game.activated[i] = false;
                            Game.widgets[Game.slotShop].setItem(i, ScreenRenderer.texts[242 + i].toUpperCase(), ScreenRenderer.texts[253 + i].toUpperCase(), (new StringBuffer("$")).append(Game.itemPrices[i]).toString(), "");
                        }
                        buildCalendar(yearOffset);
                        Game.achievementVisible = new boolean[]{
                            false, false, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            true, true, true, true, true, true, true, true, true, true,
                            false, false, false, false, false, false, false, false, false, false
                        };
                        Game.achievementUnlocked = new boolean[50];
                        Game.achievementProgress = new int[50];
                        Game.savePlayerData();
                        Game.setState(20);
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 22 && Game.menuLabels[Game.subIndex].equals(ScreenRenderer.texts[68].toUpperCase()) && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 22 && Game.menuLabels[Game.subIndex].equals(ScreenRenderer.texts[27].toUpperCase()) && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        setState(8);
                        Config.setScreen(3);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 22 && Game.menuLabels[Game.subIndex].equals(ScreenRenderer.texts[27].toUpperCase()) && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 0 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[23].toUpperCase())) {
                        Dialogs.showGameSetup();
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 1 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[23].toUpperCase())) {
                        Dialogs.hide();
                        if (Game.quickGameOpen) {
                            PokerTable.restoreState(Game.quickGameState);
                        }
                        Game.resourceGroup = Game.gameTypeNames[Game.gameTypeIndex].equals(ScreenRenderer.texts[71]) ? 5 : 6;
                        enterState(Game.currentState, 100);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 0 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[27].toUpperCase())) {
                        Dialogs.hide();
                        setState(8);
                        Config.setScreen(3);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 1 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[27].toUpperCase())) {
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 0 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[25].toUpperCase())) {
                        Dialogs.hide();
                        setState(8);
                        Config.setScreen(3);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 21 && Dialogs.selectedButton == 1 && menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[25].toUpperCase())) {
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 51 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        careerTableOpen = false;
                        energy = Math.max(0, energy - 1);
                        Game.dayOfYear = Game.clampDay(dayOfYear + 1);
                        if (Game.money > 0) {
                            Dialogs.showCity();
                            continue;
                        }
                        Game.trophies[49] = Game.unlockTrophy(49);
                        Dialogs.showBankrupt();
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 51 && Dialogs.selectedButton == 1) {
                        Dialogs.hide();
                        if (Game.careerTableOpen) {
                            PokerTable.restoreState(Game.careerTableState);
                        }
                        if (PokerTable.gameType == 0) {
                            Game.resourceGroup = 5;
                        } else {
                            Game.resourceGroup = 6;
                        }
                        enterState(Game.currentState, 100);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 60 && Dialogs.title.equals(ScreenRenderer.texts[458].toUpperCase()) && Dialogs.selectedButton == 0) {
                        saveConfig();
                        savePlayerData();
                        midlet.running = false;
                        gameRunning = false;
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 60 && Dialogs.title.equals(ScreenRenderer.texts[458].toUpperCase()) && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 70 && Dialogs.title.equals(ScreenRenderer.texts[95].toUpperCase()) && Dialogs.selectedButton == 0) {
                        PokerTable.tutorialTable = false;
                        Dialogs.hide();
                        enterState(Game.currentState, 20);
                        ItemMenu.group = Game.mainMenuId;
                        menu.selectItem(Game.mainMenuId, 0);
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 70 && Dialogs.title.equals(ScreenRenderer.texts[458].toUpperCase()) && Dialogs.selectedButton == 0) {
                        saveConfig();
                        savePlayerData();
                        midlet.running = false;
                        gameRunning = false;
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 100 && Dialogs.title.equals(ScreenRenderer.texts[458].toUpperCase()) && Dialogs.selectedButton == 0) {
                        if (PokerTable.careerTable) {
                            careerTableState = PokerTable.saveState();
                        } else if (PokerTable.quickGame) {
                            quickGameState = PokerTable.saveState();
                        }
                        saveConfig();
                        savePlayerData();
                        midlet.running = false;
                        gameRunning = false;
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 100 && Dialogs.selectedButton == 0) {
                        boolean bustedOut = false;
                        if (MathUtil.randomInRange(0, 100) < PokerTable.caughtChance) {
                            bustedOut = true;
                        }
                        if (bustedOut) {
                            PokerTable.phase = 16;
                            Game.trophies[41] = Game.unlockTrophy(41);
                            careerTableOpen = false;
                            dayOfYear = clampDay(dayOfYear + 1);

                            energy = Math.max(0,
                                    energy
                                    - energy / (PokerTable.gameType == 0 ? 10 : 5) / (purchased[1] ? 2 : 1));

                            tempValue = MathUtil.randomInRange(0, 10);
                            purchased[tempValue] = false;
                            activated[tempValue] = false;
                            widgets[slotShop].setItem(tempValue,
                                    ScreenRenderer.texts[242 + tempValue].toUpperCase(),
                                    ScreenRenderer.texts[253 + tempValue].toUpperCase(),
                                    (new StringBuffer("$")).append(itemPrices[tempValue]).toString(),
                                    "");
                            switch (tempValue) {
                                case 4:
                                    if (peekPoints > 0) {
                                        peekPoints--;
                                    } else if (oddsPoints > 0) {
                                        oddsPoints--;
                                    } else if (luckPoints > 0) {
                                        luckPoints--;
                                    }

                                case 3:
                                    if (oddsPoints > 0) {
                                        oddsPoints--;
                                    } else if (luckPoints > 0) {
                                        luckPoints--;
                                    } else if (peekPoints > 0) {
                                        peekPoints--;
                                    }

                                case 2:
                                    if (luckPoints > 0) {
                                        luckPoints--;
                                    } else if (peekPoints > 0) {
                                        peekPoints--;
                                    } else if (oddsPoints > 0) {
                                        oddsPoints--;
                                    }
                                    break;

                                default:
                                    break;
                            }

                            Dialogs.showBusted();
                            continue;
                        }
                        if (Dialogs.title.equals(ScreenRenderer.texts[76])) {
                            Dialogs.showHandReveal();
                            continue;
                        }
                        Dialogs.showOdds();
                        continue;
                    }
                    if (Dialogs.type == 2 && Game.currentState == 100 && (Dialogs.title.equals(ScreenRenderer.texts[76]) || Dialogs.title.equals(ScreenRenderer.texts[80])) && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 2 && (Game.currentState == 100 || Game.currentState == 70) && Dialogs.selectedButton == 1) {
                        Dialogs.hide();
                        Dialogs.showPauseMenu();
                        continue;
                    }
                    if (Dialogs.type == 3 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        Game.trophies[48] = Game.unlockTrophy(48);
                        Game.careerTableOpen = true;
                        Game.currentTable = Dialogs.param;
                        Game.money -= Game.tableField(Dialogs.param, 2);
                        if (Game.currentState == 52) {
                            PokerTable.startCareerTable(Dialogs.param, 1);
                            Game.resourceGroup = 6;
                        } else {
                            PokerTable.startCareerTable(Dialogs.param, 0);
                            Game.resourceGroup = 5;
                        }
                        enterState(Game.currentState, 100);
                        continue;
                    }
                    if (Dialogs.type == 3 && Dialogs.selectedButton == 1 || Dialogs.type == 4 && Game.purchased[Dialogs.param]) {
                        break;
                    }
                    if (Dialogs.type == 4 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        money -= itemPrices[Dialogs.param];
                        Game.purchased[Dialogs.param] = true;
                        Game.trophies[44] = Game.unlockTrophy(44);
                        if (Dialogs.param >= 5 && MathUtil.countTrue(Game.activated) < 3) {
                            Game.activated[Dialogs.param] = true;
                        }
                        Game.widgets[Game.slotShop].setItem(Game.widgets[Game.slotShop].selected,
                                ScreenRenderer.texts[242 + Game.widgets[Game.slotShop].selected].toUpperCase(),
                                ScreenRenderer.texts[253 + Game.widgets[Game.slotShop].selected].toUpperCase(),
                                ScreenRenderer.texts[92],
                                "");
                        continue;
                    }
                    if (Dialogs.type == 4 && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 5 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        Game.setState(58);
                        continue;
                    }
                    if (Dialogs.type == 5 && Dialogs.selectedButton == 1 || Dialogs.type == 7 && itemSelector.getSelectedIndex() <= 4) {
                        break;
                    }
                    if (Dialogs.type == 7 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        activated[itemSelector.getSelectedIndex()] = !activated[itemSelector.getSelectedIndex()];
                        continue;
                    }
                    if (Dialogs.type == 7 && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 8 && Dialogs.selectedIndex == 8) {
                        Dialogs.hide();
                        playerCode = SeatArt.buildCode();
                        continue;
                    }
                    if (key == '\0' && Dialogs.type == 8) {
                        Dialogs.hide();
                        playerCode = SeatArt.buildCode();
                        continue;
                    }
                    if (Dialogs.type == 9 && Dialogs.selectedIndex == Dialogs.optionItems.length) {
                        break;
                    }
                    if (Dialogs.type == 9 && Dialogs.optionItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[30].toUpperCase())) {
                        Game.soundOn = !Game.soundOn;
                        if (Game.soundOn) {
                            Game.musicVolume = 100;
                            Game.soundPlayer.playMidi(0, 127);
                            continue;
                        }
                        Game.musicVolume = 0;
                        SoundPlayer.stopMidi(SoundPlayer.midiIndex);
                        continue;
                    }
                    if (Dialogs.type == 9 && Dialogs.optionItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[28].toUpperCase())) {
                        Game.vibrationEnabled = !Game.vibrationEnabled;
                        vibrate(200);
                        continue;
                    }
                    if (Dialogs.type == 9 && Dialogs.optionItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[39].toUpperCase())) {
                        Dialogs.showLanguages();
                        continue;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[94].toUpperCase())) {
                        break;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[20].toUpperCase())) {
                        Dialogs.showHandRanks();
                        continue;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[30].toUpperCase())) {
                        Game.soundOn = !Game.soundOn;
                        if (Game.soundOn) {
                            Game.musicVolume = 100;
                            Game.soundPlayer.playAmr(0, 1);
                            continue;
                        }
                        Game.musicVolume = 0;
                        continue;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[28].toUpperCase())) {
                        Game.vibrationEnabled = !Game.vibrationEnabled;
                        vibrate(200);
                        continue;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[95].toUpperCase())) {
                        if (PokerTable.tutorialTable) {
                            Dialogs.showChoice(ScreenRenderer.texts[95].toUpperCase(), ScreenRenderer.texts[40], ScreenRenderer.texts[13].toUpperCase(), ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), "", 17, 1, 0);
                            continue;
                        }
                        Dialogs.showLeaveTable(PokerTable.careerTable ? ScreenRenderer.texts[437] : ScreenRenderer.texts[136], 20);
                        continue;
                    }
                    if (Dialogs.type == 16 && Dialogs.pauseItems[Dialogs.selectedIndex].equals(ScreenRenderer.texts[458].toUpperCase())) {
                        if (PokerTable.tutorialTable) {
                            Dialogs.showChoice(ScreenRenderer.texts[458].toUpperCase(), ScreenRenderer.texts[40], ScreenRenderer.texts[13].toUpperCase(), ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), "", 17, 1, 0);
                            continue;
                        }
                        Dialogs.showChoice(ScreenRenderer.texts[458].toUpperCase(), ScreenRenderer.texts[136], ScreenRenderer.texts[13].toUpperCase(), ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), "", 17, 1, 0);
                        continue;
                    }
                    if (Dialogs.type == 13 && Dialogs.selectedIndex == 0) {
                        PokerTable.preparePeek();
                        continue;
                    }
                    if (Dialogs.type == 13 && Dialogs.selectedIndex == 1) {
                        PokerTable.prepareOdds();
                        continue;
                    }
                    if (Dialogs.type == 13 && Dialogs.selectedIndex == 2) {
                        break;
                    }
                    if (Dialogs.type == 23 && Dialogs.param == 20 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        if (PokerTable.careerTable) {
                            careerTableState = PokerTable.saveState();
                        } else if (PokerTable.quickGame) {
                            quickGameState = PokerTable.saveState();
                        }
                        TutorialGuide.timerStart = 0L;
                        enterState(Game.currentState, 20);
                        ItemMenu.group = Game.mainMenuId;
                        menu.selectItem(Game.mainMenuId, 0);
                        continue;
                    }
                    if (Dialogs.type == 23 && Dialogs.param == 20 && Dialogs.selectedButton == 0) {
                        break;
                    }
                    if (Dialogs.type == 23 && Dialogs.selectedButton == 1) {
                        Dialogs.hide();
                        Dialogs.showPauseMenu();
                        continue;
                    }
                    if (Dialogs.type == 10) {
                        if (Dialogs.selectedIndex != Game.languageIndex - 1) {
                            Game.languageIndex = Dialogs.selectedIndex + 1;
                            log.log("Load language number: " + Game.languageIndex);
                        }
                        Dialogs.hide();
                        continue;
                    }
                    if (Dialogs.type == 11) {
                        Dialogs.hide();
                        Game.quickGameOpen = true;
                        PokerTable.startQuickGame(Game.playerCountIndex == 0 ? 4 : 6,
                                Game.gameTypeIndex,
                                500 * (Game.stakeIndex + 1),
                                Game.levelIndex);
                        Game.resourceGroup = Game.gameTypeNames[Game.gameTypeIndex].equals(ScreenRenderer.texts[71]) ? 5 : 6;
                        enterState(Game.currentState, 100);
                        continue;
                    }
                    if (Dialogs.type == 14 || Dialogs.type == 15) {
                        break;
                    }
                    if (Dialogs.type == 20) {
                        Dialogs.hide();
                        enterState(Game.currentState, 51);
                        continue;
                    }
                    if (Dialogs.type == 0) {
                        break;
                    }
                    if (Dialogs.type == 1 && Game.currentState == 51 && money <= 0) {
                        Dialogs.hide();
                        money = 2500;
                        energy = Math.max(0, energy / (purchased[1] ? 4 : 2));
                        yearOffset++;
                        dayOfYear = 0;
                        luckPoints = 0;
                        peekPoints = 0;
                        oddsPoints = 0;
                        for (int i = 0; i < 11; i++) {
                            Game.purchased[i] = false;
                            Game.activated[i] = false;
                            Game.widgets[Game.slotShop].setItem(i, ScreenRenderer.texts[242 + i].toUpperCase(), ScreenRenderer.texts[253 + i].toUpperCase(), (new StringBuffer("$")).append(Game.itemPrices[i]).toString(), "");
                        }
                        buildCalendar(yearOffset);
                        continue;
                    }
                    if (Dialogs.type == 1 || Dialogs.type == 6) {
                        break;
                    }
                    if (Dialogs.type == 17) {
                        Dialogs.hide();
                        enterState(Game.currentState, 51);
                        continue;
                    }
                    if (Dialogs.type == 18) {
                        Dialogs.hide();
                        enterState(Game.currentState, 51);
                        continue;
                    }
                    if (Dialogs.type == 19 && Game.currentState == 100) {
                        Dialogs.hide();
                        enterState(Game.currentState, 21);
                        menu.selectItem(Game.secondaryMenuId, menu.findItem(Game.secondaryMenuId, ScreenRenderer.texts[23]));
                        continue;
                    }
                    if (Dialogs.type == 21 && Dialogs.selectedIndex == 3 && Dialogs.selectedButton == 0) {
                        Dialogs.hide();
                        if (luckPoints == Dialogs.luckPoints
                                && peekPoints == Dialogs.peekPoints
                                && oddsPoints == Dialogs.oddsPoints) {
                            continue;
                        }
                        Game.money -= Math.max(10, 5 * Game.money / 100);
                        luckPoints = Dialogs.luckPoints;
                        peekPoints = Dialogs.peekPoints;
                        oddsPoints = Dialogs.oddsPoints;
                        continue;
                    }
                    if (Dialogs.type == 21 && Dialogs.selectedIndex == 3 && Dialogs.selectedButton == 1) {
                        break;
                    }
                    if (Dialogs.type == 22) {
                        Dialogs.hide();
                        if (GameMode.step == 23) {
                            enterState(Game.currentState, 21);
                            menu.selectItem(Game.secondaryMenuId, menu.findItem(Game.secondaryMenuId, ScreenRenderer.texts[26]));
                            continue;
                        }
                        GameMode.confirm();
                        continue;
                    }
                    if (Dialogs.type == 12 && key == '\u0002') {
                        break;
                    }
                    if (Dialogs.type == 24) {
                        Dialogs.showPauseMenu();
                    }
                    continue;

                case '\u0001':
                    if (Dialogs.type == 2 && Game.currentState == 51) {
                        Dialogs.hide();
                        widgets[slotCityMenu].selected = 0;
                        enterState(Game.currentState, 20);
                        Game.currentState = 21;
                        ItemMenu.group = Game.secondaryMenuId;
                        menu.selectItem(Game.secondaryMenuId, menu.findItem(Game.secondaryMenuId, ScreenRenderer.texts[24]));
                        continue;
                    }
                    if (Dialogs.type == 7 && Dialogs.param > 4 || Dialogs.type == 2 && !Dialogs.rightLabel.equals("") || Dialogs.type == 12 || Dialogs.type == 25 || Dialogs.type == 9
                            || Dialogs.type == 11 || Dialogs.type == 10 || Dialogs.type == 5 || Dialogs.type == 4 || Dialogs.type == 21 || Dialogs.type == 3 || Dialogs.type == 12) {
                        break;
                    }
                    continue;

                case '\u0003':
                case '4':
                    Dialogs.moveLeft();
                    continue;

                case '\u0004':
                case '6':
                    Dialogs.moveRight();
                    continue;

                case '\u0005':
                case '2':
                    if (Dialogs.type == 24 && Dialogs.selectedButton == 0) {
                        if (widgets[slotRight].selected > 0) {
                            Dialogs.needsDeal = true;
                        }
                        widgets[slotRight].moveUp();
                        continue;
                    }
                    if (Dialogs.type != 24 && Dialogs.type != 0) {
                        if (Dialogs.type == 12) {
                            widgets[slotLeft].moveUp();
                            continue;
                        }
                        Dialogs.moveUp();
                        continue;
                    }
                    Dialogs.moveUp();
                    repeatingDown = false;
                    repeatingUp = true;
                    nextRepeatTime = frameTime + 300L;
                    continue;

                case '\u0006':
                case '8':
                    if (Dialogs.type == 24 && Dialogs.selectedButton == 0) {
                        if (widgets[slotRight].selected < 8) {
                            Dialogs.needsDeal = true;
                        }
                        widgets[slotRight].moveDown();
                        continue;
                    }
                    if (Dialogs.type != 24 && Dialogs.type != 0) {
                        if (Dialogs.type == 12) {
                            widgets[slotLeft].moveDown();
                            continue;
                        }
                        Dialogs.moveDown();
                        continue;
                    }
                    Dialogs.moveDown();
                    repeatingDown = true;
                    repeatingUp = false;
                    nextRepeatTime = frameTime + 300L;
                    continue;

                default:
                    continue;
            }
            Dialogs.hide();
        }
    }

    private void handleLanguageInput() {
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Game.languageIndex = ItemMenu.selected + 1;
                    enterState(4, 5);
                    break;

                case '\u0005':
                case '2':
                    menu.movePrev();
                    break;

                case '\u0006':
                case '8':
                    menu.moveNext();
                    break;

                default:
                    break;
            }
        }
    }

    private void handleSoundInput() {
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Game.soundOn = true;
                    Game.soundPlayer.playAmr(0, 1);
                    Config.selectedProfile = 0;
                    loadPlayerData();
                    Config.profileNames[Config.selectedProfile] = ScreenRenderer.texts[459];
                    SeatArt.setCode(playerCode);

                    enterState(Game.currentState, 20);
                    menu.selectItem(mainMenuId, 0);
                    break;

                case '\u0001':
                    Game.soundOn = false;
                    Game.musicVolume = 0;
                    Config.selectedProfile = 0;
                    loadPlayerData();
                    Config.profileNames[Config.selectedProfile] = ScreenRenderer.texts[459];
                    SeatArt.setCode(playerCode);

                    enterState(Game.currentState, 20);
                    menu.selectItem(mainMenuId, 0);
                    break;

                default:
                    break;
            }
        }
    }

    public static void returnToMainMenu() {
        Game.setState(20);
        Game.menu.selectItem(Game.mainMenuId, Game.menu.findItem(Game.mainMenuId, ScreenRenderer.texts[0]));
    }

    private void handleMainMenuInput() {
        while (keyQueue.hasKey) {
            char key = keyQueue.next();
            if (keyQueue.holdCount != 0) {
                continue;
            }
            checkCheatCode(key);
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (menu.getSelectedLabel().equals(ScreenRenderer.texts[16].toUpperCase())) {
                        currentState = 21;
                        ItemMenu.group = secondaryMenuId;
                        menu.selectItem(secondaryMenuId, 0);
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[17].toUpperCase())) {
                        setState(22);
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[0].toUpperCase())) {
                        setState(8);
                        Config.setScreen(2);
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[18].toUpperCase())) {
                        Dialogs.showOptions();
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[19].toUpperCase())) {
                        Game.gameRunning = false;
                        midlet.running = false;
                        try {
                            if (Game.soundOn) {
                                SoundPlayer.stopMidi(SoundPlayer.midiIndex);
                            }
                            midlet.platformRequest(Game.moreGamesUrl);
                        } catch (Exception ex) {
                        }
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[20].toUpperCase())) {
                        currentState = 23;
                        menu.mode = 1;
                        menu.selectSlot(0);
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[21].toUpperCase())) {
                        currentState = 24;
                        menu.mode = 2;
                        menu.resetTitle();
                    } else if (menu.getSelectedLabel().equals(ScreenRenderer.texts[22].toUpperCase())) {
                        Dialogs.showExitPrompt();
                    }
                    break;

                case '\u0005':
                case '2':
                    menu.movePrev();
                    break;

                case '\u0006':
                case '8':
                    menu.moveNext();
                    break;

                case '#':
                    if (cheatEnabled) {
                        logVisible = !logVisible;
                    }
                    break;

                case '*':
                    if (cheatEnabled) {
                        Dialogs.showMessage("OUTPUT LOG", log.buffer.toString().substring(log.buffer.length() > 4000 ? log.buffer.length() - 4000 : 0, log.buffer.length()), 20,
                                ScreenRenderer.texts[1],
                                "", 4,
                                Game.fontHeight + 4,
                                Game.screenWidth - 8,
                                Game.screenHeight - 8 - 2 * fontHeight);
                        Dialogs.textLimit = 4000;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void handlePlayMenuInput() {
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[23].toUpperCase())) {
                        if (quickGameOpen) {
                            Dialogs.showChoice(ScreenRenderer.texts[130], ScreenRenderer.texts[131], ScreenRenderer.texts[93], ScreenRenderer.texts[4].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[6].toUpperCase(), 17, 0, 1);
                        } else {
                            Dialogs.showGameSetup();
                        }
                    } else if (menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[24].toUpperCase())) {
                        if (dayOfYear == 0 && yearOffset == 0 && MathUtil.sumInts(dayRecords) == 0) {
                            buildCalendar(yearOffset);
                        }
                        enterState(currentState, 51);
                        widgets[slotCityMenu].selected = 0;
                    } else if (menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[25].toUpperCase())) {
                        if (Config.profileCreated[Config.selectedProfile]) {
                            NetworkClient.pageIndex = 0;
                            GameScreen.openTableList();
                            setState(60);
                        } else {
                            Dialogs.showChoice(ScreenRenderer.texts[137], ScreenRenderer.texts[138], ScreenRenderer.texts[96], ScreenRenderer.texts[6].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[6].toUpperCase(), 17, 1, 1);
                        }
                    } else if (menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[26].toUpperCase())) {
                        resourceGroup = 4;
                        enterState(Game.currentState, 70);
                    } else if (menu.getSelectedLabel().toUpperCase().equals(ScreenRenderer.texts[27].toUpperCase())) {
                        if (Config.profileCreated[Config.selectedProfile]) {
                            setState(8);
                            Config.openLcAccount();
                        } else {
                            Dialogs.showChoice(ScreenRenderer.texts[137], ScreenRenderer.texts[138], ScreenRenderer.texts[96], ScreenRenderer.texts[6].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[6].toUpperCase(), 17, 1, 1);
                        }
                    }
                    break;

                case '\u0001':
                    Game.currentState = 20;
                    ItemMenu.group = Game.mainMenuId;
                    menu.selectItem(Game.mainMenuId, 0);
                    break;

                case '\u0005':
                case '2':
                    menu.movePrev();
                    break;

                case '\u0006':
                case '8':
                    menu.moveNext();
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleStatusInput() {
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (menuLabels[Game.subIndex].equals(ScreenRenderer.texts[60].toUpperCase())) {
                        Dialogs.showAppearance();
                    } else if (menuLabels[Game.subIndex].equals(ScreenRenderer.texts[69].toUpperCase())) {
                        Dialogs.showAchievements();
                    } else if (menuLabels[Game.subIndex].equals(ScreenRenderer.texts[27].toUpperCase())) {
                        if (Config.profileCreated[Config.selectedProfile]) {
                            Game.setState(8);
                            Config.openLcAccount();
                        } else {
                            Dialogs.showChoice(ScreenRenderer.texts[137], ScreenRenderer.texts[138], ScreenRenderer.texts[96], ScreenRenderer.texts[6].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[6].toUpperCase(), 17, 1, 1);
                        }
                    } else if (menuLabels[Game.subIndex].equals(ScreenRenderer.texts[68].toUpperCase())) {
                        Dialogs.showChoice(ScreenRenderer.texts[139], ScreenRenderer.texts[140], ScreenRenderer.texts[13].toUpperCase(), ScreenRenderer.texts[14].toUpperCase(), ScreenRenderer.texts[3].toUpperCase(), ScreenRenderer.texts[2].toUpperCase(), 1, 1, 0);
                    }
                    break;

                case '\u0001':
                    Game.setState(20);
                    break;

                case '\u0005':
                case '2':
                    Game.subIndex = Math.max(0, Game.subIndex - 1);
                    break;

                case '\u0006':
                case '8':
                    Game.subIndex = Math.min(menuLabels.length - 1, Game.subIndex + 1);
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleHelpInput() {
        if (nextRepeatTime < frameTime) {
            if (repeatingUp) {
                Game.menu.movePrev();
            } else if (repeatingDown) {
                Game.menu.moveNext();
            }

            Game.nextRepeatTime = frameTime + 300L;
        }
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                repeatingUp = false;
                repeatingDown = false;
                Game.keyQueue.clear();
                continue;
            }
            switch (key) {
                case '\u0001':
                    Game.trophies[42] = Game.unlockTrophy(42);
                    Game.currentState = 20;
                    Game.menu.mode = 0;
                    Game.menu.textScroll[ItemMenu.slot] = 0;
                    Game.menu.selectItem(Game.mainMenuId, Game.menu.findItem(Game.mainMenuId, ScreenRenderer.texts[20]));
                    break;

                case '\u0003':
                case '4':
                    Game.menu.prevSlot();
                    break;

                case '\u0004':
                case '6':
                    Game.menu.nextSlot();
                    break;

                case '\u0005':
                case '2':
                    menu.movePrev();
                    repeatingDown = false;
                    repeatingUp = true;
                    nextRepeatTime = frameTime + 300L;
                    break;

                case '\u0006':
                case '8':
                    menu.moveNext();
                    repeatingDown = true;
                    repeatingUp = false;
                    nextRepeatTime = frameTime + 300L;
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleAboutInput() {
        if (nextRepeatTime < frameTime) {
            if (repeatingUp) {
                Game.menu.movePrev();
            } else if (repeatingDown) {
                Game.menu.moveNext();
            }

            Game.nextRepeatTime = frameTime + 300L;
        }
        while (Game.keyQueue.hasKey) {

            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                repeatingUp = false;
                repeatingDown = false;
                Game.keyQueue.clear();
                continue;
            }
            switch (key) {
                case '\u0001':
                    Game.trophies[43] = Game.unlockTrophy(43);
                    Game.currentState = 20;
                    Game.menu.mode = 0;
                    Game.menu.selectItem(Game.mainMenuId, Game.menu.findItem(Game.mainMenuId, ScreenRenderer.texts[21]));
                    break;

                case '\u0005':
                case '2':
                    menu.movePrev();
                    repeatingDown = false;
                    repeatingUp = true;
                    nextRepeatTime = frameTime + 300L;
                    break;

                case '\u0006':
                case '8':
                    menu.moveNext();
                    repeatingDown = true;
                    repeatingUp = false;
                    nextRepeatTime = frameTime + 300L;
                    break;

                default:
                    break;
            }
        }
    }

    private void handleCityMenuInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (Game.widgets[slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[230].toUpperCase())) {
                        Game.setState(52);
                    } else if (Game.widgets[Game.slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[232].toUpperCase())) {
                        Game.setState(53);
                    } else if (Game.widgets[Game.slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[234].toUpperCase())) {
                        if (energy < requiredReputation[0]) {
                            Dialogs.showAlert(ScreenRenderer.texts[134], ResourceUtil.replace(ScreenRenderer.texts[460], "%%REP%%", String.valueOf(requiredReputation[0])), 17, 10, 107, 220, 90);
                        } else {
                            Game.setState(54);
                        }
                    } else if (Game.widgets[Game.slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[236].toUpperCase())) {
                        if (energy < requiredReputation[1]) {
                            Dialogs.showAlert(ScreenRenderer.texts[134], ResourceUtil.replace(ScreenRenderer.texts[460], "%%REP%%", String.valueOf(requiredReputation[1])), 17, 10, 107, 220, 90);
                        } else {
                            Game.setState(55);
                        }
                    } else if (Game.widgets[Game.slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[238].toUpperCase())) {
                        Game.setState(56);
                    } else if (Game.widgets[Game.slotCityMenu].getSelectedLabel().equals(ScreenRenderer.texts[240].toUpperCase())) {
                        if (energy < requiredReputation[2]) {
                            Dialogs.showAlert(ScreenRenderer.texts[134], ResourceUtil.replace(ScreenRenderer.texts[460], "%%REP%%", String.valueOf(requiredReputation[2])), 17, 10, 107, 220, 90);
                        } else {
                            Game.setState(57);
                        }
                    }
                    break;

                case '\u0001':
                    Game.widgets[Game.slotCityMenu].selected = 0;
                    enterState(Game.currentState, 20);
                    Game.currentState = 20;
                    ItemMenu.group = Game.mainMenuId;
                    menu.selectItem(Game.mainMenuId, 0);
                    break;

                case '\u0005':
                case '2':
                    Game.widgets[Game.slotCityMenu].moveUp();
                    break;

                case '\u0006':
                case '8':
                    Game.widgets[Game.slotCityMenu].moveDown();
                    break;

                case '*':
                    if (cheatEnabled) {
                        money += 5000;
                        energy += 4;
                        Game.trophies[36] = Game.unlockTrophy(36);
                        Game.trophies[37] = Game.unlockTrophy(37);
                        Game.trophies[38] = Game.unlockTrophy(38);
                        Game.trophies[39] = Game.unlockTrophy(39);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleTournamentsInput() {
        while (keyQueue.hasKey) {
            char key = keyQueue.next();

            if (keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Dialogs.showTableOffer(tournamentTables[widgets[slotTournaments].selected]);
                    break;

                case '\u0001':
                    setState(51);
                    break;

                case '\u0005':
                case '2':
                    widgets[slotTournaments].moveUp();
                    break;

                case '\u0006':
                case '8':
                    widgets[slotTournaments].moveDown();
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleCashGamesInput() {
        while (keyQueue.hasKey) {
            char key = keyQueue.next();

            if (keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Dialogs.showTableOffer(cashGameTables[widgets[slotCashGames].selected]);
                    break;

                case '\u0001':
                    setState(51);
                    break;

                case '\u0005':
                case '2':
                    widgets[slotCashGames].moveUp();
                    break;

                case '\u0006':
                case '8':
                    widgets[slotCashGames].moveDown();
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleShopInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Dialogs.showItem(Game.widgets[Game.slotShop].selected);
                    break;

                case '\u0001':
                    Game.setState(51);
                    break;

                case '\u0005':
                case '2':
                    Game.widgets[slotShop].moveUp();
                    break;

                case '\u0006':
                case '8':
                    Game.widgets[slotShop].moveDown();
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleTravelInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Dialogs.showTravel();
                    break;

                case '\u0001':
                    Game.setState(51);
                    break;

                case '\u0003':
                case '4':
                    // skip the city the player is already in
                    do {
                        selectedSlot = (selectedSlot + 10 - 1) % 10;
                    } while (currentCity == selectedSlot);
                    break;

                case '\u0004':
                case '6':
                    do {
                        selectedSlot = (selectedSlot + 1) % 10;
                    } while (currentCity == selectedSlot);
                    break;

                case '\u0005':
                case '2':
                    subIndex = Math.max(0, subIndex - 1);
                    break;

                case '\u0006':
                case '8':
                    subIndex = Math.min(2, subIndex + 1);
                    break;

                case '#':
                    if (cheatEnabled) {
                        Game.dayOfYear = Game.clampDay(Game.dayOfYear + 30);
                    }
                    break;

                case '*':
                    if (cheatEnabled) {
                        Game.dayOfYear = Game.clampDay(Game.dayOfYear + 1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleCalendarInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    Game.selectedSlot = Game.getMonthIndex(Game.dayOfYear, Game.yearOffset);
                    Game.widgets[Game.selectedSlot].selected = Game.getDayOfMonth(Game.dayOfYear, Game.yearOffset);
                    break;

                case '\u0001':
                    Game.setState(51);
                    break;

                case '\u0003':
                case '4':
                    Game.selectedSlot = (Game.selectedSlot + 11) % 12;
                    Game.widgets[Game.selectedSlot].selected = Game.widgets[Game.selectedSlot].labels.length - 1;
                    break;

                case '\u0004':
                case '6':
                    Game.selectedSlot = (Game.selectedSlot + 1) % 12;
                    Game.widgets[Game.selectedSlot].selected = 0;
                    break;

                case '\u0005':
                case '2':
                    Game.widgets[Game.selectedSlot].moveUp();
                    break;

                case '\u0006':
                case '8':
                    Game.widgets[Game.selectedSlot].moveDown();
                    break;

                case '#':
                    if (cheatEnabled) {
                        Game.dayOfYear = Game.clampDay(Game.dayOfYear + 30);
                    }
                    break;

                case '*':
                    if (cheatEnabled) {
                        Game.dayOfYear = Game.clampDay(Game.dayOfYear + 1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleEquipmentInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();

            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\0':
                case '\u0002':
                case '5':
                    if (Game.subIndex == 0) {
                        Dialogs.showStatAllocation();
                        break;
                    }
                    if (Game.subIndex == 1) {
                        Dialogs.showEquipmentItem(itemSelector.getSelectedIndex());
                    }
                    break;

                case '\u0001':
                    Game.setState(51);
                    break;

                case '\u0003':
                case '4':
                    if (Game.subIndex == 1) {
                        Game.itemSelector.moveCursorUp();
                    }
                    break;

                case '\u0004':
                case '6':
                    if (Game.subIndex == 1) {
                        Game.itemSelector.moveCursorDown();
                    }
                    break;

                case '\u0005':
                case '2':
                    Game.subIndex = 0;
                    break;

                case '\u0006':
                case '8':
                    Game.subIndex = Game.itemSelector.isEmpty ? 0 : 1;
                    break;

                default:
                    break;
            }
            Game.itemSelector.focused = false;
            if (Game.subIndex == 1) {
                Game.itemSelector.focused = true;
            }
        }
    }

    private static void handleTableInput() {
        repeatHandled = false;
        if (nextRepeatTime + 150L < frameTime) {
            if (repeatingUp) {
                PokerTable.adjustRaiseUp();
                repeatHandled = true;
            } else if (repeatingDown) {
                PokerTable.adjustRaiseDown();
                repeatHandled = true;
            }

        }
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                repeatingUp = false;
                repeatingDown = false;
                Game.keyQueue.clear();
                continue;
            }
            switch (key) {
                case '\0':
                    SoundPlayer.stopMidi(SoundPlayer.midiIndex);
                    Dialogs.showPauseMenu();
                    break;

                case '\u0002':
                case '5':
                    PokerTable.confirmAction();
                    break;

                case '\u0003':
                case '4':
                    PokerTable.selectPrevious();
                    break;

                case '\u0004':
                case '6':
                    PokerTable.selectNext();
                    break;

                case '\u0005':
                case '2':
                    if (!repeatHandled) {
                        PokerTable.adjustRaiseUp();
                    }
                    repeatingDown = false;
                    repeatingUp = true;
                    Game.nextRepeatTime = Game.frameTime;
                    break;

                case '\u0006':
                case '8':
                    if (!repeatHandled) {
                        PokerTable.adjustRaiseDown();
                    }
                    repeatingDown = true;
                    repeatingUp = false;
                    Game.nextRepeatTime = Game.frameTime;
                    break;

                case '#':
                    if (cheatEnabled) {
                        PokerTable.seats[PokerTable.humanSeat].chips <<= 1;
                    }
                    break;

                case '*':
                    if (cheatEnabled) {
                        PokerTable.logTableState();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleTutorialInput() {
        repeatHandled = false;
        if (nextRepeatTime + 300L < frameTime) {
            if (repeatingUp) {
                repeatHandled = true;
            } else if (repeatingDown) {
                repeatHandled = true;
            }
        }
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                repeatingUp = false;
                repeatingDown = false;
                Game.keyQueue.clear();
                continue;
            }
            switch (key) {
                case '\0':
                    SoundPlayer.stopMidi(SoundPlayer.midiIndex);
                    Dialogs.showPauseMenu();
                    break;

                case '\u0002':
                case '5':
                    GameMode.enter();
                    break;

                case '\u0003':
                case '4':
                    GameMode.moveLeft();
                    break;

                case '\u0004':
                case '6':
                    GameMode.moveRight();
                    break;

                case '\u0005':
                case '2':
                    repeatingDown = false;
                    repeatingUp = true;
                    Game.nextRepeatTime = Game.frameTime;
                    break;

                case '\u0006':
                case '8':
                    repeatingDown = true;
                    repeatingUp = false;
                    Game.nextRepeatTime = Game.frameTime;
                    break;

                default:
                    break;
            }
        }
    }

    private static void handleResumeInput() {
        while (Game.keyQueue.hasKey) {
            char key = Game.keyQueue.next();
            if (Game.keyQueue.holdCount != 0) {
                continue;
            }
            switch (key) {
                case '\u0002':
                case '5':
                    if (Game.soundOn) {
                        switch (lastState) {
                            case 8:
                                SoundPlayer.stopAll();
                                break;
                            case 60:
                                if (Config.screen != 25) {
                                    soundPlayer.playMidi(0, 127);
                                }
                                break;
                            case 70:
                            case 100:
                                if (Dialogs.type != 24 && Dialogs.type != 16) {
                                    break;
                                }
                                SoundPlayer.stopAll();
                                break;
                            default:
                                soundPlayer.playMidi(0, 127);
                                break;
                        }
                    }
                    if (lastState != 100 && (lastState != 60 || Config.screen != 25)) {
                        if (lastState == 70) {
                            Dialogs.showPauseMenu();
                        }
                    } else if (Dialogs.type == 24) {
                        Dialogs.showHandRanks();
                    } else if (Dialogs.type == 20) {
                        Dialogs.showBusted();
                    } else if (Dialogs.type == 17) {
                        Dialogs.visible = true;
                    } else if (Dialogs.type == 18) {
                        Dialogs.showGameOver();
                    } else if (Dialogs.type == 19) {
                        Dialogs.visible = true;
                    } else if (Dialogs.type == 14) {
                        Dialogs.showHandReveal();
                    } else if (Dialogs.type == 15) {
                        Dialogs.showOdds();
                    } else {
                        Dialogs.showPauseMenu();
                    }
                    Game.currentState = lastState;
                    break;

                default:
                    break;
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());

        frameCount++;

        switch (currentState) {
            case 0:
                ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, 0, false);
                break;

            case 1:
                ScreenRenderer.drawLoadingScreen(g);
                break;

            case 2:
                ScreenRenderer.drawIntro(g);
                break;

            case 3:
                ScreenRenderer.drawImageAnchored(g, 1, 0, 0, 20);
                break;

            case 4:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                menu.render(g);
                break;

            case 5:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                Dialogs.drawPanel(g, 15, 127, 210, 50);
                ScreenRenderer.fonts[0].drawText(g, 1, ScreenRenderer.texts[30].toUpperCase().toCharArray(), 120, 148, 65);
                ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[12].toCharArray(), 120, 156, 17);
                break;

            case 6:
                ScreenRenderer.fillAnchoredRect(g, 0, 0, 240, 305, 20, 0, false);
                if (ScreenRenderer.images[3] != null) {
                    ScreenRenderer.drawBackdrop(g, 1);
                }
                if (ScreenRenderer.texts != null && ScreenRenderer.texts.length >= 97 && ScreenRenderer.texts[97] != null) {
                    textBuffer = ScreenRenderer.texts[97];
                } else {
                    switch (languageIndex) {
                        case 1:
                            textBuffer = "PRESS OK OR 5 TO CONTINUE";
                            break;
                        case 2:
                            textBuffer = "PULSA OK O 5 PARA CONTINUAR";
                            break;
                        case 3:
                            textBuffer = "DR\u00dcCKE ZUM FORTFAHREN FEUERN ODER 5";
                            break;
                        case 4:
                            textBuffer = "APPUYER SUR MENU OU 5 POUR CONTINUER";
                            break;
                        case 5:
                            textBuffer = "PREMI OK O 5 PER CONTINUARE";
                            break;
                        default:
                            textBuffer = "PRESS OK OR 5 TO CONTINUE";
                            break;
                    }
                }
                if (ScreenRenderer.fonts[0] == null) {
                    g.setFont(smallFont);
                    g.setColor(16777215);
                    g.drawString(textBuffer, 120, 152, 65);
                    break;
                }
                ScreenRenderer.fonts[0].drawText(g, textBuffer.toCharArray(), 120, 152, 3);
                break;

            case 8:
                Config.paint(g);
                break;

            case 9:
                ScreenRenderer.drawKeyboardHintScreen(g);
                break;

            case 20:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                menu.render(g);
                break;

            case 21:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                menu.render(g);
                break;

            case 22:
                ScreenRenderer.drawStatusScreen(g);
                break;

            case 23:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                menu.render(g);
                break;

            case 24:
                ScreenRenderer.drawBackdrop(g, 1);
                ScreenRenderer.drawImageAnchored(g, 2, 120, 5, 17);
                menu.render(g);
                break;

            case 25:
                ScreenRenderer.drawBackdrop(g, 1);
                menu.render(g);
                break;

            case 51:
                ScreenRenderer.drawCityScreen(g);
                break;

            case 52:
                ScreenRenderer.drawTournamentsScreen(g);
                break;

            case 53:
                ScreenRenderer.drawCashGamesScreen(g);
                break;

            case 54:
                ScreenRenderer.drawShopScreen(g);
                break;

            case 55:
                ScreenRenderer.drawTravelScreen(g);
                break;

            case 56:
                ScreenRenderer.drawCalendarScreen(g);
                break;

            case 57:
                ScreenRenderer.drawEquipmentScreen(g);
                break;

            case 58:
                ScreenRenderer.drawTravelingScreen(g);
                break;

            case 60:
                GameScreen.render(g);
                break;

            case 70:
                GameMode.render(g);
                break;

            case 100:
                PokerTable.paint(g);
                break;

            default:
                break;
        }

        if (Dialogs.visible && currentState != 6 && currentState != 7) {
            Dialogs.paint(g);
        }
        if (currentState != 1 && currentState != 6 && currentState != 7 && currentState != 9) {
            ScreenRenderer.drawBottomText(g);
        }
        if (showAchievementBanner && currentState != 6 && currentState != 7) {
            ScreenRenderer.drawBanner(g);
        }
        if (logVisible) {
            log.drawOverlay(g);
        }

    }

    public final void showNotify() {
        midlet.startApp();
    }

    public final void hideNotify() {
        midlet.pauseApp();
    }

    public final void keyPressed(int keyCode) {
        lastKeyCode = keyCode;
        keyQueue.press(keyCode);
    }

    public final void keyReleased(int keyCode) {
        keyQueue.release(keyCode);
    }

    public final void runGameLoop() {
        gameRunning = true;

        try {
            while (gameRunning) {
                frameTime = System.currentTimeMillis() - startTime;

                updateState();
                resumeMusicOnMenu();

                repaint();
                serviceRepaints();

                long drawTime = System.currentTimeMillis() - startTime;

                // keep a frame at about 66 ms
                if (drawTime - frameTime < 66L) {
                    sleepFrame(66 - (int) (drawTime - frameTime));
                } else {
                    sleepFrame(5);
                }
            }
        } catch (Exception exception) {
            log.log(exception.getMessage());
            exception.printStackTrace();
        }

    }

    private static void sleepFrame(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    public static int freeStatPoints() {
        tempValue = 4;
        if (Game.purchased[2]) {
            tempValue++;
        }
        if (Game.purchased[3]) {
            tempValue += 2;
        }
        if (Game.purchased[4]) {
            tempValue += 3;
        }
        tempValue -= Game.luckPoints;
        tempValue -= Game.peekPoints;
        tempValue -= Game.oddsPoints;
        return tempValue;
    }

    public static int luckLevel() {
        tempValue = Game.luckPoints;
        if (Game.purchased[5] && Game.activated[5]) {
            tempValue += 5;
        }
        if (Game.purchased[6] && Game.activated[6]) {
            tempValue += 10;
        }
        return tempValue;
    }

    public static int peekLevel() {
        tempValue = Game.peekPoints;
        if (Game.purchased[7] && Game.activated[7]) {
            tempValue += 5;
        }
        if (Game.purchased[8] && Game.activated[8]) {
            tempValue += 10;
        }
        return tempValue;
    }

    public static int oddsLevel() {
        tempValue = Game.oddsPoints;
        if (Game.purchased[9] && Game.activated[9]) {
            tempValue += 5;
        }
        if (Game.purchased[10] && Game.activated[10]) {
            tempValue += 10;
        }
        return tempValue;
    }

    public static int getRecordField(int day, int field) {
        switch (field) {
            case 0:
                return Game.dayRecords[day] & 0xf;
            case 1:
                return (Game.dayRecords[day] >> 4) & 0xf;
            case 2:
                return ((Game.dayRecords[day] >> 10) & 0x3ff) * ResourceUtil.power(10, (Game.dayRecords[day] >> 8) & 0x3);
            case 3:
                return ((Game.dayRecords[day] >> 22) & 0x3ff) * ResourceUtil.power(10, (Game.dayRecords[day] >> 20) & 0x3);
            case 4:
                return (Game.dayRecords[day] >> 10) & 0x3ff;
            case 5:
                return (Game.dayRecords[day] >> 8) & 0x3;
            case 6:
                return (Game.dayRecords[day] >> 22) & 0x3ff;
            case 7:
                return (Game.dayRecords[day] >> 20) & 0x3;
            default:
                return 0;
        }
    }

    // bits 0-3 city, 4-7 game, 8-9 buy-in exponent, 10-19 buy-in, 20-21 chips exponent, 22-31 chips
    private static boolean addDayRecord(int day, int city, int game, int buyInVal, int buyInExp, int chips, int chipsExp) {
        if (Game.dayRecords[day] != 0) {
            return false;
        }
        Game.dayRecords[day] = city;
        Game.dayRecords[day] |= (game << 4);
        Game.dayRecords[day] |= (buyInExp << 8);
        Game.dayRecords[day] |= (buyInVal << 10);
        Game.dayRecords[day] |= (chipsExp << 20);
        Game.dayRecords[day] |= (chips << 22);

        widgets[getMonthIndex(day, yearOffset)].setItem(
                getDayOfMonth(day, yearOffset),
                ScreenRenderer.texts[210 + city],
                ScreenRenderer.texts[287 + game - 1],
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(getRecordField(day, 3)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(getRecordField(day, 2)).toString());
        return true;
    }

    private static void buildCalendar(int year) {
        if (isLeapYear(year)) {
            widgets[slotFebruary] = new MenuList(29, 0, 95, 240, 305 - (91 + ScreenRenderer.fonts[0].height + 10));
        } else {
            widgets[slotFebruary] = new MenuList(28, 0, 95, 240, 305 - (91 + ScreenRenderer.fonts[0].height + 10));
        }
        for (int i = 0; i < (isLeapYear(year) ? 366 : 365); i++) {
            Game.dayRecords[i] = 0;
            widgets[getMonthIndex(i, yearOffset)].setItem(
                    getDayOfMonth(i, yearOffset),
                    "--",
                    "",
                    "",
                    "");
        }
        for (int i = 0; i < 52; i++) {
            int l = MathUtil.randomInRange(1, 4);
            addDayRecord(7 * i + MathUtil.randomInRange(0, 4), MathUtil.randomInRange(0, 9), l, 10 * (l + 1), 3, l + 1, 2);
            int h = MathUtil.randomInRange(5, 8);
            addDayRecord(7 * i + MathUtil.randomInRange(5, 6), MathUtil.randomInRange(0, 9), h, 10 * (h + 1), 3, h + 1, 2);
        }
        addDayRecord(isLeapYear(year) ? 365 : 364, 2, 9, 1000, 3, 10, 3);
    }

    private static void buildCalendarView() {
        if (isLeapYear(yearOffset)) {
            widgets[slotFebruary] = new MenuList(29, 0, 95, 240, 305 - (91 + ScreenRenderer.fonts[0].height + 10));
        } else {
            widgets[slotFebruary] = new MenuList(28, 0, 95, 240, 305 - (91 + ScreenRenderer.fonts[0].height + 10));
        }
        for (int i = 0; i < (isLeapYear(yearOffset) ? 366 : 365); i++) {
            if (Game.dayRecords[i] == 0) {
                widgets[getMonthIndex(i, yearOffset)].setItem(
                        getDayOfMonth(i, yearOffset),
                        "--",
                        "",
                        "",
                        "");

            } else {
                widgets[getMonthIndex(i, yearOffset)].setItem(
                        getDayOfMonth(i, yearOffset),
                        ScreenRenderer.texts[210 + getRecordField(i, 0)],
                        ScreenRenderer.texts[287 + getRecordField(i, 1) - 1],
                        (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(getRecordField(i, 3)).toString(),
                        (new StringBuffer()).append(ScreenRenderer.texts[98]).append(getRecordField(i, 2)).toString());
            }
        }
    }

    private static int packRecord(int seats, int game, int buyInVal, int buyInExp, int chips, int chipsExp) {
        return seats | game << 4 | buyInExp << 8 | buyInVal << 10 | chipsExp << 20 | chips << 22;
    }

    private static void buildTableOffers() {
        int cityLevel = 10;
        switch (Game.currentCity) {
            case 0:
                cityLevel = 30;
                break;
            case 1:
                cityLevel = 50;
                break;
            case 2:
                cityLevel = 100;
                break;
            case 3:
                cityLevel = 40;
                break;
            case 4:
                cityLevel = 10;
                break;
            case 5:
                cityLevel = 80;
                break;
            case 6:
                cityLevel = 20;
                break;
            case 7:
                cityLevel = 90;
                break;
            case 8:
                cityLevel = 70;
                break;
            case 9:
                cityLevel = 60;
                break;
            default:
                break;
        }
        Game.cashGameTables[0] = packRecord(6, 0, 5 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(0, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(300 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(50 * cityLevel).toString());
        Game.cashGameTables[1] = packRecord(6, 0, 3 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(1, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(180 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(30 * cityLevel).toString());
        Game.cashGameTables[2] = packRecord(6, 0, 1 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(2, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(60 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(10 * cityLevel).toString());
        Game.cashGameTables[3] = packRecord(4, 0, 5 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(3, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(200 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(50 * cityLevel).toString());
        Game.cashGameTables[4] = packRecord(4, 0, 3 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(4, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(120 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(30 * cityLevel).toString());
        Game.cashGameTables[5] = packRecord(4, 0, 1 * cityLevel, 1, 0, 0);
        widgets[Game.slotCashGames].setItem(5, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(40 * cityLevel).toString(),
                "",
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(10 * cityLevel).toString());
        if (Game.money < 10 * cityLevel) {
            Game.cashGameTables[2] = packRecord(6, 0, Game.money, 0, 0, 0);
            widgets[Game.slotCashGames].setItem(2, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                    (new StringBuffer()).append(ScreenRenderer.texts[100]).append(6 * Game.money).toString(),
                    "",
                    (new StringBuffer()).append(ScreenRenderer.texts[98]).append(Game.money).toString());
            Game.cashGameTables[5] = packRecord(4, 0, Game.money, 0, 0, 0);
            widgets[Game.slotCashGames].setItem(5, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                    (new StringBuffer()).append(ScreenRenderer.texts[100]).append(4 * Game.money).toString(),
                    "",
                    (new StringBuffer()).append(ScreenRenderer.texts[98]).append(Game.money).toString());
        }
        Game.tournamentTables[1] = packRecord(6, 0, 33 * cityLevel / 10, 2, 4 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(1, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(18 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(4 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (3 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
        Game.tournamentTables[2] = packRecord(6, 0, 11 * cityLevel / 10, 2, 2 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(2, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(6 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(2 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (1 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
        Game.tournamentTables[3] = packRecord(4, 0, 55 * cityLevel / 10, 2, 5 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(3, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(20 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(5 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (5 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
        Game.tournamentTables[4] = packRecord(4, 0, 33 * cityLevel / 10, 2, 3 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(4, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(12 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(3 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (3 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
        Game.tournamentTables[5] = packRecord(4, 0, 11 * cityLevel / 10, 2, 1 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(5, (new StringBuffer("4 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(4 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(1 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (1 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
        if (Game.dayRecords[Game.dayOfYear] != 0 && getRecordField(Game.dayOfYear, 0) == Game.currentCity) {
            Game.tournamentTables[0] = packRecord(6, getRecordField(Game.dayOfYear, 1), getRecordField(Game.dayOfYear, 4), getRecordField(Game.dayOfYear, 5), getRecordField(Game.dayOfYear, 6), getRecordField(Game.dayOfYear, 7));
            widgets[Game.slotTournaments].setItem(0, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                    ScreenRenderer.texts[287 + getRecordField(Game.dayOfYear, 1) - 1].toUpperCase(),
                    (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(getRecordField(Game.dayOfYear, 3)).toString(),
                    (new StringBuffer()).append(ScreenRenderer.texts[98]).append(getRecordField(Game.dayOfYear, 2)).toString());
            return;
        }
        Game.tournamentTables[0] = packRecord(6, 0, 55 * cityLevel / 10, 2, 6 * cityLevel / 5, 0);
        widgets[Game.slotTournaments].setItem(0, (new StringBuffer("6 ")).append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(30 * cityLevel * ResourceUtil.power(10, 2)).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(6 * cityLevel / 5).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * (5 * cityLevel * ResourceUtil.power(10, 2)) / 10).toString());
    }

    public static int tableField(int record, int field) {
        switch (field) {
            case 0:
                return record & 0xf;
            case 1:
                return record >> 4 & 0xf;
            case 2:
                return (record >> 10 & 0x3ff) * ResourceUtil.power(10, record >> 8 & 3);
            case 3:
                return (record >> 22 & 0x3ff) * ResourceUtil.power(10, record >> 20 & 3);
            default:
                return 0;
        }
    }

    public static int getTravelTime(int transportType, int fromCityIndex, int toCityIndex) {
        switch (transportType) {
            case 0:
                return 1;
            case 1:
                return travelDays[fromCityIndex][toCityIndex];
            case 2:
                return travelDays[fromCityIndex][toCityIndex] + 2;
            default:
                return -1;
        }
    }

    public static int travelCost(int transportType, int fromCityIndex, int toCityIndex) {
        Math.max(0, energy / (purchased[1] ? 4 : 2));
        switch (transportType) {
            case 0:
                if (purchased[0]) {
                    return 250;
                }
                return 500;
            case 1:
                return 50 * getTravelTime(transportType, fromCityIndex, toCityIndex) / (purchased[0] ? 2 : 1);
            case 2:
                return 25 * getTravelTime(transportType, fromCityIndex, toCityIndex) / (purchased[0] ? 2 : 1);
            default:
                return -1;
        }
    }

    public static int getDayOfYearFromMonth(int day, int month, int yearOffset) {
        switch (month - 1) {
            case 11:
                day += 31;
            case 10:
                day += 30;
            case 9:
                day += 31;
            case 8:
                day += 30;
            case 7:
                day += 31;
            case 6:
                day += 31;
            case 5:
                day += 30;
            case 4:
                day += 31;
            case 3:
                day += 30;
            case 2:
                day += 31;
            case 1:
                day += (isLeapYear(yearOffset) ? 29 : 28);
            case 0:
                day += 31;
                break;
            default:
                break;
        }
        return day - 1;
    }

    public static boolean isLeapYear(int yearOffset) {
        yearOffset += 2008;
        if (yearOffset % 4 == 0 && yearOffset % 100 != 0 || yearOffset % 400 == 0) {
            return true;
        }
        return false;
    }

    private static int getMonthIndex(int day, int yearOffset) {
        day++;
        day -= 31;
        if (day < 1) {
            return 0;
        }
        day -= (isLeapYear(yearOffset) ? 29 : 28);
        if (day < 1) {
            return 1;
        }
        day -= 31;
        if (day < 1) {
            return 2;
        }
        day -= 30;
        if (day < 1) {
            return 3;
        }
        day -= 31;
        if (day < 1) {
            return 4;
        }
        day -= 30;
        if (day < 1) {
            return 5;
        }
        day -= 31;
        if (day < 1) {
            return 6;
        }
        day -= 31;
        if (day < 1) {
            return 7;
        }
        day -= 30;
        if (day < 1) {
            return 8;
        }
        day -= 31;
        if (day < 1) {
            return 9;
        }
        day -= 30;
        if (day < 1) {
            return 10;
        }
        return 11;
    }

    private static int getDayOfMonth(int day, int yearOffset) {
        switch (getMonthIndex(day, yearOffset)) {
            case 11:
                day -= 30;
            case 10:
                day -= 31;
            case 9:
                day -= 30;
            case 8:
                day -= 31;
            case 7:
                day -= 31;
            case 6:
                day -= 30;
            case 5:
                day -= 31;
            case 4:
                day -= 30;
            case 3:
                day -= 31;
            case 2:
                day -= (isLeapYear(yearOffset) ? 29 : 28);
            case 1:
                day -= 31;
                break;
            default:
                break;
        }
        return day;
    }

    public static String dateText() {
        configBuilder.setLength(0);
        configBuilder.append(ScreenRenderer.texts[275 + getMonthIndex(dayOfYear, yearOffset)]);
        configBuilder.append(" ");
        tempValue = getDayOfMonth(dayOfYear, yearOffset) + 1;
        configBuilder.append(tempValue);
        if (tempValue % 10 == 1 && tempValue != 11) {
            configBuilder.append(ScreenRenderer.texts[126]);
        } else if (tempValue % 10 == 2 && tempValue != 12) {
            configBuilder.append(ScreenRenderer.texts[127]);
        } else if (tempValue % 10 == 3 && tempValue != 13) {
            configBuilder.append(ScreenRenderer.texts[128]);
        } else {
            configBuilder.append(ScreenRenderer.texts[129]);
        }
        configBuilder.append(", ");
        configBuilder.append(2008 + yearOffset);
        return configBuilder.toString();
    }

    public static int clampDay(int day) {
        int max = isLeapYear(yearOffset) ? 365 : 364;
        dayOfYear = day;
        if (dayOfYear > max) {
            yearOffset++;
            dayOfYear = dayOfYear - max - 1;
            buildCalendar(yearOffset);
        }
        return dayOfYear;
    }

    public static int getDateKey() {
        return 1000 * yearOffset + dayOfYear;
    }

    private static void setDateKey(int dateKey) {
        yearOffset = dateKey / 1000;
        dayOfYear = dateKey % 1000;
    }

    public static boolean unlockTrophy(int eventId) {
        if (achievementUnlocked[eventId]) {
            return false;
        }
        switch (eventId) {
            case 0:
            case 2:
            case 4:
                if (!achievementUnlocked[eventId]) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 1:
                achievementProgress[eventId]++;
                if (achievementProgress[eventId] > 4) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 3:
                achievementProgress[eventId]++;
                if (achievementProgress[eventId] > 9) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 5:
                achievementProgress[eventId]++;
                if (achievementProgress[eventId] > 2) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                if (!achievementUnlocked[eventId]) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                if (!achievementUnlocked[eventId]) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 25:
                achievementUnlocked[25] = true;
                for (int i = 15; i <= 24; i++) {
                    achievementUnlocked[25] = achievementUnlocked[25] && achievementUnlocked[i];
                }
                return achievementUnlocked[25];

            case 35:
                achievementUnlocked[35] = true;
                for (int i = 26; i <= 34; i++) {
                    achievementUnlocked[35] = achievementUnlocked[35] && achievementUnlocked[i];
                }
                return achievementUnlocked[35];

            case 36:
                if (money >= 100000) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 37:
                if (money >= 1000000) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 38:
                if (Game.energy >= 1000) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 39:
                if (Game.energy >= 10000) {
                    achievementUnlocked[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 40:
                achievementProgress[eventId]++;
                if (achievementProgress[eventId] > 9) {
                    achievementUnlocked[eventId] = true;
                    achievementVisible[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 41:
            case 42:
            case 43:
            case 45:
            case 46:
            case 47:
            case 49:
                if (!achievementUnlocked[eventId]) {
                    achievementUnlocked[eventId] = true;
                    achievementVisible[eventId] = true;
                    showAchievementBanner = true;
                    return true;
                }
                break;

            case 44:
                if (!achievementUnlocked[44]) {
                    if (MathUtil.countTrue(Game.purchased) == 11) {
                        achievementUnlocked[44] = true;
                        achievementUnlocked[44] = true;
                        achievementVisible[44] = true;
                        showAchievementBanner = true;
                    }
                    return achievementUnlocked[44];
                }
                break;

            case 48:
                if (!achievementUnlocked[48]) {
                    if (isLeapYear(yearOffset) && dayOfYear == 59) {
                        achievementUnlocked[48] = true;
                        achievementUnlocked[48] = true;
                        achievementVisible[48] = true;
                        showAchievementBanner = true;
                    }
                    return achievementUnlocked[48];
                }
                break;

            default:
                break;
        }
        return false;
    }

    private static int getAchievementPoints() {
        int points = 0;
        for (int i = 0; i < 50; i++) {
            if (achievementUnlocked[i]) {
                points += achievementPoints[i];
            }
        }
        return points;
    }

    private static void refreshShopPrices() {
        for (int i = 0; i < 11; i++) {
            widgets[slotShop].setItem(i,
                    ScreenRenderer.texts[242 + i].toUpperCase(),
                    ScreenRenderer.texts[253 + i].toUpperCase(),
                    Game.purchased[i] ? ScreenRenderer.texts[92] : (new StringBuffer("$")).append(itemPrices[i]).toString(),
                    "");
        }
    }

    /**
     * Moves a value towards a target; the step grows with the distance.
     *
     * @param current current value
     * @param target target value
     * @param minStep smallest step
     * @param divisor divides the distance to get the step
     * @return the new value
     */
    public static int approach(int current, int target, int minStep, int divisor) {
        stepDelta = target - current;
        if (stepDelta != 0) {
            stepSize = Math.max(minStep, Math.abs(stepDelta / divisor));
            if (Math.abs(stepDelta) < stepSize) {
                current = target;
            } else if (stepDelta > 0) {
                current += stepSize;
            } else if (stepDelta < 0) {
                current -= stepSize;
            }
        }
        return current;
    }

    public static void forceGc() {
        System.gc();
    }

    public static void vibrate(int ms) {
        if (Game.vibrationEnabled) {
            Display.getDisplay(midlet).vibrate(ms);
        }
    }

    public static void openUrl(String url) {
        Game.gameRunning = false;
        Game.midlet.running = false;
        try {
            Game.soundOn = false;
            SoundPlayer.stopMidi(SoundPlayer.midiIndex);
            midlet.platformRequest(url);
        } catch (Exception ex) {
        }
    }

    private static void checkCheatCode(char key) {
        if (key == cheatCode.charAt(cheatCodeIndex)) {
            cheatCodeIndex++;
        } else {
            cheatCodeIndex = 0;
        }
        if (cheatCodeIndex == cheatCode.length()) {
            cheatEnabled = true;
            cheatCodeIndex = 0;
        }
    }

    public static String getSaveString() {
        saveBuilder.setLength(0);
        saveBuilder.append(playerCode);
        saveBuilder.append("|");
        saveBuilder.append(achievementBits);
        saveBuilder.append("|");
        saveBuilder.append(Game.energy);
        saveBuilder.append("|");
        saveBuilder.append(money);
        saveBuilder.append("|");
        saveBuilder.append(yearOffset);
        saveBuilder.append("|");
        saveBuilder.append(dayOfYear);
        saveBuilder.append("|");
        saveBuilder.append(currentCity);
        saveBuilder.append("|");
        saveBuilder.append(luckPoints);
        saveBuilder.append("|");
        saveBuilder.append(peekPoints);
        saveBuilder.append("|");
        saveBuilder.append(oddsPoints);
        saveBuilder.append("|");
        for (int i = 0; i < 11; i++) {
            saveBuilder.append(purchased[i] ? 1 : 0);
            saveBuilder.append("|");
            saveBuilder.append(activated[i] ? 1 : 0);
            saveBuilder.append("|");
        }
        for (int i = 0; i < 6; i++) {
            saveBuilder.append(tournamentTables[i]);
            saveBuilder.append("|");
            saveBuilder.append(cashGameTables[i]);
            saveBuilder.append("|");
        }
        for (int i = 0; i < 366; i++) {
            saveBuilder.append(dayRecords[i]);
            saveBuilder.append("|");
        }
        saveBuilder.append(getEventString());
        saveBuilder.append("|");
        saveBuilder.append(reputation);
        saveBuilder.append("|");
        saveBuilder.append(currentTable);
        saveBuilder.append("|");
        saveBuilder.append(careerTableOpen ? 1 : 0);
        saveBuilder.append("|");
        if (careerTableOpen) {
            saveBuilder.append(getCareerTableString());
            saveBuilder.append("|");
        }
        saveBuilder.append(quickGameOpen ? 1 : 0);
        saveBuilder.append("|");
        if (quickGameOpen) {
            saveBuilder.append(getQuickGameString());
            saveBuilder.append("|");
        }
        log.log(saveBuilder.toString());

        return saveBuilder.toString();
    }

    public static void loadSaveString(String loadString) {
        Game.pipeParseIndex = 0;
        log.log((new StringBuffer("String ")).append(loadString).toString());
        if (loadString.length() > 0) {
            playerCode = Game.nextPipeField(loadString);
            achievementBits = Game.nextPipeField(loadString);
            Game.energy = Integer.parseInt(Game.nextPipeField(loadString));
            Game.money = Integer.parseInt(Game.nextPipeField(loadString));
            Game.yearOffset = Integer.parseInt(Game.nextPipeField(loadString));
            Game.dayOfYear = Integer.parseInt(Game.nextPipeField(loadString));
            Game.currentCity = Integer.parseInt(Game.nextPipeField(loadString));
            Game.luckPoints = Integer.parseInt(Game.nextPipeField(loadString));
            Game.peekPoints = Integer.parseInt(Game.nextPipeField(loadString));
            Game.oddsPoints = Integer.parseInt(Game.nextPipeField(loadString));
            for (int i = 0; i < 11; i++) {
                Game.purchased[i] = Integer.parseInt(Game.nextPipeField(loadString)) == 1;
                Game.activated[i] = Integer.parseInt(Game.nextPipeField(loadString)) == 1;
            }
            for (int i = 0; i < 6; i++) {
                Game.tournamentTables[i] = Integer.parseInt(Game.nextPipeField(loadString));
                Game.cashGameTables[i] = Integer.parseInt(Game.nextPipeField(loadString));
            }
            for (int i = 0; i < 366; i++) {
                Game.dayRecords[i] = 0;
                Game.dayRecords[i] = Integer.parseInt(Game.nextPipeField(loadString));
            }
            applyEventString(Game.nextPipeField(loadString));
            Game.reputation = Integer.parseInt(Game.nextPipeField(loadString));
            Game.currentTable = Integer.parseInt(Game.nextPipeField(loadString));
            Game.careerTableOpen = Integer.parseInt(Game.nextPipeField(loadString)) == 1;
            if (careerTableOpen) {
                applyCareerTableString(Game.nextPipeField(loadString));
            }
            Game.quickGameOpen = Integer.parseInt(Game.nextPipeField(loadString)) == 1;
            if (quickGameOpen) {
                applyQuickGameString(Game.nextPipeField(loadString));
            }
        }
        String valueEnergy;
        if ((valueEnergy = NetworkClient.getValue(51)) != null) {
            Game.energy = Integer.parseInt(valueEnergy);
        }
        String valueMoney;
        if ((valueMoney = NetworkClient.getValue(52)) != null) {
            Game.money = Integer.parseInt(valueMoney);
        }
        String valueDate;
        if ((valueDate = NetworkClient.getValue(53)) != null) {
            setDateKey(Integer.parseInt(valueDate));
        }
    }

    public static void initTables(int tableCount) {
        tables = new int[tableCount][5];
        int[] rowHeights = new int[tableCount];
        for (int i = 0; i < tableCount; i++) {
            rowHeights[i] = 28;
        }
        widgets[Game.slotTables] = new MenuList(rowHeights, 2);
    }

    public static void setTable(int index, int tableId, int openSeats, int seats, int buyIn, int minReputation) {
        if (index >= tables.length) {
            return;
        }
        tables[index][0] = tableId;
        tables[index][1] = openSeats;
        tables[index][2] = seats;
        tables[index][3] = buyIn;
        tables[index][4] = minReputation;
        widgets[Game.slotTables].setItem(
                index,
                (new StringBuffer()).append(seats - openSeats).append("/").append(seats).append(" ").append(ScreenRenderer.texts[105]).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[100]).append(seats * buyIn).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[54].toUpperCase()).append(minReputation).toString(),
                (new StringBuffer()).append(ScreenRenderer.texts[98]).append(11 * buyIn / 10).toString());
    }

    public static void initSeats() {
        freeSeats = 4;
        seatNames = new String[4];
        seatReputations = new int[4];
        seatChips = new int[4];
    }

    public static void setSeat(int seat, String name, int seatReputation, int chips) {
        seatNames[seat] = name;
        seatReputations[seat] = seatReputation;
        seatChips[seat] = chips;
    }

    /** Saves the settings and the player's profile, as quitting from the menus does. */
    public static void saveSession() {
        saveConfig();
        savePlayerData();
    }

    /** Stops and closes every sound player. */
    public static void releaseAudio() {
        SoundPlayer.stopAll();
        Player[][] all = { SoundPlayer.midiPlayers, SoundPlayer.amrPlayers };
        for (int kind = 0; kind < all.length; kind++) {
            for (int i = 0; all[kind] != null && i < all[kind].length; i++) {
                if (all[kind][i] != null) {
                    all[kind][i].close();
                }
            }
        }
    }

    /** The arrival blurb of the current city, texts 151 to 160. */
    public static String cityDescription() {
        return ScreenRenderer.texts[151 + currentCity];
    }
}
