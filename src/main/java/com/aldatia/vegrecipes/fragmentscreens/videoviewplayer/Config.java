package com.aldatia.vegrecipes.fragmentscreens.videoviewplayer;

/**
 * Configuration File
 */
public class Config {

    /**
     * The YouTube API key
     */
    public static final String YOUTUBE_API_KEY = "YOUR API KEY";

    /**
     * Must not be instantiated
     */
    private Config() {}
}
