/*
 * Holds one shared popup state in static fields and draws it on a MIDP Graphics canvas. Each show
 * method fills type, the texts, the button labels, the target rectangle and the selection, and
 * places posX/posY where the slide starts. paint runs once per frame: it moves the popup a step
 * toward targetX/targetY through Game.approach, draws the frame with drawPanel, then hands off to
 * one private paint method chosen by type. moveUp, moveDown, moveLeft and moveRight turn key
 * presses into selection, scrolling or setting changes for the current type, and several also
 * change Game and SoundPlayer state directly. All popups share these fields, so opening one
 * overwrites the last. Some paint methods write selectedButton, scrollPos, title, message or
 * leftLabel back, so input and drawing depend on each other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so only one popup state exists at a time. Every opener sets visible to
 * true, and only hide clears it.
 */
public final class Dialogs {
  /**
   * Types: 0 message, 1 alert, 2 choice, 3 table offer, 4 item, 5 travel, 6 city, 7 equipment
   * item, 8 appearance, 9 options, 10 languages, 11 game setup, 12 achievements, 13 cheat menu, 14
   * hand reveal, 15 odds, 16 pause menu, 17 win, 18 game over, 19 notice, 20 busted, 21 stat
   * allocation, 22 scroll text, 23 leave table, 24 hand ranks, 25 exit prompt.
   */
  public static int type = 0;
  /**
   * Pulse colours for the highlighted button or row. Every highlight draws colors[Game.frameCount
   * % colors.length]. With seven entries, frame 10 uses index 3 and the cycle repeats every seven
   * frames. Adding or removing entries changes the cycle length for every popup at once.
   */
  public static final int[] colors = new int[]{
    0xCC00, 0xAA00, 0x9900, 0x8800, 0xAA00, 0xCC00, 0xDD00
  };
  /**
   * Which button is highlighted in two-button popups: 0 is left, 1 is right. Most openers start it
   * at 1, and paintItem and paintEquipmentItem force it back to 1 when the left action is not
   * allowed. In type 24 it holds the page instead, which moveLeft and moveRight wrap through 0 to
   * 3.
   */
  public static int selectedButton = 0;
  /**
   * Highlighted row in list popups. moveUp and moveDown clamp it per type. In types 8, 9, 11 and
   * 21, the value one past the last list row (8, optionItems.length, 4 and 3) selects the bottom
   * button row instead of an entry.
   */
  public static int selectedIndex = 0;
  /**
   * Appearance popup variant, 0 to 2. openAppearance copies it from SeatArt.variant, and
   * moveLeft/moveRight wrap it modulo 3 and pass it to SeatArt.setVariant. It also selects the row
   * of SeatArt.slotOptions and the tabTitles entry that are used.
   */
  public static int tab = 0;
  /**
   * Scratch values for the appearance popup. subIndex is the slot being changed (selectedIndex -
   * 1), and subValue is its new option number before SeatArt.setSlot is called.
   */
  public static int subIndex = 0;
  public static int subValue = 0;
  /**
   * Index of the table or item the popup describes. It is set by the table, item, equipment and
   * leave-table openers and read again on each frame and each key press. Prices, flags and
   * requirements are therefore looked up live rather than taken from the strings built at open
   * time.
   */
  public static int param = 0;
  public static boolean  visible = false;
  /**
   * Scroll offset for the message, scroll-text and hand-rank text. The move methods only step it
   * by one. Each paint stores back whatever drawScrollable returns, so the value used next can
   * differ from what a key press set.
   */
  public static int scrollPos = 0;
  // The most of the log that the cheat key shows at once.
  public static int textLimit = 0;
  /**
   * title, message and line1 to line4 are reused with different roles. In types 2, 23 and 25,
   * line1 and line2 are the two button captions. In type 3, message is the requirement line and
   * line3/line4 are the payouts. In types 4, 6 and 7 they hold price, event or detail text.
   */
  public static String title = "Popup Title";
  private static String message = "Popup Text";
  private static String line1 = "";
  private static String line2 = "";
  private static String line3 = "";
  private static String line4 = "";
  /**
   * Alignment value passed straight to drawScrollable for the message body. showLeaveTable and
   * showExitPrompt fix it at 17; showMessage, showAlert and showChoice take it from the caller.
   */
  private static int messageAlign = 0;
  /**
   * Every opener sets these, but no paint method in this class draws them. Button captions come
   * from texts or from line1/line2 instead. paintAllocation rewrites leftLabel each frame,
   * clearing it and setting texts[3] only while row 3 is selected.
   */
  public static String leftLabel = "OK";
  public static String rightLabel = "Cancel";
  /**
   * Resting position of the popup. Openers set posX to targetX and posY to 305 (slide up) or
   * -height (slide down), and paint moves posX/posY toward these each frame. Types 14, 15 and 22
   * set posY to targetY, so they appear in place without sliding.
   */
  private static int targetX = 0;
  private static int targetY = 0;
  public static int posX = 0;
  public static int posY = 0;
  /**
   * Panel size in pixels, used by drawPanel and by every content layout. Buttons are placed
   * relative to posY + height, so changing height moves them as well.
   */
  public static int width = 0;
  public static int height = 0;
  /**
   * Layout cursor shared by the paint methods. Each method that uses it resets it from posX/posY
   * before drawing, so no value carries over between frames or popup types.
   */
  private static int tempX = 0;
  private static int tempY = 0;
  /**
   * Working copies for the stat allocation popup. showStatAllocation copies them from Game, and
   * moveLeft/moveRight change them. Nothing in this class writes them back to Game.
   */
  public static int luckPoints = 0;
  public static int peekPoints = 0;
  public static int oddsPoints = 0;
  /**
   * Appearance tab captions, indexed by tab. At least three entries are needed before a type 8
   * popup is painted.
   */
  public static String[] tabTitles = null;
  public static String[] slotLabels = new String[7];
  private static String tempLabel = "";
  /**
   * Rows of the options popup, matched by string equality against upper-cased texts[30], texts[28]
   * and texts[39]. It must be set before showOptions, because moveDown, the move handlers and
   * paintOptions all read its length.
   */
  public static String[] optionItems = null;
  /**
   * Rows of the pause menu, matched by string equality in paintPauseMenu and in the volume
   * handlers of moveLeft and moveRight. A string that matches none of the recognised texts still
   * takes a row but draws nothing.
   */
  public static String[] pauseItems = null;
  /**
   * Five sample cards for page 0 of the hand-ranks popup, drawn left to right from index 0.
   * paintHandRanks refills them only while needsDeal is true.
   */
  public static int[] cards = new int[5];
  /**
   * showHandRanks sets this flag, and the first page-0 paint clears it after dealing, so the
   * sample hand stays fixed from frame to frame. Paging with left and right does not set it again.
   */
  public static boolean needsDeal = true;
  /**
   * Scratch accumulator shared by remainingPoints and the three level methods. Each of them resets
   * it before use and returns it, so no result depends on an earlier call.
   */
  private static int tempValue = 0;

  /**
   * Opens a type 0 scrolling message. Scrolling restarts at the top, line1 is cleared, and the
   * panel slides up from y 305 to (x, y). Unlike the choice openers it leaves selectedButton
   * alone, and paintMessage draws no button.
   */
  public static void showMessage(String title, String text, int align, String left, String right, int x, int y, int w, int h) {
    visible = true;
    type = 0;
    scrollPos = 0;
    Dialogs.title = title;
    Dialogs.message = text;
    Dialogs.line1 = "";
    Dialogs.messageAlign = align;
    leftLabel = left;
    rightLabel = right;
    targetX = x;
    targetY = y;
    width = w;
    height = h;
    posX = targetX;
    posY = 305;
  }

  /**
   * Shows texts[132] and texts[133] as a single-button alert with alignment 17, in a 200 by 120
   * panel at (20, 92).
   */
  public static void showBankrupt() {
    Dialogs.title = ScreenRenderer.texts[132];
    Dialogs.message = ScreenRenderer.texts[133];
    showAlert(Dialogs.title, Dialogs.message, 17, 20, 92, 200, 120);
  }

  /**
   * Alert pinned near the bottom: y is fixed at 235 and height at 60, so the panel ends at 295.
   * Only x, width and the text vary.
   */
  public static void showBottomAlert(String title, String text, int align, int x, int w)  {
    showAlert(title, text, align, x, 235, w, 60);
  }

  /**
   * Single-button alert, type 1. paintAlert draws texts[1] as the caption, not leftLabel.
   */
  public static void showAlert(String title, String text, int align, int x, int y, int w, int h)  {
    visible = true;
    type = 1;
    scrollPos = 0;
    Dialogs.title = title;
    Dialogs.message = text;
    Dialogs.messageAlign = align;
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    targetX = x;
    targetY = y;
    width = w;
    height = h;
    posX = targetX;
    posY = 305;
  }

  /**
   * Builds a two-button popup centred vertically. narrow == 1 gives x 20 (otherwise 10), and tall
   * == 1 gives height 120 (otherwise 100); width is 240 - 2x and y is (305 - h) / 2. Example:
   * narrow 1 and tall 1 give a 200 by 120 panel at (20, 92). Any value other than 1 counts as no.
   */
  public static void showChoice(String title, String message, String line1, String line2, String leftLabel, String rightLabel, int align, int narrow, int tall) {
    int x = 10;
    int h = 100;
    if (narrow == 1) {
      x = 20;
    }
    if (tall == 1) {
      h = 120;
    }
    Dialogs.openChoice(title, message, line1, line2, leftLabel, rightLabel, align, x, (305 - h) / 2, 240 - 2 * x, h);
  }

  /**
   * Sets type 2 state. line1 and line2 become the left and right button captions in
   * paintTwoButtons, and the right button starts highlighted. selectedIndex is cleared as well,
   * although type 2 has no list.
   */
  private static void openChoice(String title, String message, String line1, String line2, String leftLabel, String rightLabel, int align, int targetX, int targetY, int width, int height) {
    visible = true;
    type = 2;
    scrollPos = 0;
    Dialogs.title = title;
    Dialogs.message = message;
    Dialogs.line1 = line1;
    Dialogs.line2 = line2;
    Dialogs.messageAlign = align;
    Dialogs.leftLabel = leftLabel;
    Dialogs.rightLabel = rightLabel;
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedIndex = 0;
    selectedButton = 1;
    posX = Dialogs.targetX;
    posY = 305;
  }

  /**
   * Table offer panel of 220 by 130 at (10, 87), sliding down from above.
   */
  public static void showTableOffer(int index) {
    openTableOffer(index, 10, 87, 220, 130);
  }

  /**
   * Builds the type 3 strings once from Game.tableField(index, ...): field 0 for the title, field
   * 3 for the requirement line, and field 2 for the price line and payouts. paintTableOffer
   * rereads fields 0, 2 and 3 every frame to choose styles and enable buttons, so those checks
   * follow live money and energy.
   */
  private static void openTableOffer(int index, int targetX, int targetY, int width, int height) {
    visible = true;
    type = 3;
    param = index;
    scrollPos = 0;
    int price = Game.tableField(index, 2);
    Dialogs.title = (Game.tableField(index, 0) + " " + ScreenRenderer.texts[105]).toUpperCase();
    Dialogs.message = (ScreenRenderer.texts[54].toUpperCase() + Game.tableField(index, 3)).toUpperCase();
    line1 = (ScreenRenderer.texts[98] + price).toUpperCase();
    line2 = ScreenRenderer.texts[104].toUpperCase();
    // In state 52 the payouts use 10/11 of the price, truncated. Price 110 becomes 100, which
    // gives 360 and 240 below. line1 was already built from the full price, so only line3 and
    // line4 change.
    if (Game.currentState == 52) {
      price = 10 * price / 11;
    }
    // When field 0 equals 4 there is one figure at 4 times price. Otherwise there are two, at 3.6
    // and 2.4 times, truncated: price 100 gives 360 and 240, price 55 gives 198 and 132.
    // paintTableOffer repeats this test to draw one line or two.
    if (Game.tableField(index, 0) == 4) {
      line3 = "1" + ScreenRenderer.texts[126] + ": $" + (4 * price);
      line4 = "";
    }
    else {
      line3 = "1" + ScreenRenderer.texts[126] + ": $" + (36 * price / 10);
      line4 = "2" + ScreenRenderer.texts[127] + ": $" + (24 * price / 10);
    }
    leftLabel = ScreenRenderer.texts[3].toUpperCase();
    rightLabel = ScreenRenderer.texts[6].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedButton = 1;
    posX = Dialogs.targetX;
    // Starts fully above its slot, at minus its own height, and slides down to targetY.
    posY = -height;
  }

  public static void showItem(int index) {
    openItem(index, 10, 87, 220, 130);
  }

  /**
   * Type 4 reads three parallel per-item text blocks by index: 242 + index for the title, 264 +
   * index for the body and 253 + index for line2. line1 joins texts[103] with
   * Game.itemPrices[index]. openEquipmentItem reads the same blocks but swaps 253 and 264 between
   * message and detail.
   */
  private static void openItem(int index, int targetX, int targetY, int width, int height) {
    visible = true;
    type = 4;
    param = index;
    scrollPos = 0;
    Dialogs.title = (ScreenRenderer.texts[242 + index]).toUpperCase();
    Dialogs.message = ScreenRenderer.texts[264 + index];
    Dialogs.line1 = ScreenRenderer.texts[103] + Game.itemPrices[index];
    Dialogs.line2 = ScreenRenderer.texts[253 + index];
    Dialogs.leftLabel = ScreenRenderer.texts[3].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[6].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedButton = 1;
    posX = Dialogs.targetX;
    posY = -height;
  }

