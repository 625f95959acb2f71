package unnamed;

public final class RenderPhase {
    public final String wireName;

    public RenderPhase(String wireName) {
        this.wireName = wireName;
    }

}
