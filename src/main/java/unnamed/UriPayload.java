/*
 * EntryHandle subtype that carries one URI, exposes it as a single-entry map and includes it in
 * equality.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class UriPayload extends EntryHandle {
     public final java.net.URI uri;

    public UriPayload(java.net.URI uri) {
        super();
        this.uri = uri;
    }

    @Override
    public LinkedHashMap toMap() {
        // LinkedHashMap keeps insertion order; the single key is "uri", and its value may be null.
        LinkedHashMap map = new LinkedHashMap();
        map.put("uri", this.uri);
        return map;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        // A null uri contributes 0.
        return result + (this.uri == null ? 0 : this.uri.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // The cast follows super.equals returning true; a null uri equals only another null uri.
        UriPayload other = (UriPayload) obj;
        if (this.uri == null) {
            return other.uri == null;
        } else return this.uri.equals(other.uri);


    }

}
