/*
 * Decodes quoted-printable text. Each '=' followed by two hex digits becomes one byte, and every
 * other char is copied as its ASCII byte. The bytes are then read back as a string in the charset
 * given at construction.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.BitSet;

public final class QuotedPrintableDecoder {
   public static final BitSet SAFE_CHARS = new BitSet(256);
   public final String charset;

   static {
      // printable ASCII except '=', plus tab and space
      for (int i = 33; i <= 60; i++) {
         SAFE_CHARS.set(i);
      }
      for (int i = 62; i <= 126; i++) {
         SAFE_CHARS.set(i);
      }
      SAFE_CHARS.set(9);
      SAFE_CHARS.set(32);
   }

   public QuotedPrintableDecoder(String charset) {
      this.charset = charset;
   }

   /**
    * Throws DecoderException for a '=' not followed by two hex digits, including one cut off at
    * the end, and for an unsupported charset name.
    */
   public final String decode(String alias) throws DecoderException {
      byte[] bytes;
      try {
         // Chars outside ASCII become '?' under this encoding.
         bytes = alias.getBytes("US-ASCII");
      } catch (UnsupportedEncodingException e) {
         throw new DecoderException(e);
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      for (int i = 0; i < bytes.length; i++) {
         byte b = bytes[i];
         if (b == '=') {
            try {
               // The high digit is read before i moves; i then points at the low digit, and the
               // loop's i++ steps past it. Example: "=3D" gives (3 << 4) + 13 = 61.
               int high = hexDigitValue(bytes[i + 1]);
               i += 2;
               // Writes the low 8 bits of the combined value, which is always 0..255.
               stream.write((char)((high << 4) + hexDigitValue(bytes[i])));
            } catch (ArrayIndexOutOfBoundsException e) {
               throw new DecoderException("Invalid quoted-printable encoding", e);
            }
         } else {
            stream.write(b);
         }
      }

      try {
         return new String(stream.toByteArray(), this.charset);
      } catch (UnsupportedEncodingException e) {
         throw new DecoderException(e);
      }
   }

   public static int hexDigitValue(byte b) throws DecoderException {
      // Accepts 0-9 and both upper- and lowercase a-f.
      int digit = Character.digit((char)b, 16);
      if (digit == -1) {
         throw new DecoderException(StringHelpers.concatIntString(b, "Invalid URL encoding: not a valid digit (radix 16): "));
      } else {
         return digit;
      }
   }
}
