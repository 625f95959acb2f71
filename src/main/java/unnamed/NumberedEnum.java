/*
 * Exposes an integer number for each implementing value.
 */
package unnamed;

public interface NumberedEnum {
    int getNumber();
}
