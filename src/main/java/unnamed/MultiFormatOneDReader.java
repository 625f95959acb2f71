/*
 * Decodes one barcode row by trying delegate readers in order and returning the first success. The
 * POSSIBLE_FORMATS hint decides which delegates exist. Type 0 builds general one-dimensional
 * readers, with a single nested type-1 reader standing in for the whole UPC/EAN family, and type 1
 * builds UPC/EAN variant readers. A type-1 reader finds the start guard once per row and lets each
 * variant decode from it. It turns an EAN-13 result with a leading 0 into UPC-A when UPC-A is
 * allowed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Reads one-dimensional barcodes by trying a set of format readers in turn. With reader type 1
 * it reads only the UPC/EAN formats.
 */
public final class MultiFormatOneDReader extends OneDReader {

  /**
   * Zero-length arrays are passed to toArray so the result has the element type that the casts
   * below expect.
   */
  public static final OneDReader[] EMPTY_READERS = new OneDReader[0];

  public static final UPCEANReader[] EMPTY_UPCEAN_READERS = new UPCEANReader[0];

  public final int readerType;

  /* Delegate readers; UPC/EAN readers when the reader type is 1 */
  public final OneDReader[] readers;

  public MultiFormatOneDReader(int readerType, Map hints) {
    this.readerType = readerType;
    switch (readerType) {
      case 1: {
        Collection formats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        List readers = new ArrayList<>();
        if (formats != null) {
          // Only one of EAN-13 and UPC-A gets its own variant, because decodeRow converts a
          // leading-0 EAN-13 result into UPC-A.
          if (formats.contains(BarcodeFormat.EAN_13)) {
            readers.add(new UpcEanVariantReader(0));
          } else if (formats.contains(BarcodeFormat.UPC_A)) {
            readers.add(new UpcEanVariantReader(3));
          }
          if (formats.contains(BarcodeFormat.EAN_8)) {
            readers.add(new UpcEanVariantReader(2));
          }
          if (formats.contains(BarcodeFormat.UPC_E)) {
            readers.add(new UpcEanVariantReader(1));
          }
        }
        // Missing hints, no POSSIBLE_FORMATS entry, or no UPC/EAN format in it all fall back to
        // the EAN-13, EAN-8 and UPC-E variants.
        if (readers.isEmpty()) {
          readers.add(new UpcEanVariantReader(0));
          readers.add(new UpcEanVariantReader(2));
          readers.add(new UpcEanVariantReader(1));
        }
        this.readers = (UPCEANReader[]) readers.toArray(EMPTY_UPCEAN_READERS);
        break;
      }
      default: {
        Collection formats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Any non-null value for this hint turns the check digit on, even Boolean.FALSE.
        boolean useCode39CheckDigit = hints != null && hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
        List readers = new ArrayList<>();
        if (formats != null) {
          if (formats.contains(BarcodeFormat.EAN_13) ||
              formats.contains(BarcodeFormat.UPC_A) ||
              formats.contains(BarcodeFormat.EAN_8) ||
              formats.contains(BarcodeFormat.UPC_E)) {
            // The nested reader gets the same hints, so it again narrows itself to the requested
            // UPC/EAN formats.
            readers.add(new MultiFormatOneDReader(1, hints));
          }
          if (formats.contains(BarcodeFormat.CODE_39)) {
            readers.add(new Code39Reader(useCode39CheckDigit));
          }
          if (formats.contains(BarcodeFormat.CODE_93)) {
            readers.add(new Code93Reader());
          }
          if (formats.contains(BarcodeFormat.CODE_128)) {
            readers.add(new Code128Reader());
          }
          if (formats.contains(BarcodeFormat.ITF)) {
            readers.add(new ITFReader());
          }
          if (formats.contains(BarcodeFormat.CODABAR)) {
            readers.add(new CodaBarReader());
          }
          if (formats.contains(BarcodeFormat.RSS_14)) {
            readers.add(new RSS14Reader());
          }
          if (formats.contains(BarcodeFormat.RSS_EXPANDED)) {
            readers.add(new RSSExpandedReader());
          }
        }
        // List order is decode priority, since decodeRow returns the first reader that succeeds;
        // the default Code 39 reader is built with the check-digit flag off.
        if (readers.isEmpty()) {
          readers.add(new MultiFormatOneDReader(1, hints));
          readers.add(new Code39Reader(false));
          readers.add(new CodaBarReader());
          readers.add(new Code93Reader());
          readers.add(new Code128Reader());
          readers.add(new ITFReader());
          readers.add(new RSS14Reader());
          readers.add(new RSSExpandedReader());
        }
        this.readers = (OneDReader[]) readers.toArray(EMPTY_READERS);
        break;
      }
    }
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map hints)
      throws NotFoundException {
    switch (readerType) {
      default: {
        int[] startGuardPattern = UPCEANReader.findStartGuardPattern(row);
        for (UPCEANReader reader : (UPCEANReader[]) readers) {
          Result result;
          try {
            result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
          } catch (ReaderException re) {
            // A variant that fails is skipped; when every variant fails, the NotFoundException
            // after the loop is thrown.
            continue;
          }
          // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
          // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
          // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
          boolean ean13MayBeUPCA =
              result.format == BarcodeFormat.EAN_13 &&
                  result.text.charAt(0) == '0';
          Collection<BarcodeFormat> possibleFormats =
              hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
          // Without a POSSIBLE_FORMATS hint, UPC-A counts as allowed. Example: EAN-13 text
          // "0123456789012" becomes UPC-A "123456789012" with the same raw bytes and points and
          // the copied metadata.
          boolean canReturnUPCA = possibleFormats == null ||
              possibleFormats.contains(BarcodeFormat.UPC_A);
          if (ean13MayBeUPCA && canReturnUPCA) {
            // Transform a UPC-A code disguised as EAN-13 into UPC-A
            Result resultUPCA = new Result(
                result.text.substring(1), result.rawBytes, result.resultPoints,
                BarcodeFormat.UPC_A);
            resultUPCA.putAllMetadata(result.resultMetadata);
            return resultUPCA;
          }
          return result;
        }
        throw NotFoundException.getNotFoundInstance();
      }
      case 0: {
        for (OneDReader reader : readers) {
          try {
            // Each ReaderException moves on to the next delegate, and the first returned result
            // wins.
            return reader.decodeRow(rowNumber, row, hints);
          } catch (ReaderException re) {
            // continue
          }
        }
        throw NotFoundException.getNotFoundInstance();
      }
    }
  }

  @Override
  public void reset() {
    switch (readerType) {
      default: {
        for (UPCEANReader reader : (UPCEANReader[]) readers) {
          reader.getClass();
        }
        break;
      }
      case 0: {
        for (OneDReader reader : readers) {
          // A nested type-1 reader is reset through this same loop.
          reader.reset();
        }
        break;
      }
    }
  }
}
