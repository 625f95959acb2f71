package unnamed;

import java.io.File;

import androidx.annotation.Nullable;

public final class FileIterator extends FileSequence {
    /**
     * Whether the root, the first element, has been returned.
     */
    public boolean rootVisited;
    /**
     * Children of root. Populated from listFiles. Scanned from index 0+.
     */
    public @Nullable File[] children;
    /**
     * Index of child to be returned from [next], or <tt>children.size</tt> if all children have been returned.
     */
    public int childIndex;

    public FileIterator(File root) {
        super(root);
    }

    @Override
    public final File next() {
        if (!rootVisited) {
            rootVisited = true;
            return root;
        } else if (children != null && childIndex >= children.length) {
            return null;
        } else if (children == null) {
            children = root.listFiles();
            if (children == null || children.length == 0) {
                return null;
            }
        }

        File result = children[childIndex];
        childIndex++;
        return result;
    }
}