  public static void showTravel() {
    openTravel(20, 87, 200, 130);
  }

  /**
   * Only the title and captions are fixed here. Route, travel time and cost are computed in
   * paintTravel each frame from Game.subIndex, Game.currentCity and Game.selectedSlot, so changing
   * those while the popup is open updates it. scrollPos and selectedIndex are left as they were.
   */
  private static void openTravel(int targetX, int targetY, int width, int height) {
    visible = true;
    type = 5;
    Dialogs.title = (ScreenRenderer.texts[236]).toUpperCase();
    Dialogs.leftLabel = ScreenRenderer.texts[3].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[6].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedButton = 1;
    posX = Dialogs.targetX;
    posY = -height;
  }
  /**
   * City panel of 200 by 100 at (20, 102), sliding down from above.
   */
  public static void showCity() {
    openCity(20, 102, 200, 100);
  }

  /**
   * The event test must match the one in paintCity, which picks the layout for line1 and
   * line2. getRecordField field 1 is treated as 1-based: a value of 1 selects texts[287].
   */
  private static void openCity(int targetX, int targetY, int width, int height) {
    visible = true;
    type = 6;
    // Texts 210 + city and 220 + city are two parallel per-city blocks; paintTravel also reads
    // 210 + city.
    Dialogs.title = ScreenRenderer.texts[210 + Game.currentCity] + ", " + ScreenRenderer.texts[220 + Game.currentCity];
    // Game.cityDescription supplies the one-line message, which paintCity draws unwrapped below
    // the title.
    Dialogs.message = Game.cityDescription();
    if (Game.dayRecords[Game.dayOfYear] != 0 && Game.getRecordField(Game.dayOfYear, 0) == Game.currentCity) {
      line1 = ScreenRenderer.texts[287 + Game.getRecordField(Game.dayOfYear, 1) - 1];
      line2 = ScreenRenderer.texts[106];
    }
    else {
      line1 = "";
      line2 = ScreenRenderer.texts[107];
    }
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    posX = Dialogs.targetX;
    posY = -height;
  }

  public static void showEquipmentItem(int index) {
    openEquipmentItem(index, 5, 148, 230, 100);
  }

  /**
   * Type 7 panel of 230 by 100 at (5, 148), sliding up from y 305. The captions default to
   * texts[3]/texts[6], and param 4 or less drops them to a single texts[1].
   */
  private static void openEquipmentItem(int index, int targetX, int targetY, int width, int height) {
    visible = true;
    type = 7;
    param = index;
    scrollPos = 0;
    Dialogs.title = ScreenRenderer.texts[242 + index].toUpperCase();
    Dialogs.message = ScreenRenderer.texts[253 + index];
    Dialogs.line1 = ScreenRenderer.texts[264 + index];
    leftLabel = ScreenRenderer.texts[3];
    rightLabel = ScreenRenderer.texts[6];
    if (param <= 4) {
      leftLabel = ScreenRenderer.texts[1];
      rightLabel = "";
    }
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedButton = 1;
    posX = Dialogs.targetX;
    posY = 305;
  }

  public static void showAppearance() {
    openAppearance(20, 100);
  }

  /**
   * Width is 240 - 2 * targetX, which is 200 for x 20. tab is synced from SeatArt.variant, so the
   * popup opens on the current variant with row 0, the tab row, highlighted.
   */
  private static void openAppearance(int targetX, int targetY) {
    visible = true;
    type = 8;
    Dialogs.leftLabel = ScreenRenderer.texts[1];
    Dialogs.rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 170;
    tab = SeatArt.variant;
    selectedIndex = 0;
    selectedButton = 1;
    posX = Dialogs.targetX;
    posY = 305;
  }

  public static void showOptions() {
    openOptions(20, 100);
  }

  /**
   * Type 9 opens on the first option row. A selectedIndex equal to optionItems.length is the OK
   * button below the list. Height stays fixed at 120 whatever the number of options.
   */
  private static void openOptions(int targetX, int targetY) {
    visible = true;
    type = 9;
    Dialogs.leftLabel = ScreenRenderer.texts[3].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[2].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 120;
    selectedIndex = 0;
    selectedButton = 0;
    posX = Dialogs.targetX;
    posY = 305;
  }

  public static void showPauseMenu() {
    openPauseMenu(20, 80);
  }

  private static void openPauseMenu(int targetX, int targetY) {
    visible = true;
    type = 16;
    Dialogs.leftLabel = " " + ScreenRenderer.texts[3].toUpperCase() + " ";
    Dialogs.rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    // pauseItems must be set before opening. Height is 30 plus 15 per row, so 4 rows give 90.
    Dialogs.height = 30 + 15 * Dialogs.pauseItems.length;
    selectedIndex = 0;
    selectedButton = 0;
    posX = Dialogs.targetX;
    posY = -height;
    // Sounds are stopped only when Game.soundOn is set. The volume and the soundOn flag themselves
    // are left unchanged.
    if (Game.soundOn) {
      SoundPlayer.stopAll();
    }
  }

  /**
   * No rectangle or position is set, so the popup keeps the previous dialog's geometry.
   * languageIndex is 1-based: 1 selects row 0, and rows run 0 to 4.
   */
  public static void showLanguages() {
    visible = true;
    type = 10;
    Dialogs.leftLabel = ScreenRenderer.texts[3].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[6].toUpperCase();
    selectedIndex = Game.languageIndex - 1;
    selectedButton = 0;
  }

  public static void showGameSetup() {
    openGameSetup(20, 100);
  }

  /**
   * Type 11 has four setting rows, drawn from the Game player-count, game-type, stake and level
   * name arrays, and row 4 for the texts[16] button. Both move methods wrap each Game index within
   * its names array.
   */
  private static void openGameSetup(int targetX, int targetY) {
    visible = true;
    type = 11;
    Dialogs.leftLabel = ScreenRenderer.texts[16].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[6].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 120;
    selectedIndex = 0;
    selectedButton = 0;
    posX = Dialogs.targetX;
    posY = 305;
  }

  public static void showAchievements() {
    openAchievements(20, 60, 200, 200);
  }

  /**
   * A 200 by 200 panel at (20, 60) with only a right caption. The list itself is the
   * Game.widgets[Game.slotLeft] widget, painted inside by paintAchievements.
   */
  private static void openAchievements(int targetX, int targetY, int width, int height) {
    visible = true;
    type = 12;
    Dialogs.leftLabel = "";
    Dialogs.rightLabel = ScreenRenderer.texts[2].toUpperCase();
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = width;
    Dialogs.height = height;
    selectedIndex = 0;
    selectedButton = 0;
    // The achievement list restarts at entry 0 each time the popup opens.
    Game.widgets[Game.slotLeft].selected = 0;
    posX = Dialogs.targetX;
    posY = 305;
  }

  public static void showCheatMenu() {
    openCheatMenu(20, 52);
  }

  /**
   * Type 13 opens with row 2, the texts[6] row, highlighted. Its rows run 0 to 2, and moveLeft and
   * moveRight do nothing for this type.
   */
  private static void openCheatMenu(int targetX, int targetY) {
    visible = true;
    type = 13;
    Dialogs.leftLabel = " " + ScreenRenderer.texts[3].toUpperCase() + " ";
    Dialogs.rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 110;
    Dialogs.selectedIndex = 2;
    Dialogs.selectedButton = 0;
    Dialogs.posX = Dialogs.targetX;
    Dialogs.posY = -Dialogs.height;
  }

  public static void showHandReveal() {
    openHandReveal(20, 60);
  }

  /**
   * posY is set to targetY, so the hand reveal appears in place without sliding. Its seats are
   * drawn at fixed screen x positions by paintHandReveal.
   */
  private static void openHandReveal(int targetX, int targetY) {
    visible = true;
    type = 14;
    Dialogs.title = ScreenRenderer.texts[76];
    Dialogs.leftLabel = " " + ScreenRenderer.texts[1] + " ";
    Dialogs.rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 170;
    posX = Dialogs.targetX;
    posY = Dialogs.targetY;
  }

  public static void showOdds() {
    openOdds(20, 60);
  }

  /**
   * Same frame and placement as the hand reveal: 200 by 170 at (20, 60), with no slide. Only the
   * title and content differ.
   */
  private static void openOdds(int targetX, int targetY) {
    visible = true;
    type = 15;
    title = ScreenRenderer.texts[80];
    leftLabel = " " + ScreenRenderer.texts[1] + " ";
    rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    width = 240 - 2 * targetX;
    height = 170;
    posX = targetX;
    posY = targetY;
  }

  public static void showBusted() {
    openBusted(20, 10);
  }

  /**
   * A tall 200 by 255 panel at (20, 10) that slides down from above. paintBusted picks the picture
   * from PokerTable.gameType.
   */
  private static void openBusted(int targetX, int targetY) {
    visible = true;
    type = 20;
    title = ScreenRenderer.texts[141];
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    Dialogs.targetX = targetX;
    Dialogs.targetY = targetY;
    Dialogs.width = 240 - 2 * targetX;
    Dialogs.height = 255;
    posX = targetX;
    posY = -height;
  }

  /**
   * Type 17 keeps result in message, and paintWin wraps it in a 130 pixel column beside the
   * portrait. The title, texts[143], is also the string that paintNotice tests for.
   */
  public static void showWin(String result) {
    visible = true;
    type = 17;
    title = ScreenRenderer.texts[143];
    message = result;
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    targetX = 20;
    targetY = 55;
    width = 240 - 2 * targetX;
    height = 130;
    posX = targetX;
    posY = -height;
  }

  /**
   * Type 18 keeps no message of its own; paintGameOver draws texts[148] as the body.
   */
  public static void showGameOver() {
    visible = true;
    type = 18;
    title = ScreenRenderer.texts[147];
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    targetX = 20;
    targetY = 70;
    width = 200;
    height = 110;
    posX = targetX;
    posY = -height;
  }

  /**
   * Type 19 uses the 200 by 110 size of the game-over popup, but at y 40 and with the caller's
   * title and text.
   */
  public static void showNotice(String title, String message) {
    visible = true;
    type = 19;
    Dialogs.title = title;
    Dialogs.message = message;
    leftLabel = ScreenRenderer.texts[1];
    rightLabel = "";
    targetX = 20;
    targetY = 40;
    width = 200;
    height = 110;
    posX = targetX;
    posY = -height;
  }

  /**
   * Type 23 is drawn by paintTwoButtons. message is the caller's text, texts[13]/texts[14] are the
   * button captions, and the right button is highlighted. Height 95 is centred vertically: (305 -
   * 95) / 2 = 105.
   */
  public static void showLeaveTable(String text, int index) {
    visible = true;
    type = 23;
    param = index;
    scrollPos = 0;
    Dialogs.title = ScreenRenderer.texts[40].toUpperCase();
    Dialogs.message = text;
    Dialogs.line1 = ScreenRenderer.texts[13].toUpperCase();
    Dialogs.line2 = ScreenRenderer.texts[14].toUpperCase();
    Dialogs.messageAlign = 17;
    Dialogs.leftLabel = " " + ScreenRenderer.texts[3].toUpperCase() + " ";
    Dialogs.rightLabel = "";
    Dialogs.width = 200;
    Dialogs.height = 95;
    Dialogs.targetX = 20;
    Dialogs.targetY = (305 - Dialogs.height) / 2;
    selectedIndex = 0;
    selectedButton = 1;
    posX = targetX;
    posY = 305;
  }

  /**
   * Copies the three point counts from Game into the working fields, so left/right edits leave
   * Game unchanged. The right button is preselected for when row 3 is reached.
   */
  public static void showStatAllocation() {
    visible = true;
    type = 21;
    Dialogs.leftLabel = "";
    Dialogs.rightLabel = ScreenRenderer.texts[6].toUpperCase();
    Dialogs.targetX = 30;
    Dialogs.targetY = 57;
    Dialogs.width = 180;
    Dialogs.height = 190;
    Dialogs.luckPoints = Game.luckPoints;
    Dialogs.peekPoints = Game.peekPoints;
    Dialogs.oddsPoints = Game.oddsPoints;
    Dialogs.selectedIndex = 0;
    Dialogs.selectedButton = 1;
    posX = Dialogs.targetX;
    posY = 305;
  }

  /**
   * Type 22 appears in place at (12, 55), 216 by 140, and scrolls from the top. moveUp and
   * moveDown step scrollPos.
   */
  public static void showScrollText(String title, String message) {
    visible = true;
    type = 22;
    scrollPos = 0;
    Dialogs.title = title;
    Dialogs.message = message;
    Dialogs.leftLabel = ScreenRenderer.texts[1];
    Dialogs.rightLabel = "";
    Dialogs.targetX = 12;
    Dialogs.targetY = 55;
    Dialogs.width = 216;
    Dialogs.height = 140;
    Dialogs.posX = targetX;
    posY = targetY;
  }

  /**
   * Type 25 sits at the bottom: y 235 with height 55, so it ends at 290, and it starts from y 305
   * for a short slide. paintTwoButtons draws texts[13]/texts[14] as captions, with the right one
   * highlighted.
   */
  public static void showExitPrompt() {
    visible = true;
    type = 25;
    scrollPos = 0;
    Dialogs.title = ScreenRenderer.texts[22].toUpperCase();
    Dialogs.message = ScreenRenderer.texts[40];
    Dialogs.line1 = ScreenRenderer.texts[13].toUpperCase();
    Dialogs.line2 = ScreenRenderer.texts[14].toUpperCase();
    Dialogs.messageAlign = 17;
    Dialogs.leftLabel = ScreenRenderer.texts[3].toUpperCase();
    Dialogs.rightLabel = ScreenRenderer.texts[2].toUpperCase();
    Dialogs.targetX = 20;
    Dialogs.height = 55;
    Dialogs.targetY = 235;
    Dialogs.width = 200;
    Dialogs.selectedIndex = 0;
    Dialogs.selectedButton = 1;
    posX = targetX;
    posY = 305;
  }

