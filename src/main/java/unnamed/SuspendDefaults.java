package unnamed;

public interface SuspendDefaults {
    default Object onEvent(wl1 item, wi0 continuation) { return st4.a; }

    default st4 current() { return st4.a; }

    default Object fetch(wi0 continuation) { return st4.a; }

    default Object refresh(wi0 continuation) { return st4.a; }

    default Object load(wi0 continuation) { return st4.a; }

    default Object close(wi0 continuation) { return st4.a; }

    default void dispatch(String str, wi0 continuation) { }

    default void flush(wi0 continuation) {}

    default Object sync(wi0 continuation) { return st4.a; }

    default void accept(AdEventCallback adEventCallback, wi0 continuation) { }

    default void reset(wi0 continuation) { }

    default Object start(wi0 continuation) { return st4.a; }

    default st4 request(String str, String str2, wi0 continuation) { return st4.a; }

}
