package com.fenritia.smarthome.dao;

import com.fenritia.smarthome.pojo.UserBean;

import java.util.List;

/**
 * 用户dao接口
 * 
 */
public interface IUserDao<T> extends IDao<T> {

	/**
	 * 通过设备号获取id
	 * 
	 * @param deviceNumber
	 */
	int getIdByDeviceNumber(long deviceNumber);

	/**
	 * 字查
	 * 
	 * @param username
	 */
	public List<UserBean> getUsersByName(String username);

	/**
	 * 通过设备号和用户名删除设备
	 * 
	 * @param deviceNumber
	 * @param userName
	 */
	public void deleteUserByDeviceNumAndUserName(long deviceNumber, String userName);

	/**
	 * 获得当前账号拥有的设备号
	 * 
	 * @param userName
	 */
	List<Long> getDeviceList(String userName);

}
