package com.fenritia.smarthome.dao;

import java.util.List;

/**
 * Widget dao; down codes are long values, read by widget id or as the maximum.
 */
public interface IWidgetDao<T> extends IDao<T> {
	/**
	 * 通过标签查出所有的部件
	 * 
	 * @param tag
	 */
	public List<T> getListByTag(String tag);

	/**
	 * 通过部件id获得编码
	 * 
	 * @param widgetid
	 */
	public long getDownCodeByWidgetId(int widgetid);

	/***
	 * 找到最大的根码
	 * 
	 */
	public long getMaxDownCode();

	/**
	 * 通过部件id查部件
	 * 
	 * @param widgetId
	 */
	public T getWidgetById(int widgetId);

}
