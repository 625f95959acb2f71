/*
 * Lazily opens a buffered input from the file store for the upstream path and hands the same
 * instance back on every later call until close. close marks the source closed and releases both
 * the buffered input and the extra closeable, quietly. Both methods are synchronized on the
 * instance, so a close cannot interleave with an open. metadata always returns null.
 */
package unnamed;

import java.io.Closeable;

public final class CachedSource extends ImageSourceBase
{
    public final FileStore fileSystem;
    public final String path;
    public final FilePath upstream;
    public final Closeable closeable;
    public boolean closed;
    /**
     * Null until the first openSource call; after that it is the cached reader that close will
     * release.
     */
    public RealBufferedInput bufferedSource;
    
    public CachedSource(final FilePath upstream, final FileStore fileSystem, final String path, final Closeable closeable) {
        this.upstream = upstream;
        this.fileSystem = fileSystem;
        this.path = path;
        this.closeable = closeable;
    }
    
    @Override
    public final SourceMetadata metadata() {
        return null;
    }
    
    @Override
    public final synchronized void close() {
        // The flag is set first, so any openSource after this point throws, even if releasing the
        // resources below fails.
        this.closed = true;
        final RealBufferedInput bufferedSource = this.bufferedSource;
        if (bufferedSource != null) {
            IoUtils.closeQuietly(bufferedSource);
        }
        final Closeable closeable = this.closeable;
        if (closeable != null) {
            IoUtils.closeQuietly(closeable);
        }
    }
    
    @Override
    public final synchronized BufferedInput openSource() {
        // Opening after close is rejected with an IllegalStateException instead of reopening the
        // file.
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        final RealBufferedInput bufferedSource = this.bufferedSource;
        // A repeat call returns the cached reader, so callers share one read position rather than
        // getting a fresh stream each time.
        if (bufferedSource != null) {
            return bufferedSource;
        }
        final Source source = this.fileSystem.source(this.upstream);
        return this.bufferedSource = new RealBufferedInput(source);
    }
}
