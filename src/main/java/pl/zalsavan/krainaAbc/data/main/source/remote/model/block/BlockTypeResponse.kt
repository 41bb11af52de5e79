/*
 * Lists the values a remote block's type field can carry.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.block

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BlockTypeResponse {
    BLOCK_OCCURRENCES,
    BLOCK_DRIVER,
    BLOCK_STATIONS,
    UNRECOGNIZED
}
