/*
 * Lists the occurrence kinds the remote side can report and maps them to the domain
 * OccurrenceType. An unrecognized kind falls back to a plain occurrence.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import pl.zalsavan.krainaAbc.domain.model.occurrence.OccurrenceType

enum class OccurrenceTypeData {
    OCCURRENCE,
    OCCURRENCE_VIDEO,
    UNRECOGNIZED;

    companion object {
        /**
         * Declared inside the companion, so callers must import it from there.
         */
        fun OccurrenceTypeData.toDomainModel(): OccurrenceType = when (this) {
            OCCURRENCE_VIDEO -> OccurrenceType.OCCURRENCE_VIDEO
            OCCURRENCE, UNRECOGNIZED -> OccurrenceType.OCCURRENCE
        }
    }
}
