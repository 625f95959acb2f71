/*
 * Default implementations for a set of coroutine-style callbacks; every method except current
 * takes a Continuation. Methods with a return type return kotlin.Unit.INSTANCE immediately, and
 * the void ones have empty bodies. None of the defaults reads its arguments or suspends, so an
 * implementor overrides only the calls it needs.
 */
package unnamed;

public interface SuspendDefaults {
    default Object onEvent(wl1 item, kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default kotlin.Unit current() { return kotlin.Unit.INSTANCE; }

    default Object fetch(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default Object refresh(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default Object load(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default Object close(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default void dispatch(String str, kotlin.coroutines.Continuation continuation) { }

    default void flush(kotlin.coroutines.Continuation continuation) {}

    default Object sync(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default void accept(AdEventCallback adEventCallback, kotlin.coroutines.Continuation continuation) { }

    default void reset(kotlin.coroutines.Continuation continuation) { }

    default Object start(kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

    default kotlin.Unit request(String str, String str2, kotlin.coroutines.Continuation continuation) { return kotlin.Unit.INSTANCE; }

}
