/*
 * Copies both URLs unchanged into VideoData, with vastUrl still nullable.
 */
@file:JvmName("VideoDataPojoKt")

package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

fun VideoDataPojo.toDomainModel(): VideoData {
    return VideoData(vastUrl = vastUrl, streamSourceUrl = streamSourceUrl)
}
