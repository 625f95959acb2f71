/*
 * Marker interface extending Kotlin's Function type without adding members.
 */
package unnamed;

public interface ListenerProvider extends kotlin.Function {
}
