/*
 * Builds a static int table sized by FormatUtils.valuesOf(2), sets its first slot to 1 and leaves
 * the rest 0; a NoSuchFieldError during that step is ignored.
 */
package unnamed;

public abstract class SwitchMapHolder {
        public static final int[] indices;

        static {
            int[] ia = new int[FormatUtils.valuesOf(2).length];
            try {
                ia[1 - 1] = 1;
            } catch (NoSuchFieldError e) {
            }
            indices = ia;
        }
}
