/*
 * Manages t_middle, the link table that records which widgets belong to which pattern, one row per
 * pattern and widget pair. Lookups filter by patternid, by widgetid or by both, and return
 * MiddleBean rows built by getT; getAllWidget instead follows each link into t_widget. Deletion by
 * widget removes that widget from every pattern, while deleteByFatherIdAndPatternId removes it
 * from one.
 */
package com.fenritia.smarthome.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IMiddleDao;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.WidgetBean;

import java.util.ArrayList;
import java.util.List;

public class MiddleDao<T extends MiddleBean> extends BaseDao<T> implements IMiddleDao<T> {

	public MiddleDao(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int add(T middle) {
		String sql = "insert into t_middle(patternid,widgetid) values(?,?)";
		db.execSQL(sql, new Object[] { middle.getPatternid(), middle.getWidgetid() });
		// Max(_id) right after the insert is the new link's id under autoincrement.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_middle", null);
		// 移动到结果集的第一行
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void delete(T middle) {

		String sql = "delete from t_middle where _id = ?";
		db.execSQL(sql, new Object[] { middle.getId() });

	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(T middle) {

		String sql = "update t_middle set patternid = ? ,widgetid =?" + "where _id = ?";
		db.execSQL(sql, new Object[] { middle.getPatternid(), middle.getWidgetid(), middle.getId() });
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> getAll() {
		List<MiddleBean> middles = new ArrayList<MiddleBean>();
		Cursor cursor = db.rawQuery("select * from t_middle", null);
		while (cursor.moveToNext()) {
			MiddleBean middle = getT(cursor);
			middles.add(middle);
		}
		cursor.close();
		return (List<T>) middles;
	}

	@Override
	public T getInstanceById(int id) {

		// The id argument is matched against patternid; the first link row of that pattern is
		// returned, or null if the pattern has none.
		Cursor cursor = db.rawQuery("select * from t_middle where patternid = ?", new String[] { id + "" });
		MiddleBean middle = null;
		if (cursor.moveToNext()) {
			middle = getT(cursor);
		}
		cursor.close();
		return (T) middle;

	}

	@Override
	public List<T> getListByFatherId(int fatherId) {
		return null;
	}

	/**
	 * 通过部件id删除中间类
	 */
	@Override
	public void deleteByFatherId(int fatherId) {
		// Here the father id is a widget id, so the widget is unlinked from every pattern.
		String sql = "delete from t_middle where widgetid = ?";
		db.execSQL(sql, new Object[] { fatherId + "" });

	}

	@Override
	public void deleteByFatherIdAndPatternId(int widgetId, int patternId) {
		// Removes the link between one widget and one pattern, including any duplicate rows for
		// that pair.
		String sql = "delete from t_middle where widgetid = ? and patternid = ?";
		db.execSQL(sql, new Object[] { widgetId + "", patternId + "" });

	}

	/**
	 * 通过模式Id查出模式的信息
	 * 
	 * @param patternId
	 */
	public void getAllWidget(int patternId) {
		Cursor widgetCursor;
		// 通过模式查出中间类中的部件信息
		List<WidgetBean> widgetlist = new ArrayList<WidgetBean>();
		Cursor cursor = db.rawQuery("select * from t_middle where patternid = ?", new String[] { patternId + "" });
		while (cursor.moveToNext()) {
			// 通过部件id查出部件
			widgetCursor = db.rawQuery("select * from t_widget where _id = ?", new String[] { cursor.getInt(2) + "" });
			// The widget row is assumed to exist; if it does not, reading from the empty cursor
			// throws.
			widgetCursor.moveToNext();
			WidgetBean widget = new WidgetBean();
			widget.setId(widgetCursor.getInt(0));
			widget.setFurnitureId(widgetCursor.getInt(1));
			widget.setDowncode(widgetCursor.getLong(2));
			widget.setTag(widgetCursor.getString(3));
			// Indexes follow t_widget's column order; the status column at index 5 is not read.
			widget.setWidgetid(widgetCursor.getLong(4));
			widgetlist.add(widget);
			widgetCursor.close();
		}
		cursor.close();
	}

	/**
	 * 根据模式id获得一个情景模式当中部件的信息
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getpatternById(int patternId) {
		List<MiddleBean> middles = new ArrayList<MiddleBean>();
		// Gives every link row of the pattern, or an empty list.
		Cursor cursor = db.rawQuery("select * from t_middle where patternid = ?", new String[] { patternId + "" });
		while (cursor.moveToNext()) {
			MiddleBean middle = getT(cursor);
			middles.add(middle);
		}
		cursor.close();
		return (List<T>) middles;
	}

	/**
	 * 通过部件id和模式id查询中间类数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getpatternByMiddle(int widgetId, int patternId) {
		List<MiddleBean> middles = new ArrayList<MiddleBean>();
		// Several rows can match when the same pair was added twice, so a list is returned.
		Cursor cursor = db.rawQuery("select * from t_middle where widgetid = ? and patternid = ?", new String[] {
				widgetId + "", patternId + "" });
		while (cursor.moveToNext()) {
			MiddleBean middle = getT(cursor);
			middles.add(middle);
		}
		cursor.close();
		return (List<T>) middles;
	}

	/*
	 * 将一个中间类表中的数据封装到中间类的bean进行返回
	 */
	@Override
	protected T getT(Cursor cursor) {
		MiddleBean middle = new MiddleBean();
		// Indexes follow t_middle's column order: _id, patternid, widgetid.
		middle.setId(cursor.getInt(0));
		middle.setPatternid(cursor.getInt(1));
		middle.setWidgetid(cursor.getInt(2));
		return (T) middle;
	}

}
