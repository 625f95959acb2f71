/*
 * Mutable holder for nullable start, end, minimum and maximum Integer values.
 */
package unnamed;

public final class TimeRange {
    public Integer endValue;
    public Integer maxValue;
    public Integer minValue;
    public Integer startValue;
}
