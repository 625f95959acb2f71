/*
 * Entry with mutable text and yl4 uri fields. It adds both fields to the inherited equality and
 * hashing and exposes them as an ordered map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class LinkDescriptor extends EntryHandle {
    public String text;
    public yl4 uri;

    @Override
    public final LinkedHashMap toMap() {
        // LinkedHashMap keeps insertion order, so uri always comes before text in the map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("uri", this.uri);
        linkedHashMap.put("text", this.text);
        return linkedHashMap;
    }

    public final List toList() {
        // requireNonNull makes a null super.b fail with NullPointerException before the k8 is
        // built.
        return new k8(Objects.requireNonNull(super.b), 3);
    }

    @Override // unnamed.EntryHandle
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The fields are compared only after super.equals accepts obj, and the cast below relies
        // on that. text and uri are then compared null-safely.
        if (!super.equals(obj)) {
            return false;
        }
        LinkDescriptor linkDescriptor = (LinkDescriptor) obj;
        String str = this.text;
        if (str == null) {
            if (linkDescriptor.text != null) {
                return false;
            }
        } else if (!str.equals(linkDescriptor.text)) {
            return false;
        }
        yl4 uriValue = this.uri;
        if (uriValue == null) {
            if (linkDescriptor.uri != null) {
                return false;
            }
        } else if (!uriValue.equals(linkDescriptor.uri)) {
            return false;
        }
        return true;
    }

    @Override // unnamed.EntryHandle
    public final int hashCode() {
        // The 31-multiplier chain follows equals' field order. For example, a super hash of 1 with
        // both fields null gives (1*31+0)*31+0 = 961.
        int hashCode = super.hashCode() * 31;
        String str = this.text;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        yl4 uriValue = this.uri;
        return hashCode2 + (uriValue != null ? uriValue.hashCode() : 0);
    }
}
