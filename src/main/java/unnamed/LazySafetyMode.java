/*
 * Declares three constants and no fields or methods of its own.
 */
package unnamed;

public enum LazySafetyMode {
   SYNCHRONIZED,
   PUBLICATION,
   NONE;

}
