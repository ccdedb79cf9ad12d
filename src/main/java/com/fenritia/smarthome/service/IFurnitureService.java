package com.fenritia.smarthome.service;

import java.util.List;

/**
 *         用来管理家具对象的服务类。
 *
 * @param <T>
 */
public  interface IFurnitureService<T> extends IService<T> {

    /**
     * 根据模式ID查询该模式下控件所属的家具对象
     * 
     * @param patternid 模式ID
     * @return
     */
    
    List<T> getFurnitureListById(int patternid);
    
    /**
     * Returns a single furniture by its own id, unlike getFurnitureListById, which takes a pattern
     * id.
     */
    public T getAllById(int id);


}
