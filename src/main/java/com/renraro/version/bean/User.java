package com.renraro.version.bean;

/**
 * A user as XpathJson.getUserInfo parses it; no code calls that parser or reads this class.
 */
public class User {
}
