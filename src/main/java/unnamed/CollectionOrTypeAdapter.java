/*
 * JSON value adapter with two modes set by the constructor. Kind 0 reads and writes a whole
 * collection element by element. Kind 1 passes values through another delegate and checks what it
 * reads against a class. The source and elementType fields change meaning with kind, so every cast
 * in read and write depends on kind matching the constructor used.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionOrTypeAdapter extends ValueTypeAdapter {
    public final int kind;
    /**
     * Holds a CollectionConstructor when kind is 0 and an AdapterFactoryHolder when kind is 1;
     * elementType likewise holds an ElementAdapterWrapper or a Class.
     */
    public final Object source;
    public final Object elementType;

    public CollectionOrTypeAdapter(ElementAdapterWrapper elementAdapter, CollectionConstructor constructor) {
        this.kind = 0;
        this.elementType = elementAdapter;
        this.source = constructor;
    }

    @Override // unnamed.ValueTypeAdapter
    public final Object read(JsonInput reader) throws MalformedURLException, UnknownHostException, JsonReadException {
        Collection collection;
        switch (this.kind) {
            case 0:
                // When the next token is 9, it is consumed with skipNull and the result is null,
                // not an empty collection.
                if (reader.peekToken() == 9) {
                    reader.skipNull();
                    return null;
                }
                // A fresh collection is built on every call and filled in array order until
                // hasNext returns false.
                collection = (Collection) ((CollectionConstructor) this.source).construct();
                reader.beginArray();
                while (reader.hasNext()) {
                    collection.add(((ElementAdapterWrapper) this.elementType).delegate.read(reader));
                }
                reader.endArray();
                return collection;
            default:
                Object value = ((AdapterFactoryHolder) this.source).delegate.read(reader);
                // Null passes without a check. Otherwise, with cls Integer and a delegate
                // returning a String, this throws "Expected a java.lang.Integer but was
                // java.lang.String; at path" followed by the reader's path.
                if (value != null) {
                    Class cls = (Class) this.elementType;
                    if (!cls.isInstance(value)) {
                        throw new JsonTypeException("Expected a " + cls.getName() + " but was " + value.getClass().getName() + "; at path " + reader.getPath());
                    }
                }
                return value;
        }
    }

    @Override // unnamed.ValueTypeAdapter
    public final void write(JsonOutput writer, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Collection collection = (Collection) obj;
                // A null collection is written as JSON null, matching how read treats a null
                // token.
                if (collection == null) {
                    writer.writeNull();
                    return;
                }
                writer.beginArray();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    ((ElementAdapterWrapper) this.elementType).write(writer, it.next());
                }
                writer.endArray();
                return;
            // Writes go straight to the delegate without the class check that read applies.
            default:
                ((AdapterFactoryHolder) this.source).delegate.write(writer, obj);
                return;
        }
    }

    public CollectionOrTypeAdapter(AdapterFactoryHolder holder, Class cls) {
        this.kind = 1;
        this.source = holder;
        this.elementType = cls;
    }
}
