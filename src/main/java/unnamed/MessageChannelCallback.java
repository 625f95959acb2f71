package unnamed;

public interface MessageChannelCallback {
    void onMessageChannelReady();
}
