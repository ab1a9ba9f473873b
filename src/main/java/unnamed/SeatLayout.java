/*
 * Fixed screen coordinates kept in parallel tables: in each two-dimensional array, row 0 has four
 * positions and row 1 has six.
 */
package unnamed;

public final class SeatLayout {
   public static final int[][] anchorX = new int[][]{{160, 160, 25, 25}, {180, 180, 94, 5, 5, 94}};
   public static final int[][] anchorY = new int[][]{{31, 158, 158, 31}, {40, 160, 168, 160, 40, 30}};
   public static final int[][] markerX = new int[][]{{155, 155, 80, 86}, {175, 175, 85, 60, 66, 150}};
   public static final int[][] markerY = new int[][]{{54, 133, 133, 53}, {63, 135, 135, 135, 62, 56}};
   /**
    * These two tables hold one number per position, not a rectangle, and they use the same row and
    * index as the anchor and marker tables.
    */
   public static final int[][] thumbRects = new int[][]{{185, 185, 60, 60}, {205, 205, 120, 40, 40, 120}};
   public static final int[][] hintRects = new int[][]{{66, 123, 123, 67}, {75, 125, 132, 125, 76, 67}};
   /**
    * Parallel to buttonY, with one pair per index from 0 to 3.
    */
   public static final int[] buttonX = new int[]{4, 78, 131, 184};
   public static final int[] buttonY = new int[]{263, 264, 264, 264};
}
