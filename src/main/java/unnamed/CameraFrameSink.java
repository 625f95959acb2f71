/*
 * Declares a final subclass of AbstractMessageHandler that adds no members.
 */
package unnamed;

public final class CameraFrameSink extends AbstractMessageHandler {
}
