/*
 * Holds the parsed parts of a contact card: phone, email and address lists, an optional name and a
 * pronunciation string. Equality, hashing and the string form all go field by field.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.util.List;

public final class VCardMeta {
    public final List addresses;
    public final List emails;
    public final VCardName name;
    public final String pronunciation;
    public final List phones;

    /**
     * Builds an empty card with three EmptyList instances, no name and a blank pronunciation, so
     * hashCode never meets a null list or string.
     */
    public VCardMeta() {
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, null, "");
    }

    public VCardMeta(List phones, List emails, List addresses, VCardName name, String pronunciation) {
        this.phones = phones;
        this.emails = emails;
        this.addresses = addresses;
        this.name = name;
        this.pronunciation = pronunciation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VCardMeta)) {
            return false;
        }
        VCardMeta vCardMeta = (VCardMeta) obj;
        // Two metas are equal only when every one of the five fields matches through
        // CheckUtils.areEqual. The list fields compare by the lists' own equality.
        return CheckUtils.areEqual(this.phones, vCardMeta.phones) && CheckUtils.areEqual(this.emails, vCardMeta.emails) && CheckUtils.areEqual(this.addresses, vCardMeta.addresses) && CheckUtils.areEqual(this.name, vCardMeta.name) && CheckUtils.areEqual(this.pronunciation, vCardMeta.pronunciation);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order phones, emails, addresses, name,
        // pronunciation. Only name is null-checked, with null counting as 0, so a null list or
        // pronunciation throws NullPointerException.
        int hashCode = (this.addresses.hashCode() + ((this.emails.hashCode() + (this.phones.hashCode() * 31)) * 31)) * 31;
        VCardName vCardName = this.name;
        return this.pronunciation.hashCode() + ((hashCode + (vCardName == null ? 0 : vCardName.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VCardMeta(phones=");
        sb.append(this.phones);
        sb.append(", emails=");
        sb.append(this.emails);
        sb.append(", addresses=");
        sb.append(this.addresses);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", pronunciation=");
        // Appends the pronunciation and then the closing parenthesis, which completes text such as
        // VCardMeta(phones=[], ..., pronunciation=).
        return StringHelpers.appendTwoToBuilder(this.pronunciation, ")", sb);
    }
}
