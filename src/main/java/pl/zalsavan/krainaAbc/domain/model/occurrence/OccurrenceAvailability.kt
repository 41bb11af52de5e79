package pl.zalsavan.krainaAbc.domain.model.occurrence

import pl.zalsavan.krainaAbc.domain.model.video.BroadcastState
import pl.zalsavan.stream.domain.model.AkpaAttribute

object OccurrenceAvailability {
    /**
     * Returns true if item is available for the given broadcast state
     */
    fun checkAvailabilityWithState(
        akpaAttributes: List<AkpaAttribute>,
        braoadcastState: BroadcastState,
    ): Boolean = validateAkpaAttribute(akpaAttributes, braoadcastState)

    /**
     * Checks AKPA attributes against the broadcast state
     *
     * @return true if item available, false otherwise
     */
    private fun validateAkpaAttribute(
        akpaAttributes: List<AkpaAttribute>,
        braoadcastState: BroadcastState,
    ): Boolean {
        // Returns false at the first blocking attribute, and an empty list counts as available.
        // InternetStreamDisabled blocks FUTURE and LIVE, and CatchUpDisabled blocks PAST.
        for (akpa in akpaAttributes) {
            if (akpa == AkpaAttribute.InternetStreamDisabled) {
                if (braoadcastState == BroadcastState.FUTURE ||
                    braoadcastState == BroadcastState.LIVE
                ) {
                    return false
                } else {
                    continue
                }
            }

            if (akpa == AkpaAttribute.CatchUpDisabled && braoadcastState == BroadcastState.PAST) {
                return false
            }
        }
        return true
    }
}
