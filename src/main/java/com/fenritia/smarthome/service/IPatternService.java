/*
 * Pattern service contract that adds nothing beyond the generic IService operations.
 */
package com.fenritia.smarthome.service;

public interface IPatternService<T> extends IService<T>{
}
