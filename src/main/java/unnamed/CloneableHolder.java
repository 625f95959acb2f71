/*
 * Wraps the fo1 value given to the zn1 base, returns it from a(), and clones through d_3().
 */
package unnamed;

public final class CloneableHolder extends zn1 implements bu2 {
    public CloneableHolder(fo1 declaredApi) {
        super(declaredApi);
    }

    @Override
    public final fo1 a() {
        return a;
    }

    @Override
    public final Object clone() {
        return d_3();
    }
}
