package unnamed;

public abstract class FontSource {
    public final int type;

    public FontSource(int type) {
        this.type = type;
    }
}
