/*
 * Maps any id, null included, to the same fixed 100 millisecond duration.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal data object WebsiteChildrenDelay : (Int?) -> Duration {
    override fun invoke(id: Int?): Duration = 100.toDuration(DurationUnit.MILLISECONDS)
}
