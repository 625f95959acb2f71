/*
 * Abstract base that joins BaseHandler with HandlerContract and adds no members of its own.
 */
package unnamed;

public abstract class AbstractHandlerBase extends BaseHandler implements HandlerContract {
}
