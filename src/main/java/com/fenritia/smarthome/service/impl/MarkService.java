/*
 * Mark service backed by a MarkDao set as the base dao. Its delete and deleteByFatherId only
 * forward to the dao, and the parent id is treated as a widget id.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IMarkDao;
import com.fenritia.smarthome.dao.impl.MarkDao;
import com.fenritia.smarthome.pojo.MarkBean;
import com.fenritia.smarthome.service.IMarkService;

import java.util.List;

public class MarkService<T extends MarkBean> extends BaseService<T> implements IMarkService<T> {
    IMarkDao<T> markDao;
    public MarkService(Context context) {
        super(context);
        markDao = new MarkDao<>(context);
        setDao(markDao);
    }

    @Override
    public void delete(T mark) {
        super.delete(mark);
    }

    @Override
    public List<?> getChildrenById(int id) {
        // Returns null instead of a list, so callers must null-check.
        return null;
    }

    @Override
    public void deleteByFatherId(int widgetId) {
        markDao.deleteByFatherId(widgetId);
    }

}
