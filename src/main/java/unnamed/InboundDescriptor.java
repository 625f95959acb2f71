/*
 * Value type naming an inbound by tag and protocol, either of which may be null.
 */
package unnamed;

public final class InboundDescriptor {
    public final String tag;
    public final String protocol;

    public InboundDescriptor(String tag, String protocol) {
        this.tag = tag;
        this.protocol = protocol;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InboundDescriptor)) {
            return false;
        }
        InboundDescriptor inboundDescriptor = (InboundDescriptor) other;
        return CheckUtils.areEqual(this.tag, inboundDescriptor.tag) && CheckUtils.areEqual(this.protocol, inboundDescriptor.protocol);
    }

    public final int hashCode() {
        String tag = this.tag;
        // Null fields contribute 0; for example, a null tag with protocol "socks" hashes to 0 * 31
        // + "socks".hashCode().
        int result = (tag == null ? 0 : tag.hashCode()) * 31;
        String protocol = this.protocol;
        return result + (protocol != null ? protocol.hashCode() : 0);
    }

    public final String toString() {
        return StringHelpers.concatFive("Inbound(tag=", this.tag, ", protocol=", this.protocol, ")");
    }
}
