/*
 * Narrower unchecked subtype, so handlers can catch either TextToSpeechException or only this.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

class TextToSpeechInitException(message: String): TextToSpeechException(message)
