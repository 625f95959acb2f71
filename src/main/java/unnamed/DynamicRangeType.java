package unnamed;

/** The camera's dynamic-range profiles as DynamicRangeProfileMap groups them: four single profiles and two groups. */
public enum DynamicRangeType {
   PROFILE_1,
   PROFILE_2,
   PROFILE_3,
   PROFILE_4,
   GROUP_LOW,
   GROUP_HIGH;
}
