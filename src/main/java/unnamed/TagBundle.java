package unnamed;

/** A capture result's tag bundle (EventHolder's camera role, CameraCaptureResult.a). */
public class TagBundle {
}
