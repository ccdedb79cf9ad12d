/*
 * Abstract base for the services. It holds one dao and forwards add, delete, update, getAll,
 * getInstanceById, getListByFatherId and deleteByFatherId to it, leaving getChildrenById to
 * subclasses. A subclass constructor must call setDao before any of these run; otherwise each
 * forwarded call dereferences a null dao. Each instance also holds the shared socket sender and
 * the SharedPreferences holder for subclasses to use.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IDao;
import com.fenritia.smarthome.service.IService;
import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.SocketMessage;

import java.util.List;

public abstract class BaseService<T> implements IService<T> {

    /**
     * Assigned only through setDao and null until then.
     */
    protected IDao<T> dao;
    /**
     * 发送信号服务器
     *
     */
    protected SocketMessage socketMessage = SocketMessage.getInstance();
    /**
     * 单例模式，包含所有SharedPreferences中获得的数据，并提供方法设定back配置
     *
     */
    protected MessageSharedPreferences messageSharedPreferences;
    public BaseService(Context context) {
        // The preferences holder needs a Context, so it is fetched here rather than at its
        // declaration like socketMessage.
        messageSharedPreferences =  MessageSharedPreferences.getInstance(context);
    }

    public void setDao(IDao<T> dao) {
        this.dao = dao;
    }

    /**
     * 增
     * @param t 服务类对象
     */
    @Override
    public int add(T t) {

        return dao.add(t);
    }

    /**
     * 删
     * @param t 服务类对象
     */
    @Override
    public void delete(T t) {
        dao.delete(t);
    }

    /**
     * 改
     * @param t 服务类对象
     */
    @Override
    public void update(T t) {
        dao.update(t);
    }

    /**
     * 获取所有该类对象
     * @return List<T>
     */
    @Override
    public List<T> getAll() {
        return dao.getAll();
    }

    /**
     * 根据Id获取服务对象，客户端使用从SharedPreferences中获取的id
     * @param id 对象ID
     * @return T
     */
    @Override
    public T getInstanceById(int id) {
        return dao.getInstanceById(id);
    }

    /**
     * 根据父对象Id获取不同的子对象
     * @param id
     * @return List<?>
     */
    @Override
    public abstract List<?> getChildrenById(int id);

    /**
     * 根据父对象Id获取同一类子对象
     * @param fatherId
     * @return List<T>
     */
    @Override
    public List<T> getListByFatherId(int fatherId) {
        return dao.getListByFatherId(fatherId);
    }

    @Override
    public void deleteByFatherId(int fatherId) {
        dao.deleteByFatherId(fatherId);

    }
}
