/*
 * Maps rooms in t_room to RoomBean, keyed by _id and grouped by owner name and device number. add,
 * update and the deletes run bound SQL on the inherited db. Every query turns rows into beans
 * through getT, whose column positions 0 to 5 must match the table: id, name, username,
 * devicenumber, description, imagepath. Rooms are found by id, by user name, by user name plus
 * device number, or through the widget and furniture tables by a widget code. The constructor
 * hands the application context to BaseDao.
 */
package com.fenritia.smarthome.dao.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IRoomDao;
import com.fenritia.smarthome.pojo.RoomBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RoomDao<T extends RoomBean> extends BaseDao<T> implements IRoomDao<T> {

	public RoomDao(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public int add(T room) {
		// A null name or description is stored as "name" or "description". Username, device number
		// and image path are written as given.
		String sql = "insert into t_room(name,username,devicenumber,description,imagepath) values(?,?,?,?,?)";
		db.execSQL(sql, new Object[]{room.getName()!=null?room.getName():"name",room.getUserName(),room.getDeviceNum(),room.getDescription()!=null?room.getDescription():"description",room.getImagePath()});
		// The returned id is the largest _id in t_room, read right after the insert.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_room", null);
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	@Override
	public void delete(T room) {
		String sql = "delete from t_room where _id = ?";
		db.execSQL(sql, new Object[]{room.getId()});
	}

	@Override
	public void update(T room) {
		// imagepath is not in the SET list, so it keeps the value written by add. Null name or
		// description here are stored as null, with no default.
		String sql = "update t_room set name = ? ,username =?,devicenumber =?,description=? where _id = ?";
		db.execSQL(sql, new Object[]{room.getName(),room.getUserName(),room.getDeviceNum(),room.getDescription(),room.getId()});
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getAll() {
		// The list of RoomBean is cast to List<T>, and its elements are the plain RoomBean objects
		// from getT.
		List<RoomBean> roomlist = new ArrayList<RoomBean>();
		String sql = "select * from t_room";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			T room = getT(cursor);
			roomlist.add(room);
		}
		cursor.close();
		return (List<T>) roomlist;
	}

	@SuppressLint("NewApi")
	@Override
	public T getInstanceById(int id) {
		T room = null;
		String sql = "select * from t_room where _id = ?";
		// Only the first matching row is read; with no row, null is returned.
		Cursor cursor = db.rawQuery(sql, new String[]{id+""});
		if(cursor.moveToNext()){
			room = getT(cursor);
		}
		cursor.close();
		return room;
	}

	@Override
	public List<T> getListByFatherId(int fatherId) {
		return null;
	}

	@Override
	public void deleteByFatherId(int fatherId) {
		
	}

	@Override
	protected T getT(Cursor cursor) {
		// Reads by position, so column order in t_room must be id, name, username, devicenumber,
		// description, imagepath. devicenumber is read as a long.
		RoomBean room = new RoomBean();
		room.setId(cursor.getInt(0));
		room.setName(cursor.getString(1));
		room.setUserName(cursor.getString(2));
		room.setDeviceNum(cursor.getLong(3));
		room.setDescription(cursor.getString(4));
		room.setImagePath(cursor.getString(5));
		return (T) room;
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getRoomListByUserName(String name) {
		List<RoomBean> roomlist = new ArrayList<RoomBean>();
		String sql = "select * from t_room where username=?";
		// Returns an empty list, not null, when the user has no rooms.
		Cursor cursor = db.rawQuery(sql, new String[]{name});
		while(cursor.moveToNext()){
			T room = getT(cursor);
			roomlist.add(room);
		}
		cursor.close();
		return (List<T>) roomlist;
	}

	@SuppressLint("NewApi")
	@Override
	public T getRoomById(int id) {
		T room = null;
		// Returns null when no row has this _id.
		String sql = "select * from t_room where _id=?";
		Cursor cursor = db.rawQuery(sql, new String[]{id+""});
		if(cursor.moveToNext()){
			room = getT(cursor);
		}
		cursor.close();
		return room;
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getRoomListByUserNameAndDeviceNumber(String name, long number) {
		List<RoomBean> roomlist = new ArrayList<RoomBean>();
		String sql = "select * from t_room where username=? and devicenumber=?";
		// The number is bound as text, for example 42 becomes "42".
		Cursor cursor = db.rawQuery(sql, new String[]{name,number+""});
		while(cursor.moveToNext()){
			T room = getT(cursor);
			roomlist.add(room);
		}
		cursor.close();
		return (List<T>) roomlist;
	}

	@Override
	public void deleteRoomByUserNameAndDeviceNumber(String name, long number) {
		// Deletes every room that matches both the name and the device number, which can be more
		// than one row.
		String sql = "delete from t_room where username = ? and devicenumber=?";
		db.execSQL(sql, new Object[]{name,number});
	}

	@SuppressLint("NewApi")
	@Override
	public T getRoomByUpCode(long upCode) {
		T room = null;
		// room of the furniture that owns the widget with this down code
		String sql = "select * from t_room where _id = (select roomid from t_furniture where _id = (select furnitureid from t_widget where downcode = ?))";
		// upCode is compared with t_widget.downcode. If any inner select finds no row, it yields
		// NULL, _id = NULL matches nothing, and null is returned. If several widgets share the
		// code, SQLite uses the first row of the subquery.
		Cursor cursor = db.rawQuery(sql, new String[]{upCode+""});
		if(cursor.moveToNext()){
			room = getT(cursor);
		}
		cursor.close();
		return room;
	}

}
