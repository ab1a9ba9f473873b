/*
 * Builds ranking, profile, sync and account requests through the helpers it inherits from
 * NetworkClient, and reads the matching responses into Config and into four shared row arrays.
 * Each request method starts with addCommand and then adds numbered keys. The read methods run
 * after a response arrives and pull values back out by key, either through getValue or by scanning
 * NetworkClient's parallel key and value arrays. The row arrays are static but are allocated only
 * in the constructor, so an instance must exist before readRanking or clearRows runs.
 */
package unnamed;

public class ParamBuilder extends NetworkClient {
    /**
     * Every row loop is bounded by this value, so it must not be raised above the size it had when
     * the constructor allocated the row arrays.
     */
    public static int pageSize = 20;
    /**
     * Per-row display strings for the current ranking page. They are shared by all instances, and
     * each constructor call replaces them with fresh arrays.
     */
    public static String[] labels;
    public static String[] firstValues;
    public static String[] secondValues;
    public static String[] thirdValues;

    public ParamBuilder() {
        firstValues = new String[ParamBuilder.pageSize];
        secondValues = new String[ParamBuilder.pageSize];
        thirdValues = new String[ParamBuilder.pageSize];
        labels = new String[ParamBuilder.pageSize];
        // Rows start as "-" so the list has something to show before any ranking response is read.
        clearRows();
    }

    public static void requestLcAccount() {
        addCommand(10);
        addIntRequest(8, 108);
    }


    public static void requestLcExchange(int amount) {
        addCommand(10);
        addIntRequest(8, 108);
        addIntRequest(63, amount);
    }

    public static void requestSync(int energy, int money, int dateKey, String achievementBits, String save) {
        addCommand(4);
        addIntRequest(53, dateKey);
        addIntRequest(51, energy);
        addIntRequest(52, money);
        addRequest(55, save);
        addRequest(54, achievementBits);
        addIntRequest(8, 108);
    }

    public static void requestRankingPage(int first, int last) {
        addCommand(1);
        // The page start is sent as zero-based, the inverse of the +1 in readRanking.
        addIntRequest(71, first - 1);
        addIntRequest(72, last);
        addIntRequest(8, 108);
    }

    public static void requestMyProfile() {
        addCommand(5);
    }

    public static void requestProfile(String name) {
        // The previous image is cleared first so that an earlier player's picture is not left in
        // place while this profile loads.
        Config.profileImage = null;
        addCommand(6);
        addRequest(75, name);
    }

    public static void fetchProfileImage() {
        setImageBaseUrl("http://portal.example");
        // The command is set directly as a string here rather than through addCommand.
        NetworkClient.command = "9";
        scheduleImageFetch();
    }

    public static void sendName(String name) {
        addCommand(7);
        addRequest(56, name);
    }

    /**
     * Unlike requestRankingPage, first is sent unchanged, and userId is added under key 3.
     */
    public static void requestRanking(int first, int last) {
        addCommand(2);
        addIntRequest(71, first);
        addIntRequest(72, last);
        addIntRequest(3, userId);
        addIntRequest(8, 108);
    }

    public static void requestMyRanking() {
        addCommand(2);
        addIntRequest(8, 108);
    }

    public static void requestLogout() {
        addCommand(8);
        addIntRequest(4, 0);
    }

