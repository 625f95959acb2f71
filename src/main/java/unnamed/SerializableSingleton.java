/*
 * Serializable class with a single shared INSTANCE. Deserialization resolves back to that INSTANCE
 * rather than creating a new one.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {

    public static final SerializableSingleton INSTANCE = new SerializableSingleton();

    private static final long serialVersionUID = 0L;

    // Deserialization resolves to the shared instance.
    private final Object readResolve() {
        return INSTANCE;
    }
}
