/*
 * Declares overloaded resolve methods, one per request type or a boolean flag, plus token and
 * setEnabled, all returning untyped Object results.
 */
package unnamed;

public interface AdSignalProvider {
    Object resolve(dramerex.b71 request);

    Object resolve(dramerex.fh1 request);

    Object resolve(dramerex.i8 request);

    Object resolve(dramerex.qw2 request);

    Object resolve(dramerex.ts2 request);

    Object resolve(dramerex.ur2 request);

    Object resolve(SignalContext request);

    Object resolve(boolean flag);

    Object token();

    Object setEnabled(boolean enabled);
}
