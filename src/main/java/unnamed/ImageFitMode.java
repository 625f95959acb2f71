/*
 * Two plain constants, FILL and FIT, with no fields or methods.
 */
package unnamed;

public enum ImageFitMode {
    FILL,
    FIT
}
