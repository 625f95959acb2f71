/*
 * Entry with an optional process id and uri. It is exposed as an ordered map and compared by the
 * base entry's state plus both fields, where null matches only null.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PidUriRecord extends EntryHandle {
    public Integer pid;
    public String uri;

    @Override // unnamed.EntryHandle
    public final LinkedHashMap toMap() {
        // LinkedHashMap keeps pid before uri, and null values are stored as entries rather than
        // left out.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("pid", this.pid);
        linkedHashMap.put("uri", this.uri);
        return linkedHashMap;
    }

    @Override // unnamed.EntryHandle
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // This cast relies on super.equals having already returned false for any object of another
        // type.
        PidUriRecord pidUriRecord = (PidUriRecord) obj;
        Integer pidValue = this.pid;
        if (pidValue == null) {
            if (pidUriRecord.pid != null) {
                return false;
            }
        } else if (!pidValue.equals(pidUriRecord.pid)) {
            return false;
        }
        String uriValue = this.uri;
        if (uriValue == null) {
            if (pidUriRecord.uri != null) {
                return false;
            }
        } else if (!uriValue.equals(pidUriRecord.uri)) {
            return false;
        }
        return true;
    }

    @Override // unnamed.EntryHandle
    public final int hashCode() {
        // Null fields hash as 0. With a base hash of 1 and both fields null, the result is
        // (1*31+0)*31+0 = 961.
        int hashCode = ((super.hashCode() * 31) + (this.pid == null ? 0 : this.pid.hashCode())) * 31;
        String uriValue = this.uri;
        return hashCode + (uriValue == null ? 0 : uriValue.hashCode());
    }
}
