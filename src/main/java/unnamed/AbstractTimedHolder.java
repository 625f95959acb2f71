package unnamed;

public abstract class AbstractTimedHolder extends com.google.crypto.tink.Parameters {

}