    public static void readRanking() {
        // Rows the response does not fill show "-" instead of values left over from the previous
        // page.
        clearRows();

        String total = getValue(69);
        // If key 69 is absent, rowCount keeps its old value.
        if (total != null) {
            Config.rowCount = Integer.parseInt(total);
        }

        // Without key 73, firstRow keeps its value from the previous read. With it, key 71 must
        // also be present, because Integer.parseInt throws NumberFormatException on null.
        String current = getValue(73);
        if (current != null) {
            int offset = Integer.parseInt(getValue(71));
            // Key 71 is a zero-based offset sent back by the server; requestRankingPage sends the
            // one-based page start minus one, so offset 40 gives firstRow 41.
            Config.firstRow = offset + 1;
            int currentRow = Integer.parseInt(current);
            int diff = currentRow - Config.firstRow;
            // The range 0..19 matches the default pageSize of 20, so the focused row lands on the
            // visible page; e.g. current 45 with firstRow 41 selects row 4.
            if (diff >= 0 && diff <= 19) {
                Config.selectedIndex = 2;
                Config.rankingList.selectedIndex = diff;
                Config.rankingList.focused = true;
            }
        }

        String[] index = new String[ParamBuilder.pageSize];
        for (int j = 1; j <= ParamBuilder.pageSize; j++) {
            // Row numbers are one-based: with firstRow 41 the rows read "41" to "60".
            index[j - 1] = Config.firstRow - 1 + j + "";
        }

        // The scan stops at the first key other than 56, at stringCount, or after pageSize labels,
        // so names must lead the string entries; any unfilled row keeps "-".
        int nameIndex = 0;
        int currentItem = 0;
        // Consecutive string entries keyed 56 become the labels
        while (nameIndex < ParamBuilder.pageSize && currentItem < NetworkClient.stringCount && NetworkClient.stringKeys[currentItem] == 56) {
            labels[nameIndex] = NetworkClient.stringValues[currentItem];
            ++nameIndex;
            ++currentItem;
        }

        int pointIndex = 0;
        // The int scan starts at entry 1, so entry 0 never becomes a row value. currentItem
        // carries on from each loop into the next, so the 52 and 53 runs must follow the 51 run
        // directly.
        currentItem = 1;
        // Int entries come as consecutive runs keyed 51, 52 and 53
        while (pointIndex < ParamBuilder.pageSize && currentItem < NetworkClient.intCount && NetworkClient.intKeys[currentItem] == 51) {
            ParamBuilder.firstValues[pointIndex] = NetworkClient.intValues[currentItem] + "";
            ++pointIndex;
            ++currentItem;
        }

        int secondIndex = 0;
        while (secondIndex < ParamBuilder.pageSize && currentItem < NetworkClient.intCount && NetworkClient.intKeys[currentItem] == 52) {
            ParamBuilder.secondValues[secondIndex] = NetworkClient.intValues[currentItem] + "";
            ++secondIndex;
            ++currentItem;
        }

        int thirdIndex = 0;
        while (thirdIndex < ParamBuilder.pageSize && currentItem < NetworkClient.intCount && NetworkClient.intKeys[currentItem] == 53) {
            ParamBuilder.thirdValues[thirdIndex] = NetworkClient.intValues[currentItem] + "";
            ++thirdIndex;
            ++currentItem;
        }

        // The list is built from the row numbers, labels and firstValues columns only.
        Config.rankingList.setItems(index, labels, firstValues, new int[]{30, 138, 60}, 16);
    }

    public static void readMyProfile() {
        // Slots are filled out of key order; for example, key 62 goes to slot 1 and key 66 to slot
        // 2.
        Config.myProfile[0] = getValue(56);
        Config.myProfile[2] = getValue(66);
        Config.myProfile[1] = getValue(62);
        Config.myProfile[3] = getValue(60);
        Config.myProfile[4] = getValue(61);
        Config.myProfile[6] = getValue(63);
        Config.myProfile[5] = getValue(64);
        Config.myProfile[7] = getValue(68);
        // Slot 8 starts from a text template whose %%POS%% and %%TOTAL%% markers are then replaced
        // with keys 67 and 69.
        Config.myProfile[8] = Config.texts[77];
        Config.myProfile[8] = ResourceUtil.replace(Config.myProfile[8], "%%POS%%", getValue(67));
        Config.myProfile[8] = ResourceUtil.replace(Config.myProfile[8], "%%TOTAL%%", getValue(69));
    }

    /**
     * Uses the same mapping as readMyProfile but writes into playerProfile, uses template 78, and
     * never writes slot 6, so that slot keeps its earlier value.
     */
    public static void readProfile() {
        Config.playerProfile[0] = getValue(56);
        Config.playerProfile[2] = getValue(66);
        Config.playerProfile[1] = getValue(62);
        Config.playerProfile[3] = getValue(60);
        Config.playerProfile[4] = getValue(61);
        Config.playerProfile[5] = getValue(64);
        Config.playerProfile[7] = getValue(68);
        Config.playerProfile[8] = Config.texts[78];
        Config.playerProfile[8] = ResourceUtil.replace(Config.playerProfile[8], "%%POS%%", getValue(67));
        Config.playerProfile[8] = ResourceUtil.replace(Config.playerProfile[8], "%%TOTAL%%", getValue(69));
    }

    /**
     * Sets every row of all four arrays to "-". The arrays must already have been allocated by the
     * constructor.
     */
    private static void clearRows() {
        for (int z = 0; z < ParamBuilder.pageSize; z++) {
            labels[z] = "-";
        }
        for (int z = 0; z < ParamBuilder.pageSize; z++) {
            thirdValues[z] = "-";
        }
        for (int z = 0; z < ParamBuilder.pageSize; z++) {
            firstValues[z] = "-";
        }
        for (int z = 0; z < ParamBuilder.pageSize; z++) {
            secondValues[z] = "-";
        }

    }
}
