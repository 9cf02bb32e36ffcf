package com.norvizo.android.v2.videoplayer;

/**
 * A handler of video playback events, created from a "videoplayhandler." key of
 * config.properties.
 */
public interface VideoPlayHandler {
}
