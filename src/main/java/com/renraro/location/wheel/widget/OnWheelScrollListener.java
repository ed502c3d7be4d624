package com.renraro.location.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts to scrool The
 * onScrollingFinished() method is called when the wheel is stopped
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started. 开始滚动时的回调
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 * 			 当前view the wheel view whose state has changed.
	 */
    void onScrollingFinished(WheelView wheel);
}
