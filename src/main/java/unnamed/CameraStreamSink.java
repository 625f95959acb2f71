/*
 * Declares a final subclass of CameraStreamBase that adds no members.
 */
package unnamed;

public final class CameraStreamSink extends CameraStreamBase {

}
