/*
 * Parcelable wrapper that writes a SourceNode tree: name, kind ordinal, entries, then the
 * children, each as a nested wrapper written recursively. Reading goes through CREATOR, which must
 * consume the fields in this same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public final class SourceNodeParcelable implements Parcelable {
    /**
     * Cached NodeKind values, indexable by the ordinal written in writeToParcel.
     */
    public static final NodeKind[] ALL_VALUES = NodeKind.values();
    public static final Parcelable.Creator<SourceNodeParcelable> CREATOR = new SwitchParcelCreator(7);
    public SourceNode node;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        SourceNode current = this.node;
        String name = current.name;
        boolean isEmpty = TextUtils.isEmpty(name);
        // A 0/1 flag precedes the name. A null or empty name writes 0 and no string.
        parcel.writeInt(!isEmpty ? 1 : 0);
        if (!isEmpty) {
            parcel.writeString(name);
        }
        // kind is written as its ordinal, so reordering NodeKind changes which kind a written
        // ordinal maps back to.
        parcel.writeInt(current.kind.ordinal());
        List entries = current.entries;
        // entries must be non-null. The count is written even when it is zero.
        parcel.writeInt(entries.size());
        if (!entries.isEmpty()) {
            for (int index = 0; index < entries.size(); index++) {
                parcel.writeParcelable(new ParcelableNodeEntry((NodeEntry) entries.get(index)), flags);
            }
        }
        List children = current.children;
        // Null and empty children both write flag 0 and no count.
        boolean noChildren = children == null || children.isEmpty();
        parcel.writeInt(!noChildren ? 1 : 0);
        if (!noChildren) {
            parcel.writeInt(children.size());
            for (int index = 0; index < children.size(); index++) {
                SourceNodeParcelable child = new SourceNodeParcelable();
                child.node = (SourceNode) children.get(index);
                parcel.writeParcelable(child, flags);
            }
        }
    }
}
