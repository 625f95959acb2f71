package unnamed;

public abstract class BaseHandler {
}
