package unnamed;

public final class BindingHolder {
    public final Object content;

    public BindingHolder(Object content) {
        this.content = content;
    }
}