  /**
   * Type 24 starts on page 0, with the right-hand widget's selection and the scroll both at 0.
   * needsDeal is set so that the first paint of page 0 deals a new sample hand.
   */
  public static void showHandRanks() {
    visible = true;
    type = 24;
    Game.widgets[Game.slotRight].selected = 0;
    Dialogs.scrollPos = 0;
    Dialogs.leftLabel = " " + ScreenRenderer.texts[1].toUpperCase() + " ";
    Dialogs.rightLabel = "";
    Dialogs.width = 216;
    Dialogs.height = 202;
    Dialogs.targetX = 12;
    Dialogs.targetY = 51;
    Dialogs.selectedIndex = 0;
    Dialogs.selectedButton = 0;
    Dialogs.posX = targetX;
    posY = -height;
    needsDeal = true;
  }

  /**
   * Only clears visible. Type, texts, geometry and selection keep their values until the next
   * opener overwrites them.
   */
  public static void hide() {
    visible = false;
  }

  /**
   * Down key. Scroll types step scrollPos with no upper bound here; the next paint replaces it
   * with drawScrollable's result. List types step selectedIndex up to a per-type limit that
   * includes any button row. Types not listed ignore the key.
   */
  public static void moveDown() {
    switch (type) {
      case 0:
      case 22:
      case 24:
        scrollPos++;
        break;
      case 8:
        // Rows 1 to 7 map to slots 0 to 6. A slot whose option list has one entry is passed over
        // by recursing, so from row 2 with slot 2 fixed the cursor lands on row 4. Row 8 ends the
        // recursion, and the clamp keeps it there.
        selectedIndex = Math.min(8, 1 + selectedIndex);
        if (selectedIndex != 0 && selectedIndex != 8 && SeatArt.slotOptions[tab][selectedIndex - 1].length == 1) {
          moveDown();
        }
        break;
      case 9:
        // The limit is optionItems.length itself, the OK button row below the list.
        selectedIndex = Math.min(optionItems.length, 1 + selectedIndex);
        break;
      case 10:
        // Five language rows, 0 to 4, with no button row.
        selectedIndex = Math.min(4, 1 + selectedIndex);
        break;
      case 21:
        // Rows 0 to 2 are the stats and row 3 is the button row.
        selectedIndex = Math.min(3, selectedIndex + 1);
        break;
      case 11:
        // Rows 0 to 3 are settings and row 4 is the start button.
        selectedIndex = Math.min(4, selectedIndex + 1);
        break;
      case 13:
        // Three rows, 0 to 2.
        selectedIndex = Math.min(2, selectedIndex + 1);
        break;
      case 16:
        // Stops on the last item, since the pause menu has no button row.
        selectedIndex = Math.min(Dialogs.pauseItems.length - 1, 1 + selectedIndex);
        break;
    }
  }

  /**
   * Up key, mirroring moveDown. scrollPos stops at 0 and every list stops at row 0.
   */
  public static void moveUp() {
    switch (type) {
      case 0:
      case 22:
      case 24:
        scrollPos = Math.max(0, scrollPos - 1);
        break;
      case 8:
        // Skips single-option slots upward by recursing. Row 0 ends the recursion because the test
        // excludes it, so from row 4 with slot 2 fixed the cursor goes to row 2.
        selectedIndex = Math.max(0, selectedIndex - 1);
        if (selectedIndex != 0 && selectedIndex != 8 && SeatArt.slotOptions[tab][selectedIndex - 1].length == 1) {
          moveUp();
        }
        break;
      case 9:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
      case 10:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
      case 21:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
      case 11:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
      case 13:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
      case 16:
        selectedIndex = Math.max(0, selectedIndex - 1);
        break;
    }
  }

  /**
   * Left key. Depending on the type it lowers a stat or the volume, cycles a setting backward, or
   * moves to the left button when that action is allowed. Types not listed ignore the key.
   */
  public static void moveLeft() {
    switch (type) {
      case 21:
        // Rows 0 to 2 take one point back from the working copy, never going below 0. The freed
        // point shows up again in remainingPoints.
        if (selectedIndex == 0) {
          luckPoints = Math.max(0, luckPoints - 1);
        }
        else if (selectedIndex == 1) {
          peekPoints = Math.max(0, peekPoints - 1);
        }
        else if (selectedIndex == 2) {
          oddsPoints = Math.max(0, oddsPoints - 1);
        }
        else if (selectedIndex == 3) {
          // Row 3 moves to the left button unless money < max(10, 5 * money / 100). For positive
          // money, 5% never exceeds the amount, so the test holds exactly when money is below 10.
          // Money 8 compares with 10 and stays on the right button; money 1000 compares with 50
          // and moves left.
          selectedButton = 0;
          if (Game.money < Math.max(10, 5 * Game.money / 100)) {
            selectedButton = 1;
          }
        }
        break;
      case 16:
        // Lowers the music volume by 20, only while sound is on, and turns sound off when it
        // reaches 0. From 20, one press gives 0 and soundOn becomes false. Unlike type 9, no
        // SoundPlayer method is called.
        if (pauseItems[selectedIndex]
            .equals(ScreenRenderer.texts[30].toUpperCase())) {
          if (Game.soundOn) {
            Game.musicVolume = Math.max(0, Game.musicVolume - 20);
            if (Game.musicVolume == 0) {
              Game.soundOn = false;
              return;
            }
          }
        }
        break;
      case 2:
      case 7:
      case 23:
      case 25:
        // Types 2, 7, 23 and 25 move to the left button without any check.
        selectedButton = 0;
        break;
      case 3:
        // The table offer allows the left button unless, in state 52, money (field 2) or energy
        // (field 3) is short, or, in state 53, money is short. Any other state never blocks it
        // here. A blocked press puts the right button back.
        selectedButton = 0;
        if (Game.currentState == 52 && (Game.money < Game.tableField(param, 2) || Game.energy < Game.tableField(param, 3))) {
          selectedButton = 1;
          return;
        }
        if (Game.currentState == 53 && Game.money < Game.tableField(param, 2)) {
          selectedButton = 1;
          return;
        }
        break;
      case 4:
        // The item's left button is taken only when money covers Game.itemPrices[param]. Otherwise
        // selectedButton keeps its value.
        if (Game.money >= Game.itemPrices[param]) {
          selectedButton = 0;
          return;
        }
        break;
      case 5:
        // Left is chosen first and undone when money is below the route cost, so this press cannot
        // leave an unaffordable trip selected.
        selectedButton = 0;
        // Uses the same cost arguments as paintTravel.
        if (Game.money < Game.travelCost(Game.subIndex, Game.currentCity, Game.selectedSlot)) {
          selectedButton = 1;
          return;
        }
        break;
      case 9:
        // Only the texts[30] row reacts, and only while sound is on. The volume drops by 20 to a
        // floor of 0 and MIDI channel 0 gets the new volume; at 0, sound is turned off and channel
        // 0 stopped. The index test keeps the OK row, where selectedIndex equals
        // optionItems.length, from reading past the array.
        if (selectedIndex < optionItems.length && optionItems[selectedIndex]
            .equals(ScreenRenderer.texts[30].toUpperCase()) && Game.soundOn) {
          Game.musicVolume = Math.max(0, Game.musicVolume - 20);
          if (Game.musicVolume == 0) {
            Game.soundOn = false;
          }
          if (Game.soundOn) {
            SoundPlayer.setMidiVolume(0, Game.musicVolume);
          }
          if (!Game.soundOn) {
            SoundPlayer.stopMidi(0);
            return;
          }
        }
        break;
      case 24:
        // Steps back a page with wrap. Adding 4 before subtracting keeps the result non-negative,
        // so page 0 goes to 3. The scroll restarts for the new page's text.
        selectedButton = ((4 + selectedButton) - 1) % 4;
        scrollPos = 0;
        break;
      case 8:
        // Row 0 cycles the variant backward modulo 3 (0 becomes 2). SeatArt.setVariant and
        // SeatArt.refreshCode then apply it.
        if (selectedIndex == 0) {
          tab = (tab + 3 - 1) % 3;
          SeatArt.setVariant(tab);
          SeatArt.refreshCode();
        }
        else if (selectedIndex != 8) {
          // Every other row except the OK row steps the slot's option backward with wrap. Value 0
          // in a slot with four options becomes (0 + 4 - 1) % 4 = 3. The current value is read
          // from SeatArt.slotValues, so the popup keeps no copy of it.
          subIndex = selectedIndex - 1;
          subValue = SeatArt.slotValues[subIndex];
          subValue = (subValue + SeatArt.slotOptions[tab][subIndex].length - 1)
            % SeatArt.slotOptions[tab][subIndex].length;
          SeatArt.setSlot(subIndex, subValue);
          SeatArt.refreshCode();
        }
        break;
      case 11:
        // Each setting row steps its Game index backward with wrap. Adding the array length first
        // avoids Java's negative remainder, so index 0 of 3 names becomes 2. Row 4, the button,
        // does nothing here.
        if (selectedIndex == 0) {
          Game.playerCountIndex = ((Game.playerCountNames.length + Game.playerCountIndex) - 1)
            % Game.playerCountNames.length;
        }
        else if (selectedIndex == 1) {
          Game.gameTypeIndex = ((Game.gameTypeNames.length + Game.gameTypeIndex) - 1)
            % Game.gameTypeNames.length;
        }
        else if (selectedIndex == 2) {
          Game.stakeIndex = ((Game.stakeNames.length + Game.stakeIndex) - 1)
            % Game.stakeNames.length;
        }
        else if (selectedIndex == 3) {
          Game.levelIndex = ((Game.levelNames.length + Game.levelIndex) - 1)
            % Game.levelNames.length;
        }
        break;
    }
  }

  /**
   * Right key. Two-button popups move to the right button unconditionally; other types raise,
   * cycle or advance the value on the selected row.
   */
  public static void moveRight() {
    switch (type) {
      case 2:
      case 3:
      case 4:
      case 5:
      case 7:
      case 23:
      case 25:
        // The right button is never blocked, so no money or energy check is made.
        selectedButton = 1;
        break;
      case 8:
        if (selectedIndex == 0) {
          // Row 0 cycles the variant forward modulo 3, so 2 goes back to 0.
          tab = (tab + 1) % 3;
          SeatArt.setVariant(tab);
          SeatArt.refreshCode();
        }
        else if (selectedIndex != 8) {
          // Steps the slot's option forward with wrap, so the last option returns to 0.
          subIndex = selectedIndex - 1;
          subValue = SeatArt.slotValues[subIndex];
          subValue = (subValue + 1) % SeatArt.slotOptions[tab][subIndex].length;
          SeatArt.setSlot(subIndex, subValue);
          SeatArt.refreshCode();
        }
        break;
      case 9:
        // On the texts[30] row, the volume rises by 20 to at most 100, and any value above 0 turns
        // sound on. From 0, one press gives 20 and soundOn true. MIDI channel 0 then gets the new
        // volume, and playMidi(0, 127) runs on every such press.
        if (selectedIndex < optionItems.length && optionItems[selectedIndex]
            .equals(ScreenRenderer.texts[30].toUpperCase())) {
          Game.musicVolume = Math.min(100, Game.musicVolume + 20);
          if (Game.musicVolume > 0) {
            Game.soundOn = true;
          }
          if (Game.soundOn) {
            SoundPlayer.setMidiVolume(0, Game.musicVolume);
          }
          if (Game.soundOn) {
            Game.soundPlayer.playMidi(0, 127);
            return;
          }
        }
        break;
      case 11:
        if (selectedIndex == 0) {
          // Forward wrap through each Game names array, with the last index going back to 0.
          Game.playerCountIndex = (Game.playerCountIndex + 1) % Game.playerCountNames.length;
        }
        else if (selectedIndex == 1) {
          Game.gameTypeIndex = (Game.gameTypeIndex + 1) % Game.gameTypeNames.length;
        }
        else if (selectedIndex == 2) {
          Game.stakeIndex = (Game.stakeIndex + 1) % Game.stakeNames.length;
        }
        else if (selectedIndex == 3) {
          Game.levelIndex = (Game.levelIndex + 1) % Game.levelNames.length;
        }
        break;
      case 16:
        // The volume rises by 20 to at most 100 and sound turns on. playAmr(0, 1) runs only when
        // the new volume is exactly 20, for example on the step up from 0.
        if (pauseItems[selectedIndex]
            .equals(ScreenRenderer.texts[30].toUpperCase())) {
          Game.musicVolume = Math.min(100, Game.musicVolume + 20);
          if (Game.musicVolume > 0) {
            Game.soundOn = true;
          }
          if (Game.musicVolume == 20) {
            Game.soundPlayer.playAmr(0, 1);
          }
        }
        break;
      case 24:
        // Steps forward a page with wrap, 3 back to 0, and restarts the scroll for the new page.
        selectedButton = (1 + selectedButton) % 4;
        scrollPos = 0;
        break;
      case 21:
        // A stat gains a point only while remainingPoints is above 0, so the allocations cannot
        // exceed the pool. On row 3 the key selects the right button.
        if (selectedIndex == 0 && remainingPoints() > 0) {
          luckPoints++;
        }
        else if (selectedIndex == 1 && remainingPoints() > 0) {
          peekPoints++;
        }
        else if (selectedIndex == 2 && remainingPoints() > 0) {
          oddsPoints++;
        }
        else if (selectedIndex == 3) {
          selectedButton = 1;
        }
        break;
    }
  }

