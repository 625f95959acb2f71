/*
 * Maps a SessionState to the task returned by chaining its session with a mode-0 SessionFunction
 * on InlineExecutor.
 */
package unnamed;

public final class SessionStateMapper implements ValueMapper {
   @Override
   public final Task apply(Object o) {
      SessionState state = (SessionState)o;
      return ToastUtils.chain(state.getSession(), new SessionFunction(0, state), InlineExecutor.INSTANCE);
   }
}
