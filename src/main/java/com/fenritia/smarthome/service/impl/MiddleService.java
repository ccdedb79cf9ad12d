package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.dao.impl.MiddleDao;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.service.IMiddleService;

import java.util.List;

/**
 * Association rows link a widget to a pattern; nothing hangs under them.
 */
public class MiddleService<T extends MiddleBean> extends BaseService<T> implements IMiddleService<T> {
    IMiddleDao<T> userDao;
    public MiddleService(Context context) {
        super(context);
        userDao = new MiddleDao<>(context);
        setDao(userDao);
    }

    @Override
    public void delete(T sInstance) {
        super.delete(sInstance);
    }

    @Override
    public List<?> getChildrenById(int id) {
        return null;
    }



    /**
     * The id is a pattern id.
     */
    @Override
    public List<T> getpatternById(int id) {
        return  userDao.getpatternById(id);
    }

    /**
     * Forwards to the DAO's getpatternByMiddle with the arguments in the same order.
     */
    @Override
    public List<T> getpatternByWighet(int id, int patetrnid) {
        return userDao.getpatternByMiddle(id,patetrnid);
    }

    /**
     * Only rows matching both the father id and the pattern are removed.
     */
    @Override
    public void deleteByFatherIdAndPatternId(int fatherId, int patetrnid) {
       userDao.deleteByFatherIdAndPatternId(fatherId,patetrnid);
    }
}
