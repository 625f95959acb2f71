/*
 * File system backend on java.nio that answers stat and move for Path2 values, converting each one
 * to an NIO Path from its UTF-8 bytes. stat reads basic attributes without following links and
 * returns null when the file system reports an error. Otherwise it packs type flags, symlink
 * target, size and timestamps into FileMetadata. move requests an atomic replace and turns a
 * missing source into FileNotFoundException. Checked exceptions from either method are rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends SystemFileSystem {
    /**
     * Treats a time of zero milliseconds as unknown: 0 becomes null and any other value is boxed,
     * so a timestamp reported as 0 yields a null field in the metadata.
     */
    public static Long toMillisOrNull(FileTime fileTime) {
        long millis = fileTime.toMillis();
        if (millis != 0) {
            return Long.valueOf(millis);
        }
        return null;
    }

    @Override // unnamed.SystemFileSystem
    public final FileMetadata stat(Path2 path) {
        try {
            path.getClass();
            Path nioPath = Paths.get(path.bytes.utf8(), new String[0]);
            nioPath.getClass();
            BasicFileAttributes attributes;
            try {
                // NOFOLLOW_LINKS makes the attributes describe a symlink itself, so isSymbolicLink
                // can be true and its target is read separately below.
                attributes = (BasicFileAttributes) Files.readAttributes(nioPath, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            } catch (FileSystemException e) {
                // Any FileSystemException, including NoSuchFileException, produces no metadata
                // rather than an error.
                return null;
            }
            // For a symlink, isRegularFile and isDirectory are both false because links were not
            // followed; only the link's own target path is recorded, parsed into a Path2.
            Path symbolicLink = attributes.isSymbolicLink() ? Files.readSymbolicLink(nioPath) : null;
            boolean isRegularFile = attributes.isRegularFile();
            boolean isDirectory = attributes.isDirectory();
            Path2 symlinkTarget;
            if (symbolicLink != null) {
                String separator = Path2.DIRECTORY_SEPARATOR;
                symlinkTarget = AppUtils.parseUrl(symbolicLink.toString());
            } else {
                symlinkTarget = null;
            }
            Long size = attributes.size();
            FileTime creationTime = attributes.creationTime();
            Long createdAtMillis = creationTime != null ? toMillisOrNull(creationTime) : null;
            FileTime lastModifiedTime = attributes.lastModifiedTime();
            Long lastModifiedAtMillis = lastModifiedTime != null ? toMillisOrNull(lastModifiedTime) : null;
            FileTime lastAccessTime = attributes.lastAccessTime();
            return new FileMetadata(isRegularFile, isDirectory, symlinkTarget, size, createdAtMillis, lastModifiedAtMillis, lastAccessTime != null ? toMillisOrNull(lastAccessTime) : null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // unnamed.SystemFileSystem
    public final void move(Path2 source, Path2 target) {
        try {
            source.getClass();
            target.getClass();
            try {
                Path sourcePath = Paths.get(source.bytes.utf8(), new String[0]);
                sourcePath.getClass();
                Path targetPath = Paths.get(target.bytes.utf8(), new String[0]);
                targetPath.getClass();
                // The target is replaced in a single step. If the provider does not support this
                // option set, the UnsupportedOperationException is reported below as an I/O
                // failure.
                Files.move(sourcePath, targetPath, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException e) {
                // Keeps the NIO message and only changes the exception type.
                throw new FileNotFoundException(e.getMessage());
            } catch (UnsupportedOperationException e) {
                IoErrors.ioFailure("atomic move not supported");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is while the method still
        // declares no checked exception; callers write throw sneakyThrow(...) only to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
