/*
 * A singleton three-argument function reference to EventChannel.processResultSelectReceive. It
 * ignores the region argument. It returns the segment unchanged unless that segment is the CLOSED
 * marker, in which case it throws the channel's closedReceiveException without wrapping it.
 */
package unnamed;

public final class ResultSelectReceiveFunction extends ReceiverBoundFunction implements Function32
{
    public static final ResultSelectReceiveFunction INSTANCE;

    static {
        ResultSelectReceiveFunction instance = new ResultSelectReceiveFunction(3,
                EventChannel.class, "processResultSelectReceive",
                "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
                0);
        INSTANCE = instance;
    }

    @Override
    public final Object invoke(Object channel, Object region, Object segment) {
        EventChannel eventChannel = (EventChannel) channel;

        // getClass() works as a null check, so a null channel raises NullPointerException before
        // the CLOSED comparison.
        eventChannel.getClass();
        if (segment == ChannelMarkers.CLOSED) {
            // sneakyThrow always throws, so the outer throw is never reached; it only lets this
            // branch end without a return value.
            throw sneakyThrow(eventChannel.closedReceiveException());
        }
        return segment;
    }

    public ResultSelectReceiveFunction(int arity, Class owner, String name, String signature, int flags)
    {
        super(arity, owner, name, signature, flags);
    }

    // Throws the channel's close cause without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
