/*
 * Checked exception with no message; the int constructor ignores its argument.
 */
package unnamed;

public final class ConfigException2 extends Exception {
    public ConfigException2() {
    }

    public ConfigException2(int i) {
    }
}
