package unnamed;

import java.util.Random;

/**
 * Random source with its own nextInt(int).
 */
public final class RandomSource extends Random {

	public RandomSource(long seed) {
		super(seed);
	}

	/**
	 * Alternative implementation of the standard nextInt(int) method.
	 */
	public final int nextInt(int n) {
		if (n <= 0) {
			throw new IllegalArgumentException("n must be positive (" + n + ")");
		}

		// For a power of two, the top bits of next(31) are scaled down. Example: n = 8 keeps the
		// top 3 of the 31 bits.
		if ((n & -n) == n) { // i.e. n is a power of 2
			return (int) ((n * (long) next(31)) >> 31);
		}

		int bits;
		int val;
		do {
			bits = next(31);
			val = bits % n;
		} while (bits - val + (n - 1) < 0);
		return val;
	}
}
