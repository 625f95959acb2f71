/*
 * Holds the newline, indent and separator-spacing settings used to format output, with EMPTY and
 * PRETTY as shared presets.
 */
package unnamed;

public final class IndentFormat {
    public static final IndentFormat EMPTY = new IndentFormat("", "", false);
    public static final IndentFormat PRETTY = new IndentFormat("\n", "  ", true);
    public final String indent;
    public final String newline;
    public final boolean spaceAfterSeparators;

    public IndentFormat(String newline, String indent, boolean spaceAfterSeparators) {
        // Each string is checked with String.matches against its pattern. A mismatch calls
        // Checks.failArgument, and the throw null after it keeps the constructor from completing
        // with that value.
        if (!newline.matches("")) {
            Checks.failArgument("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        }
        if (!indent.matches("")) {
            Checks.failArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        }
        this.newline = newline;
        this.indent = indent;
        this.spaceAfterSeparators = spaceAfterSeparators;
    }
}
