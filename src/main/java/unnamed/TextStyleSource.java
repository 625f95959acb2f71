/*
 * Supplies a StyleValue to callers that need a text style.
 */
package unnamed;

public interface TextStyleSource {
    StyleValue getTextStyle();
}
