/*
 * Three priority levels; declaration order fixes each ordinal, DEFAULT being 0.
 */
package unnamed;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
