/*
 * Entry pairing a ZoneOffset with a text string, either of which may be null. It adds both fields
 * to the inherited equality and hashing and lists them in an ordered map.
 */
package unnamed;

import java.time.ZoneOffset;
import java.util.LinkedHashMap;

public final class ZoneOffsetText extends EntryHandle {

    public final ZoneOffset offset;

    public final String text;

    public ZoneOffsetText(ZoneOffset zoneOffset, String str) {

        offset = zoneOffset;

        text = str;

    }

    @Override
    public final LinkedHashMap toMap() {

        // Insertion order puts offset before text in the returned map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();

        linkedHashMap.put("offset", offset);

        linkedHashMap.put("text", text);

        return linkedHashMap;

    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {

            return true;

        }

        // super.equals must accept obj before the cast below is reached; offset and text are then
        // compared null-safely.
        if (!super.equals(obj)) {

            return false;

        }

        ZoneOffsetText zoneOffsetText = (ZoneOffsetText) obj;

        ZoneOffset zoneOffset = offset;

        if (zoneOffset == null) {

            if (zoneOffsetText.offset != null) {

                return false;

            }

        } else if (!zoneOffset.equals(zoneOffsetText.offset)) {

            return false;

        }

        String str = text;

        if (str == null) {

            if (zoneOffsetText.text != null) {

                return false;

            }

        } else if (!str.equals(zoneOffsetText.text)) {

            return false;

        }

        return true;

    }

    @Override
    public final int hashCode() {

        // The same 31-multiplier chain as equals' field order. For example, a super hash of 2 with
        // both fields null gives (2*31+0)*31+0 = 1922.
        int i = (super.hashCode() * 31) + (offset == null ? 0 : offset.hashCode());

        String str = text;

        return (i * 31) + (str != null ? str.hashCode() : 0);

    }

}
