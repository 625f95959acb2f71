/*
 * Resolves a value given a required flag and a Completion.
 */
package unnamed;

public interface Resolver2 {
    Object resolve(boolean required, Completion completion);
}
