/*
 * Marker interface extending java.util.function.Function without adding any members.
 */
package unnamed;

import java.util.function.Function;

public interface JavaFunctionAlias extends Function {
}
