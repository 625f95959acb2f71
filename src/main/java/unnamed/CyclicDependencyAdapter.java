/*
 * Adapter placeholder for types that refer to themselves: it is created first and given its real
 * delegate later. read, write and getDelegate all forward to delegate. Before delegate is set,
 * each reports the same error through Checks.checkNotNullValue; read and getDelegate then return
 * null.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class CyclicDependencyAdapter extends DelegatingValueAdapter {
    /**
     * Stays null until the cyclic dependency is resolved; every method checks it on each call.
     */
    public ValueAdapter delegate = null;

    @Override
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonParseFailure {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate.read(reader);
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    @Override
    public final void write(JsonOutput writer, Object value) throws IOException {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            delegate.write(writer, value);
            return;
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }

    @Override
    public final ValueAdapter getDelegate() {
        ValueAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate;
        }
        Checks.checkNotNullValue("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }
}
