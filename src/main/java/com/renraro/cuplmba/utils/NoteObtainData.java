package com.renraro.cuplmba.utils;

/**
 * Result type of XpathJson.getNoteObtainData; no code calls that parser or reads this class.
 */
public class NoteObtainData {
}
