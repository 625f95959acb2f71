/*
 * Abstract BaseEntry subtype whose subclasses must supply a ResultValue through getResult.
 */
package unnamed;

public abstract class BaseResultRequest extends BaseEntry {
    public abstract ResultValue getResult();
}
