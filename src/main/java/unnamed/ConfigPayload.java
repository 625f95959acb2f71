/*
 * Immutable parcelable bundle of a config's two item lists, metadata, name, tags, title and
 * labels. writeToParcel flattens each item list as a count followed by its entries, in a fixed
 * field order that reading back through CREATOR must follow exactly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ConfigPayload implements Parcelable {
    public static final Parcelable.Creator<ConfigPayload> CREATOR = new ParcelableCreator(8);
    public final List primaryItems;
    public final List secondaryItems;
    public final PayloadMeta meta;
    public final String name;
    public final List tags;
    public final String title;
    public final List labels;

    public ConfigPayload(List primaryItems, List secondaryItems, PayloadMeta meta, String name, List tags, String title, List labels) {
        // getClass() serves as a null check: a null meta, name, title or labels throws
        // NullPointerException here. The other three lists are first touched when writeToParcel
        // calls size() on them.
        meta.getClass();
        name.getClass();
        title.getClass();
        labels.getClass();
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.meta = meta;
        this.name = name;
        this.tags = tags;
        this.title = title;
        this.labels = labels;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        // The raw lists are read as typed lists, so each element must be of the named item type or
        // the loop throws ClassCastException.
        List<PrimaryItem> list = this.primaryItems;
        parcel.writeInt(list.size());
        for (PrimaryItem item : list) {
            item.writeToParcel(parcel, flags);
        }
        List<SecondaryItem> list2 = this.secondaryItems;
        parcel.writeInt(list2.size());
        for (SecondaryItem item : list2) {
            item.writeToParcel(parcel, flags);
        }
        this.meta.writeToParcel(parcel, flags);
        parcel.writeString(this.name);
        List<PayloadTag> list3 = this.tags;
        parcel.writeInt(list3.size());
        for (PayloadTag tag : list3) {
            tag.writeToParcel(parcel, flags);
        }
        parcel.writeString(this.title);
        parcel.writeStringList(this.labels);
    }
}
