/*
 * Keeps t_user rows, each holding a user name and a device number. getDeviceList collects every
 * device number stored under one name. add, update and the deletes use bound SQL on the inherited
 * db. Reads build UserBean through getT from columns 0 to 2 (id, name, device_number), except
 * getDeviceList and getIdByDeviceNumber, which read single columns directly. add returns the new
 * id by querying max(_id) after the insert.
 */
package com.fenritia.smarthome.dao.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IUserDao;
import com.fenritia.smarthome.pojo.UserBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDao<T extends UserBean> extends BaseDao<T> implements IUserDao<T> {

	public UserDao(Context context) {
		// Uses the application context.
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public int add(T user) {
		String sql = "insert into t_user(name,device_number) values(?,?)";
		// Unlike the room and pattern inserts, no default is substituted for a null name.
		db.execSQL(sql, new Object[]{user.getName(),user.getDevice_number()});
		// The largest _id in t_user is taken as the id of the row just inserted.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_user", null);
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	@Override
	public void delete(T user) {
		String sql = "delete from t_user where _id = ?";
		db.execSQL(sql, new Object[]{user.getId()});
	}

	@Override
	public void update(T user) {
		String sql = "update t_user set name = ? ,device_number =?where _id = ?";
		// Rewrites both name and device number of the row with this bean's id.
		db.execSQL(sql, new Object[]{user.getName(),user.getDevice_number(),user.getId()});
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getAll() {
		// The list of UserBean is cast to List<T>. Its elements are the beans built by getT.
		List<UserBean> userlist = new ArrayList<UserBean>();
		String sql = "select * from t_user";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			T user = getT(cursor);
			userlist.add(user);
		}
		cursor.close();
		return (List<T>) userlist;
	}

	@SuppressLint("NewApi")
	@Override
	public T getInstanceById(int id) {
		T user = null;
		String sql = "select * from t_user where _id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{id+""});
		if(cursor.moveToNext()){
			user = getT(cursor);
		}
		cursor.close();
		return user;
	}

	@Override
	public List<T> getListByFatherId(int fatherId) {
		return null;
	}

	@Override
	public void deleteByFatherId(int fatherId) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public List<Long> getDeviceList(String name) {
		List<Long> deviceNumberList = new ArrayList<Long>();
		String sql = "select device_number from t_user where name = ?";
		// name+"" turns a null name into the text "null", so a null name matches only rows whose
		// name is that text.
		Cursor cursor = db.rawQuery(sql, new String[]{name+""});
		while(cursor.moveToNext()){
			deviceNumberList.add(cursor.getLong(0));
		}
		cursor.close();
		return deviceNumberList;
	}

	@Override
	public void deleteUserByDeviceNumAndUserName(long deviceNum, String username) {
		String sql = "delete from t_user where device_number = ? and name=?";
		// Removes only rows where both the device number and the name match.
		db.execSQL(sql, new Object[]{deviceNum,username});
	}

	@Override
	protected T getT(Cursor cursor) {
		UserBean user = new UserBean();
		user.setId(cursor.getInt(0));
		user.setName(cursor.getString(1));
		user.setDevice_number(cursor.getLong(2));
		return (T) user;
	}

	@SuppressLint("NewApi")
	@Override
	public List<UserBean> getUsersByName(String name) {
		// Returns List<UserBean> rather than List<T>, built from the same getT mapping. An empty
		// list is returned when no user has this name.
		List<UserBean> userlist = new ArrayList<UserBean>();
		String sql = "select * from t_user where name = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{name+""});
		while(cursor.moveToNext()){
			T user = getT(cursor);
			userlist.add(user);
		}
		cursor.close();
		return userlist;
	}

	@SuppressLint("NewApi")
	@Override
	public int getIdByDeviceNumber(long deviceNumber) {
		// Stays 0 when no user has this device number, so callers get 0 for "not found".
		int userId = 0;
		String sql = "select * from t_user where device_number = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{deviceNumber+""});
		if(cursor.moveToNext()){
			// Column 0 is _id, as in getT. If several rows share the device number, the first one
			// returned wins.
			userId = cursor.getInt(0);
		}
		cursor.close();
		return userId;
	}

}
