/*
 * Holds an app colour palette as Compose snapshot state, with one observable value per colour role
 * plus a dark flag, and also lists fixed named colours. The roles change only through `update`,
 * which copies every role from another palette, so composables reading them recompose when the
 * theme switches. `copy` builds an independent palette from the current values.
 */
package pl.zalsavan.krainaAbc.presentation.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Constructor parameters are only starting values, each seeding the `mutableStateOf` of the
 * property with the same name below.
 */
class AppColors(
    primaryTextColor: Color,
    secondaryTextColor: Color,
    errorTextColor: Color,
    backgroundPrimary: Color,
    backgroundSecondary: Color,
    surfacePrimaryColor: Color,
    surfaceSecondaryColor: Color,
    surfaceTertiaryColor: Color,
    accentPrimary: Color,
    accentSecondary: Color,
    accentTertiary: Color,
    gradientEffect: List<Color>,
    isDark: Boolean
) {
    companion object {
        /**
         * Fixed colours given as 32-bit ARGB values; they are plain vals and do not change when
         * the palette is updated.
         */
        val BlueGreen = Color(color = 0xFF168170)
        val Blue = Color(0xFF033D89)
        val LightBlue = Color(0xFF06B0F0)
        val Navy = Color(0xFF001D44)
        val Gray = Color(0xFF7C7C7C)
        val LightGray = Color(0xFFF5F4F4)
        val Rosa = Color(0xFFF796A1)
        val Red = Color(0xFFFF0000)
        val DarkGray = Color(0xFF282828)
        val LightBlue2 = Color(0xFFCBD7E5)
        val LightBlue3 = Color(0xFF90ACD2)
        val FacebookColor = Color(0xFF4267B2)

        /** Lowercase names some callers use for the same colours (JVM names kept apart). */
        @get:JvmName("blueGreen") val blueGreen get() = BlueGreen
        /**
         * Each getter returns its capitalised twin on every read, so the two names cannot drift
         * apart.
         */
        @get:JvmName("blue") val blue get() = Blue
        @get:JvmName("lightBlue") val lightBlue get() = LightBlue
        @get:JvmName("navy") val navy get() = Navy
        @get:JvmName("gray") val gray get() = Gray
        @get:JvmName("lightGray") val lightGray get() = LightGray
        @get:JvmName("rosa") val rosa get() = Rosa
        @get:JvmName("red") val red get() = Red
        @get:JvmName("darkGray") val darkGray get() = DarkGray
        @get:JvmName("lightBlue2") val lightBlue2 get() = LightBlue2
        @get:JvmName("lightBlue3") val lightBlue3 get() = LightBlue3
        @get:JvmName("facebookColor") val facebookColor get() = FacebookColor
    }

    /**
     * Reads during composition are tracked, so a change made by `update` recomposes readers; the
     * private setter leaves `update` as the only writer.
     */
    var primaryTextColor: Color by mutableStateOf(primaryTextColor)
        private set
    var secondaryTextColor: Color by mutableStateOf(secondaryTextColor)
        private set
    var errorTextColor: Color by mutableStateOf(errorTextColor)
        private set
    var backgroundPrimary: Color by mutableStateOf(backgroundPrimary)
        private set
    var backgroundSecondary: Color by mutableStateOf(backgroundSecondary)
        private set
    var surfacePrimaryColor: Color by mutableStateOf(surfacePrimaryColor)
        private set
    var surfaceSecondaryColor: Color by mutableStateOf(surfaceSecondaryColor)
        private set
    var surfaceTertiaryColor: Color by mutableStateOf(surfaceTertiaryColor)
        private set
    var accentPrimary: Color by mutableStateOf(accentPrimary)
        private set
    var accentSecondary: Color by mutableStateOf(accentSecondary)
        private set
    var accentTertiary: Color by mutableStateOf(accentTertiary)
        private set
    /**
     * The state tracks reassignment of the list, not its contents.
     */
    var gradientEffect: List<Color> by mutableStateOf(gradientEffect)
        private set
    var isDark: Boolean by mutableStateOf(isDark)
        private set

    /**
     * Overwrites roles in place rather than replacing the object, so holders of this instance see
     * the new palette; under the default structural equality policy, an unchanged role triggers no
     * recomposition.
     */
    fun update(other: AppColors) {
        primaryTextColor = other.primaryTextColor
        secondaryTextColor = other.secondaryTextColor
        errorTextColor = other.errorTextColor
        backgroundPrimary = other.backgroundPrimary
        backgroundSecondary = other.backgroundSecondary
        surfacePrimaryColor = other.surfacePrimaryColor
        surfaceSecondaryColor = other.surfaceSecondaryColor
        surfaceTertiaryColor = other.surfaceTertiaryColor
        accentPrimary = other.accentPrimary
        accentSecondary = other.accentSecondary
        accentTertiary = other.accentTertiary
        gradientEffect = other.gradientEffect
        isDark = other.isDark
    }

    /**
     * Creates fresh state objects seeded from current values, so updating the copy leaves this
     * palette alone; the gradient list itself is shared.
     */
    fun copy(): AppColors = AppColors(
        primaryTextColor = primaryTextColor,
        secondaryTextColor = secondaryTextColor,
        errorTextColor = errorTextColor,
        backgroundPrimary = backgroundPrimary,
        backgroundSecondary = backgroundSecondary,
        surfacePrimaryColor = surfacePrimaryColor,
        surfaceSecondaryColor = surfaceSecondaryColor,
        surfaceTertiaryColor = surfaceTertiaryColor,
        accentPrimary = accentPrimary,
        accentSecondary = accentSecondary,
        accentTertiary = accentTertiary,
        gradientEffect = gradientEffect,
        isDark = isDark
    )
}