  // Slides the popup towards its target, draws the frame and then the content for the current type.
  public static void paint(Graphics g) {
    posX = Game.approach(posX, targetX, 2, 2);
    posY = Game.approach(posY, targetY, 2, 2);
    // The frame is drawn before the content, so every content method paints over it. The frame is
    // drawn at the moving position, so the content follows the slide.
    drawPanel(g, posX, posY, width, height);
    // Each type has one paint method, and types 2, 23 and 25 share paintTwoButtons. A type outside
    // 0 to 25 gets only the empty frame.
    switch (type) {
      case 0:
        paintMessage(g);
        break;
      case 1:
        paintAlert(g);
        break;
      case 2:
        paintTwoButtons(g);
        break;
      case 3:
        paintTableOffer(g);
        break;
      case 4:
        paintItem(g);
        break;
      case 5:
        paintTravel(g);
        break;
      case 6:
        paintCity(g);
        break;
      case 7:
        paintEquipmentItem(g);
        break;
      case 8:
        paintAppearance(g);
        break;
      case 9:
        paintOptions(g);
        break;
      case 10:
        paintLanguages(g);
        break;
      case 11:
        paintGameSetup(g);
        break;
      case 12:
        paintAchievements(g);
        break;
      case 13:
        paintCheatMenu(g);
        break;
      case 14:
        paintHandReveal(g);
        break;
      case 15:
        paintOdds(g);
        break;
      case 16:
        paintPauseMenu(g);
        break;
      case 17:
        paintWin(g);
        break;
      case 18:
        paintGameOver(g);
        break;
      case 19:
        paintNotice(g);
        break;
      case 20:
        paintBusted(g);
        break;
      case 21:
        paintAllocation(g);
        break;
      case 22:
        paintScroll(g);
        break;
      case 23:
        paintTwoButtons(g);
        break;
      case 24:
        paintHandRanks(g);
        break;
      case 25:
        paintTwoButtons(g);
        break;
    }
  }

