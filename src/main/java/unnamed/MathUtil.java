package unnamed;

import java.util.Random;

/**
 * Utility class for common math operations.
 */
public final class MathUtil {

    /** Shared random number generator instance. */
    public static Random random = new Random(System.currentTimeMillis());

    static {
        // Table of values rising from 0 to 1024; it is not used.
        long[] table = {0L, 18L, 36L, 54L, 71L, 89L, 107L, 125L, 143L, 160L, 178L, 195L, 213L, 230L, 248L, 265L, 282L,
                299L, 316L, 333L, 350L, 367L, 384L, 400L, 416L, 433L, 449L, 465L, 481L, 496L, 512L, 527L, 543L, 558L,
                573L, 587L, 602L, 616L, 630L, 644L, 658L, 672L, 685L, 698L, 711L, 724L, 737L, 749L, 761L, 773L, 784L,
                796L, 807L, 818L, 828L, 839L, 849L, 859L, 868L, 878L, 887L, 896L, 904L, 912L, 920L, 928L, 935L, 943L,
                949L, 956L, 962L, 968L, 974L, 979L, 984L, 989L, 994L, 998L, 1002L, 1005L, 1008L, 1011L, 1014L, 1016L,
                1018L, 1020L, 1022L, 1023L, 1023L, 1024L, 1024L};
    }

    /**
     * Returns the sum of all elements in the given int array.
     */
    public static int sumInts(int[] values) {
        // Overflow wraps silently; an empty array gives 0 and a null array throws.
        int result = 0;
        for (int index = 0; index < values.length; index++) {
            result += values[index];
        }
        return result;
    }

    /**
     * Returns the sum of all elements in the given long array.
     */
    public static long sumLongs(long[] values) {
        // Same as the int version but accumulates in a long, so only totals beyond the long range
        // wrap.
        long result = 0L;
        for (int index = 0; index < values.length; index++) {
            result += values[index];
        }
        return result;
    }

    /**
     * Returns the number of elements that are <code>true</code>.
     */
    public static int countTrue(boolean[] values) {
        int result = 0;
        for (int index = 0; index < values.length; index++) {
            if (values[index]) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns the maximum value in the given int array.
     */
    public static int max(int[] values) {
        // An empty array throws here rather than returning a sentinel; the loop starts at 0, so
        // the first element is compared with itself harmlessly.
        int result = values[0];
        for (int index = 0; index < values.length; index++) {
            if (result < values[index]) {
                result = values[index];
            }
        }
        return result;
    }

    /**
     * Returns the index of the maximum value in the given int array.
     */
    public static int argMax(int[] values) {
        // The strict less-than keeps the first index on ties, e.g. {3, 7, 7} gives 1; an empty
        // array returns 0.
        int result = 0;
        for (int index = 0; index < values.length; index++) {
            if (values[result] < values[index]) {
                result = index;
            }
        }
        return result;
    }

    /**
     * Computes a limit value based on the given factor.
     *
     * @param factor the divisor factor
     * @return the computed limit
     */
    public static long toOdds(long factor) {
        // A zero factor returns 0 instead of throwing on division.
        if (factor == 0L) {
            return 0L;
        }
        // 2^20 / factor minus 2^10; factor 512 gives 2048 - 1024 = 1024, and any factor above 1024
        // makes the result negative.
        return (((1L << 20) / factor) - (1L << 10));
    }

    /**
     * Returns a random value between the given bounds (inclusive).
     */
    public static int randomInRange(int min, int max) {
        // Guards an empty or inverted range, and also a span that overflows int, such as min =
        // Integer.MIN_VALUE with max = Integer.MAX_VALUE.
        if (max - min + 1 <= 0) {
            return 0;
        }
        // The remainder keeps the sign of nextInt, and abs folds it into 0..span-1, so small
        // values are slightly more likely than the top of the range.
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }
}
