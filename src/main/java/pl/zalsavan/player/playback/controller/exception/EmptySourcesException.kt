package pl.zalsavan.player.playback.controller.exception

/** Thrown when the sources to play hold no video source at all. */
class EmptySourcesException : ControllerException("Sources contain no video source")
