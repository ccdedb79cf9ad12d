/*
 * Room service whose delete cascades down the hierarchy. For each furniture in the room it removes
 * each widget's pattern association rows, then the widgets, then all of the room's furniture, and
 * finally the room. It also finds the rooms a pattern touches by walking from association rows to
 * widgets to furniture, keeping one room per room id. Deleting by user name and device number
 * reuses that cascading delete for each matching room.
 */
package com.fenritia.smarthome.service.impl;

import android.content.Context;

import com.fenritia.smarthome.dao.IFurnitureDao;
import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.dao.IRoomDao;
import com.fenritia.smarthome.dao.IWidgetDao;
import com.fenritia.smarthome.dao.impl.FurnitureDao;
import com.fenritia.smarthome.dao.impl.MiddleDao;
import com.fenritia.smarthome.dao.impl.RoomDao;
import com.fenritia.smarthome.dao.impl.WidgetDao;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IRoomService;
import com.fenritia.smarthome.service.IUserService;

import java.util.ArrayList;
import java.util.List;

public class RoomService<T extends RoomBean> extends BaseService<T> implements IRoomService<T> {
    IRoomDao<T> roomDao;
    IFurnitureDao<FurnitureBean> furnitureDao;
    IWidgetDao<WidgetBean> widgetDao;
    IMiddleDao<MiddleBean> middleDao;
    IUserService<UserBean> userService;
    List<FurnitureBean> furnitures;
    List<WidgetBean> widgets;
    List<MiddleBean> middles;

    public RoomService(Context context) {
        super(context);
        roomDao = new RoomDao<>(context);
        setDao(roomDao);
        furnitureDao = new FurnitureDao<>(context);
        middleDao = new MiddleDao<>(context);
        widgetDao = new WidgetDao<>(context);

    }

    @Override
    public void delete(T room) {
        // Children are removed before parents because each level is found through its parent's id;
        // deleting a parent first would leave its rows unreachable.
        furnitures = furnitureDao.getListByFatherId(room.getId());

        for (int i = 0; i < furnitures.size(); i++) {
            widgets = widgetDao.getListByFatherId(furnitures.get(i).getId());
            for (int j = 0; j < widgets.size(); j++) {
                middleDao.deleteByFatherId(widgets.get(j).getId());
            }
            widgetDao.deleteByFatherId(furnitures.get(i).getId());
        }
        furnitureDao.deleteByFatherId(room.getId());
        super.delete(room);
    }

    @Override
    public List<FurnitureBean> getChildrenById(int id) {
        // Lists the room's furniture, the same lookup that delete uses as its first step.
        return furnitureDao.getListByFatherId(id);

    }

    @Override
    public List<T> getRoomListByUserName(String userName) {
            return roomDao.getRoomListByUserName(userName);
    }

    @Override
    public List<T> getRoomListByPatternid(int pattern) {

        List<RoomBean> rooms = new ArrayList<>();
        middles = middleDao.getpatternById(pattern);
        for (int i = 0; i < middles.size(); i++) {
            FurnitureBean furniture = furnitureDao.getAllById(widgetDao.getWidgetById(middles.get(i).getWidgetid()).getFurnitureId());
            // newRoom stays true only when no collected room already has this furniture's room id.
            // For example, furniture in rooms 3, 3 and 7 gives rooms 3 and 7, in first-seen order.
            boolean newRoom = true;
            for (int j = 0; j < rooms.size(); j++) {
                if (rooms.get(j).getId() == (furniture.getRoomId())) {
                    newRoom = false;
                }
            }
            if (newRoom) {
                rooms.add(roomDao.getRoomById(furniture.getRoomId()));
            }
        }
            return (List<T>) (List) rooms;
    }

    @Override
    public List<T> getRoomListByUserNameAndDeviceNumber(String userName, long deviceNum) {

        return roomDao.getRoomListByUserNameAndDeviceNumber(userName,deviceNum);
    }

    @Override
    public void deleteRoomByUserNameAndDeviceNumber(String userName, long deviceNum) {
        List<T> roomList = this.getRoomListByUserNameAndDeviceNumber(userName,deviceNum);
        for (int index = 0; index <roomList.size() ; index++) {
            // Each room goes through this class's delete, so its furniture, widgets and
            // association rows are removed too.
            this.delete(roomList.get(index));
        }
    }

    @Override
    public T getRoomByUpCode(long upCode) {
        return  roomDao.getRoomByUpCode(upCode);

    }
}
