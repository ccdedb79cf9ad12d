/*
 * Stores widgets in t_widget, each tied to a piece of furniture by furnitureid and carrying a
 * downcode, a tag, a widgetid and a status. add also writes a row into t_mark whose value depends
 * on the tag, so one add can touch two tables. Reads map columns 0 to 5 through getT. Other
 * lookups select by _id, furnitureid, tag or widgetid, and getMaxDownCode reports the largest
 * downcode stored.
 */
package com.fenritia.smarthome.dao.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IWidgetDao;
import com.fenritia.smarthome.pojo.WidgetBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WidgetDao<T extends WidgetBean> extends BaseDao<T> implements IWidgetDao<T> {

	public WidgetDao(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public int add(T widget) {
		String sql = "insert into t_widget(furnitureid,downcode,tag,widgetid,status) values(?,?,?,?,?)";
		db.execSQL(sql, new Object[]{widget.getFurnitureId(),widget.getDowncode(),widget.getTag(),widget.getWidgetid(),widget.getStatus()});
		// The new widget's id is taken as the largest _id in t_widget, read right after the
		// insert.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_widget", null);
		cursor.moveToNext();
		int widgetId = cursor.getInt(0);
		// The t_mark row is written only when a nonzero id was read back.
		if(widgetId!=0){
			// store a mark for the new widget depending on its tag
			String widgetsql ="insert into t_mark(widgetid,mark) values(?,?)";
			// getTag() must not be null, since equals is called on it. Tags light, television,
			// aircondition and outlet get mark 2, curtain gets mark 1, and any other tag gets no
			// t_mark row.
			if(widget.getTag().equals("light")||widget.getTag().equals("television")||widget.getTag().equals("aircondition")||widget.getTag().equals("outlet")){
				db.execSQL(widgetsql, new Object[]{widgetId,2});
			}else if(widget.getTag().equals("curtain")){
				db.execSQL(widgetsql,new Object[]{widgetId,1});
			}
		}
		// The cursor is closed only after the mark insert, but the id was already read into
		// widgetId.
		cursor.close();
		return widgetId;
	}

	@Override
	public void delete(T widget) {
		String sql = "delete from t_widget where _id = ?";
		db.execSQL(sql, new Object[]{widget.getId()});
	}

	@Override
	public void update(T widget) {
		// Arguments follow the SET order (furnitureid, tag, downcode, widgetid, status), not the
		// column order used by getT.
		String sql = "update t_widget set furnitureid=?,tag = ?,downcode =? ,widgetid = ?, status = ?where _id = ?";
		db.execSQL(sql, new Object[]{widget.getFurnitureId(),widget.getTag(),widget.getDowncode(),widget.getWidgetid(),widget.getStatus(),widget.getId()});
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getAll() {
		List<WidgetBean> widgetlist = new ArrayList<WidgetBean>();
		String sql = "select * from t_widget";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			T widget = getT(cursor);
			widgetlist.add(widget);
		}
		cursor.close();
		return (List<T>) widgetlist;
	}

	@Override
	public T getInstanceById(int id) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public long getMaxDownCode() {
		long maxdowncode =0;
		// An aggregate always yields one row, so the if below always runs. On an empty table
		// max(downcode) is NULL.
		Cursor cursor = db.rawQuery("SELECT max(downcode) FROM t_widget", null);
		if(cursor.moveToNext()){
			maxdowncode = cursor.getLong(0);
		}
		cursor.close();
		return maxdowncode; 
	}
	
	@Override
	public long getDownCodeByWidgetId(int widgetId) {
		long downcode =0;
		// Matches the widgetid column, not _id, and returns the first row's downcode, or 0 when
		// none matches.
		Cursor cursor = db.rawQuery("SELECT downcode FROM t_widget where widgetid=?", new String[]{widgetId+""});
		if(cursor.moveToNext()){
			downcode = cursor.getLong(0);
		}
		cursor.close();
		return downcode; 
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getListByFatherId(int fatherId) {
		List<WidgetBean> widgetlist = new ArrayList<WidgetBean>();
		// fatherId is a furniture id. The result is an empty list when that furniture has no
		// widgets.
		String sql = "select * from t_widget where furnitureid =?";
		Cursor cursor = db.rawQuery(sql, new String[]{fatherId+""});
		while(cursor.moveToNext()){
			T widget = getT(cursor);
			widgetlist.add(widget);
		}
		cursor.close();
		return (List<T>) widgetlist;
	}

	@Override
	public void deleteByFatherId(int fatherId) {
		String sql = "delete from t_widget where furnitureid = ?";
		db.execSQL(sql, new String[]{fatherId+""});
	}

	@SuppressLint("NewApi")
	@Override
	protected T getT(Cursor cursor) {
		// Positions map to _id, furnitureid, downcode, tag, widgetid, status. The bean is a plain
		// WidgetBean cast to T.
		T widget = (T) new WidgetBean();
		widget.setId(cursor.getInt(0));
		widget.setFurnitureId(cursor.getInt(1));
		widget.setDowncode(cursor.getLong(2));
		widget.setTag(cursor.getString(3));
		widget.setWidgetid(cursor.getLong(4));
		widget.setStatus(cursor.getInt(5));
		return widget;
	}

	@SuppressLint("NewApi")
	@Override
	public T getWidgetById(int id) {
		T widget = null;
		String sql = "select * from t_widget where _id =?";
		Cursor cursor = db.rawQuery(sql, new String[]{id+""});
		if(cursor.moveToNext()){
			widget = getT(cursor);
		}
		cursor.close();
		return widget;
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getListByTag(String tag) {
		List<WidgetBean> widgetlist = new ArrayList<WidgetBean>();
		String sql = "select * from t_widget where tag =?";
		// Matches tag exactly, so "Light" and "light" are different tags.
		Cursor cursor = db.rawQuery(sql, new String[]{tag});
		while(cursor.moveToNext()){
			T widget = getT(cursor);
			widgetlist.add(widget);
		}
		cursor.close();
		return (List<T>) widgetlist;
	}

}
