/*
 * A final, serializable subclass of qj3 whose overridden methods mostly forward to the object held
 * in qj3's static field b. It declares no fields of its own. Serialization swaps each instance for
 * oj3.a and refuses to rebuild one directly from a stream.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class DelegatingRandom extends qj3 implements Serializable {
    /**
     * Any stream that names this class directly fails here, which keeps deserialization on the
     * replacement path.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Java serialization calls this and writes the returned object in place of this one.
     */
    private final Object writeReplace() {
        return oj3.a;
    }

    @Override // unnamed.qj3
    public final int a(int i) {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.a(i);
    }

    @Override // unnamed.qj3
    public final double b() {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.b();
    }

    @Override // unnamed.qj3
    public final double c() {
        throw null;
    }

    @Override // unnamed.qj3
    public final double d() {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.d();
    }

    @Override // unnamed.qj3
    public final int e() {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.e();
    }

    @Override // unnamed.qj3
    public final int f(int i) {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.f(i);
    }

    @Override // unnamed.qj3
    public final int g(int i) {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.g(i);
    }

    @Override // unnamed.qj3
    public final long h() {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.h();
    }

    @Override // unnamed.qj3
    public final long i(long j) {
        qj3 defaultRandom = qj3.b;
        return defaultRandom.i(j);
    }

    @Override // unnamed.qj3
    public final long j() {
        throw null;
    }

    public DelegatingRandom() {
        super(0);
    }
}
