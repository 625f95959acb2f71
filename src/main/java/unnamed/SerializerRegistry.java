/*
 * Builds one shared encoder registry when the class loads, mapping each listed class to its
 * encoder object and passing a fallback encoder for other types.
 */
package unnamed;

import java.util.HashMap;

public abstract class SerializerRegistry {
    public static final un1 serializerRegistry;

    static {
        HashMap encoders = new HashMap();
        HashMap removals = new HashMap();
        b42 fallback = k95.g;
        // Each put is paired with a remove from the second map, so a class registered here is
        // never also listed there; both maps are copied before being handed over.
        encoders.put(SerializerRegistry.class, in.a);
        removals.remove(SerializerRegistry.class);
        encoders.put(ab0.class, en.a);
        removals.remove(ab0.class);
        encoders.put(un4.class, kn.a);
        removals.remove(un4.class);
        encoders.put(kd2.class, hn.a);
        removals.remove(kd2.class);
        encoders.put(id2.class, gn.a);
        removals.remove(id2.class);
        encoders.put(xo1.class, fn.a);
        removals.remove(xo1.class);
        encoders.put(mc4.class, jn.a);
        removals.remove(mc4.class);
        serializerRegistry = new un1(27, new HashMap(encoders), new HashMap(removals), fallback, false);
    }
}
