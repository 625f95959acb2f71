package unnamed;

public interface CameraCharacteristicsProvider {
}
