/*
 * Draws the game's screens on a MIDP Graphics and owns the loaded assets they use: images with
 * their cached sizes, sprite animations, bitmap fonts and the localized text table. loadResource
 * fills the caches by type and unloadResource empties them, and each draw method then reads them
 * by fixed index, so an asset must be loaded before any screen that uses it is painted. Screens
 * are composed from shared helpers that turn a MIDP anchor into a top-left box, clip to it and
 * draw. Several helpers also move position or counter fields a step on each call, so calling them
 * once per frame drives the sliding and counting animations. Every member is static, so all
 * callers share one set of caches and animation state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenRenderer {
	/**
	 * Sprite-animation cache indexed by resource id; a slot is null until loadResource type 2
	 * fills it.
	 */
	public static SpriteAnimation[] lqaResources = new SpriteAnimation[32];

	/**
	 * Image cache indexed by resource id. Slots 76 to 78 are not loaded from files but derived
	 * from images 66 to 68 when those load.
	 */
	public static Image[] images = new Image[107];

	/**
	 * Width and height of each cached image, recorded at load so the draw helpers can compute
	 * anchors and clips without querying the image. A slot stays 0 until its image is loaded.
	 */
	public static int[] imageWidths = new int[107], imageHeights = new int[107];

	/**
	 * Bitmap-font cache; slots 0, 2 and 3 get palette tables when loaded, the rest get none.
	 */
	public static BitmapFont[] fonts = new BitmapFont[5];

	/**
	 * Seven groups of resource ids, filled by init; the values are used as given and not
	 * interpreted here.
	 */
	public static int[][] resources = new int[7][];

	/**
	 * Localized strings read by loadResource type 0; null before that, so any screen or
	 * initTextTables call before it would fail.
	 */
	public static String[] texts = null;

	/**
	 * Resting position of the intro panel; panelPos starts above the screen at y -99 and drawIntro
	 * eases it down to y 100.
	 */
	public static final int[] panelTargetPos = { 65, 100 };

	public static int[] panelPos = { 65, -99 };

	/**
	 * Resting position of the intro slider; sliderPos starts at y -20 and drops to y 192.
	 */
	public static final int[] sliderTargetPos = { 93, 192 };

	public static int[] sliderPos = { 93, -20 };

	/**
	 * The sprite slides in from x 0 and the icon from x 240 to these x values during the third
	 * intro phase.
	 */
	public static final int[] spriteTargetPos = { 100, 192 };

	public static int[] spritePos = { 0, 192 };

	public static final int[] iconTargetPos = { 114, 192 };

	public static int[] iconPos = { 240, 192 };

	/**
	 * Horizontal offsets of the five scrolling layers on the traveling screen, recomputed from
	 * elapsed time on every frame.
	 */
	private static int bgOffsetA = 0, bgOffsetB = 0, bgOffsetC = 0, bgOffsetD = 0, bgOffsetE = 0;

	/**
	 * Milliseconds per one unit of scroll for each layer; a smaller period scrolls faster, so
	 * layer E with 5 ms moves 60 times as fast as layer A with 300 ms.
	 */
	private static long layerPeriodA = 300L, layerPeriodB = 150L, layerPeriodC = 40L, layerPeriodD = 15L, layerPeriodE = 5L;

	/**
	 * Scratch direction vector from FixedMath.normalize, reassigned on each trail step.
	 */
	private static long[] tmpVector = new long[2];

	/**
	 * Largest trail step count drawTrail will draw; once the count from elapsed time goes past it,
	 * no dots are drawn at all.
	 */
	public static long stepLimit = 0L;

	private static long stepCount = 0L;

	/**
	 * Milliseconds between trail dots, chosen by Game.subIndex on the travel screens, so mode 0
	 * adds a dot every 200 ms and mode 2 every 500 ms.
	 */
	public static long[] stepIntervals = { 200L, 350L, 500L };

	/**
	 * Slide positions of the city notice; drawNotice moves them two units per call and they are
	 * never reset here, so the slide-in only plays the first time.
	 */
	public static int slideX = 0, panelSlideX = 0;

	/**
	 * Shared by drawIntro, which stores the moment the slider landed, and drawTravelingScreen,
	 * which stores time since the state began; each overwrites the other's value.
	 */
	private static long elapsedTime = 0L;

	/**
	 * Scratch values for distance-to-target, step size and bar widths, reused across the draw
	 * methods.
	 */
	private static int tempDelta = 0, tempStep = 0;

	/**
	 * Layout cursor the screen methods advance as they stack rows downward.
	 */
	private static int cursorX = 0, cursorY = 0;

	/**
	 * Builds the resource id groups. Groups 4, 5 and 6 list nearly the same ids and differ only in
	 * a few entries.
	 */
	public static void init() {
		resources[0] = new int[] { 1026, 1049, 1010, 1011, 1012, 1003, 1029, 1103, 2030, 2029, 1002, 1005, 3000, 3001, 3002, 3003, 1048, 2010, 2011, 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2016, 1027, 1028, 1025, 1007 };

		resources[1] = new int[] { 1000, 1001, 2006, 1008, 1009 };

		resources[2] = new int[] { 1013, 1014, 1015, 1016, 1017, 1018, 1106, 1019, 1020, 1021, 1022, 1023, 1024, 1079, 2001 };

		resources[3] = new int[] { 1006, 2007, 1046, 1047, 1030, 1031, 1032, 1033, 1034, 1035, 1036, 1037, 1038, 1039, 2002, 1050, 1090, 1091, 1092, 1093, 1094, 1095, 1096, 1097, 1098, 1099, 1100, 1101, 1102, 1040, 1041, 1042, 1043, 1044, 1045 };

		resources[4] = new int[] { 1060, 1072, 1004, 1061, 2020, 2021, 2022, 2023, 2024, 2025, 2026, 2027, 2028, 2031, 3004, 1067, 1068, 2019, 1062, 1070, 2005, 1073, 1074, 1075, 1066, 2003, 2004, 1063, 1064, 1065 };

		resources[5] = new int[] { 1060, 1072, 1004, 1061, 2020, 2021, 2022, 2023, 2024, 2025, 2026, 2027, 2028, 2031, 3004, 1067, 1068, 2019, 1062, 1070, 2005, 1073, 1074, 1075, 1066, 1105, 2003, 2004, 1063, 1064, 1065 };

		resources[6] = new int[] { 1060, 1071, 1061, 2020, 2021, 2022, 2023, 2024, 2025, 2026, 2027, 2028, 2031, 3004, 1067, 1068, 2019, 1062, 1070, 2005, 1073, 1074, 1075, 1066, 1104, 2003, 2004, 1063, 1064, 1065 };
	}

	/**
	 * Loads one resource into its cache by type: 0 texts, 1 PNG image, 2 LQA animation, 3 SSF
	 * font. For types 1 to 3 a filled slot is kept and only logged, so repeated calls are cheap;
	 * any other type does nothing.
	 */
	public static void loadResource(int res, int type) {
		switch (type) {
		case 0:
			// Reads 464 strings from the first text resource; later code indexes up to texts[435],
			// so the table must hold at least that many.
			texts = ResourceUtil.readStrings(ResourceLoader.load(0, 0), 464);
			Log.print("   Load resource res0.txt");
			// Fills the placeholders in text 10 from a fixed code and the MIDlet's application
			// properties; these run before initTextTables so derived labels see the finished
			// strings.
			texts[10] = ResourceUtil.replace(texts[10], "%%SRL%%", "LQLGKE970");
			texts[10] = ResourceUtil.replace(texts[10], "%%VERSION%%", Game.midlet.getAppProperty("MIDlet-Version"));
			texts[10] = ResourceUtil.replace(texts[10], "%%LVERSION%%", Game.midlet.getAppProperty("LemonLive-Version"));
			initTextTables();
			// Config strings come from a second text resource with 96 entries.
			Config.texts = ResourceUtil.readStrings(ResourceLoader.load(1, 0), 96);
			Log.print("   Load resource res1.txt");
			break;
		case 1:
			if (images[res] == null) {
				// Width and height are cached right after loading because every draw helper reads
				// them instead of querying the image.
				images[res] = ResourceLoader.loadImage(res, 1);
				imageWidths[res] = images[res].getWidth();
				imageHeights[res] = images[res].getHeight();
				Log.print("   Load resource res" + res + ".png");
				// Images 66, 67 and 68 each produce a copy with alpha 128 at index 76, 77 and 78;
				// that copy is built only when the source is first loaded and is not removed when
				// the source is unloaded.
				switch (res) {
				case 66:
					images[76] = tintImage(images[res], 128, true);
					imageWidths[76] = images[76].getWidth();
					imageHeights[76] = images[76].getHeight();
					break;
				case 67:
					images[77] = tintImage(images[res], 128, true);
					imageWidths[77] = images[77].getWidth();
					imageHeights[77] = images[77].getHeight();
					break;
				case 68:
					images[78] = tintImage(images[res], 128, true);
					imageWidths[78] = images[78].getWidth();
					imageHeights[78] = images[78].getHeight();
					break;
				}
			} else
				Log.print("      PNG resource res" + res + ".png already loaded");
			break;
		case 2:
			if (lqaResources[res] == null) {
				// The raw bytes go straight into SpriteAnimation, which parses them.
				lqaResources[res] = new SpriteAnimation(ResourceLoader.load(res, 2));
				Log.print("   Load resource res" + res + ".lqa");
			} else
				Log.print("     LQA resource res" + res + ".lqa already loaded");
			break;
		case 3:
			if (fonts[res] == null) {
				// Fonts 0, 2 and 3 are built with two-entry palette tables; other fonts get a null
				// palette.
				if (res == 0)
					fonts[0] = new BitmapFont(ResourceLoader.load(0, 3), new int[][] { { 11206570 }, { 16755370 } });
				else if (res == 2)
					fonts[2] = new BitmapFont(ResourceLoader.load(2, 3), new int[][] { { 16842496 }, { 33488896 } });
				else if (res == 3)
					fonts[3] = new BitmapFont(ResourceLoader.load(3, 3), new int[][] { { 25597335 }, { 29347539 } });
				else {
					fonts[res] = new BitmapFont(ResourceLoader.load(res, 3), null);
				}
				Log.print("   Load resource res" + res + ".ssf");
			} else {
				Log.print("      SSF resource res" + res + ".ssf already loaded");
			}
			break;
		}
	}

	/**
	 * Drops one cached resource by type so its memory can be reclaimed; a slot already empty is
	 * only logged. The cached width and height are left in place, and type 0 texts have no unload
	 * branch.
	 */
	public static void unloadResource(int res, int type) {
		switch (type) {
		case 1:
			if (images[res] == null) {
				Log.print("      PNG resource res" + res + ".png is NOT in memory");
				return;
			}
			images[res] = null;
			Log.print("      PNG resource res" + res + ".png unloaded");
			break;
		case 2:
			if (lqaResources[res] == null) {
				Log.print("      LQA resource res" + res + ".lqa is NOT in memory");
				return;
			}
			lqaResources[res] = null;
			Log.print("      LQA resource res" + res + ".lqa unloaded");
			break;
		case 3:
			if (fonts[res] == null) {
				Log.print("      SSF resource res" + res + ".ssf is NOT in memory");
				return;
			}
			fonts[res] = null;
			Log.print("      SSF resource res" + res + ".ssf unloaded");
			break;
		}
	}

	/**
	 * Builds the game's label tables from the loaded texts, so it needs texts to be filled first.
	 * Achievement names come from texts 336 to 385 and their descriptions from 386 to 435, one
	 * pair per index 0 to 49.
	 */
	private static void initTextTables() {
		Game.playerCountNames = new String[] { "4 " + texts[85], "6 " + texts[85] };
		Game.gameTypeNames = new String[] { texts[71], texts[70] };
		// Five stake labels share one prefix text and rise in steps of $500, from $500 to $2500.
		Game.stakeNames = new String[] { texts[86] + " $500", texts[86] + " $1000", texts[86] + " $1500", texts[86] + " $2000", texts[86] + " $2500" };
		Game.levelNames = new String[] { texts[87], texts[88], texts[89] };
		for (int i = 0; i < 50; i++) {
			Game.achievementNames[i] = texts[336 + i];
			Game.achievementTexts[i] = texts[386 + i];
		}
		Dialogs.tabTitles = new String[] { texts[116], texts[117], texts[118] };
		for (int i = 0; i < 7; i++)
			Dialogs.slotLabels[i] = texts[119 + i];
	}

	/**
	 * Paints the player status screen from top to bottom, moving cursorY down a row at a time:
	 * header, portrait frame, money, energy, date, then two progress bars and the menu list.
	 */
	public static void drawStatusScreen(Graphics graphics) {
		cursorX = 0;
		cursorY = 0;
		drawBackdrop(graphics, 1);
		tileImage(graphics, 11, 0, -2, 240, imageHeights[11]);
		fonts[0].drawStyled(graphics, 2, texts[51].toCharArray(), 8, 4, 20);
		drawNinePatch(graphics, 48, 10, 40, 70, 50, 7);
		// The portrait is hidden while dialog type 8 is showing.
		if (!Dialogs.visible || Dialogs.type != 8)
			SeatArt.drawCode(graphics, Game.playerCode, 78, 88);
		// The cursor is set and then nudged by fixed amounts, landing the first text row at x 88,
		// y 58.
		cursorX = 85;
		cursorY = 32;
		cursorX += 3;
		cursorY += 10;
		cursorY += 16;
		fonts[0].drawText(graphics, (texts[53] + " $" + Game.money).toCharArray(), cursorX, cursorY, 20);
		cursorY += 16;
		fonts[0].drawText(graphics, (texts[54] + Game.energy).toCharArray(), 88, cursorY, 20);
		cursorY += 16;
		fonts[2].drawText(graphics, (texts[55] + Game.yearOffset + " " + texts[56] + ", " + (Game.dayOfYear + 1) + " " + texts[57].toUpperCase()).toCharArray(), cursorX, cursorY, 20);
		cursorX = 15;
		cursorY += 16;
		fonts[0].drawText(graphics, (texts[59] + ":").toCharArray(), cursorX, cursorY, 20);
		cursorX = 19;
		cursorY += 16;
		fonts[2].drawText(graphics, (Game.unlockedCount + "/" + 50 + " " + texts[59]).toCharArray(), cursorX, cursorY, 20);
		cursorX = 19;
		cursorY += 10;
		// Each bar is a 202-pixel frame with a 200-pixel fill. The fill is 200 * unlockedCount /
		// 50, so 13 of 50 gives 2600 / 50 = 52 pixels; multiplying first keeps the integer
		// division from rounding small counts to zero.
		fillAnchoredRect(graphics, cursorX, cursorY, 202, 7, 20, 1910556, false);
		tempDelta = 200 * Game.unlockedCount / 50;
		// The fill and its two highlight lines are drawn only when at least one pixel is filled.
		if (tempDelta != 0) {
			fillAnchoredRect(graphics, cursorX + 1, cursorY + 1, tempDelta, 5, 20, 11075648, false);
			drawLine(graphics, cursorX + 2, cursorY + 2, (cursorX + 1 + tempDelta) - 2, cursorY + 2, 16106965);
			drawLine(graphics, cursorX + 1, cursorY + 5, cursorX + tempDelta, cursorY + 5, 7538999);
		}
		drawRectOutline(graphics, cursorX, cursorY, 202, 7, 20, 266496, 1);
		cursorX = 19;
		cursorY += 12;
		fonts[2].drawText(graphics, (Game.achievementScore + "/5000 ").toCharArray(), cursorX, cursorY, 20);
		cursorX = 19;
		cursorY += 10;
		fillAnchoredRect(graphics, cursorX, cursorY, 202, 7, 20, 1910556, false);
		// Same bar scaled to a score out of 5000; a score of 2500 fills 200 * 2500 / 5000 = 100
		// pixels.
		tempDelta = 200 * Game.achievementScore / 5000;
		if (tempDelta != 0) {
			fillAnchoredRect(graphics, cursorX + 1, cursorY + 1, tempDelta, 5, 20, 11075648, false);
			drawLine(graphics, cursorX + 2, cursorY + 2, (cursorX + 1 + tempDelta) - 2, cursorY + 2, 16106965);
			drawLine(graphics, cursorX + 1, cursorY + 5, cursorX + tempDelta, cursorY + 5, 7538999);
		}
		drawRectOutline(graphics, cursorX, cursorY, 202, 7, 20, 266496, 1);
		cursorY += 16;
		cursorX = 20;
		fillAnchoredRect(graphics, 0, cursorY, 240, 20, 20, 0, false);
		fonts[0].drawText(graphics, texts[67].toCharArray(), 120, cursorY + 6, 17);
		cursorY += 18;
		// The highlight strip is tiled under the selected menu row, which sits subIndex rows of
		// image 11 below the list top.
		tileImage(graphics, 11, 0, cursorY + Game.subIndex * imageHeights[11], 240, imageHeights[11]);
		for (int i = 0; i < Game.menuLabels.length; i++) {
			fonts[0].drawText(graphics, Game.menuLabels[i].toCharArray(), cursorX, cursorY + 6, 20);
			cursorY += imageHeights[11];
		}
	}

	/**
	 * The city screen paints the backdrop, top bar, city menu widget and the current city's
	 * picture at index 30 plus the city number.
	 */
	public static void drawCityScreen(Graphics graphics) {
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		Game.widgets[Game.slotCityMenu].paint(graphics);
		drawImageAnchored(graphics, 30 + Game.currentCity, 0, 30, 20);
		// The city notice appears only once the state has run more than 2000 ms, and is placed
		// just below image 30.
		if (Game.frameTime - Game.stateStartTime > 2000L)
			drawNotice(graphics, 30 + imageHeights[30]);
	}

	public static void drawTournamentsScreen(Graphics graphics) {
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		Game.widgets[Game.slotTournaments].paint(graphics);
		fillAnchoredRect(graphics, 0, 30, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 40, 20, 43, 3);
		fonts[0].drawText(graphics, texts[70].toUpperCase().toCharArray(), 40, 35, 20);
		// The subtitle joins two texts chosen by city: texts 210 onward and texts 220 onward, each
		// offset by the current city.
		fonts[2].drawText(graphics, (texts[210 + Game.currentCity] + ", " + texts[220 + Game.currentCity]).toUpperCase().toCharArray(), 40, 45, 20);
		drawImageAnchored(graphics, 46, 0, 55, 20);
		if (Game.frameTime - Game.stateStartTime > 2000L)
			drawNotice(graphics, 30 + imageHeights[46] + 25);
	}

	public static void drawCashGamesScreen(Graphics graphics) {
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		Game.widgets[Game.slotCashGames].paint(graphics);
		fillAnchoredRect(graphics, 0, 30, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 41, 20, 43, 3);
		fonts[0].drawText(graphics, texts[71].toUpperCase().toCharArray(), 40, 35, 20);
		fonts[2].drawText(graphics, (texts[210 + Game.currentCity] + ", " + texts[220 + Game.currentCity]).toUpperCase().toCharArray(), 40, 45, 20);
		drawImageAnchored(graphics, 47, 0, 55, 20);
		if (Game.frameTime - Game.stateStartTime > 2000L)
			drawNotice(graphics, 30 + imageHeights[47] + 25);
	}

	public static void drawShopScreen(Graphics graphics) {
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		fillAnchoredRect(graphics, 0, 30, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 42, 20, 43, 3);
		fonts[0].drawText(graphics, texts[234].toUpperCase().toCharArray(), 40, 35, 20);
		fonts[2].drawText(graphics, texts[235].toUpperCase().toCharArray(), 40, 45, 20);
		Game.widgets[Game.slotShop].paint(graphics);
	}

	/**
	 * Paints the route chooser: header, map with markers on the current and selected cities, a
	 * destination row with left and right arrows, then one row per travel mode with its time and
	 * cost.
	 */
	public static void drawTravelScreen(Graphics graphics) {
		cursorX = 0;
		cursorY = 0;
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		cursorY += 30;
		fillAnchoredRect(graphics, cursorX, cursorY, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 43, 20, cursorY + 13, 3);
		fonts[0].drawText(graphics, texts[236].toUpperCase().toCharArray(), 40, cursorY + 5, 20);
		fonts[2].drawText(graphics, texts[237].toUpperCase().toCharArray(), 40, cursorY + 15, 20);
		cursorY += 25;
		drawImageAnchored(graphics, 50, 0, cursorY, 20);
		// City positions are fixed point, so toInt turns them into pixels before adding the map's
		// top.
		lqaResources[2].drawTimed(graphics, 0, Game.frameTime, FixedMath.toInt(Game.cityX[Game.currentCity]), cursorY + FixedMath.toInt(Game.cityY[Game.currentCity]), true);
		lqaResources[2].drawTimed(graphics, 0, Game.frameTime, FixedMath.toInt(Game.cityX[Game.selectedSlot]), cursorY + FixedMath.toInt(Game.cityY[Game.selectedSlot]), true);
		cursorY += imageHeights[50] - 2;
		tileImageClipped(graphics, 12, 0, cursorY, 240, imageHeights[12], false);
		fonts[0].drawText(graphics, (texts[42] + " " + texts[210 + Game.selectedSlot] + "?").toUpperCase().toCharArray(), 120, cursorY + (imageHeights[12] >> 1), 3);
		drawArrowIcon(graphics, 6, 2, cursorY + 3, false);
		drawArrowIcon(graphics, 7, 233, cursorY + 3, false);
		cursorY += imageHeights[12];
		// The highlight is tiled under the mode row picked by Game.subIndex, starting just below
		// the destination row.
		tileImageClipped(graphics, 11, 0, cursorY + Game.subIndex * imageHeights[11], 240, imageHeights[11], false);
		tempDelta = Game.getTravelTime(0, Game.currentCity, Game.selectedSlot);
		fonts[0].drawText(graphics, (texts[44] + " " + texts[48] + ":").toUpperCase().toCharArray(), 100, cursorY + (imageHeights[11] >> 1), 10);
		// Mode 0 always shows 1 with texts[58], whatever its computed travel time.
		fonts[1].drawText(graphics, ("1 " + texts[58]).toUpperCase().toCharArray(), 120, cursorY + (imageHeights[11] >> 1), 6);
		fonts[1].drawText(graphics, ("$" + Game.travelCost(0, Game.currentCity, Game.selectedSlot)).toUpperCase().toCharArray(), 180, cursorY + (imageHeights[11] >> 1), 6);
		cursorY += imageHeights[11];
		tempDelta = Game.getTravelTime(1, Game.currentCity, Game.selectedSlot);
		fonts[0].drawText(graphics, (texts[44] + " " + texts[49] + ":").toUpperCase().toCharArray(), 100, cursorY + (imageHeights[11] >> 1), 10);
		// Mode 1 uses texts[58] when its time is exactly 1 and texts[57] otherwise; mode 2 always
		// uses texts[57].
		fonts[1].drawText(graphics, (tempDelta + " " + (tempDelta == 1 ? texts[58] : texts[57])).toUpperCase().toCharArray(), 120, cursorY + (imageHeights[11] >> 1), 6);
		fonts[1].drawText(graphics, ("$" + Game.travelCost(1, Game.currentCity, Game.selectedSlot)).toUpperCase().toCharArray(), 180, cursorY + (imageHeights[11] >> 1), 6);
		cursorY += imageHeights[11];
		tempDelta = Game.getTravelTime(2, Game.currentCity, Game.selectedSlot);
		fonts[0].drawText(graphics, (texts[44] + " " + texts[50] + ":").toUpperCase().toCharArray(), 100, cursorY + (imageHeights[11] >> 1), 10);
		fonts[1].drawText(graphics, (tempDelta + " " + texts[57]).toUpperCase().toCharArray(), 120, cursorY + (imageHeights[11] >> 1), 6);
		fonts[1].drawText(graphics, ("$" + Game.travelCost(2, Game.currentCity, Game.selectedSlot)).toUpperCase().toCharArray(), 180, cursorY + (imageHeights[11] >> 1), 6);
	}

	/**
	 * Paints the journey in progress: a scrolling scene chosen by Game.subIndex under the map,
	 * then the trail of dots growing from the current city toward the selected one.
	 */
	public static void drawTravelingScreen(Graphics graphics) {
		cursorX = 0;
		cursorY = 0;
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		cursorY += 30;
		fillAnchoredRect(graphics, cursorX, cursorY, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 43, 20, cursorY + 13, 3);
		fonts[0].drawText(graphics, texts[236].toUpperCase().toCharArray(), 40, cursorY + 5, 20);
		fonts[2].drawText(graphics, texts[237].toUpperCase().toCharArray(), 40, cursorY + 15, 20);
		cursorY += 25;
		// The scene is drawn at the map's bottom edge first, and cursorY is moved back afterwards
		// so the map and trail use the map's top.
		cursorY += imageHeights[50] - 1;
		elapsedTime = Game.frameTime - Game.stateStartTime;
		switch (Game.subIndex) {
		case 0:
			// Each layer's offset is minus the number of elapsed periods, wrapped by that
			// sequence's size. For example, 9000 ms at a 300 ms period is 30 units, and with a
			// size of 100 the offset is -30 while the second copy starts at 70, so the two copies
			// always cover the strip without a gap.
			bgOffsetA = -1 * (int) ((elapsedTime / layerPeriodA) % lqaResources[7].sequenceHeight(4));
			bgOffsetB = -1 * (int) ((elapsedTime / layerPeriodB) % lqaResources[7].sequenceHeight(5));
			bgOffsetC = -1 * (int) ((elapsedTime / layerPeriodC) % lqaResources[7].sequenceHeight(11));
			bgOffsetE = -1 * (int) ((elapsedTime / layerPeriodE) % lqaResources[7].sequenceHeight(12));
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA, cursorY - 1);
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA + lqaResources[7].sequenceHeight(4), cursorY - 1);
			lqaResources[7].drawSequence(graphics, 5, bgOffsetB, cursorY + 3);
			lqaResources[7].drawSequence(graphics, 5, bgOffsetB + lqaResources[7].sequenceHeight(5), cursorY + 3);
			lqaResources[7].drawSequence(graphics, 11, bgOffsetC, cursorY);
			lqaResources[7].drawSequence(graphics, 11, bgOffsetC + lqaResources[7].sequenceHeight(11), cursorY);
			lqaResources[7].drawSequence(graphics, 12, bgOffsetE, cursorY + 1);
			lqaResources[7].drawSequence(graphics, 12, bgOffsetE + lqaResources[7].sequenceHeight(12), cursorY + 1);
			// For 5 ms out of every 100 the front sequence drops one pixel, giving a small
			// periodic jolt.
			lqaResources[7].drawSequence(graphics, 6, 0, cursorY + (elapsedTime % 100L < 5L ? 1 : 0));
			break;
		case 1:
			bgOffsetA = -1 * (int) ((elapsedTime / layerPeriodA) % lqaResources[7].sequenceHeight(4));
			bgOffsetB = -1 * (int) ((elapsedTime / layerPeriodB) % lqaResources[7].sequenceHeight(5));
			bgOffsetC = -1 * (int) ((elapsedTime / layerPeriodC) % lqaResources[7].sequenceHeight(11));
			bgOffsetD = -1 * (int) ((elapsedTime / layerPeriodD) % lqaResources[7].sequenceHeight(8));
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA, cursorY - 1);
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA + lqaResources[7].sequenceHeight(4), cursorY - 1);
			lqaResources[7].drawSequence(graphics, 5, bgOffsetB, cursorY);
			lqaResources[7].drawSequence(graphics, 5, bgOffsetB + lqaResources[7].sequenceHeight(5), cursorY);
			lqaResources[7].drawSequence(graphics, 11, bgOffsetC, cursorY);
			lqaResources[7].drawSequence(graphics, 11, bgOffsetC + lqaResources[7].sequenceHeight(11), cursorY);
			lqaResources[7].drawSequence(graphics, 8, bgOffsetD, cursorY);
			lqaResources[7].drawSequence(graphics, 8, bgOffsetD + lqaResources[7].sequenceHeight(8), cursorY);
			// Sequences 9 and 10 alternate by frame parity to animate the foreground.
			lqaResources[7].drawSequence(graphics, 9 + Game.frameCount % 2, -67, cursorY);
			break;
		case 2:
			bgOffsetA = -1 * (int) ((elapsedTime / layerPeriodA) % lqaResources[7].sequenceHeight(4));
			bgOffsetB = -1 * (int) ((elapsedTime / layerPeriodB) % lqaResources[7].sequenceHeight(17));
			bgOffsetC = -1 * (int) ((elapsedTime / layerPeriodC) % lqaResources[7].sequenceHeight(13));
			bgOffsetD = -1 * (int) ((elapsedTime / layerPeriodD) % lqaResources[7].sequenceHeight(14));
			bgOffsetE = -1 * (int) ((elapsedTime / layerPeriodE) % lqaResources[7].sequenceHeight(12));
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA, cursorY - 1);
			lqaResources[7].drawSequence(graphics, 4, bgOffsetA + lqaResources[7].sequenceHeight(4), cursorY - 1);
			lqaResources[7].drawSequence(graphics, 17, bgOffsetB, cursorY);
			lqaResources[7].drawSequence(graphics, 17, bgOffsetB + lqaResources[7].sequenceHeight(17), cursorY);
			lqaResources[7].drawSequence(graphics, 13, bgOffsetC, cursorY);
			lqaResources[7].drawSequence(graphics, 13, bgOffsetC + lqaResources[7].sequenceHeight(13), cursorY);
			lqaResources[7].drawSequence(graphics, 14, bgOffsetD, cursorY);
			lqaResources[7].drawSequence(graphics, 14, bgOffsetD + lqaResources[7].sequenceHeight(14), cursorY);
			lqaResources[7].drawSequence(graphics, 12, bgOffsetE, cursorY);
			lqaResources[7].drawSequence(graphics, 12, bgOffsetE + lqaResources[7].sequenceHeight(12), cursorY);
			// Same two-frame flicker, here with sequences 15 and 16.
			lqaResources[7].drawSequence(graphics, 15 + Game.frameCount % 2, -55, cursorY - 2);
			break;
		}
		cursorY -= imageHeights[50] - 1;
		// The map is drawn over the scene so the layers show only where the map image leaves them
		// visible.
		drawImageAnchored(graphics, 50, 0, cursorY, 20);
		// map positions are fixed point with 10 fractional bits
		drawTrail(graphics, (cursorX << FixedMath.BITS) + Game.cityX[Game.currentCity], (cursorY << FixedMath.BITS) + Game.cityY[Game.currentCity], (cursorX << FixedMath.BITS) + Game.cityX[Game.selectedSlot], (cursorY << FixedMath.BITS) + Game.cityY[Game.selectedSlot]);
	}

	/**
	 * Paints the calendar: date line, a month bar with arrows on both sides, header, then the
	 * widget at index selectedSlot, so selectedSlot doubles as the month number and the widget
	 * slot.
	 */
	public static void drawCalendarScreen(Graphics graphics) {
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		fonts[2].drawText(graphics, (texts[73] + Game.dateText()).toUpperCase().toCharArray(), 120, 64, 17);
		fillAnchoredRect(graphics, 0, 80, 240, 18, 20, 4347176, false);
		fonts[0].drawText(graphics, (texts[275 + Game.selectedSlot] + " " + (2008 + Game.yearOffset)).toUpperCase().toCharArray(), 120, 84, 17);
		drawArrowIcon(graphics, 6, 5, 84, false);
		drawArrowIcon(graphics, 7, 229, 84, false);
		fillAnchoredRect(graphics, 0, 30, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 44, 15, 43, 3);
		fonts[0].drawText(graphics, texts[238].toUpperCase().toCharArray(), 35, 35, 20);
		fonts[2].drawText(graphics, texts[239].toUpperCase().toCharArray(), 35, 45, 20);
		Game.widgets[Game.selectedSlot].paint(graphics);
	}

	/**
	 * Paints the equipment screen: header, framed portrait, three stat bars, a free-points button
	 * and the item selector.
	 */
	public static void drawEquipmentScreen(Graphics graphics) {
		cursorX = 0;
		cursorY = 0;
		drawBackdrop(graphics, 1);
		drawTopBar(graphics);
		fillAnchoredRect(graphics, 0, 30, 240, 25, 20, 0, false);
		drawImageAnchored(graphics, 45, 20, 41, 3);
		fonts[0].drawText(graphics, texts[240].toUpperCase().toCharArray(), 40, 35, 20);
		fonts[2].drawText(graphics, texts[241].toUpperCase().toCharArray(), 40, 45, 20);
		drawNinePatch(graphics, 48, 10, 87, 70, 50, 7);
		SeatArt.drawCode(graphics, Game.playerCode, 77, 134);
		cursorX = 110;
		cursorY = 60;
		fonts[0].drawText(graphics, (texts[74] + ": +" + Game.luckLevel()).toUpperCase().toCharArray(), cursorX, cursorY, 20);
		cursorY += 10;
		// Each stat bar draws 4 pixels per level inside a 104-pixel frame, so 25 levels fill the
		// 100-pixel interior. The full level is filled in one colour and the level minus its
		// points is then overdrawn in another; level 5 with 2 points gives 20 pixels and then 12,
		// leaving the last 8 pixels in the first colour.
		fillAnchoredRect(graphics, cursorX, cursorY, 104, 10, 20, 13056, false);
		drawRectOutline(graphics, cursorX, cursorY, 104, 10, 20, 3975975, 1);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * Game.luckLevel(), 6, 20, 13369344, false);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * (Game.luckLevel() - Game.luckPoints), 6, 20, 11141120, false);
		cursorX = 110;
		cursorY += 18;
		fonts[0].drawText(graphics, (texts[76] + ": +" + Game.peekLevel()).toUpperCase().toCharArray(), cursorX, cursorY, 20);
		cursorY += 10;
		fillAnchoredRect(graphics, cursorX, cursorY, 104, 10, 20, 13056, false);
		drawRectOutline(graphics, cursorX, cursorY, 104, 10, 20, 3975975, 1);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * Game.peekLevel(), 6, 20, 13369344, false);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * (Game.peekLevel() - Game.peekPoints), 6, 20, 11141120, false);
		cursorX = 110;
		cursorY += 18;
		fonts[0].drawText(graphics, (texts[80] + ": +" + Game.oddsLevel()).toUpperCase().toCharArray(), cursorX, cursorY, 20);
		cursorY += 10;
		fillAnchoredRect(graphics, cursorX, cursorY, 104, 10, 20, 13056, false);
		drawRectOutline(graphics, cursorX, cursorY, 104, 10, 20, 3975975, 1);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * Game.oddsLevel(), 6, 20, 13369344, false);
		fillAnchoredRect(graphics, cursorX + 2, cursorY + 2, 4 * (Game.oddsLevel() - Game.oddsPoints), 6, 20, 11141120, false);
		cursorY += 24;
		// The button is centred at x 120 and, while subIndex is 0, flashes by taking a new colour
		// from Dialogs.colors each frame.
		fillAnchoredRect(graphics, 120, cursorY, 116, 20, 3, 13056, false);
		if (Game.subIndex == 0)
			fillAnchoredRect(graphics, 120, cursorY, 116, 20, 3, Dialogs.colors[Game.frameCount % Dialogs.colors.length], false);
		fonts[0]
				.drawText(graphics, (texts[84] + (Game.freeStatPoints() > 0 ? ": +" + Game.freeStatPoints() : "")).toCharArray(), 120, cursorY, 3);
		Game.itemSelector.paint(graphics);
	}

	/**
	 * Paints the loading screen. Without image 5 the screen is cleared to black; with it the tiled
	 * background is redrawn only on frames where frameCount is a multiple of 8.
	 */
	public static void drawLoadingScreen(Graphics graphics) {
		if (images[5] == null)
			fillAnchoredRect(graphics, 0, 0, 240, 305, 20, 0, false);
		else if ((Game.frameCount & 7) == 0)
			tileImage(graphics, 5, 0, 0, 240, 305);
		fillAnchoredRect(graphics, 8, 273, 224, 8, 20, 0, false);
		drawRectOutline(graphics, 8, 273, 224, 8, 20, 34816, 1);
		// A resource count of zero shows a full bar instead of dividing by zero; otherwise the bar
		// is 220 * loaded / count, so 3 of 12 gives 55 pixels.
		if (Game.resourceCount == 0)
			fillAnchoredRect(graphics, 10, 275, 220, 4, 20, 34816, false);
		else
			fillAnchoredRect(graphics, 10, 275, (Game.resourcesLoaded * 220) / Game.resourceCount, 4, 20, 34816, false);
	}

	/**
	 * Runs the intro as a series of phases, one step per call. The slider drops to its target, a
	 * 2590 ms animation then plays, the sprite and icon slide in sideways, and once both have
	 * arrived the panel drops into place.
	 */
	public static void drawIntro(Graphics graphics) {
		drawBackdrop(graphics, 1);
		// Each mover advances by max(2, |distance| / 4) and snaps when the distance is under the
		// step. From y -20 to 192 the first moves are 53, 39 and 30 pixels, shrinking to 2 near
		// the end, and the last pixel is closed by the snap.
		if (sliderPos[1] != sliderTargetPos[1]) {
			tempDelta = sliderTargetPos[1] - sliderPos[1];
			if (tempDelta != 0) {
				tempStep = Math.max(2, Math.abs(tempDelta / 4));
				if (Math.abs(tempDelta) < tempStep) {
					sliderPos[1] = sliderTargetPos[1];
					// The landing time marks the start of the timed phase; it uses the system
					// clock while the check below compares it with Game.frameTime.
					elapsedTime = System.currentTimeMillis();
				} else if (tempDelta > 0)
					sliderPos[1] += tempStep;
				else if (tempDelta < 0)
					sliderPos[1] -= tempStep;
			}
			lqaResources[6].drawSequence(graphics, 0, sliderPos[0], sliderPos[1]);
		} else if (Game.frameTime < elapsedTime + 2590L)
			lqaResources[6].drawTimed(graphics, 1, elapsedTime - Game.frameTime, sliderPos[0], sliderPos[1], false);
		else if (spritePos[0] == spriteTargetPos[0] && iconPos[0] == iconTargetPos[0]) {
			tempDelta = panelTargetPos[1] - panelPos[1];
			if (tempDelta != 0) {
				// These movers use distance / 3, so they ease in faster than the slider.
				tempStep = Math.max(2, Math.abs(tempDelta / 3));
				if (Math.abs(tempDelta) < tempStep)
					panelPos[1] = panelTargetPos[1];
				else if (tempDelta > 0)
					panelPos[1] += tempStep;
				else if (tempDelta < 0)
					panelPos[1] -= tempStep;
			}
			lqaResources[6].drawSequence(graphics, 14, sliderPos[0], sliderPos[1]);
			drawImageAnchored(graphics, 8, spritePos[0], spritePos[1], 24);
			drawImageAnchored(graphics, 9, iconPos[0], iconPos[1], 20);
			drawImageAnchored(graphics, 0, panelPos[0], panelPos[1], 20);
		} else {
			tempDelta = spriteTargetPos[0] - spritePos[0];
			if (tempDelta != 0) {
				tempStep = Math.max(2, Math.abs(tempDelta / 3));
				if (Math.abs(tempDelta) < tempStep)
					spritePos[0] = spriteTargetPos[0];
				else if (tempDelta > 0)
					spritePos[0] += tempStep;
				else if (tempDelta < 0)
					spritePos[0] -= tempStep;
			}
			tempDelta = iconTargetPos[0] - iconPos[0];
			if (tempDelta != 0) {
				tempStep = Math.max(2, Math.abs(tempDelta / 3));
				if (Math.abs(tempDelta) < tempStep)
					iconPos[0] = iconTargetPos[0];
				else if (tempDelta > 0)
					iconPos[0] += tempStep;
				else if (tempDelta < 0)
					iconPos[0] -= tempStep;
			}
			lqaResources[6].drawSequence(graphics, 14, sliderPos[0], sliderPos[1]);
			drawImageAnchored(graphics, 8, spritePos[0], spritePos[1], 24);
			drawImageAnchored(graphics, 9, iconPos[0], iconPos[1], 20);
		}
	}

	/**
	 * Fills the screen with a backdrop image drawn at x 0 and then mirrored (transform 2) starting
	 * at x 120, so a left-half image gives a symmetric screen. Types 6 and 9 also place an overlay
	 * and its mirror meeting at x 120; any other type draws nothing.
	 */
	public static void drawBackdrop(Graphics graphics, int type) {
		switch (type) {
		case 1:
			drawImageAnchored(graphics, 3, 0, 0, 20);
			drawImageRegion(graphics, 3, 120, 0, 20, 2);
			break;
		case 2:
			drawImageAnchored(graphics, 4, 0, 0, 20);
			drawImageRegion(graphics, 4, 120, 0, 20, 2);
			break;
		case 6:
			drawImageAnchored(graphics, 4, 0, 0, 20);
			drawImageRegion(graphics, 4, 120, 0, 20, 2);
			drawImageAnchored(graphics, 72, 120, 40, 24);
			drawImageRegion(graphics, 72, 120, 40, 20, 2);
			break;
		case 9:
			drawImageAnchored(graphics, 3, 0, 0, 20);
			drawImageRegion(graphics, 3, 120, 0, 20, 2);
			drawImageAnchored(graphics, 71, 120, 40, 24);
			drawImageRegion(graphics, 71, 120, 40, 20, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the city name, date, energy and cash at the top. The shown counters step toward their
	 * true values through Game.approach on every call, so energy and money count up or down over
	 * several frames.
	 */
	public static void drawTopBar(Graphics graphics) {
		fonts[0].drawStyled(graphics, 1, texts[210 + Game.currentCity].toCharArray(), 5, 5, 20);
		fonts[1].drawText(graphics, Game.dateText().toCharArray(), 5, 18, 20);
		Game.shownPoints = Game.approach(Game.shownPoints, Game.energy, 1, 2);
		fonts[1].drawText(graphics, (texts[54].toUpperCase() + Game.shownPoints).toCharArray(), 235, 5, 24);
		Game.shownCash = Game.approach(Game.shownCash, Game.money, 1, 2);
		fonts[1].drawText(graphics, ("$" + Game.shownCash).toCharArray(), 235, 18, 24);
	}

	/**
	 * Draws the soft-key labels at y 303, centre, left and right; an empty label is skipped.
	 */
	public static void drawBottomText(Graphics graphics) {
		if (Game.middleLabel.length() > 0)
			fonts[0].drawText(graphics, Game.middleLabel.toCharArray(), 120, 303, 65);
		if (Game.leftLabel.length() > 0)
			fonts[0].drawText(graphics, Game.leftLabel.toCharArray(), 2, 303, 68);
		if (Game.rightLabel.length() > 0)
			fonts[0].drawText(graphics, Game.rightLabel.toCharArray(), 238, 303, 72);
	}

	/**
	 * Draws a small arrow or marker at (x, y). Most types clip a small window and offset sprite
	 * sheet image 25 so only one cell shows. compose chooses clipRect, which narrows the current
	 * clip, over setClip, which replaces it.
	 */
	public static void drawArrowIcon(Graphics graphics, int type, int x, int y, boolean compose) {
		switch (type) {
		case 4:
			if (compose)
				graphics.clipRect(x, y, 14, 8);
			else
				graphics.setClip(x, y, 14, 8);
			// Types 4 and 5 show the 14 by 8 cells at sheet x 0 and 14; types 6 and 7 the 6 by 10
			// cells at sheet x 0 and 6, 8 pixels down.
			graphics.drawImage(images[25], x, y, 20);
			break;
		case 5:
			if (compose)
				graphics.clipRect(x, y, 14, 8);
			else
				graphics.setClip(x, y, 14, 8);
			graphics.drawImage(images[25], x - 14, y, 20);
			break;
		case 6:
			if (compose)
				graphics.clipRect(x, y, 6, 10);
			else
				graphics.setClip(x, y, 6, 10);
			graphics.drawImage(images[25], x, y - 8, 20);
			break;
		case 7:
			if (compose)
				graphics.clipRect(x, y, 6, 10);
			else
				graphics.setClip(x, y, 6, 10);
			graphics.drawImage(images[25], x - 6, y - 8, 20);
			break;
		case 8:
			if (compose)
				graphics.clipRect(x, y, 7, 13);
			else
				graphics.setClip(x, y, 7, 13);
			graphics.drawImage(images[25], x - 28, y, 20);
			break;
		case 9:
			if (compose)
				graphics.clipRect(x, y, 7, 13);
			else
				graphics.setClip(x, y, 7, 13);
			graphics.drawImage(images[25], x - 34, y, 20);
			break;
		case 10:
			drawLine(graphics, x + 2, y, x + 2, y, 16777215);
			drawLine(graphics, x + 1, y + 1, x + 3, y + 1, 16777215);
			drawLine(graphics, x, y + 2, x + 4, y + 2, 16777215);
			break;
		case 11:
			drawLine(graphics, x, y, x + 4, y, 16777215);
			drawLine(graphics, x + 1, y + 1, x + 3, y + 1, 16777215);
			drawLine(graphics, x + 2, y + 2, x + 2, y + 2, 16777215);
			break;
		case 1:
			if (compose)
				graphics.clipRect(x, y, 5, 5);
			else
				graphics.setClip(x, y, 5, 5);
			// Types 1, 2 and 3 show 5 by 5 cells at sheet x 22, 17 and 12, 8 pixels down.
			graphics.drawImage(images[25], x - 22, y - 8, 20);
			break;
		case 2:
			if (compose)
				graphics.clipRect(x, y, 5, 5);
			else
				graphics.setClip(x, y, 5, 5);
			graphics.drawImage(images[25], x - 17, y - 8, 20);
			break;
		case 3:
			if (compose)
				graphics.clipRect(x, y, 5, 5);
			else
				graphics.setClip(x, y, 5, 5);
			graphics.drawImage(images[25], x - 12, y - 8, 20);
			break;
		}
	}

	/**
	 * Draws the travel trail as dots stepping from (x1, y1) toward (x2, y2) in fixed-point
	 * coordinates. The dot count grows with time: in mode 1 the interval is 350 ms, so after 1400
	 * ms there are 4 dots.
	 */
	private static void drawTrail(Graphics graphics, long x1, long y1, long x2, long y2) {
		stepCount = ((Game.frameTime - Game.stateStartTime) / stepIntervals[Game.subIndex]);
		for (int i = 0; i < stepCount; i++) {
			// Once the count passes stepLimit the method returns before drawing any dot, so the
			// whole trail disappears.
			if (stepCount > stepLimit)
				return;
			// The direction is renormalized from each new point toward the target, and every step
			// moves eight times the returned vector.
			tmpVector = FixedMath.normalize(x2 - x1, y2 - y1);
			x1 += 8L * tmpVector[0];
			y1 += 8L * tmpVector[1];
			// Each dot is a 5-pixel square with a 3-pixel square on top, both centred (anchor 3)
			// on the point.
			fillAnchoredRect(graphics, FixedMath.toInt(x1), FixedMath.toInt(y1), 5, 5, 3, 8912896, false);
			fillAnchoredRect(graphics, FixedMath.toInt(x1), FixedMath.toInt(y1), 3, 3, 3, 16711680, false);
		}

	}

	/**
	 * Draws the city notice whose bottom edge is at y: the portrait slides toward x 240 and a
	 * label strip slides toward x 0, both moving through Game.approach on each call.
	 */
	private static void drawNotice(Graphics graphics, int y) {
		panelSlideX = Game.approach(panelSlideX, 240, 2, 2);
		SeatArt.drawCode(graphics, Game.playerCode, panelSlideX, y);
		// The strip sits one image-6 height above the portrait's baseline: 80 pixels of tiled
		// image 5 and then image 6 as its right end.
		y -= imageHeights[6];
		slideX = Game.approach(slideX, 0, 2, 2);
		tileImage(graphics, 5, slideX, y, 80, imageHeights[6]);
		drawImageAnchored(graphics, 6, 80 + slideX, y, 20);
		fonts[0].drawText(graphics, texts[210 + Game.currentCity].toUpperCase().toCharArray(), slideX + 4, y + 4, 20);
		fonts[1].drawText(graphics, texts[220 + Game.currentCity].toUpperCase().toCharArray(), slideX + 4, y + 14, 20);
	}

	/**
	 * Shows achievement banners one at a time. After 5000 ms the current banner ends and the first
	 * pending trophy flag found is cleared and turned into a new banner that slides down from y
	 * -50 toward y 20. The panel is drawn on every call, even when no banner is active.
	 */
	public static void drawBanner(Graphics graphics) {
		if (Game.frameTime > Game.bannerStartTime + 5000L) {
			Game.showAchievementBanner = false;
			for (int i = 0; i < 50; i++) {
				if (Game.trophies[i]) {
					Game.bannerIndex = i;
					Game.trophies[i] = false;
					Game.showAchievementBanner = true;
					Game.bannerY = -50;
					Game.bannerStartTime = Game.frameTime;
					break;
				}
			}
		}
		Game.bannerY = Game.approach(Game.bannerY, 20, 1, 3);
		Dialogs.drawPanel(graphics, 20, Game.bannerY, 200, 32);
		// Both ornaments play the same animation, timed from the banner's start.
		lqaResources[29].drawTimed(graphics, 0, Game.frameTime - Game.bannerStartTime, 26, Game.bannerY + 6, true);
		lqaResources[29].drawTimed(graphics, 0, Game.frameTime - Game.bannerStartTime, 196, Game.bannerY + 6, true);
		fonts[0].drawStyled(graphics, 0, texts[61].toCharArray(), 120, Game.bannerY + 6, 17);
		// The name line is anchored 6 pixels above the panel's 32-pixel bottom.
		fonts[0].drawStyled(graphics, 1, Game.achievementNames[Game.bannerIndex].toCharArray(), 120, Game.bannerY + 32 - 6, 65);
	}

	/**
	 * Fills a rectangle whose anchor is given as a MIDP anchor value. The switch turns it into a
	 * top-left corner: 3 is centre, 10 right-middle, 17 top-centre, 24 top-right, 33
	 * bottom-centre, 40 bottom-right, 6 left-middle and 36 bottom-left; 20 and any other value
	 * leave x and y as given. For example anchor 3 with width 116 and height 20 at x 120 starts at
	 * x 62 and 10 pixels above y.
	 */
	public static void fillAnchoredRect(Graphics graphics, int x, int y, int w, int h, int anchor, int color, boolean compose) {
		switch (anchor) {
		case 3:
			x -= w >> 1;
			y -= h >> 1;
			break;
		case 10:
			x -= w;
			y -= h >> 1;
			break;
		case 17:
			x -= w >> 1;
			break;
		case 24:
			x -= w;
			break;
		case 33:
			x -= w >> 1;
			y -= h;
			break;
		case 40:
			x -= w;
			y -= h;
			break;
		case 6:
			y -= h >> 1;
			break;
		case 36:
			y -= h;
			break;
		}
		// The clip is left on the rectangle afterwards, so the next draw must set its own clip.
		if (compose)
			graphics.clipRect(x, y, w, h);
		else
			graphics.setClip(x, y, w, h);
		graphics.setColor(color);
		graphics.fillRect(x, y, w, h);
	}

	/**
	 * Outlines a rectangle using the same anchor handling as fillAnchoredRect, drawing thickness
	 * nested one-pixel rings inward.
	 */
	public static void drawRectOutline(Graphics graphics, int x, int y, int w, int h, int anchor, int color, int thickness) {
		switch (anchor) {
		case 3:
			x -= w >> 1;
			y -= h >> 1;
			break;
		case 10:
			x -= w;
			y -= h >> 1;
			break;
		case 17:
			x -= w >> 1;
			break;
		case 24:
			x -= w;
			break;
		case 33:
			x -= w >> 1;
			y -= h;
			break;
		case 40:
			x -= w;
			y -= h;
			break;
		case 6:
			y -= h >> 1;
			break;
		case 36:
			y -= h;
			break;
		}
		graphics.setClip(x, y, w, h);
		graphics.setColor(color);
		// MIDP drawRect covers width plus one pixels, so each ring uses w - 2 * step - 1 to stay
		// inside the clip box.
		for (int step = 0; step < thickness; step++)
			graphics.drawRect(x + step, y + step, w - 2 * step - 1, h - 2 * step - 1);
	}

	/**
	 * Draws a line clipped to its own inclusive bounding box; the +1 keeps horizontal and vertical
	 * lines from getting a zero-sized clip.
	 */
	public static void drawLine(Graphics graphics, int x1, int y1, int x2, int y2, int color) {
		graphics.setClip(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
		graphics.setColor(color);
		graphics.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Draws a cached image at a MIDP anchor, with the clip set to exactly the image's box, so
	 * earlier clips cannot hide it.
	 */
	public static void drawImageAnchored(Graphics graphics, int imageId, int x, int y, int anchor) {
		// A missing image is logged and skipped, not treated as an error.
		if (images[imageId] == null) {
			Log.print("Warning: resImages[" + imageId + "] is NULL");
			return;
		}

		// An anchor not listed keeps whatever clip was set before.
		switch (anchor) {
		case 3:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 10:
			graphics.setClip(x - imageWidths[imageId], y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 17:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y, imageWidths[imageId], imageHeights[imageId]);
			break;
		case 24:
			graphics.setClip(x - imageWidths[imageId], y, imageWidths[imageId], imageHeights[imageId]);
			break;
		case 33:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 40:
			graphics.setClip(x - imageWidths[imageId], y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 6:
			graphics.setClip(x, y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 36:
			graphics.setClip(x, y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 20:
			graphics.setClip(x, y, imageWidths[imageId], imageHeights[imageId]);
			break;
		}
		graphics.drawImage(images[imageId], x, y, anchor);
	}

	/**
	 * Same as drawImageAnchored, but draws the whole image with a drawRegion transform; the clip
	 * uses the untransformed size.
	 */
	private static void drawImageRegion(Graphics graphics, int imageId, int x, int y, int anchor, int transform) {
		if (images[imageId] == null) {
			Log.print("Warning: resImages[" + imageId + "] is NULL");
			return;
		}
		switch (anchor) {
		case 3:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 10:
			graphics.setClip(x - imageWidths[imageId], y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 17:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y, imageWidths[imageId], imageHeights[imageId]);
			break;
		case 24:
			graphics.setClip(x - imageWidths[imageId], y, imageWidths[imageId], imageHeights[imageId]);
			break;
		case 33:
			graphics.setClip(x - (imageWidths[imageId] >> 1), y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 40:
			graphics.setClip(x - imageWidths[imageId], y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 6:
			graphics.setClip(x, y - (imageHeights[imageId] >> 1), imageWidths[imageId], imageHeights[imageId]);
			break;
		case 36:
			graphics.setClip(x, y - imageHeights[imageId], imageWidths[imageId], imageHeights[imageId]);
			break;
		case 20:
			graphics.setClip(x, y, imageWidths[imageId], imageHeights[imageId]);
			break;
		}
		graphics.drawRegion(images[imageId], 0, 0, imageWidths[imageId], imageHeights[imageId], transform, x, y, anchor);
	}

	/**
	 * Tiles an image over a box, setting the clip to it. It draws h / height + 1 rows and w /
	 * width + 1 columns so a partial last tile is covered and then cut by the clip; a 305-pixel
	 * box with 100-pixel tiles needs 4 rows. The image must have been loaded, since a size of 0
	 * would divide by zero.
	 */
	public static void tileImage(Graphics graphics, int imageId, int x, int y, int w, int h) {
		graphics.setClip(x, y, w, h);
		for (int row = 0; row < h / imageHeights[imageId] + 1; row++) {
			for (int col = 0; col < w / imageWidths[imageId] + 1; col++)
				graphics.drawImage(images[imageId], x + col * imageWidths[imageId], y + row * imageHeights[imageId], 20);

		}
	}

	/**
	 * Same tiling as tileImage, except compose lets the caller narrow the current clip instead of
	 * replacing it.
	 */
	public static void tileImageClipped(Graphics graphics, int imageId, int x, int y, int w, int h, boolean compose) {
		if (compose)
			graphics.clipRect(x, y, w, h);
		else
			graphics.setClip(x, y, w, h);
		for (int row = 0; row < h / imageHeights[imageId] + 1; row++) {
			for (int col = 0; col < w / imageWidths[imageId] + 1; col++)
				graphics.drawImage(images[imageId], x + col * imageWidths[imageId], y + row * imageHeights[imageId], 20);
		}
	}

	/**
	 * Draws a framed box of w by h from one image: four corner squares of cornerSize, the edges
	 * repeated in segments, and then the centre repeated in a grid.
	 */
	public static void drawNinePatch(Graphics graphics, int imageId, int x, int y, int w, int h, int cornerSize) {
		// Each corner is its own clip square, with the image shifted so the matching corner of the
		// image lands inside it.
		graphics.setClip(x, y, cornerSize, cornerSize);
		graphics.drawImage(images[imageId], x, y, 20);
		graphics.setClip(x + w - cornerSize, y, cornerSize, cornerSize);
		graphics.drawImage(images[imageId], x + w - imageWidths[26], y, 20);
		graphics.setClip(x, y + h - cornerSize, cornerSize, cornerSize);
		graphics.drawImage(images[imageId], x, y + h - imageWidths[26], 20);
		graphics.setClip(x + w - cornerSize, y + h - cornerSize, cornerSize, cornerSize);
		graphics.drawImage(images[imageId], x + w - imageWidths[26], y + h - imageWidths[26], 20);
		int tile = imageWidths[26] - 2 * cornerSize;

		// Each edge segment is at most tile pixels and the last is trimmed by Math.min; when the
		// span is an exact multiple of tile, the last clip has width 0 and draws nothing.
		for (int col = 0; col <= (w - 2 * cornerSize) / tile; col++) {
			graphics.setClip(x + cornerSize + col * tile, y, Math.min(w - 2 * cornerSize - col * tile, tile), cornerSize);
			graphics.drawImage(images[imageId], x + col * tile, y, 20);
			graphics.setClip(x + cornerSize + col * tile, y + h - cornerSize, Math.min(w - 2 * cornerSize - col * tile, tile), cornerSize);
			// Bottom and right segments anchor the image at bottom-left (36) and top-right (24) on
			// the box's far edge, so the image's own bottom and right borders line up with it.
			graphics.drawImage(images[imageId], x + col * tile, y + h, 36);
		}

		for (int row = 0; row <= (h - 2 * cornerSize) / tile; row++) {
			graphics.setClip(x, y + cornerSize + row * tile, cornerSize, Math.min(h - 2 * cornerSize - row * tile, tile));
			graphics.drawImage(images[imageId], x, y + row * tile, 20);
			graphics.setClip(x + w - cornerSize, y + cornerSize + row * tile, cornerSize, Math.min(h - 2 * cornerSize - row * tile, tile));
			graphics.drawImage(images[imageId], x + w, y + row * tile, 24);
		}

		// The centre uses the same segment sizes in both directions, clipping every cell of the
		// grid separately.
		for (int col = 0; col <= (w - 2 * cornerSize) / tile; col++) {
			for (int row = 0; row <= (h - 2 * cornerSize) / tile; row++) {
				graphics.setClip(x + cornerSize + col * tile, y + cornerSize + row * tile, Math.min(w - 2 * cornerSize - col * tile, tile), Math.min(h - 2 * cornerSize - row * tile, tile));
				graphics.drawImage(images[imageId], x + col * tile, y + row * tile, 20);
			}
		}
	}

	/**
	 * Asks the user to open the on-screen keyboard. If image 2 and font 0 are loaded it uses them;
	 * otherwise it writes white text with the system font.
	 */
	public static void drawKeyboardHintScreen(Graphics graphics) {
		fillAnchoredRect(graphics, 0, 0, Game.screenWidth, Game.screenHeight, 20, 26112, false);

		String prompt = "PLEASE OPEN THE SCREEN KEYBOARD,";
		String exitHint = "TOUCH THE SCREEN TO EXIT";

		if (images[2] != null && fonts[0] != null) {
			drawImageAnchored(graphics, 2, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
			// Addition binds tighter than the shift, so the text starts halfway down the sum; with
			// a 320-pixel screen and a 40-pixel image that is (320 + 40 + 10) / 2 = 185, just
			// under the centred image.
			fonts[0].drawWrapped(graphics, prompt.toCharArray(), 10, Game.screenHeight + images[2].getHeight() + 10 >> 1, Game.screenWidth - 20, 100, 17);
		} else {
			graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			graphics.setFont(Game.defaultFont);
			graphics.setColor(16777215);
			// Anchor 33 places each string's bottom centre at the given point, so the two lines
			// stack above the screen's middle.
			graphics.drawString(prompt, Game.screenWidth >> 1, (Game.screenHeight >> 1) - 20, 33);
			if (exitHint != "")
				graphics.drawString(exitHint, Game.screenWidth >> 1, Game.screenHeight >> 1, 33);
		}
	}

	/**
	 * Returns a new ARGB image with the same RGB as the source and a single alpha for every pixel,
	 * read through getRGB and rebuilt with createRGBImage.
	 */
	private static Image tintImage(Image image, int alpha, boolean preserveAlpha) {
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		int offset = 0;
		// With preserveAlpha, fully transparent pixels keep alpha 0 so the shape's outline
		// survives; other pixels get the new alpha.
		if (preserveAlpha) {
			offset = 0;
			for (int i = 0; i < pixels.length; i++) {
				int pixelAlpha;
				// Multiplying by 16777216 shifts alpha into the top byte; 128 gives 0x80, about
				// half opacity, even though the product overflows to a negative int.
				if ((pixelAlpha = pixels[i] >> 24 & 0xFF) != 0)
					pixels[i] = ((pixels[i] & 0xFFFFFF) + (alpha * 16777216));
			}
		}
		else
			for (int i = 0; i < pixels.length; i++) {
				// Without preserveAlpha every pixel gets the new alpha, including those that were
				// fully transparent.
				pixels[i] = ((pixels[i] & 0xFFFFFF) + (alpha * 16777216));
			}
		// The true flag makes createRGBImage honour the alpha written above.
		return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
	}
}
