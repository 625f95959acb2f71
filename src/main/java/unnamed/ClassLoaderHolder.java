/*
 * Sets VALUE to 0 and reads the class's own loader once when the class is initialized.
 */
package unnamed;

public abstract class ClassLoaderHolder {

    public static final int VALUE;

    static {
        VALUE = 0;

        ClassLoaderHolder.class.getClassLoader();
    }
}
