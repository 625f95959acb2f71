package unnamed;

public interface MessageSink {
    void onMessage(String message);

    void dispatch(WorkSpec... specs);

    boolean isReady();
}
