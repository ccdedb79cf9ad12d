package com.fenritia.smarthome.service;

/**
 * 标志位服务类：用于保存服务器返回的标识。
 *
 * @param <T>
 */
public  interface IMarkService<T> extends IService<T> {

}
