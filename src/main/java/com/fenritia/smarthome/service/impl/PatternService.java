/*
 * Hands a PatternDao to BaseService as its dao, so adding, updating and deleting scenes go through
 * the shared base logic.
 */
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
public class PatternService<T extends PatternBean> extends BaseService<T> implements IPatternService<T> {

    PatternDao<T> patternDao;

    public PatternService(Context context) {
        super(context);
        // The dao is given to the base right after it is built, so base operations use it from
        // then on.
        patternDao=new PatternDao<>(context);
        setDao(patternDao);
    }

    @Override
    public void delete(T pattern) {
        // Defers entirely to the base delete.
        super.delete(pattern);
    }

    /**
     * Always returns null, whatever the id.
     */
    @Override
    public List<FurnitureBean> getChildrenById(int id) {
        return null;
    }
}
