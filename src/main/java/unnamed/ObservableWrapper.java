package unnamed;

public final class ObservableWrapper extends dramerex.au0 {
    public ObservableWrapper(dramerex.cu0 source) {
        super(source);
    }
}
