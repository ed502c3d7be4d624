package com.renraro.version.bean;

/**
 * Type of a home-feed field that is never set or read.
 */
public class RecentRecord {
}