  /**
   * The title sits near the top. The message area starts font 0's height plus 10 below posY and
   * leaves font 2's height plus 8 at the bottom. drawScrollable returns the offset it used, which
   * is kept for the next frame and the next key press.
   */
  private static void paintMessage(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, posY + 6, 17);
    Dialogs.scrollPos = ScreenRenderer.fonts[1].drawScrollable(g, Dialogs.message.toCharArray(), posX + 4, posY + 2 + ScreenRenderer.fonts[0].height + 8, width - 5, height - 2 - ScreenRenderer.fonts[2].height - 6, Dialogs.messageAlign, Dialogs.scrollPos, 7, 0x6600);
  }

  /**
   * Like paintMessage, but the text area is 20 pixels shorter to leave room for the single pulsing
   * 80 by 20 button, centred 16 pixels above the bottom edge.
   */
  private static void paintAlert(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, posY + 6, 17);
    Dialogs.scrollPos = ScreenRenderer.fonts[1].drawScrollable(g, Dialogs.message.toCharArray(), posX + 4, posY + 2 + ScreenRenderer.fonts[0].height + 8, width - 5, height - 2 - ScreenRenderer.fonts[2].height - 6 - 20, Dialogs.messageAlign, Dialogs.scrollPos, 7, 0x6600);
    ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Each button is half the width less 4, centred at one quarter and three quarters of the width.
   * For width 200 the highlights are 96 wide, at posX + 50 and posX + 150. The highlight follows
   * selectedButton, and the captions are line1 and line2.
   */
  private static void paintTwoButtons(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, posY + 6, 17);
    Dialogs.scrollPos = ScreenRenderer.fonts[1].drawScrollable(g, Dialogs.message.toCharArray(), posX + 4, posY + 2 + ScreenRenderer.fonts[0].height + 8, width - 5, height - 2 - ScreenRenderer.fonts[2].height - 6 - 20, Dialogs.messageAlign, Dialogs.scrollPos, 7, 0x6600);
    if (selectedButton == 0) {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 16, width / 2 - 4, 20, 3, colors[(Game.frameCount % colors.length)], false);
    }
    else {
      ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 16, width / 2 - 4, 20, 3, colors[(Game.frameCount % colors.length)], false);
    }
    ScreenRenderer.fonts[0].drawText(g, Dialogs.line1.toCharArray(), posX + width / 4, posY + height - 16, 3);
    ScreenRenderer.fonts[0].drawText(g, Dialogs.line2.toCharArray(), posX + 3 * width / 4, posY + height - 16, 3);
  }

  /**
   * Table offer popup, type 3. The REP requirement (tableField field 3) and the price (field 2) are
   * checked separately, and style 2 marks the line of whichever is not met. Image 28 and the
   * selectable left button appear only when both are met.
   */
  private static void paintTableOffer(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, posY + 6, 17);
    if (Game.energy >= Game.tableField(Dialogs.param, 3) && Game.money >= Game.tableField(Dialogs.param, 2)) {
      // Image 28 is used when both checks pass and image 27 otherwise. Each is placed 25 pixels
      // left of centre using its own width.
      ScreenRenderer.drawImageAnchored(g, 28, posX + width / 2 - ScreenRenderer.imageWidths[28] / 2 - 25, posY + 25, 17);
    }
    else {
      ScreenRenderer.drawImageAnchored(g, 27, posX + width / 2 - ScreenRenderer.imageWidths[27] / 2 - 25, posY + 25, 17);
    }
    if (Game.energy < Game.tableField(Dialogs.param, 3)) {
      ScreenRenderer.fonts[0].drawStyled(g, 2, Dialogs.message.toCharArray(), posX + width / 2 - 15, posY + 27, 20);
    }
    else {
      ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.message.toCharArray(), posX + width / 2 - 15, posY + 27, 20);
    }
    if (Game.money < Game.tableField(Dialogs.param, 2)) {
      ScreenRenderer.fonts[0].drawStyled(g, 2, Dialogs.line1.toCharArray(), posX + width / 2 - 15, posY + 37, 20);
    }
    else {
      ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.line1.toCharArray(), posX + width / 2 - 15, posY + 37, 20);
    }
    ScreenRenderer.fonts[0].drawText(g, Dialogs.line2.toCharArray(), posX + width / 2 - 15, posY + 60, 24);
    // Same field 0 test as openTableOffer: either one payout line in font 0, or two lines in font
    // 1 spaced 10 pixels apart.
    if (Game.tableField(Dialogs.param, 0) == 4) {
      ScreenRenderer.fonts[0].drawText(g, Dialogs.line3.toCharArray(), posX + width / 2, posY + 60, 20);
    }
    else {
      ScreenRenderer.fonts[1].drawText(g, Dialogs.line3.toCharArray(), posX + width / 2, posY + 60, 20);
      ScreenRenderer.fonts[1].drawText(g, Dialogs.line4.toCharArray(), posX + width / 2, posY + 70, 20);
    }
    // With both requirements met, the highlight follows selectedButton. The captions are texts[16]
    // and texts[6], not leftLabel and rightLabel.
    if (Game.energy >= Game.tableField(Dialogs.param, 3) && Game.money >= Game.tableField(Dialogs.param, 2)) {
      if (selectedButton == 0) {
        ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[16].toUpperCase().toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
    else {
      // When blocked, only the right button is highlighted, and image 5 is tiled over the 80 by 20
      // left button box whatever selectedButton holds.
      ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[16].toUpperCase().toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.tileImage(g, 5, posX + width / 4 - 40, (posY + height - 30), 80, 20);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
  }

  /**
   * Three states, tested in order: already purchased, unaffordable, affordable. The purchased test
   * comes first, so an owned item shows texts[92] in place of its price even when money is short.
   */
  private static void paintItem(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, posY + 6, 17);
    ScreenRenderer.fonts[1].drawWrapped(g, Dialogs.message.toCharArray(), posX + 8, posY + 20, width - 16, 60, 20);
    ScreenRenderer.fonts[1].drawText(g, Dialogs.line2.toCharArray(), posX + width / 2 - 15, posY + height - 54, 20);
    // The item icon 90 + param is centred on the same point as image 101, and both positions are
    // computed from image 101's size, so every icon lines up with that frame.
    ScreenRenderer.drawImageAnchored(g, 101, posX + width / 2 - ScreenRenderer.imageWidths[101] / 2 - 25, ((posY + height - 70) + ScreenRenderer.imageHeights[101] / 2), 3);
    ScreenRenderer.drawImageAnchored(g, 90 + Dialogs.param, posX + width / 2 - ScreenRenderer.imageWidths[101] / 2 - 25, ((posY + height - 70) + ScreenRenderer.imageHeights[101] / 2), 3);
    if (Game.purchased[Dialogs.param]) {
      // An owned item forces the right button on every frame, so a left choice made by a key press
      // is undone on the next paint.
      selectedButton = 1;
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[92].toCharArray(), posX + width / 2 - 15, posY + height - 65, 20);
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
    }
    else if (Game.money < Game.itemPrices[Dialogs.param]) {
      // Unaffordable: the price line is in style 2, the right button is highlighted, and image 5
      // is tiled over the left button box. selectedButton is not reset here; moveLeft's money
      // check is what keeps it at 1.
      ScreenRenderer.fonts[0].drawStyled(g, 2, Dialogs.line1.toCharArray(), posX + width / 2 - 15, posY + height - 65, 20);
      ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[91].toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.tileImage(g, 5, posX + width / 4 - 40, (posY + height - 30), 80, 20);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
    else {
      ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.line1.toCharArray(), posX + width / 2 - 15, posY + height - 65, 20);
      if (selectedButton == 0) {
        ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[91].toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
  }

  /**
   * Five label/value rows step 14 pixels (15 - 1) below the title. Labels are placed at the centre
   * minus 15 and values at the centre minus 5.
   */
  private static void paintTravel(Graphics g) {
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, tempY, 17);
    tempY += 19;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[45] + ":").toCharArray(), posX + width / 2 - 15, tempY, 24);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[210 + Game.currentCity].toCharArray(), posX + width / 2 - 5, tempY, 20);
    tempY += 15 - 1;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[46] + ":").toCharArray(), posX + width / 2 - 15, tempY, 24);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[210 + Game.selectedSlot].toCharArray(), posX + width / 2 - 5, tempY, 20);
    tempY += 15 - 1;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[44].toUpperCase() + ":").toCharArray(), posX + width / 2 - 15, tempY, 24);
    // subIndex 0 to 2 each show a label; any other value leaves the row without a value.
    switch (Game.subIndex) {
      case 0:
        ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[48].toUpperCase().toCharArray(), posX + width / 2 - 5, tempY, 20);
        break;
      case 1:
        ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[49].toUpperCase().toCharArray(), posX + width / 2 - 5, tempY, 20);
        break;
      case 2:
        ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[50].toUpperCase().toCharArray(), posX + width / 2 - 5, tempY, 20);
        break;
    }
    tempY += 15 - 1;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[47] + ":").toCharArray(), posX + width / 2 - 15, tempY, 24);
    // Game.getTravelTime is called twice: once for the number, and once to choose the literal
    // "day" for exactly 1 or "days" otherwise. These words are not taken from texts.
    ScreenRenderer.fonts[0].drawText(g, (Game.getTravelTime(Game.subIndex, Game.currentCity, Game.selectedSlot) + " " + (Game.getTravelTime(Game.subIndex, Game.currentCity, Game.selectedSlot) == 1 ? "day" : "days")).toCharArray(), posX + width / 2 - 5, tempY, 20);
    tempY += 15 - 1;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[102] + ":").toCharArray(), posX + width / 2 - 15, tempY, 24);
    // When money is below the cost, the price is drawn in style 2. The left button is then covered
    // by tiled image 5 and the right one highlighted, matching moveLeft's check.
    if (Game.money < Game.travelCost(Game.subIndex, Game.currentCity, Game.selectedSlot)) {
      ScreenRenderer.fonts[0].drawStyled(g, 2, ("$" + Game.travelCost(Game.subIndex, Game.currentCity, Game.selectedSlot)).toCharArray(), posX + width / 2 - 5, tempY, 20);
    }
    else {
      ScreenRenderer.fonts[0].drawText(g, ("$" + Game.travelCost(Game.subIndex, Game.currentCity, Game.selectedSlot)).toCharArray(), posX + width / 2 - 5, tempY, 20);
    }
    if (Game.money < Game.travelCost(Game.subIndex, Game.currentCity, Game.selectedSlot)) {
      ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[236].toUpperCase().toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.tileImage(g, 5, posX + width / 4 - 40, (posY + height - 30), 80, 20);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
    else {
      if (selectedButton == 0) {
        ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[236].toUpperCase().toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
  }

  /**
   * Title first, then the city description 14 pixels lower (8 + 3 * 2). With an event today, image
   * 40 and two lines follow 16 pixels further down; without one, line2 alone is centred 25 pixels
   * down. The button always shows texts[1].
   */
  private static void paintCity(Graphics g) {
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), posX + width / 2, tempY, 17);
    tempY += 8 + 3 * 2;
    ScreenRenderer.fonts[0].drawText(g, Dialogs.message.toCharArray(), posX + width / 2, tempY, 17);
    // Same event test as openCity, which filled line1 only in this case.
    if (Game.dayRecords[Game.dayOfYear] != 0 && Game.getRecordField(Game.dayOfYear, 0) == Game.currentCity) {
      tempY += 8 + 4 * 2;
      ScreenRenderer.drawImageAnchored(g, 40, posX + width / 2 - 35, tempY, 24);
      tempY += 2;
      ScreenRenderer.fonts[0].drawText(g, Dialogs.line1.toCharArray(), posX + width / 2 - 30, tempY, 20);
      tempY += 10;
      ScreenRenderer.fonts[1].drawText(g, Dialogs.line2.toCharArray(), posX + width / 2 - 30, tempY, 20);
    }
    else {
      tempY += 25;
      ScreenRenderer.fonts[1].drawText(g, Dialogs.line2.toCharArray(), posX + width / 2, tempY, 17);
    }
    ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toCharArray(), posX + width / 2, posY + height - 20, 3);
  }

  /**
   * Item detail, type 7. Items 0 to 4 get a single OK button. This must agree with the param
   * <= 4 test in openEquipmentItem, which chooses the labels.
   */
  private static void paintEquipmentItem(Graphics g) {
    int leftX = posX + 8;
    int rightX = posX + width - 8;
    // The title at the left edge and the message at the right edge share the first row. line1
    // wraps below them within width - 16 and 60 pixels.
    ScreenRenderer.fonts[0].drawStyled(g, 1, Dialogs.title.toCharArray(), leftX, posY + 6, 20);
    ScreenRenderer.fonts[1].drawText(g, Dialogs.message.toCharArray(), rightX, posY + 6, 24);
    ScreenRenderer.fonts[1].drawWrapped(g, Dialogs.line1.toCharArray(), posX + 8, posY + 20, width - 16, 60, 20);
    if (Dialogs.param == 0 || Dialogs.param == 1 || Dialogs.param == 2 || Dialogs.param == 3 || Dialogs.param == 4) {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
    }
    else if (Game.activated[Dialogs.param]) {
      if (selectedButton == 0) {
        ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[108].toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
    else if (!Game.activated[Dialogs.param] && MathUtil.countTrue(Game.activated) < 3) {
      if (selectedButton == 0) {
        ScreenRenderer.fillAnchoredRect(g, posX + width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[109].toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
    else {
      // Otherwise, with three or more already active, selectedButton is forced to 1 on every frame
      // and image 5 covers the left button.
      selectedButton = 1;
      ScreenRenderer.fillAnchoredRect(g, posX + 3 * width / 4, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[109].toCharArray(), posX + width / 4, posY + height - 20, 3);
      ScreenRenderer.tileImage(g, 5, posX + width / 4 - 40, (posY + height - 30), 80, 20);
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), posX + 3 * width / 4, posY + height - 20, 3);
    }
  }

  /**
   * The left side holds an image 48 frame with the SeatArt preview. The right side is a 96-wide
   * column at posX + 96, with the tab row and one row per slot that has more than one option. Rows
   * are keyed by slot index (row i + 1 for slot i), so a hidden slot leaves no gap on screen but
   * keeps its index for the move methods.
   */
  private static void paintAppearance(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, ScreenRenderer.texts[150].toCharArray(), posX + width / 2, tempY, 17);
    tempX += 8;
    tempY += 2 * 9;
    ScreenRenderer.drawNinePatch(g, 48, tempX + 10, tempY + 30, 50 + 20, 50, 7);
    SeatArt.draw(g, tempX + 10 + 67, tempY + 50 + 27);
    tempX += 88;
    if (selectedIndex == 0) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 96, 15, 20, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.drawArrowIcon(g, 6, tempX + 1, tempY + 1, false);
      ScreenRenderer.drawArrowIcon(g, 7, tempX + 96 - 7, tempY + 1, false);
    }
    ScreenRenderer.fonts[0].drawStyled(g, 2, Dialogs.tabTitles[tab].toCharArray(), tempX + 48, tempY, 17);
    // slotLabels needs 7 entries, one per slot.
    for (int i = 0; i < 7; i++) {
      if (SeatArt.slotOptions[tab][i].length != 1) {
        // Slot 4 is listed only on tab 2. On other tabs it is skipped even when it has several
        // options.
        if (i == 4 && tab != 2) {
          continue;
        }
        tempY += 15;
        if (selectedIndex == i + 1) {
          ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 96, 15, 20, colors[(Game.frameCount % colors.length)], false);
          ScreenRenderer.drawArrowIcon(g, 6, tempX + 1, tempY, false);
          ScreenRenderer.drawArrowIcon(g, 7, tempX + 96 - 7, tempY, false);
        }
        ScreenRenderer.fonts[0].drawText(g, slotLabels[i].toCharArray(), tempX + 48, tempY, 17);
      }
    }
    // Row 8 is the OK button: it pulses when selected and otherwise gets a fixed 0x6600 fill.
    if (selectedIndex == 8) {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    }
    else {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, 0x6600, false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Option rows start 26 pixels below the top (6 + 6 + 7 + 7) and step 15 pixels. Each row is
   * matched by its text, so a string equal to none of texts[30], texts[28] or texts[39] takes a
   * row but draws nothing.
   */
  private static void paintOptions(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, ScreenRenderer.texts[18].toUpperCase().toCharArray(), posX + width / 2, tempY, 17);
    tempX = posX + (width >> 1);
    tempY += 6 + 7 + 7;
    for (int index = 0; index < optionItems.length; index++) {
      if (selectedIndex == index) {
        // On the selected sound row, the left arrow appears only while the volume is above 0 and
        // the right arrow only while it is below 100, matching the limits in the move methods. At
        // 100 only the left arrow shows.
        ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
        if (optionItems[index].equals(ScreenRenderer.texts[30].toUpperCase())) {
          if (Game.musicVolume > 0) {
            ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY, false);
          }
          if (Game.musicVolume < 100) {
            ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY, false);
          }
        }
      }
      if (optionItems[index].equals(ScreenRenderer.texts[30].toUpperCase())) {
        // The sound row shows the volume as a percentage while sound is on, and texts[32] when it
        // is off, whatever the stored volume.
        if (Game.soundOn) {
          ScreenRenderer.fonts[0].drawText(g, (optionItems[index] + ": " + Game.musicVolume + "%").toCharArray(), tempX, tempY, 17);
        }
        else {
          ScreenRenderer.fonts[0].drawText(g, (optionItems[index] + ": " + ScreenRenderer.texts[32].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
      }
      else if (optionItems[index].equals(ScreenRenderer.texts[28].toUpperCase())) {
        if (Game.vibrationEnabled) {
          ScreenRenderer.fonts[0].drawText(g, (optionItems[index] + ": " + ScreenRenderer.texts[31].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
        else {
          ScreenRenderer.fonts[0].drawText(g, (optionItems[index] + ": " + ScreenRenderer.texts[32].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
      }
      else if (optionItems[index].equals(ScreenRenderer.texts[39].toUpperCase())) {
        ScreenRenderer.fonts[0].drawText(g, optionItems[index].toCharArray(), tempX, tempY, 17);
      }
      tempY += 15;
    }
    // A selectedIndex equal to optionItems.length highlights the OK button; otherwise the button
    // keeps a fixed fill.
    if (selectedIndex == optionItems.length) {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    }
    else {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, 0x6600, false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Same row layout as paintOptions, recognising texts[94], texts[20], texts[30], texts[28],
   * texts[95] and texts[458]. No OK button is drawn, matching moveDown, which stops on the last
   * item.
   */
  private static void paintPauseMenu(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, ScreenRenderer.texts[18].toUpperCase().toCharArray(), posX + width / 2, tempY, 17);
    tempX = posX + (width >> 1);
    tempY += 6 + 7 + 7;
    for (int i = 0; i < pauseItems.length; i++) {
      if (selectedIndex == i) {
        ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
        if (pauseItems[i].equals(ScreenRenderer.texts[30].toUpperCase())) {
          if (Game.musicVolume > 0) {
            ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY - 0, false);
          }
          if (Game.musicVolume < 100) {
            ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY - 0, false);
          }
        }
      }
      if (pauseItems[i].equals(ScreenRenderer.texts[94].toUpperCase())) {
        ScreenRenderer.fonts[0].drawText(g, pauseItems[i].toCharArray(), tempX, tempY, 17);
      }
      else if (pauseItems[i].equals(ScreenRenderer.texts[20].toUpperCase())) {
        ScreenRenderer.fonts[0].drawText(g, pauseItems[i].toCharArray(), tempX, tempY, 17);
      }
      else if (pauseItems[i].equals(ScreenRenderer.texts[30].toUpperCase())) {
        if (Game.soundOn) {
          ScreenRenderer.fonts[0].drawText(g, (pauseItems[i] + ": " + Game.musicVolume + "%").toCharArray(), tempX, tempY, 17);
        }
        else {
          ScreenRenderer.fonts[0].drawText(g, (pauseItems[i] + ": " + ScreenRenderer.texts[32].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
      }
      else if (pauseItems[i].equals(ScreenRenderer.texts[28].toUpperCase())) {
        if (Game.vibrationEnabled) {
          ScreenRenderer.fonts[0].drawText(g, (pauseItems[i] + ": " + ScreenRenderer.texts[31].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
        else {
          ScreenRenderer.fonts[0].drawText(g, (pauseItems[i] + ": " + ScreenRenderer.texts[32].toUpperCase()).toCharArray(), tempX, tempY, 17);
        }
      }
      else
      if (pauseItems[i].equals(ScreenRenderer.texts[95].toUpperCase())) {
        ScreenRenderer.fonts[0].drawText(g, pauseItems[i].toCharArray(), tempX, tempY, 17);
      }
      else if (pauseItems[i].equals(ScreenRenderer.texts[458].toUpperCase())) {
        ScreenRenderer.fonts[0].drawText(g, pauseItems[i].toCharArray(), tempX, tempY, 17);
      }
      tempY += 15;
    }
  }

  /**
   * Five fixed rows, texts[34] to texts[38], start 26 pixels below posY, and selectedIndex picks
   * the highlighted one. No button row is drawn.
   */
  private static void paintLanguages(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 5;
    ScreenRenderer.fonts[0].drawStyled(g, 1, ScreenRenderer.texts[33].toCharArray(), posX + width / 2, tempY, 17);
    tempX = posX + (width >> 1);
    tempY += 5 + 8 + 8;
    for (int i = 0; i < 5; i++) {
      if (selectedIndex == i) {
        ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
      }
      if (i == 0) {
        tempLabel = ScreenRenderer.texts[34];
      }
      if (i == 1) {
        tempLabel = ScreenRenderer.texts[35];
      }
      if (i == 2) {
        tempLabel = ScreenRenderer.texts[36];
      }
      if (i == 3) {
        tempLabel = ScreenRenderer.texts[37];
      }
      if (i == 4) {
        tempLabel = ScreenRenderer.texts[38];
      }
      ScreenRenderer.fonts[0].drawText(g, tempLabel.toCharArray(), tempX, tempY, 17);
      tempY += 15;
    }
  }

  /**
   * Four setting rows 15 pixels apart, with arrows on the selected one, followed by the row 4
   * button with texts[16].
   */
  private static void paintGameSetup(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 6;
    ScreenRenderer.fonts[0].drawStyled(g, 1, ScreenRenderer.texts[23].toUpperCase().toCharArray(), posX + width / 2, tempY, 17);
    tempX = posX + (width >> 1);
    tempY += 6 + 7 + 7;
    if (selectedIndex == 0) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
      // The 2 pixel shift only raises the arrows; tempY is restored before the value text is
      // drawn.
      tempY -= 2;
      ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY + 1, false);
      ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY + 1, false);
      tempY += 2;
    }
    ScreenRenderer.fonts[0].drawText(g, Game.playerCountNames[Game.playerCountIndex].toCharArray(), tempX, tempY + 0, 17);
    tempY += 15;
    if (selectedIndex == 1) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
      tempY -= 2;
      ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY + 1, false);
      ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY + 1, false);
      tempY += 2;
    }
    ScreenRenderer.fonts[0].drawText(g, Game.gameTypeNames[Game.gameTypeIndex].toCharArray(), tempX, tempY + 0, 17);
    tempY += 15;
    if (selectedIndex == 2) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
      tempY -= 2;
      ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY + 1, false);
      ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY + 1, false);
      tempY += 2;
    }
    ScreenRenderer.fonts[0].drawText(g, Game.stakeNames[Game.stakeIndex].toCharArray(), tempX, tempY + 0, 17);
    tempY += 15;
    if (selectedIndex == 3) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
      tempY -= 2;
      ScreenRenderer.drawArrowIcon(g, 6, tempX - 55 + 1, tempY + 1, false);
      ScreenRenderer.drawArrowIcon(g, 7, tempX + 55 - 7, tempY + 1, false);
      tempY += 2;
    }
    ScreenRenderer.fonts[0].drawText(g, Game.levelNames[Game.levelIndex].toCharArray(), tempX, tempY + 0, 17);
    if (selectedIndex == 4) {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    }
    else {
      ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, 0x6600, false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[16].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Achievement list, type 12. The widget's selection indexes achievementVisible, achievementNames,
   * achievementTexts, achievementUnlocked and achievementPoints in parallel, so each needs an entry for every widget row. The count
   * is shown out of a fixed 50.
   */
  private static void paintAchievements(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[59] + ": " + Game.unlockedCount + "/50").toCharArray(), posX + width / 2, posY + 6, 17);
    Game.widgets[Game.slotLeft].paint(g);
    // A hidden entry shows texts[62] and texts[63] in place of its name and description. The
    // points line below still shows its real value.
    if (Game.achievementVisible[Game.widgets[Game.slotLeft].selected]) {
      ScreenRenderer.fonts[0].drawText(g, Game.achievementNames[Game.widgets[Game.slotLeft].selected].toCharArray(), posX + (width >> 1), posY + 143, 17);
      ScreenRenderer.fonts[1].drawWrapped(g, Game.achievementTexts[Game.widgets[Game.slotLeft].selected].toCharArray(), posX + 6, posY + 155, width - 12, 30, 17);
    }
    else {
      ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[62].toCharArray(), posX + (width >> 1), posY + 143, 17);
      ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[63].toCharArray(), posX + 6, posY + 155, width - 12, 24, 17);
    }
    // Unlocked entries show texts[64] in style 1 and locked ones texts[65] in style 2, both
    // followed by the point value.
    if (Game.achievementUnlocked[Game.widgets[Game.slotLeft].selected]) {
      ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[64] + " +" + Game.achievementPoints[Game.widgets[Game.slotLeft].selected] + "").toCharArray(), posX + (width >> 1), posY + 152 + 4 * 7, 17);
    }
    else {
      ScreenRenderer.fonts[0].drawStyled(g, 2, (ScreenRenderer.texts[65] + " +" + Game.achievementPoints[Game.widgets[Game.slotLeft].selected] + "").toCharArray(), posX + (width >> 1), posY + 152 + 4 * 7, 17);
    }
  }

  /**
   * Two lines of text, a font 0 heading and texts[110] in font 1, then three rows 15 pixels apart
   * starting 46 pixels below posY: texts[77], texts[81] and texts[6].
   */
  private static void paintCheatMenu(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 5 + 1;
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[76] + " & " + ScreenRenderer.texts[80]).toCharArray(), posX + width / 2, tempY, 17);
    tempX = posX + (width >> 1);
    tempY += 15;
    ScreenRenderer.fonts[1].drawText(g, ScreenRenderer.texts[110].toCharArray(), tempX, tempY, 17);
    tempY += 25;
    if (selectedIndex == 0) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[77].toCharArray(), tempX, tempY, 17);
    tempY += 15;
    if (selectedIndex == 1) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[81].toCharArray(), tempX, tempY, 17);
    tempY += 15;
    if (selectedIndex == 2) {
      ScreenRenderer.fillAnchoredRect(g, tempX, tempY - 3, 110, 15, 17, colors[(Game.frameCount % colors.length)], false);
    }
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), tempX, tempY, 17);
  }

  /**
   * Seat positions use fixed screen x values and move only vertically with posY, so the cards do
   * not follow posX. Layout 0 draws seats 0 to 3 and any other layout draws seats 0 to 5. A seat
   * not in the hand shows texts[112] in style 2 in place of cards.
   */
  private static void paintHandReveal(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, title.toCharArray(), posX + width / 2, posY + 6, 17);
    ScreenRenderer.fonts[1].drawText(g, ScreenRenderer.texts[111].toCharArray(), posX + width / 2, (posY + 6) + 15, 17);
    if (PokerTable.tableLayout == 0) {
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[0].name
        .toUpperCase().toCharArray(), 160, posY + 50 - 2, 33);
      // Both backs are drawn first, and a face is drawn over a back only when its revealed flag is
      // set. Seat s uses revealedCards[2s] and revealedCards[2s + 1].
      if (PokerTable.seatInHand[0]) {
        Card.drawCardBack(g, 139, posY + 50);
        Card.drawCardBack(g, 161, posY + 50);
        if (PokerTable.revealedCards[0]) {
          Card.drawCard(g, PokerTable.seats[0].holeCards[0], 139, posY + 50);
        }
        if (PokerTable.revealedCards[1]) {
          Card.drawCard(g, PokerTable.seats[0].holeCards[1], 161, posY + 50);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 160, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[1].name
        .toUpperCase().toCharArray(), 160, posY + 120 + 2, 17);
      if (PokerTable.seatInHand[1]) {
        Card.drawCardBack(g, 139, posY + 90);
        Card.drawCardBack(g, 161, posY + 90);
        if (PokerTable.revealedCards[2]) {
          Card.drawCard(g, PokerTable.seats[1].holeCards[0], 139, posY + 90);
        }
        if (PokerTable.revealedCards[3]) {
          Card.drawCard(g, PokerTable.seats[1].holeCards[1], 161, posY + 90);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 160, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[2].name
        .toUpperCase().toCharArray(), 80, posY + 120 + 2, 17);
      if (PokerTable.seatInHand[2]) {
        Card.drawCardBack(g, 59, posY + 90);
        Card.drawCardBack(g, 81, posY + 90);
        if (PokerTable.revealedCards[4]) {
          Card.drawCard(g, PokerTable.seats[2].holeCards[0], 59, posY + 90);
        }
        if (PokerTable.revealedCards[5]) {
          Card.drawCard(g, PokerTable.seats[2].holeCards[1], 81, posY + 90);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 80, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[3].name
        .toUpperCase().toCharArray(), 80, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[3]) {
        Card.drawCardBack(g, 59, posY + 50);
        Card.drawCardBack(g, 81, posY + 50);
        if (PokerTable.revealedCards[6]) {
          Card.drawCard(g, PokerTable.seats[3].holeCards[0], 59, posY + 50);
        }
        if (PokerTable.revealedCards[7]) {
          Card.drawCard(g, PokerTable.seats[3].holeCards[1], 81, posY + 50);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 80, posY + 50 + 5, 17);
      }
    }
    else {
      // Six-seat layout: seats 4 and 5 add revealedCards[8] to [11], still two flags per seat.
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[0].name
        .toUpperCase().toCharArray(), 180, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[0]) {
        Card.drawCardBack(g, 159, posY + 50);
        Card.drawCardBack(g, 181, posY + 50);
        if (PokerTable.revealedCards[0]) {
          Card.drawCard(g, PokerTable.seats[0].holeCards[0], 159, posY + 50);
        }
        if (PokerTable.revealedCards[1]) {
          Card.drawCard(g, PokerTable.seats[0].holeCards[1], 181, posY + 50);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 180, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[1].name
        .toUpperCase().toCharArray(), 180, posY + 120 + 2, 17);
      if (PokerTable.seatInHand[1]) {
        Card.drawCardBack(g, 159, posY + 90);
        Card.drawCardBack(g, 181, posY + 90);
        if (PokerTable.revealedCards[2]) {
          Card.drawCard(g, PokerTable.seats[1].holeCards[0], 159, posY + 90);
        }
        if (PokerTable.revealedCards[3]) {
          Card.drawCard(g, PokerTable.seats[1].holeCards[1], 181, posY + 90);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 180, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[2].name
        .toUpperCase().toCharArray(), 120, posY + 120 + 2, 17);
      if (PokerTable.seatInHand[2]) {
        Card.drawCardBack(g, 99, posY + 90);
        Card.drawCardBack(g, 121, posY + 90);
        if (PokerTable.revealedCards[4]) {
          Card.drawCard(g, PokerTable.seats[2].holeCards[0], 99, posY + 90);
        }
        if (PokerTable.revealedCards[5]) {
          Card.drawCard(g, PokerTable.seats[2].holeCards[1], 121, posY + 90);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 120, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[3].name
        .toUpperCase().toCharArray(), 60, posY + 120 + 2, 17);
      if (PokerTable.seatInHand[3]) {
        Card.drawCardBack(g, 39, posY + 90);
        Card.drawCardBack(g, 61, posY + 90);
        if (PokerTable.revealedCards[6]) {
          Card.drawCard(g, PokerTable.seats[3].holeCards[0], 39, posY + 90);
        }
        if (PokerTable.revealedCards[7]) {
          Card.drawCard(g, PokerTable.seats[3].holeCards[1], 61, posY + 90);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 60, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[4].name
        .toUpperCase().toCharArray(), 60, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[4]) {
        Card.drawCardBack(g, 39, posY + 50);
        Card.drawCardBack(g, 61, posY + 50);
        if (PokerTable.revealedCards[8]) {
          Card.drawCard(g, PokerTable.seats[4].holeCards[0], 39, posY + 50);
        }
        if (PokerTable.revealedCards[9]) {
          Card.drawCard(g, PokerTable.seats[4].holeCards[1], 61, posY + 50);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 60, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[5].name
        .toUpperCase().toCharArray(), 120, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[5]) {
        Card.drawCardBack(g, 99, posY + 50);
        Card.drawCardBack(g, 121, posY + 50);
        if (PokerTable.revealedCards[10]) {
          Card.drawCard(g, PokerTable.seats[5].holeCards[0], 99, posY + 50);
        }
        if (PokerTable.revealedCards[11]) {
          Card.drawCard(g, PokerTable.seats[5].holeCards[1], 121, posY + 50);
        }
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 120, posY + 50 + 5, 17);
      }
    }
    ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Same seat positions as paintHandReveal, showing each seat's showdownOdds as a percentage in place
   * of the cards.
   */
  private static void paintOdds(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, title.toCharArray(), posX + width / 2, posY + 6, 17);
    ScreenRenderer.fonts[1].drawText(g, ScreenRenderer.texts[111].toCharArray(), posX + width / 2, (posY + 6) + 15, 17);
    // texts[113] is drawn at posY + 82, between the upper seat row at + 55 and the lower one at +
    // 115.
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[113].toCharArray(), posX + width / 2, posY + 82, 3);
    if (PokerTable.tableLayout == 0) {
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[0].name
        .toUpperCase().toCharArray(), 160, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[0]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[0] + "%").toCharArray(), 160, posY + 50 + 5, 17);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 160, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[1].name
        .toUpperCase().toCharArray(), 160, posY + 90 + 25 + 2, 17);
      if (PokerTable.seatInHand[1]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[1] + "%").toCharArray(), 160, posY + 90 + 25, 33);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 160, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[2].name
        .toUpperCase().toCharArray(), 80, posY + 90 + 25 + 2, 17);
      if (PokerTable.seatInHand[2]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[2] + "%").toCharArray(), 80, posY + 90 + 25, 33);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 80, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[3].name
        .toUpperCase().toCharArray(), 80, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[3]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[3] + "%").toCharArray(), 80, posY + 50 + 5, 17);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 80, posY + 50 + 5, 17);
      }
    }
    else {
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[0].name
        .toUpperCase().toCharArray(), 180, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[0]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[0] + "%").toCharArray(), 180, posY + 50 + 5, 17);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 180, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[1].name
        .toUpperCase().toCharArray(), 180, posY + 90 + 25 + 2, 17);
      if (PokerTable.seatInHand[1]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[1] + "%").toCharArray(), 180, posY + 90 + 25, 33);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 180, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[2].name
        .toUpperCase().toCharArray(), 120, posY + 90 + 25 + 2, 17);
      if (PokerTable.seatInHand[2]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[2] + "%").toCharArray(), 120, posY + 90 + 25, 33);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 120, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[3].name
        .toUpperCase().toCharArray(), 60, posY + 90 + 25 + 2, 17);
      if (PokerTable.seatInHand[3]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[3] + "%").toCharArray(), 60, posY + 90 + 25, 33);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 60, posY + 90 + 25, 33);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[4].name
        .toUpperCase().toCharArray(), 60, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[4]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[4] + "%").toCharArray(), 60, posY + 50 + 5, 17);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 60, posY + 50 + 5, 17);
      }
      ScreenRenderer.fonts[2].drawText(g, PokerTable.seats[5].name
        .toUpperCase().toCharArray(), 120, posY + 50 - 2, 33);
      if (PokerTable.seatInHand[5]) {
        ScreenRenderer.fonts[0].drawStyled(g, 1, (PokerTable.showdownOdds[5] + "%").toCharArray(), 120, posY + 50 + 5, 17);
      }
      else {
        ScreenRenderer.fonts[0].drawStyled(g, 2, ScreenRenderer.texts[112].toCharArray(), 120, posY + 50 + 5, 17);
      }
    }
    ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * Picture 105 is used for gameType 0 and 104 otherwise, at x 120. The wrapped texts[142] starts
   * 5 pixels below whichever picture was drawn, using that picture's own height.
   */
  private static void paintBusted(Graphics g) {
    ScreenRenderer.fonts[0].drawStyled(g, 1, title.toCharArray(), posX + width / 2, posY + 6, 17);
    if (PokerTable.gameType == 0) {
      ScreenRenderer.drawImageAnchored(g, 105, 120, posY + 20, 17);
      ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[142].toCharArray(), posX + 6, posY + 20 + 5 + ScreenRenderer.imageHeights[105], width - 12, 70, 17);
    }
    else {
      ScreenRenderer.drawImageAnchored(g, 104, 120, posY + 20, 17);
      ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[142].toCharArray(), posX + 6, posY + 20 + 5 + ScreenRenderer.imageHeights[104], width - 12, 70, 17);
    }
    ScreenRenderer.fillAnchoredRect(g, posX + width / 2, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 2, posY + height - 16, 3);
  }

  /**
   * The header is image 10, tiled across the width less 6, with the title in font 4 on it. The
   * body wraps in a 130 pixel column starting 2 pixels below, leaving the right side for the human
   * seat's portrait, drawn from near the bottom-right corner. The button sits at one third of the
   * width.
   */
  private static void paintWin(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 3;
    ScreenRenderer.tileImage(g, 10, tempX + 3, tempY, width - 6, ScreenRenderer.imageHeights[10]);
    ScreenRenderer.fonts[4].drawText(g, title.toCharArray(), (tempX + (width >> 1)), (tempY + (ScreenRenderer.imageHeights[10] >> 1)), 3);
    tempY += ScreenRenderer.imageHeights[10] + 2;
    ScreenRenderer.fonts[1].drawWrapped(g, message.toCharArray(), tempX + 6, tempY, 130, 60, 20);
    SeatArt.drawPortrait(g, PokerTable.seats[PokerTable.humanSeat].portraitCode, posX + width - 3, posY + height - 10, 1);
    ScreenRenderer.fillAnchoredRect(g, posX + width / 3, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toCharArray(), posX + width / 3, posY + height - 20, 3);
  }

  /**
   * Same layout as paintWin, but with header image 11, a font 0 title, texts[148] as the body, and
   * portrait argument 6.
   */
  private static void paintGameOver(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 3;
    ScreenRenderer.tileImage(g, 11, tempX + 3, tempY, width - 6, ScreenRenderer.imageHeights[11]);
    ScreenRenderer.fonts[0].drawText(g, title.toCharArray(), (tempX + (width >> 1)), (tempY + (ScreenRenderer.imageHeights[11] >> 1)), 3);
    tempY += ScreenRenderer.imageHeights[11] + 2;
    ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[148].toCharArray(), tempX + 6, tempY, 130, 60, 20);
    SeatArt.drawPortrait(g, PokerTable.seats[PokerTable.humanSeat].portraitCode, posX + width - 3, posY + height - 10, 6);
    ScreenRenderer.fillAnchoredRect(g, posX + width / 3, posY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toCharArray(), posX + width / 3, posY + height - 20, 3);
  }

  /**
   * Layout of paintGameOver, with the caller's message and the button 16 pixels above the bottom
   * instead of 20.
   */
  private static void paintNotice(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 3;
    ScreenRenderer.tileImage(g, 11, tempX + 3, tempY, width - 6, ScreenRenderer.imageHeights[11]);
    ScreenRenderer.fonts[0].drawText(g, title.toCharArray(), (tempX + (width >> 1)), (tempY + (ScreenRenderer.imageHeights[11] >> 1)), 3);
    tempY += ScreenRenderer.imageHeights[11] + 2;
    ScreenRenderer.fonts[1].drawWrapped(g, message.toCharArray(), tempX + 6, tempY, 130, 60, 20);
    // The last portrait argument is 1 when the title is texts[143], the title showWin sets,
    // and 6 otherwise.
    if (title.equals(ScreenRenderer.texts[143])) {
      SeatArt.drawPortrait(g, PokerTable.seats[PokerTable.humanSeat].portraitCode, posX + width - 3, posY + height - 10, 1);
    }
    else {
      SeatArt.drawPortrait(g, PokerTable.seats[PokerTable.humanSeat].portraitCode, posX + width - 3, posY + height - 10, 6);
    }
    ScreenRenderer.fillAnchoredRect(g, posX + width / 3, posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + width / 3, posY + height - 16, 3);
  }

  /**
   * leftLabel is cleared at the start of each frame and set again below only while row 3 is
   * selected.
   */
  private static void paintAllocation(Graphics g) {
    leftLabel = "";
    tempX = posX;
    tempY = posY;
    tempY += 6;
    // The header shows remainingPoints, at the fixed x 120.
    ScreenRenderer.fonts[0].drawStyled(g, 1, (ScreenRenderer.texts[114] + ": " + remainingPoints()).toCharArray(), 120, tempY, 17);
    tempX += 38;
    tempY += 20;
    if (selectedIndex == 0) {
      // The selected stat row gets a 110 by 26 highlight. A left arrow tab appears only while that
      // stat has points to remove, and a right arrow tab only while points remain, matching what
      // moveLeft and moveRight allow.
      ScreenRenderer.fillAnchoredRect(g, tempX - 3, tempY - 3, 110, 26, 20, colors[(Game.frameCount % colors.length)], false);
      if (luckPoints > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 - 8, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 6, tempX - 3 - 8 + 1, tempY + 5, false);
      }
      if (remainingPoints() > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 + 104 + 6, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 7, tempX - 3 + 104 + 6 + 1, tempY + 5, false);
      }
    }
    ScreenRenderer.fonts[0].drawText(g, (ScreenRenderer.texts[74] + ": +" + luckLevel()).toUpperCase().toCharArray(), tempX, tempY, 20);
    tempY += 10;
    // Each bar is a 104 by 10 box with a 2 pixel inset, at 4 pixels per level. The full level is
    // filled first; then the part not coming from allocated points is drawn over it in 0xAA0000,
    // so the last 4 * luckPoints pixels show this popup's allocation. Example: level 13 with 3
    // points fills 52 pixels, then 40 are drawn over, leaving 12. Level 25 would fill 100 pixels,
    // the box width less both insets.
    ScreenRenderer.fillAnchoredRect(g, tempX, tempY, 104, 10, 20, 0x3300, false);
    ScreenRenderer.drawRectOutline(g, tempX, tempY, 104, 10, 20, 0x3CAB27, 1);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * luckLevel(), 6, 20, 0xCC0000, false);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * (luckLevel() - luckPoints), 6, 20, 0xAA0000, false);

    tempY += 15 + 5;
    if (selectedIndex == 1) {
      ScreenRenderer.fillAnchoredRect(g, tempX - 3, tempY - 3, 110, 26, 20, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fillAnchoredRect(g, tempX - 3, tempY - 3, 110, 26, 20, colors[(Game.frameCount % colors.length)], false);
      if (peekPoints > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 - 8, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 6, tempX - 3 - 8 + 1, tempY + 5, false);
      }
      if (remainingPoints() > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 + 104 + 6, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 7, tempX - 3 + 104 + 6 + 1, tempY + 5, false);
      }
    }
    ScreenRenderer.fonts[0].drawText(g, (ScreenRenderer.texts[76] + ": +" + peekLevel()).toUpperCase().toCharArray(), tempX, tempY, 20);
    tempY += 10;
    ScreenRenderer.fillAnchoredRect(g, tempX, tempY, 104, 10, 20, 0x3300, false);
    ScreenRenderer.drawRectOutline(g, tempX, tempY, 104, 10, 20, 0x3CAB27, 1);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * peekLevel(), 6, 20, 0xCC0000, false);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * (peekLevel() - peekPoints), 6, 20, 0xAA0000, false);

    tempY += 15 + 5;
    if (selectedIndex == 2) {
      ScreenRenderer.fillAnchoredRect(g, tempX - 3, tempY - 3, 110, 26, 20, colors[(Game.frameCount % colors.length)], false);
      ScreenRenderer.fillAnchoredRect(g, tempX - 3, tempY - 3, 110, 26, 20, colors[(Game.frameCount % colors.length)], false);
      if (oddsPoints > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 - 8, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 6, tempX - 3 - 8 + 1, tempY + 5, false);
      }
      if (remainingPoints() > 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX - 3 + 104 + 6, tempY - 3, 8, 26, 20, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.drawArrowIcon(g, 7, tempX - 3 + 104 + 6 + 1, tempY + 5, false);
      }
    }
    ScreenRenderer.fonts[0].drawText(g, (ScreenRenderer.texts[80] + ": +" + oddsLevel()).toUpperCase().toCharArray(), tempX, tempY, 20);
    tempY += 10;
    ScreenRenderer.fillAnchoredRect(g, tempX, tempY, 104, 10, 20, 0x3300, false);
    ScreenRenderer.drawRectOutline(g, tempX, tempY, 104, 10, 20, 0x3CAB27, 1);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * oddsLevel(), 6, 20, 0xCC0000, false);
    ScreenRenderer.fillAnchoredRect(g, tempX + 2, tempY + 2, 4 * (oddsLevel() - oddsPoints), 6, 20, 0xAA0000, false);
    tempX = posX;
    tempY += 25;
    // The description under the bars follows the row: texts[75], [78] and [82] for the stats. Row
    // 3 shows texts[115] followed by max(10, 5 * money / 100), so money 1000 shows 50 and money
    // 100 shows 10.
    switch (selectedIndex) {
      case 0:
        ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[75].toCharArray(), tempX + 10, tempY, width - 20, 40, 17);
        break;
      case 1:
        ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[78].toCharArray(), tempX + 10, tempY, width - 20, 40, 17);
        break;
      case 2:
        ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[82].toCharArray(), tempX + 10, tempY, width - 20, 40, 17);
        break;
      case 3:
        ScreenRenderer.fonts[1].drawWrapped(g, (ScreenRenderer.texts[115] + Math.max(10, 5 * Game.money / 100)).toCharArray(), tempX + 10, tempY, width - 20, 40, 17);
        break;
    }
    // tempY goes back to posY so the buttons are placed from the panel's bottom edge.
    tempY = posY;
    // On row 3 the buttons are live. With money below 10 (the same test as in moveLeft), image 5
    // covers the left button and the right one is highlighted. Otherwise the highlight follows
    // selectedButton, and the other button gets the fixed 0x4400 fill.
    if (selectedIndex == 3) {
      leftLabel = ScreenRenderer.texts[3].toUpperCase();
      if (Game.money < Math.max(10, 5 * Game.money / 100)) {
        ScreenRenderer.tileImage(g, 5, tempX + width / 4 - 40, (tempY + height - 30), 80, 20);
        ScreenRenderer.fillAnchoredRect(g, tempX + 3 * width / 4, tempY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else if (selectedButton != 0) {
        ScreenRenderer.fillAnchoredRect(g, tempX + width / 4, tempY + height - 20, 80, 20, 3, 0x4400, false);
        ScreenRenderer.fillAnchoredRect(g, tempX + 3 * width / 4, tempY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, tempX + width / 4, tempY + height - 20, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
        ScreenRenderer.fillAnchoredRect(g, tempX + 3 * width / 4, tempY + height - 20, 80, 20, 3, 0x4400, false);
      }
    }
    else {
      // Off row 3 neither button is highlighted, but the left one is still covered when money is
      // below 10.
      if (Game.money < Math.max(10, 5 * Game.money / 100)) {
        ScreenRenderer.tileImage(g, 5, tempX + width / 4 - 40, (tempY + height - 30), 80, 20);
      }
      else {
        ScreenRenderer.fillAnchoredRect(g, tempX + width / 4, tempY + height - 20, 80, 20, 3, 0x4400, false);
      }
      ScreenRenderer.fillAnchoredRect(g, tempX + 3 * width / 4, tempY + height - 20, 80, 20, 3, 0x4400, false);
    }
    // The captions, texts[7] and texts[6], are drawn over whatever fill was chosen above.
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[7].toUpperCase().toCharArray(), tempX + width / 4, tempY + height - 20, 3);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(), tempX + 3 * width / 4, tempY + height - 20, 3);
  }

  /**
   * Header image 11 carries the title, followed by a text area 2 * height / 3 tall: 93 pixels for
   * the 140-high panel. The button is centred at width >> 1.
   */
  private static void paintScroll(Graphics g) {
    tempX = posX;
    tempY = posY;
    tempY += 3;
    ScreenRenderer.tileImage(g, 11, tempX + 3, tempY, width - 6, ScreenRenderer.imageHeights[11]);
    ScreenRenderer.fonts[0].drawText(g, title.toCharArray(), (tempX + (width >> 1)), (tempY + (ScreenRenderer.imageHeights[11] >> 1)), 3);
    tempY += ScreenRenderer.imageHeights[11] + 2;
    scrollPos = ScreenRenderer.fonts[1].drawScrollable(g, message.toCharArray(), tempX + 6, tempY, width - 12, 2 * height / 3, 20, scrollPos, 6, 0x6600);
    ScreenRenderer.fillAnchoredRect(g, posX + (width >> 1), posY + height - 16, 80, 20, 3, colors[(Game.frameCount % colors.length)], false);
    ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[1].toUpperCase().toCharArray(), posX + (width >> 1), posY + height - 16, 3);
  }

  /**
   * Page 0 (selectedButton 0) shows the widget list of hand ranks and a sample hand; pages 1 to 3
   * show scrollable text. The title, and on pages 1 to 3 the message, are rewritten from the page
   * on every frame. The header bar is drawn last.
   */
  private static void paintHandRanks(Graphics g) {
    tempX = posX;
    tempY = posY;
    switch (selectedButton) {
      case 0:
        title = ScreenRenderer.texts[448];
        break;
      case 1:
        title = ScreenRenderer.texts[438];
        Dialogs.message = ScreenRenderer.texts[439];
        break;
      case 2:
        title = ScreenRenderer.texts[440];
        Dialogs.message = ScreenRenderer.texts[441];
        break;
      case 3:
        title = ScreenRenderer.texts[442];
        Dialogs.message = ScreenRenderer.texts[443];
        break;
      case 4:
        title = ScreenRenderer.texts[444];
        Dialogs.message = ScreenRenderer.texts[445];
        break;
      case 5:
        title = ScreenRenderer.texts[446];
        Dialogs.message = ScreenRenderer.texts[447];
        break;
    }
    tempY += 3;
    if (selectedButton == 0) {
      Game.widgets[Game.slotRight].paint(g);
      // Deals once per needsDeal. Ranks are passed to Card.makeCard as 0 to 12 and suits as 0 to
      // 3, and each case places the cards to show its pattern.
      if (needsDeal) {
        needsDeal = false;
        int rank, suit, nextRank, nextSuit;
        switch (Game.widgets[Game.slotRight].selected) {
          case 0: // STRAIGHT FLUSH
            // A start rank of 0 to 8 keeps rank + 4 at most 12, and cards[0] gets the highest
            // rank.
            rank = MathUtil.randomInRange(0, 8);
            suit = MathUtil.randomInRange(0, 3);
            cards[4] = Card.makeCard(rank, suit);
            cards[3] = Card.makeCard(rank + 1, suit);
            cards[2] = Card.makeCard(rank + 2, suit);
            cards[1] = Card.makeCard(rank + 3, suit);
            cards[0] = Card.makeCard(rank + 4, suit);
            break;
          case 1: // FOUR OF A KIND
            rank = MathUtil.randomInRange(0, 12);
            suit = MathUtil.randomInRange(0, 3);
            // The suits suit to suit + 3, modulo 4, cover all four once. The kicker's offset of 1
            // to 12, modulo 13, never returns to rank.
            cards[0] = Card.makeCard(rank, suit % 4);
            cards[1] = Card.makeCard(rank, (1 + suit) % 4);
            cards[2] = Card.makeCard(rank, (2 + suit) % 4);
            cards[3] = Card.makeCard(rank, (3 + suit) % 4);
            cards[4] = Card.makeCard((rank + MathUtil.randomInRange(1, 12)) % 13, MathUtil.randomInRange(0, 3));
            break;
          case 2: // FULL HOUSE
            rank = MathUtil.randomInRange(0, 12);
            suit = MathUtil.randomInRange(0, 3);
            // The three suits suit, suit + 2 and suit + 1 (modulo 4) differ, as do the pair's
            // nextSuit and nextSuit + 3. nextRank is offset by 1 to 12, so it never equals rank.
            cards[0] = Card.makeCard(rank, suit % 4);
            cards[1] = Card.makeCard(rank, (suit + 2) % 4);
            cards[2] = Card.makeCard(rank, (suit + 1) % 4);
            nextRank = (rank + MathUtil.randomInRange(1, 12)) % 13;
            nextSuit = MathUtil.randomInRange(0, 3);
            cards[3] = Card.makeCard(nextRank, nextSuit % 4);
            cards[4] = Card.makeCard(nextRank, (nextSuit + 3) % 4);
            break;
          case 3: // FLUSH
            suit = MathUtil.randomInRange(0, 3);
            // Ranks come from disjoint bands, 10-12, 8-9, 6-7, 3-5 and 0-2, in falling order. All
            // five ranks differ, and cards[0] and cards[4] are at least 8 apart, which rules out
            // five consecutive rank numbers.
            rank = MathUtil.randomInRange(10, 12);
            cards[0] = Card.makeCard(rank, suit);
            rank = MathUtil.randomInRange(8, 9);
            cards[1] = Card.makeCard(rank, suit);
            rank = MathUtil.randomInRange(6, 7);
            cards[2] = Card.makeCard(rank, suit);
            rank = MathUtil.randomInRange(3, 5);
            cards[3] = Card.makeCard(rank, suit);
            rank = MathUtil.randomInRange(0, 2);
            cards[4] = Card.makeCard(rank, suit);
            break;
          case 4: // STRAIGHT
            // Same ranks as the first case, but each card draws its own suit.
            rank = MathUtil.randomInRange(0, 8);
            cards[4] = Card.makeCard(rank, MathUtil.randomInRange(0, 3));
            cards[3] = Card.makeCard(rank + 1, MathUtil.randomInRange(0, 3));
            cards[2] = Card.makeCard(rank + 2, MathUtil.randomInRange(0, 3));
            cards[1] = Card.makeCard(rank + 3, MathUtil.randomInRange(0, 3));
            cards[0] = Card.makeCard(rank + 4, MathUtil.randomInRange(0, 3));
            break;
          case 5: // THREE OF A KIND
            rank = MathUtil.randomInRange(0, 12);
            suit = MathUtil.randomInRange(0, 3);
            // Three suits of one rank. The kickers use offsets 1 to 5 and 6 to 12, disjoint
            // ranges, so neither matches rank or the other kicker.
            cards[0] = Card.makeCard(rank, suit % 4);
            cards[1] = Card.makeCard(rank, (1 + suit) % 4);
            cards[2] = Card.makeCard(rank, (2 + suit) % 4);
            cards[3] = Card.makeCard((rank + MathUtil.randomInRange(1, 5)) % 13, MathUtil.randomInRange(0, 3));
            cards[4] = Card.makeCard((rank + MathUtil.randomInRange(6, 12)) % 13, MathUtil.randomInRange(0, 3));
            break;
          case 6: // TWO PAIR
            // The first pair's rank is 7 to 12, with suits two apart. Each later rank adds 1 to 6,
            // so the single card's total offset from the first pair is 2 to 12, never a multiple
            // of 13, and all three ranks differ.
            rank = MathUtil.randomInRange(7, 12);
            suit = MathUtil.randomInRange(0, 3);
            cards[0] = Card.makeCard(rank, suit % 4);
            cards[1] = Card.makeCard(rank, (suit + 2) % 4);
            rank = (rank + MathUtil.randomInRange(1, 6)) % 13;
            suit = MathUtil.randomInRange(0, 3);
            cards[2] = Card.makeCard(rank, suit % 4);
            cards[3] = Card.makeCard(rank, (suit + 1) % 4);
            rank = (rank + MathUtil.randomInRange(1, 6)) % 13;
            suit = MathUtil.randomInRange(0, 3);
            cards[4] = Card.makeCard(rank, suit);
            break;
          case 7: // PAIR
            // The pair's rank is 7 to 12, with suits three apart. The three singles add 1-4, then
            // 5-8, then 9-12, giving cumulative offsets 1-4, 6-12 and 15-24. No two of these are
            // equal modulo 13 and none is a multiple of 13, so the pair stays the only match.
            rank = MathUtil.randomInRange(7, 12);
            suit = MathUtil.randomInRange(0, 3);
            cards[0] = Card.makeCard(rank, suit % 4);
            cards[1] = Card.makeCard(rank, (suit + 3) % 4);
            rank = (rank + MathUtil.randomInRange(1, 4)) % 13;
            suit = MathUtil.randomInRange(0, 3);
            cards[2] = Card.makeCard(rank, suit);
            rank = (rank + MathUtil.randomInRange(5, 8)) % 13;
            suit = MathUtil.randomInRange(0, 3);
            cards[3] = Card.makeCard(rank, suit);
            rank = (rank + MathUtil.randomInRange(9, 12)) % 13;
            suit = MathUtil.randomInRange(0, 3);
            cards[4] = Card.makeCard(rank, suit);
            break;
          case 8: // HIGH CARD
            suit = MathUtil.randomInRange(0, 3);
            // Same rank bands as the flush case. cards[1] takes suit + 2, so the first two suits
            // always differ and the hand cannot be all one suit.
            rank = MathUtil.randomInRange(10, 12);
            cards[0] = Card.makeCard(rank, suit);
            rank = MathUtil.randomInRange(8, 9);
            cards[1] = Card.makeCard(rank, (suit + 2) % 4);
            rank = MathUtil.randomInRange(6, 7);
            cards[2] = Card.makeCard(rank, MathUtil.randomInRange(0, 3));
            rank = MathUtil.randomInRange(3, 5);
            cards[3] = Card.makeCard(rank, MathUtil.randomInRange(0, 3));
            rank = MathUtil.randomInRange(0, 2);
            cards[4] = Card.makeCard(rank, MathUtil.randomInRange(0, 3));
            break;
        }
      }
      // The cards sit below the header image and the widget's height.
      tempY += ScreenRenderer.imageHeights[11] + Game.widgets[Game.slotRight].height;
      for (int i = 0; i < 5; i++) {
        // x = 120 - ((5 - 2i) * 22 >> 1), with the multiplication done before the shift. i from 0
        // to 4 gives 65, 87, 109, 131 and 153, each 22 pixels apart.
        Card.drawCard(g, cards[i], 120 - ((5 - 2 * i) * 22 >> 1), tempY);
      }
      tempY += 22 + 9;
      // texts[449 + selection] describes the rank picked in the widget.
      ScreenRenderer.fonts[1].drawWrapped(g, ScreenRenderer.texts[449 + Game.widgets[Game.slotRight].selected].toCharArray(), posX + 4, tempY, width - 12, 55, 17);
    }
    else {
      tempY += ScreenRenderer.imageHeights[11] + 2;
      // Pages 1 to 3 scroll message in a box whose height is the panel height minus twice the
      // header image height, and the returned offset is kept.
      scrollPos = ScreenRenderer.fonts[1].drawScrollable(g, message.toCharArray(), tempX + 6, tempY, width - 12, height - (ScreenRenderer.imageHeights[11] << 1), 20, Dialogs.scrollPos, 7, 0x6600);
    }
    // Undoes exactly what was added above, so tempY returns to posY + 3 in either branch. The
    // header bar, arrows and title are then drawn last, over the content.
    if (selectedButton == 0) {
      tempY -= ScreenRenderer.imageHeights[11] + Game.widgets[Game.slotRight].height;
      tempY -= 22 + 9;
    }
    else {
      tempY -= ScreenRenderer.imageHeights[11] + 2;
    }
    ScreenRenderer.tileImage(g, 11, tempX + 3, tempY, width - 6, ScreenRenderer.imageHeights[11]);
    ScreenRenderer.drawArrowIcon(g, 6, tempX + 10, tempY + 5, false);
    ScreenRenderer.drawArrowIcon(g, 7, (posX + width - 10 - 6), tempY + 5, false);
    ScreenRenderer.fonts[0].drawText(g, title.toCharArray(), (tempX + (width >> 1)), (tempY + (ScreenRenderer.imageHeights[11] >> 1)), 3);
  }

  // Draws the popup frame: corners, edges and body are clipped pieces of image 26, tiled in 32 pixel steps.
  public static void drawPanel(Graphics g, int x, int y, int w, int h) {
    // Corners use a 6 by 6 clip each, with image 26 offset so the clip shows its matching corner.
    // The right and bottom corners draw the image at w - 44 and h - 44, so the clip shows its
    // columns and rows 38 to 43.
    g.setClip(x, y, 6, 6);
    g.drawImage(ScreenRenderer.images[26], x, y, 20);
    g.setClip(x + w - 6, y, 6, 6);
    g.drawImage(ScreenRenderer.images[26], x + w - 44, y, 20);
    g.setClip(x, y + h - 6, 6, 6);
    g.drawImage(ScreenRenderer.images[26], x, y + h - 44, 20);
    g.setClip(x + w - 6, y + h - 6, 6, 6);
    g.drawImage(ScreenRenderer.images[26], x + w - 44, y + h - 44, 20);
    // Top and bottom edges are drawn in 32 pixel tiles starting at x + 6. The image is drawn at x
    // + col * 32, so each clip shows image columns 6 to 37. Anchor 36 (Graphics.BOTTOM |
    // Graphics.LEFT) aligns the image's bottom rows with the panel's bottom edge. For w 200 the
    // loop runs col 0 to 5, and the last tile is 188 - 160 = 28 wide.
    for (int col = 0; col <= (w - 12) / 32; col++) {
      g.setClip(x + 6 + col * 32, y, Math.min(w - 12 - col * 32, 32), 6);
      g.drawImage(ScreenRenderer.images[26], x + col * 32, y, 20);
      g.setClip(x + 6 + col * 32, y + h - 6, Math.min(w - 12 - col * 32, 32), 6);
      g.drawImage(ScreenRenderer.images[26], x + col * 32, y + h, 36);
    }
    // Left and right edges use the same stepping down the height. Anchor 24 (Graphics.TOP |
    // Graphics.RIGHT) puts the image's right-hand column at x + w.
    for (int row = 0; row <= (h - 12) / 32; row++) {
      g.setClip(x, y + 6 + row * 32, 6, Math.min(h - 12 - row * 32, 32));
      g.drawImage(ScreenRenderer.images[26], x, y + row * 32, 20);
      g.setClip(x + w - 6, y + 6 + row * 32, 6, Math.min(h - 12 - row * 32, 32));
      g.drawImage(ScreenRenderer.images[26], x + w, y + row * 32, 24);
    }
    // Body tiles fill the inner w - 12 by h - 12 rectangle in 32 pixel steps both ways. When w -
    // 12 or h - 12 is a multiple of 32, the last pass gets a zero-sized clip and draws nothing.
    for (int col = 0; col <= (w - 12) / 32; col++) {
      for (int row = 0; row <= (h - 12) / 32; row++) {
        g.setClip(x + 6 + col * 32, y + 6 + row * 32, Math.min(w - 12 - col * 32, 32),
          Math.min(h - 12 - row * 32, 32));
        g.drawImage(ScreenRenderer.images[26], x + col * 32, y + row * 32, 20);
      }
    }
  }

  /**
   * Pool of stat points: 4 base, plus 1, 2 and 3 for owning items 2, 3 and 4 (up to 10), minus the
   * three working allocations. Example: with items 2 and 4 owned the pool is 8, and with 3 luck
   * and 2 peek allocated this returns 3. moveRight adds points only while this is above 0.
   */
  private static int remainingPoints() {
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
    tempValue -= luckPoints;
    tempValue -= peekPoints;
    tempValue -= oddsPoints;
    return tempValue;
  }

  /**
   * Allocated luck plus 5 for item 5 and 10 for item 6, each only when owned and active.
   * Example: 3 points with item 6 active gives 13.
   */
  private static int luckLevel() {
    tempValue = luckPoints;
    if (Game.purchased[5] && Game.activated[5]) {
      tempValue += 5;
    }
    if (Game.purchased[6] && Game.activated[6]) {
      tempValue += 10;
    }
    return tempValue;
  }

  /**
   * Same rule as luckLevel applied to peek, using items 7 and 8.
   */
  private static int peekLevel() {
    tempValue = peekPoints;
    if (Game.purchased[7] && Game.activated[7]) {
      tempValue += 5;
    }
    if (Game.purchased[8] && Game.activated[8]) {
      tempValue += 10;
    }
    return tempValue;
  }

  /**
   * Same rule applied to odds, using items 9 and 10. With both owned and active and 10 points
   * allocated, it returns 25, which paintAllocation draws as 100 pixels.
   */
  private static int oddsLevel() {
    tempValue = oddsPoints;
    if (Game.purchased[9] && Game.activated[9]) {
      tempValue += 5;
    }
    if (Game.purchased[10] && Game.activated[10]) {
      tempValue += 10;
    }
    return tempValue;
  }
}
