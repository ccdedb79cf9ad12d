package com.fenritia.smarthome.service;

import com.fenritia.smarthome.pojo.UserBean;

import java.util.List;

/**
 *
 * @see UserBean
 * @see RoomBean
 * @param <T>
 */
public interface IUserService<T> extends IService<T> {


    /**
     *
     * @param userName 用户传入的登陆名
     * @return 用户的设备序列号的列表
     */
    List<Long> getDevicesByUsername(String userName);

    /**
     * @param deviceNum 用户所要登陆的设备
     * @param userName 用户的登陆名
     */
    void deleteUserByDeviceNumAndUserName(long deviceNum, String userName);

    /**
     * Returns a list, so the same name may appear with several device numbers.
     */
    List<UserBean> getUsersByName(String name);

    /**
     * Takes a device number, not a user name.
     */
    int getIdByDeviceNumber(long deviceNumber);


}
