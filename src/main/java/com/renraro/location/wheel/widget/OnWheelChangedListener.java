package com.renraro.location.wheel.widget;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel 当前view
	 *            the wheel view whose state has changed
	 * @param oldValue 改变之前的位置
	 *            the old value of current item
	 * @param newValue 改变之后的位置
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
    
    
}
