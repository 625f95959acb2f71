package unnamed;

/** A checked subscription body: invalid entries (b), the text to import (a), links dropped as already stored (c). */
public final class SubscriptionResult {
    public final String a;
    public final int b;
    public final int c;

    public SubscriptionResult(int b, String a, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
