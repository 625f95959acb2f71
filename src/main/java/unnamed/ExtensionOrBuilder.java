package unnamed;

public interface ExtensionOrBuilder extends MessageOrBuilder {
}
