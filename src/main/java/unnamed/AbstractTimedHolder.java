package unnamed;

public abstract class AbstractTimedHolder extends Primitive {

}
