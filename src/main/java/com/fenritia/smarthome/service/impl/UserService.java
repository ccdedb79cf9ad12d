/*
 * User service backed by a UserDao as its base dao, with room and pattern daos for removing a
 * user's dependent data. Removing a user for a device first deletes the rooms for that name and
 * device through the room dao, then the patterns of each matching user row, and last the user row
 * itself.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IPatternDao;
import com.fenritia.smarthome.dao.IRoomDao;
import com.fenritia.smarthome.dao.IUserDao;
import com.fenritia.smarthome.dao.impl.PatternDao;
import com.fenritia.smarthome.dao.impl.RoomDao;
import com.fenritia.smarthome.dao.impl.UserDao;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.service.IUserService;

import java.util.List;

public class UserService<T extends UserBean> extends BaseService<T> implements IUserService<T> {
    IUserDao<T> userDao;
    IRoomDao<RoomBean> roomDao;
    IPatternDao<PatternBean> patternDao;

    public UserService(Context context) {
        super(context);
        userDao = new UserDao<>(context);
        setDao(userDao);
        roomDao = new RoomDao<>(context);
        patternDao = new PatternDao<>(context);
    }

    @Override
    public void delete(T user) {
        super.delete(user);
    }

    @Override
    public List<?> getChildrenById(int id) {
        return null;
    }

    @Override
    public List<Long> getDevicesByUsername(String userName){
        return userDao.getDeviceList(userName);
    }

    /**
     * @param deviceNum 用户所要登陆的设备
     * @param userName 用户的登陆名
     */
    @Override
    public void deleteUserByDeviceNumAndUserName(long deviceNum, String userName) {
        // Uses the room dao directly rather than RoomService, so what gets removed is whatever
        // that dao method performs.
        roomDao.deleteRoomByUserNameAndDeviceNumber(userName, deviceNum);
        // patterns belong to the user row of this name and device
        for (UserBean user : userDao.getUsersByName(userName)) {
            // Only the row with this device number matches. For example, if a name is used on
            // devices 100 and 200, deleting for 200 clears only that row's patterns.
            if (user.getDevice_number() == deviceNum) {
                patternDao.deleteByFatherId(user.getId());
            }
        }
        // The user row goes last because the pattern loop above finds the user ids by querying
        // these rows.
        userDao.deleteUserByDeviceNumAndUserName(deviceNum, userName);
    }

    @Override
    public List<UserBean> getUsersByName(String name) {
        return userDao.getUsersByName(name);
    }

    @Override
    public int getIdByDeviceNumber(long deviceNumber) {
        return userDao.getIdByDeviceNumber(deviceNumber);
    }
}
