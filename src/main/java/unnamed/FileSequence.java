package unnamed;

import java.io.File;

public abstract class FileSequence {
    public final File root;

    public FileSequence(File root) {
        this.root = root;
    }

    public abstract File next();
}
