/*
 * Adds nothing to SourceWrapperBase; it only gives that interface a second type name.
 */
package unnamed;

public interface SourceWrapper extends SourceWrapperBase {
}
