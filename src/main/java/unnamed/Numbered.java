/*
 * Implemented by types that expose an integer number through getNumber.
 */
package unnamed;

public interface Numbered {
    int getNumber();
}
