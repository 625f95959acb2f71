package dramerex;

public final class rb1 {
    public static final byte[] a = new byte[0];

    private rb1() {
    }
}
