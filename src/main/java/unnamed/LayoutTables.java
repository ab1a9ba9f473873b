package unnamed;

/**
 * Fixed layout numbers in two groups: four values in row 0 and six values in row 1.
 */
public final class LayoutTables {
   public static final int[][] frameRects = new int[][]{{160, 160, 25, 25}, {180, 180, 94, 5, 5, 94}};
   public static final int[][] dividerRects = new int[][]{{31, 158, 158, 31}, {40, 160, 168, 160, 40, 30}};
   public static final int[][] buttonRects = new int[][]{{155, 155, 80, 86}, {175, 175, 85, 60, 66, 150}};
   public static final int[][] cursorRects = new int[][]{{54, 133, 133, 53}, {63, 135, 135, 135, 62, 56}};
   public static final int[][] thumbRects = new int[][]{{185, 185, 60, 60}, {205, 205, 120, 40, 40, 120}};
   public static final int[][] hintRects = new int[][]{{66, 123, 123, 67}, {75, 125, 132, 125, 76, 67}};
   /**
    * Parallel to rowSpans, with one pair per index from 0 to 3.
    */
   public static final int[] rowOffsets = new int[]{4, 78, 131, 184};
   public static final int[] rowSpans = new int[]{263, 264, 264, 264};
}
