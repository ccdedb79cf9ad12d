package com.fenritia.smarthome.dao;

import java.util.List;

public interface IRoomDao<T> extends IDao<T> {

	/**
	 * 删除当前账号的房间
	 * 
	 * @param userName
	 * @param device_number
	 */
	public void deleteRoomByUserNameAndDeviceNumber(String userName, long device_number);

	/**
	 * 获得当前账号的房间
	 * 
	 */
	List<T> getRoomListByUserName(String userName);

	/**
	 * Like getRoomListByUserName, but narrowed to one device number, which is passed as a long.
	 */
	List<T> getRoomListByUserNameAndDeviceNumber(String userName, long device_number);

	/**
	 * 得到编码所在的房间
	 * 
	 * @param upCode
	 */
	T getRoomByUpCode(long upCode);

	/**
	 * 通过房间id得到房间
	 * 
	 * @param roomId
	 */
	T getRoomById(int roomId);

}
