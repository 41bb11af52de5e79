package pl.zalsavan.player.playback.controller.exception

/** Thrown when none of the video sources has a mime type the player can play. */
class UnsupportedMediaException(mimeTypes: List<String>) :
    ControllerException("No supported mime type among $mimeTypes")
