/*
 * Adapter placeholder for types that refer to themselves: it is created first and given its real
 * delegate later. read, write and getSerializationDelegate all forward to delegate. Before delegate is set,
 * each throws the same error as an IllegalStateException through Checks.checkNotNullValue.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class CyclicDependencyAdapter extends com.google.gson.internal.bind.SerializationDelegatingTypeAdapter {
    /**
     * Stays null until the cyclic dependency is resolved; every method checks it on each call.
     */
    public com.google.gson.TypeAdapter delegate = null;

    @Override
    public final Object read(com.google.gson.stream.JsonReader reader) throws IOException {
        com.google.gson.TypeAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate.read(reader);
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
        com.google.gson.TypeAdapter delegate = this.delegate;
        if (delegate != null) {
            delegate.write(writer, value);
            return;
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final com.google.gson.TypeAdapter getSerializationDelegate() {
        com.google.gson.TypeAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }
}
