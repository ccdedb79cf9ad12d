/*
 * Declares alarm-bell service operations: bulk removal by furniture id and lookup by widget id.
 */
package com.fenritia.smarthome.service;

import com.fenritia.smarthome.pojo.AlarmBellBean;

public interface IAlarmBellService<T> extends IService<T> {

    void deleteListByFurnitureId(int furnitureId);

    AlarmBellBean getAlarmBellByWidgetId(int widgetId);
}
