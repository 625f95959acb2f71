/*
 * Decodes barcodes from Android bitmaps or raw luminance bytes, and draws QR codes into bitmaps.
 * Both decoders check the size, build a ZXing luminance source and hand it to decodeRotated.
 * decodeRotated tries decodeQrCode on the image as given, then once more on a copy turned 90
 * degrees. decodeQrCode runs a fixed series of binarizer, hint and inversion attempts and returns
 * the first text found. decodeBitmap, decodeRawBytes and generateQrBitmap each turn any Throwable
 * into null.
 */
package unnamed;

import kotlin.Result.Failure;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeDecoder {
   public static final int DEFAULT_FLAG;

   /**
    * Returns null for an empty or oversized bitmap. It also returns null when reading or decoding
    * throws anything, including an OutOfMemoryError for the pixel array.
    */
   public static String decodeBitmap(Bitmap bitmap) {
      Object result;
      try {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         // at most 4096 x 4096 pixels
         if (width > 0 && height > 0 && (long)width * height <= 4194304L) {
            // The area check above keeps width*height from overflowing int here.
            int pixelCount = bitmap.getWidth() * bitmap.getHeight();
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // blend translucent pixels onto a white background
            for (int i = 0; i < pixelCount; i++) {
               int pixel = pixels[i];
               // The unsigned shift yields alpha in 0..255; fully opaque pixels are left
               // untouched.
               int alpha = pixel >>> 24;
               if (alpha != 255) {
                  int background = (255 - alpha) * 255;
                  // Each channel becomes (c*alpha + 255*(255-alpha) + 127)/255, rounded to
                  // nearest, and the pixel is then made fully opaque. Example: black at alpha 128
                  // gives (0 + 32385 + 127)/255 = 127 per channel, a mid grey.
                  int red = ((pixel >>> 16 & 0xff) * alpha + background + 127) / 255;
                  int green = ((pixel >>> 8 & 0xff) * alpha + background + 127) / 255;
                  pixels[i] = ((pixel & 0xff) * alpha + background + 127) / 255 | (0xff000000 | red << 16 | green << 8);
               }
            }
            result = decodeRotated(new PixelLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
         } else {
            result = null;
         }
      } catch (Throwable e) {
         result = new Failure(e);
      }
      // Both a Failure marker and the null from the size check end as null.
      return (String)(result instanceof Failure ? null : result);
   }

   /**
    * Needs at least width*height bytes, and PlanarYUVLuminanceSource reads the first width*height
    * of them as the luminance plane. Shorter arrays, and sizes outside the same area limit
    * decodeBitmap uses, return null without decoding.
    */
   public static String decodeRawBytes(byte[] bytes, int width, int height) {
      if (width > 0 && height > 0 && (long)width * height <= 4194304L) {
         if (bytes.length < width * height) {
            return null;
         }

         Object result;
         try {
            result = decodeRotated(new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false));
         } catch (Throwable e) {
            result = new Failure(e);
         }

         return (String)(result instanceof Failure ? null : result);
      } else {
         return null;
      }
   }

   /**
    * Returns null if both the original and the rotated attempt fail. Errors other than ZXing's
    * ReaderException are not caught here and reach the caller.
    */
   public static String decodeRotated(LuminanceSource source) {
      String text = decodeQrCode(source);
      int height = source.getHeight();
      int width = source.getWidth();
      if (text != null) {
         return text;
      } else {
         // getMatrix gives width*height luminance bytes in row-major order.
         byte[] matrix = source.getMatrix();
         byte[] rotated = new byte[width * height];

         // rotate the image by 90 degrees clockwise
         for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
               // Pixel (x, y) moves to row x, column height-1-y of an image that is height wide.
               // Example: with width 3 and height 2, the top-left pixel (0,0) lands at index 1,
               // the top-right corner of the 2-wide result.
               rotated[x * height + height - 1 - y] = matrix[y * width + x];
            }
         }

         // Width and height are swapped to match the rotated buffer.
         return decodeQrCode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
      }
   }

   /**
    * Returns a sizePx by sizePx bitmap of content encoded with the UTF-8 character set hint, or
    * null if encoding or bitmap creation throws.
    */
   public static Bitmap generateQrBitmap(int sizePx, String content) {
      Object result;
      try {
         Map hints = Collections.singletonMap(EncodeHintType.CHARACTER_SET, Charsets.UTF_8);
         BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
         int pixelCount = sizePx * sizePx;
         int[] pixels = new int[pixelCount];

         for (int i = 0; i < pixelCount; i++) {
            // Filled row by row: x = i % sizePx and y = i / sizePx. With sizePx 100, index 250 is
            // module (50, 2).
            pixels[i] = matrix.get(i % sizePx, i / sizePx) ? -16777216 : -1;
         }

         Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
         // Assigned before setPixels, but a throw from setPixels replaces it with a Failure, so a
         // partly filled bitmap is never returned.
         result = bitmap;
         bitmap.setPixels(pixels, 0, sizePx, 0, 0, sizePx, sizePx);
      } catch (Throwable e) {
         result = new Failure(e);
      }

      return (Bitmap)(result instanceof Failure ? null : result);
   }

   /**
    * Makes up to six attempts and returns the text of the first success. First comes
    * GlobalHistogramBinarizer with TRY_HARDER on the image and then its inverse, then the same
    * pair with PURE_BARCODE alone, then HybridBinarizer with TRY_HARDER on both. No format hint is
    * given, so MultiFormatReader may return any format it supports. Returns null when all six
    * fail.
    */
   public static String decodeQrCode(LuminanceSource source) {
      MultiFormatReader reader = new MultiFormatReader();
      // The inverted copy gives light-on-dark codes a chance to decode.
      List sources = CollectionsKt.listOf(new LuminanceSource[]{source, source.invert()});
      Boolean enabled = Boolean.TRUE;
      DecodeHintType tryHarder = DecodeHintType.TRY_HARDER;
      Map tryHarderHints = Collections.singletonMap(tryHarder, enabled);
      Map pureBarcodeHints = Collections.singletonMap(DecodeHintType.PURE_BARCODE, enabled);

      for (Map hints : (List<Map>)CollectionsKt.listOf(new Map[]{tryHarderHints, pureBarcodeHints})) {
         for (LuminanceSource candidate : (List<LuminanceSource>)sources) {
            try {
               // Only ReaderException is swallowed, which moves on to the next attempt; any other
               // exception leaves the method.
               return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(candidate)), hints).getText();
            } catch (ReaderException e) {
            }
         }
      }

      for (LuminanceSource candidate : (List<LuminanceSource>)sources) {
         try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(candidate));
            Map hints = Collections.singletonMap(tryHarder, Boolean.TRUE);
            return reader.decode(binaryBitmap, hints).getText();
         } catch (ReaderException e) {
         }
      }

      return null;
   }

   static {
      DEFAULT_FLAG = 0;
      EnumMap hints = new EnumMap<>(DecodeHintType.class);
      BarcodeFormat[] formats = new BarcodeFormat[]{BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION};
      ArrayList formatList = CollectionsKt.arrayListOf(formats);
      hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
      hints.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
      hints.put(DecodeHintType.CHARACTER_SET, Charsets.UTF_8);
   }
}
