package unnamed;

public abstract class VCardName {
}
