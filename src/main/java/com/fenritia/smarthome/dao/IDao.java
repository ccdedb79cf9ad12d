/*
 * Generic contract each table DAO implements: look up by id, by parent id or all rows, add
 * returning the new id, delete, update and close.
 */
package com.fenritia.smarthome.dao;

import java.util.List;

public interface IDao<T> {

	T getInstanceById(int id);

	/**
	 * 
	 * @param fatherId
	 * @return 将从数据库中查到的对象集合返回。
	 */
	public List<T> getListByFatherId(int fatherId);

	public List<T> getAll();

	/**
	 * 将插入的对象返回id
	 * 
	 * @param object
	 */
	public int add(T object);

	public void delete(T object);

	public void deleteByFatherId(int fatherId);

	public void update(T object);

	public void closeDatabase();

}
