/*
 * Holds the Lottie JsonReader option set for the keys "nm", "ind", "ks" and "hd".
 */
package unnamed;

public abstract class LayoutKeys {
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options KEYS = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "ind", "ks", "hd");
}
