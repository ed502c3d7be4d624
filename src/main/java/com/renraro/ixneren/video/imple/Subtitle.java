package com.renraro.ixneren.video.imple;

/**
 * Subtitles of a video. Only the type is used: the players keep a field of it for their
 * subtitle menu, and nothing loads subtitles.
 */
public class Subtitle {
}
