/*
 * Furniture DAO contract that adds a lookup of one furniture row by id.
 */
package com.fenritia.smarthome.dao;

public interface IFurnitureDao<T> extends IDao<T> {
	/**
	 * 通过家具id得到家具对象（testCode）
	 * 
	 * @param id
	 */
	public T getAllById(int id);

}
