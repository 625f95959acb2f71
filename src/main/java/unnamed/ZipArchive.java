package unnamed;

import java.util.Map;

/** An opened zip archive: its path, the file system holding it and its path-to-entry index. */
public final class ZipArchive {
    public final okio.Path zipPath;
    public final okio.FileSystem fileSystem;
    public final Map entries;

    public ZipArchive(okio.Path zipPath, okio.FileSystem fileSystem, Map entries) {
        this.zipPath = zipPath;
        this.fileSystem = fileSystem;
        this.entries = entries;
    }
}
