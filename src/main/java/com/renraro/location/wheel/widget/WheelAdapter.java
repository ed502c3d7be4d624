package com.renraro.location.wheel.widget;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {

	/**
	 * Gets items count 得到数量
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();//得到item的个数

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);//得到wheel中的数据

	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * 取得最大值的长度
	 * 
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
