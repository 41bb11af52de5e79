/*
 * Names six stream restrictions, such as geo blocking or disabled time shift.
 */
package pl.zalsavan.stream.domain.model

enum class AkpaAttribute {
        OTSStreamDisabled,
        GEOBlockPolandOnly,
        InternetStreamDisabled,
        TimeShiftDisabled,
        CatchUpDisabled,
        StartOverDisabled
    }
