/*
 * Builds the "add_to_favourites" video event from either an Occurrence or a Video; both
 * constructors pass the same event name to VideoEvent.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence
import pl.zalsavan.krainaAbc.domain.model.video.Video

class AddToFavouriteEvent : VideoEvent {
    constructor(occurrence: Occurrence) : super("add_to_favourites", occurrence)

    constructor(occurrence: Video) : super("add_to_favourites", occurrence)
}
