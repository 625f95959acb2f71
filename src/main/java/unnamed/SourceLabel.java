/*
 * Holds the label copied from a SourceInfo when constructed.
 */
package unnamed;

public final class SourceLabel {
    public final String label;

    public SourceLabel(SourceInfo source) {
        this.label = source.label;
    }
}
