/*
 * Marker annotation for orientation Int parameters, kept only in source.
 */
package pl.zalsavan.krainaAbc.presentation.components

@Retention(AnnotationRetention.SOURCE)
annotation class ScreenOrientation
