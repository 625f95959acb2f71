package unnamed

import com.belvetec.ang.dto.ProfileItem

object ProfileSerializer {
    /** Marked servers (flagged by their subscription) show an adjusted latency. */
    @JvmStatic fun needsLatencyAdjustment(profile: ProfileItem) = profile.isMarked
}
