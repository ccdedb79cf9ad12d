/*
 * Pattern DAO contract that adds nothing to the generic IDao operations.
 */
package com.fenritia.smarthome.dao;

public interface IPatternDao<T> extends IDao<T> {

}
