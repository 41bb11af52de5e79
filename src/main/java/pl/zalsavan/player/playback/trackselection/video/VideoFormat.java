package pl.zalsavan.player.playback.trackselection.video;

/**
 * A video quality the user can pick: an adaptive track ({@link TrackFormat}) or a progressive MP4
 * url ({@link MpegFormat}).
 */
public interface VideoFormat {
    String getFormatName();
}
