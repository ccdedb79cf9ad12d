/*
 * Association-row service that links widgets to patterns, with a MiddleDao as its base dao. It
 * forwards queries by pattern id and by widget and pattern id together, and deletes by parent and
 * pattern id.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.dao.impl.MiddleDao;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.service.IMiddleService;

import java.util.List;

public class MiddleService<T extends MiddleBean> extends BaseService<T> implements IMiddleService<T> {
    IMiddleDao<T> middleDao;
    public MiddleService(Context context) {
        super(context);
        middleDao = new MiddleDao<>(context);
        setDao(middleDao);
    }

    @Override
    public void delete(T middle) {
        super.delete(middle);
    }

    @Override
    public List<?> getChildrenById(int id) {
        // Returns null, not an empty list.
        return null;
    }



    @Override
    public List<T> getpatternById(int id) {
        return  middleDao.getpatternById(id);
    }

    @Override
    public List<T> getpatternByWidget(int widgetId, int patternId) {
        // Forwards to the dao's getpatternByMiddle, passing the widget id first and the pattern id
        // second.
        return middleDao.getpatternByMiddle(widgetId,patternId);
    }

    @Override
    public void deleteByFatherIdAndPatternId(int fatherId, int patternId) {
       middleDao.deleteByFatherIdAndPatternId(fatherId,patternId);
    }
}
