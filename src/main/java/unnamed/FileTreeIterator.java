/*
 * Lazy depth-first iterator over the files under a start path, with one walker per open directory
 * kept on a stack. The constructor seeds the stack. Each computeNext pops exhausted walkers and
 * pushes a walker for every subdirectory it meets, until something can be yielded. State 1 means a
 * value is ready and 2 means iteration has ended.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeIterator extends IteratorBase {
    public final FileWalkConfig source;
    public final ArrayDeque stack;

    public FileTreeIterator(FileWalkConfig start) {
        this.source = start;
        ArrayDeque arrayDeque = new ArrayDeque<>();
        this.stack = arrayDeque;
        File file = (File) start.startFile;
        if (file.isDirectory()) {
            arrayDeque.push(createWalker(file));
        } else if (file.isFile()) {
            arrayDeque.push(new SingleFileWalker(file));
        } else {
            // A start path that is neither directory nor file yields nothing.
            this.state = 2;
        }
    }

    @Override
    public final void computeNext() {
        File file;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            WalkState walkState = (WalkState) arrayDeque.peek();
            if (walkState == null) {
                file = null;
                break;
            }
            file = walkState.nextFile();
            if (file == null) {
                arrayDeque.pop();
                continue;
            }
            // A walker's own root is yielded instead of being pushed again, which stops a
            // directory from stacking a walker for itself forever.
            if (file.equals(walkState.root) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                break;
            }
            // The subdirectory is not yielded on this pass. The loop continues with its new walker
            // on top.
            arrayDeque.push(createWalker(file));
        }
        if (file != null) {
            this.nextValue = file;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    public final DirectoryWalker createWalker(File file) {
        // Ordinal 0 walks top-down and 1 bottom-up. Any other direction is reported and gives
        // null.
        int ordinal = ((WalkDirection) this.source.direction).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new BottomUpDirectoryWalker(file);
            }
            ErrorReporter.reportUnexpectedBranch();
            return null;
        }
        return new TopDownDirectoryWalker(file);
    }
}
