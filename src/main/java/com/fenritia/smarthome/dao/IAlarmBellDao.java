package com.fenritia.smarthome.dao;

import com.fenritia.smarthome.pojo.AlarmBellBean;

/**
 * 报警铃的dao接口
 * 
 */
public interface IAlarmBellDao<T> extends IDao<T> {

	/**
	 * 通过家具id删除报警铃
	 * 
	 * @param furnitureId
	 */
	void deleteListByFurnitureId(int furnitureId);

	/**
	 * 通过内部部件的id获得报警铃的bean
	 */
	AlarmBellBean getAlarmBellByWidgetId(int widgetId);

}
