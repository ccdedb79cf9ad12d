package com.fenritia.smarthome.dao;

/**
 * Adds nothing beyond the shared dao contract.
 */
public interface IPattern<T> extends IDao<T> {

}
