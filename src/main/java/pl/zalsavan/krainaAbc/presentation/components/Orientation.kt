/*
 * Declares a parameterless marker annotation with no target or retention set.
 */
package pl.zalsavan.krainaAbc.presentation.components

annotation class Orientation
