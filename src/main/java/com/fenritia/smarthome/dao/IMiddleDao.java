package com.fenritia.smarthome.dao;

import java.util.List;

/**
 * 中间类接口
 * 
 */
public interface IMiddleDao<T> extends IDao<T> {

	/**
	 * 通过部件id和情景模式id删除中间类bean
	 * 
	 * @param widgetId
	 * @param patternId
	 */
	public void deleteByFatherIdAndPatternId(int widgetId, int patternId);

	/**
	 * 通过情景模式id得到部件的集合
	 * 
	 * @param patternId
	 */
	List<T> getpatternById(int patternId);

	/**
	 * 通过部件id和情景模式id获得中间类bean
	 * @param widgetId
	 * @param patternId
	 */
	public List<T> getpatternByMiddle(int widgetId, int patternId);

}
