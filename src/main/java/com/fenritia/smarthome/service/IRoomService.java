package com.fenritia.smarthome.service;

import java.util.List;

/**
 * @see RoomBean
 * @see FurnitureBean
 * @param <T>
 */
public interface IRoomService<T> extends IService<T> {

    /**
     * 获取某一用户的所有房间对象
     * @param userName 用户名
     * @return List<T>
     */
    List<T> getRoomListByUserName(String userName);

    /**
     * Returns each room at most once, even when several of its widgets belong to the pattern.
     */
    List<T> getRoomListByPatternid(int patternid);

    /**
     * Both the user name and the device number must match, so one user can keep separate rooms per
     * device.
     */
    List<T> getRoomListByUserNameAndDeviceNumber(String userName,long deviceNumber);

    /**
     * Argument order is userName then deviceNumber, the reverse of the user-deletion method.
     */
    void deleteRoomByUserNameAndDeviceNumber(String userName, long deviceNumber);

    T getRoomByUpCode(long upCode);
}
