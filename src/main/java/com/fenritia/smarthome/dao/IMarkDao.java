package com.fenritia.smarthome.dao;

/**
 * 
 * 功能描述：表情符dao
 * 
 */

public interface IMarkDao<T> extends IDao<T> {

}
