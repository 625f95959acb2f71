package unnamed;

public abstract class DataCollectionStatus {
}
