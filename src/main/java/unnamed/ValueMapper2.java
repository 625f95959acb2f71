/*
 * Maps a value read from a Lottie JsonReader, with a float argument, to an object.
 */
package unnamed;

public interface ValueMapper2 {
    Object map(com.airbnb.lottie.parser.moshi.JsonReader reader, float f);
}
