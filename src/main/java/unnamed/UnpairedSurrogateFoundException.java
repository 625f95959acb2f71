/*
 * Rejects text that has an unpaired surrogate, with a message built from the two ints and fixed
 * text.
 */
package unnamed;

public final class UnpairedSurrogateFoundException extends IllegalArgumentException
{
    public UnpairedSurrogateFoundException(final int n, final int n2) {
        super(UrlFormatter.concatInts("Unpaired surrogate at index ", n, n2, " of "));
    }
}
