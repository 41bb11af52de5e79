/*
 * Names the kinds of category, each with a string key. fromKey maps a key back to its type and
 * falls back to UNKNOWN for any key that matches none.
 */
package pl.zalsavan.krainaAbc.domain.model.category

const val VIDEO = "CATEGORY_VIDEO"
const val WEBSITE = "CATEGORY_WEBSITE"
const val STREAM = "CATEGORY_STREAM"
const val GAME = "CATEGORY_GAME"

enum class CategoryType(
    val key: String,
) {
    CATEGORY_WEBSITE("CATEGORY_WEBSITE"),
    CATEGORY_AUDIO("CATEGORY_AUDIO"),
    CATEGORY_SLEEP("CATEGORY_SLEEP"),
    CATEGORY_FAV("CATEGORY_FAV"),
    CATEGORY_STORY("CATEGORY_STORY"),
    CATEGORY_PROGRAM("CATEGORY_PROGRAM"),
    CATEGORY_STREAM(key = "CATEGORY_STREAM"),
    CATEGORY_GAME(key = "CATEGORY_GAME"),
    CATEGORY_VIDEO(key = "CATEGORY_VIDEO"),
    UNKNOWN("UNKNOWN"),
    ;

    companion object {
        /**
         * Does a linear scan, so "CATEGORY_GAME" yields CATEGORY_GAME and "FOO" yields UNKNOWN.
         */
        fun fromKey(key: String): CategoryType = entries.firstOrNull { it.key == key } ?: UNKNOWN
    }
}
