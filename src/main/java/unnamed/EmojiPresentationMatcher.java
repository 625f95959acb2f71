/*
 * Holds the walk state for matching code points against a tree of CodePointCursor nodes, starting
 * from root.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiPresentationMatcher {
    public final CodePointCursor root;
    public int state;
    public CodePointCursor cursor;
    public CodePointCursor pending;
    public int index;
    public int lastCodePoint;

    public EmojiPresentationMatcher(CodePointCursor codePointCursor) {
        this.root = codePointCursor;
        this.state = 1;
        this.cursor = codePointCursor;
    }

    /**
     * Restores the constructor's state 1, root cursor and index 0. lastCodePoint and pending are
     * left as they are.
     */
    public final void reset() {
        this.state = 1;
        this.cursor = this.root;
        this.index = 0;
    }

    public final boolean hasEmojiPresentation() {
        TableView table = this.cursor.node.table();
        // offset(6) locates a field in the node's table. An offset of 0 means the field is absent,
        // so the result then depends only on the last code point.
        int offset = table.offset(6);
        // 65039 is the emoji presentation variation selector (U+FE0F)
        return (offset != 0 && ((ByteBuffer) table.buffer).get(offset + table.base) != 0) || this.lastCodePoint == 65039;
    }
}
