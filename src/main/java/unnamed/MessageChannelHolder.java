package unnamed;

public final class MessageChannelHolder {
    public MessageChannelCallback callback;
}
