package com.renraro.version.adapter;

/**
 * Adapter of the home page's horizontal list. Only its type is used: HomePageFragment declares a
 * field of it that nothing sets.
 */
public class HorListViewAdapter {
}
