/*
 * List adding a plain-list view, copying, item lookup and sorting.
 */
package unnamed;

import java.util.List;

public interface ProtoList extends List {
    List asList();

    ProtoList copy();

    Object getItem(int index);

    void sortWith(ByteElement element);
}
