/*
 * Immutable profile record that can be written to a Parcel as numbered fields, with a Creator from
 * CreatorFactory(26) for reading it back. The first constructor stores every argument unchanged,
 * including reserved and parentId. The second has no reserved or parentId argument, sets them to 0
 * and null, and turns an empty remarks into null. writeToParcel brackets the whole record between
 * vm0.V and vm0.W and tags each value with its own field number, so field numbers, not declaration
 * order, identify the values in the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProfileRecord extends t2 {
    public static final Parcelable.Creator<ProfileRecord> CREATOR = new CreatorFactory(26);
    public final String id;
    public final String remarks;
    public final String address;
    public final long sortOrder;
    public final String subscriptionId;
    public final long createdAt;
    public final long updatedAt;
    public final String configId;
    public final boolean isPinned;
    public final boolean isActive;
    public final String tag;
    public final long reserved;
    public final long lastUsedAt;
    public final int port;
    public final boolean isSelected;
    public final boolean isDeleted;
    public final String password;
    /**
     * Boxed so that null can be kept apart from true and false; a null value is left out of the
     * parcel.
     */
    public final Boolean allowInsecure;
    public final long version;
    /**
     * Written as a string list only when non-null; a null list is left out of the parcel.
     */
    public final List tags;
    public final String parentId;
    public final String path;
    public final String flow;
    public final String sni;
    public final boolean isTls;
    public final long expireAt;
    public final int weight;
    public final String ping;
    public final int protocolVersion;
    public final long lastTestAt;
    public final String region;
    public final String extra;

    /**
     * Stores each argument as given, without the wb6.m call or the remarks change the other
     * constructor makes.
     */
    public ProfileRecord(String id, String remarks, String address, String subscriptionId, long createdAt, long updatedAt, String configId, boolean isPinned, boolean isActive, long sortOrder, String tag, long reserved, long lastUsedAt, int port, boolean isSelected, boolean isDeleted, String password, Boolean allowInsecure, long version, ArrayList tags, String parentId, String path, String flow, String sni, boolean isTls, long expireAt, int weight, String ping, int protocolVersion, long lastTestAt, String region, String extra) {
        this.id = id;
        this.remarks = remarks;
        this.address = address;
        this.sortOrder = sortOrder;
        this.subscriptionId = subscriptionId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.configId = configId;
        this.isPinned = isPinned;
        this.isActive = isActive;
        this.tag = tag;
        this.reserved = reserved;
        this.lastUsedAt = lastUsedAt;
        this.port = port;
        this.isSelected = isSelected;
        this.isDeleted = isDeleted;
        this.password = password;
        this.allowInsecure = allowInsecure;
        this.version = version;
        this.tags = tags;
        this.parentId = parentId;
        this.path = path;
        this.flow = flow;
        this.sni = sni;
        this.isTls = isTls;
        this.expireAt = expireAt;
        this.weight = weight;
        this.ping = ping;
        this.protocolVersion = protocolVersion;
        this.lastTestAt = lastTestAt;
        this.region = region;
        this.extra = extra;
    }

    /**
     * Argument order differs from the other constructor: sortOrder comes fourth here, and reserved
     * and parentId are not taken.
     */
    public ProfileRecord(String id, String remarks, String address, long sortOrder, String subscriptionId, long createdAt, long updatedAt, String configId, boolean isPinned, boolean isActive, String tag, long lastUsedAt, int port, boolean isSelected, boolean isDeleted, String password, Boolean allowInsecure, long version, List tags, String path, String flow, String sni, boolean isTls, long expireAt, int weight, String ping, int protocolVersion, long lastTestAt, String region, String extra) {
        wb6.m(id);
        this.id = id;
        // TextUtils.isEmpty treats null and "" alike, so remarks ends up either null or non-empty.
        this.remarks = TextUtils.isEmpty(remarks) ? null : remarks;
        this.address = address;
        this.sortOrder = sortOrder;
        this.subscriptionId = subscriptionId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.configId = configId;
        this.isPinned = isPinned;
        this.isActive = isActive;
        this.tag = tag;
        this.reserved = 0L;
        this.lastUsedAt = lastUsedAt;
        this.port = port;
        this.isSelected = isSelected;
        this.isDeleted = isDeleted;
        this.password = password;
        this.allowInsecure = allowInsecure;
        this.version = version;
        this.tags = tags;
        this.parentId = null;
        this.path = path;
        this.flow = flow;
        this.sni = sni;
        this.isTls = isTls;
        this.expireAt = expireAt;
        this.weight = weight;
        this.ping = ping;
        this.protocolVersion = protocolVersion;
        this.lastTestAt = lastTestAt;
        this.region = region;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The handle from vm0.V goes to the final vm0.W, so every write in between belongs to this
        // record.
        int objectHeader = vm0.V(parcel, 20293);
        vm0.R(parcel, 2, this.id);
        vm0.R(parcel, 3, this.remarks);
        vm0.R(parcel, 4, this.address);
        vm0.R(parcel, 5, this.subscriptionId);
        // Each fixed-width value is preceded by vm0.U with its field number and byte width, 8 for
        // a long and 4 for an int; booleans go out as int 1 or 0.
        vm0.U(parcel, 6, 8);
        parcel.writeLong(this.createdAt);
        vm0.U(parcel, 7, 8);
        parcel.writeLong(this.updatedAt);
        vm0.R(parcel, 8, this.configId);
        vm0.U(parcel, 9, 4);
        parcel.writeInt(this.isPinned ? 1 : 0);
        vm0.U(parcel, 10, 4);
        parcel.writeInt(this.isActive ? 1 : 0);
        // sortOrder is written as field 11, after the two flags, although it is declared right
        // after address.
        vm0.U(parcel, 11, 8);
        parcel.writeLong(this.sortOrder);
        vm0.R(parcel, 12, this.tag);
        vm0.U(parcel, 13, 8);
        parcel.writeLong(this.reserved);
        vm0.U(parcel, 14, 8);
        parcel.writeLong(this.lastUsedAt);
        vm0.U(parcel, 15, 4);
        parcel.writeInt(this.port);
        vm0.U(parcel, 16, 4);
        parcel.writeInt(this.isSelected ? 1 : 0);
        // Field numbers 17, 20 and 33 are never written, so the numbering has gaps.
        vm0.U(parcel, 18, 4);
        parcel.writeInt(this.isDeleted ? 1 : 0);
        vm0.R(parcel, 19, this.password);
        Boolean bool = this.allowInsecure;
        // When allowInsecure is null, field 21 is absent, so neither true nor false appears in the
        // parcel.
        if (bool != null) {
            vm0.U(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        vm0.U(parcel, 22, 8);
        parcel.writeLong(this.version);
        List list = this.tags;
        if (list != null) {
            // The list gets its own V/W bracket because its length is not fixed, unlike the 4- and
            // 8-byte fields.
            int tagsHeader = vm0.V(parcel, 23);
            parcel.writeStringList(list);
            vm0.W(parcel, tagsHeader);
        }
        // For records from the second constructor parentId is always null, so field 24 then
        // receives null.
        vm0.R(parcel, 24, this.parentId);
        vm0.R(parcel, 25, this.path);
        vm0.R(parcel, 26, this.flow);
        vm0.R(parcel, 27, this.sni);
        vm0.U(parcel, 28, 4);
        parcel.writeInt(this.isTls ? 1 : 0);
        vm0.U(parcel, 29, 8);
        parcel.writeLong(this.expireAt);
        vm0.U(parcel, 30, 4);
        parcel.writeInt(this.weight);
        vm0.R(parcel, 31, this.ping);
        vm0.U(parcel, 32, 4);
        parcel.writeInt(this.protocolVersion);
        vm0.U(parcel, 34, 8);
        parcel.writeLong(this.lastTestAt);
        vm0.R(parcel, 35, this.region);
        vm0.R(parcel, 36, this.extra);
        // Closes the bracket opened at the start, so it must come after the last field.
        vm0.W(parcel, objectHeader);
    }
}
