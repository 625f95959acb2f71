/*
 * Two immutable preset lists, one with one string and one with four.
 */
package unnamed;

public abstract class PresetLists {
    public static final java.util.List SINGLE = java.util.List.of("");
    public static final java.util.List QUAD = java.util.List.of("", "", "", "");
}
