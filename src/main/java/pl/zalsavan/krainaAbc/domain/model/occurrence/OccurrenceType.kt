/*
 * Distinguishes plain occurrences from video ones; Occurrence parcels it by name.
 */
package pl.zalsavan.krainaAbc.domain.model.occurrence

enum class OccurrenceType {
    OCCURRENCE,
    OCCURRENCE_VIDEO,
    ;
}
