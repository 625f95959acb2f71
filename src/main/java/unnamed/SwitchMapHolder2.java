/*
 * Builds a lookup table sized to the array returned by FormatUtils.values(7). It maps positions 3,
 * 4, 2, 5, 6, 0 and 1 to the case numbers 1 through 7, and all other positions stay 0.
 */
package unnamed;

abstract public class SwitchMapHolder2 {
	public static final int[] switchMap;
	
	static {
		
		int[] source = FormatUtils.values(7);
		int[] copy = new int[source.length];
		switchMap = copy;
		
		// Each write is guarded only against NoSuchFieldError, so a table shorter than seven
		// entries would throw ArrayIndexOutOfBoundsException and fail class initialization.
		try {
			copy[3] = 1;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[4] = 2;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[2] = 3;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[5] = 4;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[6] = 5;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[0] = 6;
		} catch (NoSuchFieldError ignored) {}
		
		try {
			switchMap[1] = 7;
		} catch (NoSuchFieldError ignored) {}
	}
}
