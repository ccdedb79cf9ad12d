package com.fenritia.smarthome.service.impl;

/**
 * 空调的服务对象类
 */
public class AirConditionService{

  
}
