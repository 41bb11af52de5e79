/*
 * Reports a "favourites_pick" event for an Occurrence, adding nothing beyond what VideoEvent
 * builds.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence

class FavouritesPickEvent(
    occurrence: Occurrence,
) : VideoEvent("favourites_pick", occurrence)
