/*
 * Sized data source that feeds a byte range into several digests.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChunkDigester {
    long size();

    void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;
}
