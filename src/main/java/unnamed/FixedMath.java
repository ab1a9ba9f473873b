package unnamed;

/**
 * <p>
 * A fixed-point math utilities.
 * </p>
 */
public final class FixedMath
{
	/**
	 * <p>
	 * The bits number for the fractional part.
	 * </p>
	 */
	public static final int BITS = 10;
	
	/**
	 * <p>
	 * A total calls of integer square root function.
	 * </p>
	 */
	public static long callCount = 0L;
	
	static
	{
		// Sine of 0 to 90 degrees in fixed point; built but not kept
		long[] sineTable = {
			0L, 18L, 36L, 54L, 71L, 89L, 107L, 125L, 143L,
			160L, 178L, 195L, 213L, 230L, 248L, 265L, 282L, 299L,
			316L, 333L, 350L, 367L, 384L, 400L, 416L, 433L, 449L,
			465L, 481L, 496L, 512L, 527L, 543L, 558L, 573L, 587L,
			602L, 616L, 630L, 644L, 658L, 672L, 685L, 698L, 711L,
			724L, 737L, 749L, 761L, 773L, 784L, 796L, 807L, 818L,
			828L, 839L, 849L, 859L, 868L, 878L, 887L, 896L, 904L,
			912L, 920L, 928L, 935L, 943L, 949L, 956L, 962L, 968L,
			974L, 979L, 984L, 989L, 994L, 998L, 1002L, 1005L, 1008L,
			1011L, 1014L, 1016L, 1018L, 1020L, 1022L, 1023L, 1023L, 1024L,
			1024L
		};
	}
	
	/**
	 * <p>
	 * Converts fixed number into integer.
	 * </p>
	 *
	 * @param x A value to convert.
	 * @return The integer value of number.
	 */
	public static int toInt(long x)
	{
		// This drops the 10 fractional bits, so 3072 gives 3.
		return (int)(x >>> BITS);
	}
	
	/**
	 * <p>
	 * Calculates an integer square root of the fixed-point number.
	 * </p>
	 *
	 * @param x A radicand number.
	 * @return A root value.
	 */
	public static long sqrt(long x)
	{
		callCount++;
		
		if (x == 0L)
		{
			// Zero returns early without calling Math.sqrt.
			return 0L;
		}
		
		// Shift first so the root stays in fixed point
		return (long)Math.sqrt(x << BITS);
	}
	
	/**
	 * <p>
	 * Normalizes a X and Y components of a direction vector.
	 * </p>
	 *
	 * @param x A value of X component.
	 * @param y A value of Y component.
	 * @return An array of normalized components.
	 */
	public static long[] normalize(long x, long y)
	{
		long[] result = new long[] { 0L, 0L };
		
		// Length of vector
		result[1] = sqrt(((x * x) + (y * y)) >> BITS);
		
		// If the vector has zero length
		if (result[1] == 0L)
		{
			// A zero-length vector is returned unchanged, which also avoids dividing by zero.
			result[0] = x;
			result[1] = y;
		}
		// If the vector has a length
		else
		{
			// The numerator is shifted first so that the quotient stays in fixed point. For
			// example, (3072 << 10) / 5120 = 614 and (4096 << 10) / 5120 = 819, which is about 0.6
			// and 0.8.
			result[0] = (x << BITS) / result[1];
			result[1] = (y << BITS) / result[1];
		}
		
		return result;
	}
	
	/**
	 * <p>
	 * A squared distance between two points.
	 * </p>
	 *
	 * @param x1 X axis position of the first point.
	 * @param y1 Y axis position of the first point.
	 * @param x2 X axis position of the second point.
	 * @param y2 Y axis position of the second point.
	 * @return The squared distance between two points.
	 */
	public static long squaredDistance(long x1, long y1, long x2, long y2)
	{
		long result = 0L;
		
		// Only one axis is counted when the other does not differ
		if (x2 == x1)
		{
			// Each product has 20 fractional bits, and the shift returns the result to 10 bits.
			result = ((y2 - y1) * (y2 - y1)) >> BITS;
		}
		else
		{
			if (y2 == y1)
			{
				result = ((x2 - x1) * (x2 - x1)) >> BITS;
			}
			else
			{
				result = (((x2 - x1) * (x2 - x1)) + ((y2 - y1) * (y2 - y1))) >> BITS;
			}
		}
		
		return result;
	}
}
