package unnamed;

/** A saved custom-config draft: its config id, revision, title and text, and the two selections, as DraftStore reads and writes them. */
public final class Draft {
    public final String config;
    public final long revision;
    public final String title;
    public final String text;
    public final int textSelectionStart;
    public final int textSelectionEnd;
    public final int titleSelectionStart;
    public final int titleSelectionEnd;

    public Draft(String config, long revision, String title, String text, int textSelectionStart, int textSelectionEnd, int titleSelectionStart, int titleSelectionEnd) {
        this.config = config;
        this.revision = revision;
        this.title = title;
        this.text = text;
        this.textSelectionStart = textSelectionStart;
        this.textSelectionEnd = textSelectionEnd;
        this.titleSelectionStart = titleSelectionStart;
        this.titleSelectionEnd = titleSelectionEnd;
    }
}
