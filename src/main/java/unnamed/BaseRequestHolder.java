/*
 * Abstract subclass of EncodedTextDecoder that declares no members of its own.
 */
package unnamed;

public abstract class BaseRequestHolder extends EncodedTextDecoder
{
}
