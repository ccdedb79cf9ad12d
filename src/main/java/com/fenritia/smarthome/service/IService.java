package com.fenritia.smarthome.service;

import java.util.List;

/**
 * Every entity service shares this CRUD and parent-child contract; a "father id" is the id of the
 * owning row one level up.
 */
public interface IService<T> {

    /**
     * 增
     * @param t 服务类对象
     */
    int add(T t);

    /**
     * 删
     * @param t 服务类对象
     */
    void delete(T t);

    /**
     * 删除数据库中某一数据和它的所有子数据
     * @param id 该数据的id
     */
    void deleteByFatherId(int id);

    /**
     * 改
     * @param t 服务类对象
     */
    void update(T t);

    /**
     * 获取所有该类对象
     * @return List<T>
     */
    List<T> getAll();

    /**
     * 根据Id获取服务对象，客户端使用从SharedPreferences中获取的id
     * @param id 对象ID
     * @return T
     */
    T getInstanceById(int id);

    /**
     * 根据父对象Id获取不同的子对象
     * @param id
     * @return List<?>
     */
    List<?> getChildrenById(int id);

    /**
     * 根据父对象Id获取同一类子对象
     * @param fatherId
     * @return List<T>
     */
    List<T> getListByFatherId(int fatherId);
}
