/*
 * Turns video metadata into Gemius extra parameters, one per entry of the analytics parameter map,
 * computed once at construction with each value stringified.
 */
package pl.zalsavan.analytics.player.gemius

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.toAnalyticsParamMap
import pl.zalsavan.core.analytics.GemiusProgramDecorator

internal class KrainaAbcGemiusDecorator(val data: VideoMetadata) : GemiusProgramDecorator() {

    override val decoratorValues: List<ExtraParam> = data.toAnalyticsParamMap()
        .map { (key, value) -> ExtraParam(key, attributeValue = value.toString()) }
}
