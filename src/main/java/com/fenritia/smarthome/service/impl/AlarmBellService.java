/*
 * Alarm-bell service that sends the generic operations through an AlarmBellDao installed as the
 * base dao. It adds furniture-wide deletion and widget-id lookup on that same dao.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IAlarmBellDao;
import com.fenritia.smarthome.dao.impl.AlarmBellDao;
import com.fenritia.smarthome.pojo.AlarmBellBean;
import com.fenritia.smarthome.service.IAlarmBellService;

import java.util.List;

public class AlarmBellService<T extends AlarmBellBean> extends BaseService<T> implements IAlarmBellService<T> {
    private IAlarmBellDao<T> alarmBellDao;

    public AlarmBellService(Context context) {
        super(context);
        alarmBellDao = new AlarmBellDao<>(context);
        // The dao must be registered here, because every inherited add, delete, update and query
        // call goes through the base dao field.
        setDao(alarmBellDao);
    }

    @Override
    public List<?> getChildrenById(int id) {
        // Returns null rather than a list, so callers must null-check.
        return null;
    }

    @Override
    public void deleteListByFurnitureId(int furnitureId) {
        alarmBellDao.deleteByFatherId(furnitureId);
    }

    @Override
    public AlarmBellBean getAlarmBellByWidgetId(int widgetId) {
        return alarmBellDao.getAlarmBellByWidgetId(widgetId);
    }

}
