/*
 * File source that gives out its file only once: the first getFile call returns it and sets
 * consumed, and every later call returns null.
 */
package unnamed;

import java.io.File;

public final class SingleUseFile extends FileSource {
    public boolean consumed;

    public SingleUseFile(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return file;
    }
}
