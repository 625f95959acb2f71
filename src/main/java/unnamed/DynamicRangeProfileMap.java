/*
 * Keeps two-way maps between camera2 dynamic range profile values and DynamicRangeType. Four types
 * each map to one value, and two group types each map to four values. findSupportedProfile walks a
 * type's values in list order and returns the first one the device reports as supported.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class DynamicRangeProfileMap {
    public static final HashMap valueToProfile = new HashMap<>();
    public static final HashMap profileToValues = new HashMap<>();

    static {
        valueToProfile.put(1L, DynamicRangeType.PROFILE_1);
        profileToValues.put((DynamicRangeType) valueToProfile.get(1L), Collections.singletonList(1L));
        valueToProfile.put(2L, DynamicRangeType.PROFILE_2);
        profileToValues.put((DynamicRangeType) valueToProfile.get(2L), Collections.singletonList(2L));
        valueToProfile.put(4L, DynamicRangeType.PROFILE_3);
        profileToValues.put((DynamicRangeType) valueToProfile.get(4L), Collections.singletonList(4L));
        valueToProfile.put(8L, DynamicRangeType.PROFILE_4);
        profileToValues.put((DynamicRangeType) valueToProfile.get(8L), Collections.singletonList(8L));
        // List order is the search order: GROUP_LOW tries 64, 128, 16, 32 in that sequence.
        List groupLowValues = Arrays.asList(64L, 128L, 16L, 32L);
        for (Object value : groupLowValues) {
            valueToProfile.put(value, DynamicRangeType.GROUP_LOW);
        }
        profileToValues.put(DynamicRangeType.GROUP_LOW, groupLowValues);
        List groupHighValues = Arrays.asList(1024L, 2048L, 256L, 512L);
        for (Object value : groupHighValues) {
            valueToProfile.put(value, DynamicRangeType.GROUP_HIGH);
        }
        profileToValues.put(DynamicRangeType.GROUP_HIGH, groupHighValues);
    }

    /**
     * Returns null for a type with no entry or when no value is supported. Example: GROUP_LOW with
     * supported profiles {16, 128} returns 128, because 128 comes before 16 in the list.
     */
    public static Long findSupportedProfile(DynamicRangeType type, DynamicRangeProfiles dynamicRangeProfiles) {
        List<Long> list = (List) profileToValues.get(type);
        if (list != null) {
            Set<Long> supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
            for (Long profile : list) {
                if (supportedProfiles.contains(profile)) {
                    return profile;
                }
            }
            return null;
        }
        return null;
    }
}
