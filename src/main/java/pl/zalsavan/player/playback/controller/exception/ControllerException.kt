/*
 * Common base for the player's controller exceptions, each carrying a message.
 */
package pl.zalsavan.player.playback.controller.exception

abstract class ControllerException(message: String) : Exception(message)
