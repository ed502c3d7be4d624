package com.renraro.location.wheel.widget;

/**
 * The wheel picker that the wheel listeners report about; nothing in the app shows one.
 */
public class WheelView {
}
