/*
 * Unchecked base exception that carries only a message; it is open so that subclasses can extend
 * it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

open class TextToSpeechException(message: String): RuntimeException(message)
