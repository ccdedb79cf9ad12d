package com.fenritia.smarthome.service.impl;

/**
 * 灯和接口服务对象类
 */
public class LightService {

}
