/*
 * Reads and writes alarm-bell rows in t_alarmbell, one per widget, each tied to a furniture row.
 * add reuses an existing row for the same widgetid instead of inserting a second one. getAll and
 * getAlarmBellByWidgetId join t_furniture and t_widget to fill the bean's name and code from those
 * tables. All SQL runs on the db handle opened by BaseDao.
 */
package com.fenritia.smarthome.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IAlarmBellDao;
import com.fenritia.smarthome.pojo.AlarmBellBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmBellDao<T extends AlarmBellBean> extends BaseDao<T> implements
		IAlarmBellDao<T> {

	public AlarmBellDao(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public int add(T alarmBell) {
		// Checking for an existing row first keeps one row per widgetid; with select * the first
		// column is _id, which is what the else branch returns.
		String sql = "select * from t_alarmbell where widgetid=?";
		Cursor bellCursor = db.rawQuery(sql, new String[] { alarmBell.getWidgetid() + "" });
		int id=0;
		if(!bellCursor.moveToNext()){
			sql = "insert into t_alarmbell(widgetid,furnitureid,status) values(?,?,?)";
			db.execSQL(sql, new Object[] { alarmBell.getWidgetid(), alarmBell.getFurnitureid(),alarmBell.getStatus() });
			// With autoincrement the row just inserted holds the largest _id, so max(_id) yields
			// its id; e.g. with rows 1 to 3 present and none deleted before, the new id is 4.
			Cursor cursor  = db.rawQuery("SELECT max(_id) FROM t_alarmbell", null);
			// 移动到结果集的第一行
			cursor.moveToNext();
			id=cursor.getInt(0);
			cursor.close();
		}else{
			id=bellCursor.getInt(0);
		}
		bellCursor.close();
		return id;
	}

	@Override
	public void delete(T alarmBell) {
		String sql = "delete from t_alarmbell where _id = ?";
		db.execSQL(sql, new Object[] { alarmBell.getId() });
	}

	@Override
	public void update(T alarmBell) {
		String sql = "update t_alarmbell set widgetid=?,furnitureid=?,status=?where _id = ?";
		db.execSQL(sql, new Object[] {alarmBell.getWidgetid(), alarmBell.getFurnitureid(),alarmBell.getStatus(), alarmBell.getId() });
	}

	@Override
	public List<T> getAll() {
		// Inner join: a bell whose furniture or widget row is missing is left out of the list, and
		// t_widget.downcode is stored as the bean's study code.
		String sql = "select t_alarmbell._id,t_furniture.name,t_widget.downcode,t_alarmbell.status,t_alarmbell.widgetid"
				+ " ,t_alarmbell.furnitureid from t_alarmbell,t_furniture,t_widget where t_alarmbell.furnitureid = t_furniture._id"
				+ " AND t_alarmbell.widgetid=t_widget._id";
		Cursor cursor = db.rawQuery(sql, null);
		List<T> alarmBelllist = new ArrayList<T>();
		while (cursor.moveToNext()) {
			AlarmBellBean alarmBell = new AlarmBellBean();
			alarmBell.setId(cursor.getInt(0));
			alarmBell.setName(cursor.getString(1));
			alarmBell.setStudycode(cursor.getLong(2));
			alarmBell.setStatus(cursor.getInt(3));
			alarmBell.setWidgetid(cursor.getInt(4));
			alarmBell.setFurnitureid(cursor.getInt(5));
			alarmBelllist.add((T) alarmBell);
		}
		cursor.close();
		return alarmBelllist;
	}

	@Override
	public T getInstanceById(int id) {

		return null;
	}

	@Override
	public List<T> getListByFatherId(int fatherId) {

		return null;
	}

	@Override
	public void deleteByFatherId(int fatherId) {

	}

	@Override
	public void deleteListByFurnitureId(int furnitureId) {
		String sql = "delete from t_alarmbell where furnitureid = ?";
		db.execSQL(sql, new Object[] { furnitureId });

	}

	/**
	 * Returns null when no joined row matches widgetId; if several match, only the first is read.
	 */
	@Override
	public AlarmBellBean getAlarmBellByWidgetId(int widgetId) {
		AlarmBellBean alarmBell = new AlarmBellBean();
		String sql = "select t_alarmbell._id,t_furniture.name,t_widget.downcode,t_alarmbell.status,t_alarmbell.widgetid"
				+ " ,t_alarmbell.furnitureid from t_alarmbell,t_furniture,t_widget where t_alarmbell.furnitureid = t_furniture._id"
				+ " AND t_alarmbell.widgetid=t_widget._id AND t_alarmbell.widgetid = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { widgetId + "" });
		if (cursor.moveToNext()) {
			alarmBell.setId(cursor.getInt(0));
			alarmBell.setName(cursor.getString(1));
			alarmBell.setStudycode(cursor.getLong(2));
			alarmBell.setStatus(cursor.getInt(3));
			alarmBell.setWidgetid(cursor.getInt(4));
			alarmBell.setFurnitureid(cursor.getInt(5));
		} else {
			alarmBell = null;
		}
		cursor.close();
		return alarmBell;
	}

	@Override
	protected T getT(Cursor cursor) {

		return null;
	}

}
