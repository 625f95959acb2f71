package unnamed;

/** A contact-card property whose value is a URL or raw bytes, with its media type (an EntryKey). */
public abstract class ContentSource {
    public String url;
    public byte[] data;
    public EntryKey contentType;

    public ContentSource(String url, EntryKey contentType) {
        this.url = url;
        this.contentType = contentType;
    }

    public ContentSource(byte[] data, EntryKey contentType) {
        this.data = data;
        this.contentType = contentType;
    }
}
