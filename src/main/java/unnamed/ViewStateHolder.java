/*
 * Singleton holding one state store that starts from the shared default state.
 */
package unnamed;

public final class ViewStateHolder {
    public static final si3 DEFAULT_STATE = new si3(true, null, null);
    public static final ViewStateHolder INSTANCE = new ViewStateHolder();
    public final yw2 stateStore = new yw2(DEFAULT_STATE);
}
