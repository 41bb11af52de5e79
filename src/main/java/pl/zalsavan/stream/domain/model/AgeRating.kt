/*
 * Lists age ratings and converts them to and from the numeric codes 0 to 4, with fromString acting
 * as the inverse of toInt.
 */
package pl.zalsavan.stream.domain.model

enum class AgeRating {
    FOR_ALL,
    RATING_16,
    RATING_18,
    RATING_7,
    RATING_12;

    /**
     * Codes follow declaration order, not age: RATING_7 is 3 and RATING_16 is 1.
     */
    fun toInt() = when (this) {
        FOR_ALL -> 0
        RATING_16 -> 1
        RATING_18 -> 2
        RATING_7 -> 3
        RATING_12 -> 4
    }

    companion object {
        /**
         * A null input, or any other string such as "5", gives null.
         */
        fun fromString(plrating: String?): AgeRating? {
            return when(plrating) {
                "0" -> FOR_ALL
                "1" -> RATING_16
                "2" -> RATING_18
                "3" -> RATING_7
                "4" -> RATING_12
                else -> null
            }
        }
    }
}
