/*
 * Supplies a cipher object for a transformation name, possibly throwing lookup exceptions.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface CipherProvider
{
    public abstract Object getCipher(String s)
        throws NoSuchAlgorithmException, NoSuchPaddingException;
}
