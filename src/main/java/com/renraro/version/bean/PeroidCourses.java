package com.renraro.version.bean;

/**
 * Element type of a home-feed list that is never filled or read.
 */
public class PeroidCourses {
}
