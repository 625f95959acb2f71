/*
 * Holds one shared KeyList built from six empty strings.
 */
package unnamed;

public abstract class EmptyKeys {
	public static final KeyList EMPTY = KeyList.of("", "", "", "", "", "");
}
