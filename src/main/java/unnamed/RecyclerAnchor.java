/*
 * Immutable value that pins a list position by adapter position, an optional guid and a top
 * offset, with equality and hashing over all three fields.
 */
package unnamed;

public final class RecyclerAnchor {
    public final int adapterPosition;
    public final String guid;
    public final int topOffset;

    public RecyclerAnchor(int adapterPosition, String guid, int topOffset) {
        this.guid = guid;
        this.adapterPosition = adapterPosition;
        this.topOffset = topOffset;
    }

    @Override
    public int hashCode() {
        // The guid hash, or 0 for null, is multiplied by 31 and combined with adapterPosition; the
        // offset, whose Integer.hashCode is the value itself, is added last.
        return Integer.hashCode(this.topOffset) + UrlFormatter.hashCombine(this.adapterPosition, (this.guid == null ? 0 : this.guid.hashCode()) * 31, 31);
    }

    @Override
    public String toString() {
        String guid = this.guid;
        int adapterPosition = this.adapterPosition;
        int topOffset = this.topOffset;
        return StringHelpers.appendIntStringToBuilder(StringHelpers.newBuilderStringsIntString("RecyclerAnchor(guid=", guid, ", adapterPosition=", adapterPosition, ", topOffset="), topOffset, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecyclerAnchor)) {
            return false;
        }
        RecyclerAnchor recyclerAnchor = (RecyclerAnchor) obj;
        // The guid is compared first, then the two ints.
        if (!Objects2.isEqual(this.guid, recyclerAnchor.guid)) {
            return false;
        }
        if (this.adapterPosition != recyclerAnchor.adapterPosition) {
            return false;
        }
        return this.topOffset == recyclerAnchor.topOffset;
    }
}
