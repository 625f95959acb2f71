/*
 * Represents a JSON array as an ordered list of child nodes. A null passed to add or addString is
 * stored as the shared null node, so these methods never store a Java null. The scalar getters
 * work only on a one-element array and unwrap that element through getSingle. Equality and hashing
 * follow the element list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayNode
extends JsonNode
implements Iterable {
    public final ArrayList elements;

    public JsonArrayNode() {
        this.elements = new ArrayList();
    }

    public JsonArrayNode(int n) {
        this.elements = new ArrayList(n);
    }

    /**
     * Copies each child recursively into a list presized to the current size. An empty array gets
     * a fresh empty node.
     */
    @Override
    public final JsonNode deepCopy() {
        ArrayList arrayList = this.elements;
        if (!arrayList.isEmpty()) {
            JsonArrayNode jsonArrayNode = new JsonArrayNode(arrayList.size());
            for (JsonNode jsonNode : (ArrayList<JsonNode>) arrayList) {
                jsonArrayNode.add(jsonNode.deepCopy());
            }
            return jsonArrayNode;
        }
        return new JsonArrayNode();
    }

    @Override
    public final boolean getAsBoolean() {
        return this.getSingle().getAsBoolean();
    }

    @Override
    public final double getAsDouble() {
        return this.getSingle().getAsDouble();
    }

    @Override
    public final float getAsFloat() {
        return this.getSingle().getAsFloat();
    }

    @Override
    public final boolean equals(Object object) {
        return object == this || object instanceof JsonArrayNode && ((JsonArrayNode)object).elements.equals(this.elements);
    }

    @Override
    public final int getAsInt() {
        return this.getSingle().getAsInt();
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    /**
     * Returns the live list's iterator, so calling remove through it changes this array.
     */
    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }

    @Override
    public final long getAsLong() {
        return this.getSingle().getAsLong();
    }

    @Override
    public final Number getAsNumber() {
        return this.getSingle().getAsNumber();
    }

    public final int size() {
        return this.elements.size();
    }

    @Override
    public final String getAsString() {
        return this.getSingle().getAsString();
    }

    public final void add(JsonNode jsonNode) {
        JsonNode jsonNode2 = jsonNode == null ? JsonNullNode.INSTANCE : jsonNode;
        this.elements.add(jsonNode2);
    }

    public final void addString(String string2) {
        JsonNode jsonNode = string2 == null ? JsonNullNode.INSTANCE : new JsonPrimitiveNode(string2);
        this.elements.add(jsonNode);
    }

    /**
     * Returns the only element when the size is exactly 1. For any other size, 0 included, it
     * passes a message containing the size, such as 3, to throwIllegalState instead.
     */
    public final JsonNode getSingle() {
        ArrayList arrayList = this.elements;
        int n = arrayList.size();
        if (n == 1) {
            return (JsonNode)arrayList.get(0);
        }
        Preconditions.throwIllegalState(StringHelpers.concatIntString(n, "Array must have size 1, but has size "));
        return null;
    }
}
