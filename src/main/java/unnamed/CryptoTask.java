/*
 * Single-method contract taking an input and an output byte array, allowed to throw the checked
 * crypto and signature exceptions listed.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.NoSuchPaddingException;

public interface CryptoTask {
    void process(byte[] input, byte[] output) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, NoSuchPaddingException;
}
