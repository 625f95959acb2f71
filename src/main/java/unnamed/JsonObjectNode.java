/*
 * JSON object node that maps string keys to JsonTreeNode values in an OrderedTreeMap. Every add
 * path stores JsonNullNode in place of a null value. Equality and hash come from the member map
 * alone. deepCopy rebuilds the object by copying each child through its own deepCopy.
 */
package unnamed;

import java.util.Map;

public final class JsonObjectNode extends JsonTreeNode {
  public final OrderedTreeMap members;

  public JsonObjectNode() {
    SortComparator order = OrderedTreeMap.NATURAL_ORDER;
    members = new OrderedTreeMap(false);
  }

  public final TreeMapEntrySet entries() {
    return (TreeMapEntrySet) members.entrySet();
  }

  public final JsonTreeNode getElement(String key) {
    return (JsonTreeNode) members.get(key);
  }

  public final JsonArrayNode getJsonPrimitive(String key) {
    // The stored node is cast to JsonArrayNode, so any other node type under key throws
    // ClassCastException.
    return (JsonArrayNode) getElement(key);
  }

  public final JsonObjectNode getJsonObject(String key) {
    return (JsonObjectNode) getElement(key);
  }

  public final boolean hasPingStrategy() {
    return members.containsKey("ping_strategy");
  }

  public final void remove(String key) {
    JsonTreeNode removed = (JsonTreeNode) members.remove(key);
  }

  @Override
  public final boolean equals(Object obj) {
    return obj == this
        || (obj instanceof JsonObjectNode && ((JsonObjectNode) obj).members.equals(members));
  }

  @Override
  public final int hashCode() {
    return this.members.hashCode();
  }

  public final void add(String key, JsonTreeNode value) {
    if (value == null) {
      // A null value becomes the shared JsonNullNode, so the key is kept rather than dropped.
      value = JsonNullNode.INSTANCE;
    }
    members.put(key, value);
  }

  public final void addBoolean(String key, Boolean value) {
    add(key, value == null ? JsonNullNode.INSTANCE : new JsonPrimitiveNode(value));
  }

  public final void addNumber(String key, Number value) {
    add(key, new JsonPrimitiveNode(value));
  }

  public final void addString(String key, String value) {
    add(key, value == null ? JsonNullNode.INSTANCE : new JsonPrimitiveNode(value));
  }

  @Override
  public final JsonObjectNode deepCopy() {
    JsonObjectNode jsonObject = new JsonObjectNode();
    // Walks the original members and adds each child's copy under the same key.
    for (Map.Entry entry : (Iterable<Map.Entry>) (TreeMapEntrySet) members.entrySet()) {
      String key = (String) entry.getKey();
      JsonTreeNode value = (JsonTreeNode) entry.getValue();
      jsonObject.add(key, value.deepCopy());
    }
    return jsonObject;
  }
}
