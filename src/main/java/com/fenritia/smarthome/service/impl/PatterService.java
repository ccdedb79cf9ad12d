package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.impl.PatternDao;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.service.IPatternService;

import java.util.List;

/**
 * Patterns have no children here, so delete removes only the pattern row.
 */
public class PatterService<T extends PatternBean> extends BaseService<T> implements IPatternService<T> {

    PatternDao<T> roomDao;

    public PatterService(Context context) {
        super(context);
        roomDao=new PatternDao<>(context);
        setDao(roomDao);
    }

    @Override
    public void delete(T sInstance) {
        super.delete(sInstance);
    }

    /**
     * Always returns null, whatever the id.
     */
    @Override
    public List<FurnitureBean> getChildrenById(int id) {
        return null;
    }
}
