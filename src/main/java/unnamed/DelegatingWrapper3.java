package unnamed;

public final class DelegatingWrapper3 extends dramerex.au0 {
    public DelegatingWrapper3(dramerex.cu0 message) {
        super(message);
    }
}
