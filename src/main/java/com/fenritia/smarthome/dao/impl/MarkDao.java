/*
 * Stores marks in t_mark, each row linking a widget id to an integer mark. getInstanceById and
 * deleteByFatherId both key on widgetid, not on the row's own _id. getT maps select * rows by
 * column position.
 */
package com.fenritia.smarthome.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IMarkDao;
import com.fenritia.smarthome.pojo.MarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：表情符dao的接口实现
 * 
 */
public class MarkDao<T extends MarkBean> extends BaseDao<T> implements IMarkDao<T> {

	public MarkDao(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@SuppressWarnings("unchecked")
	@Override
	public int add(T mark) {
		String sql = "insert into t_mark(widgetid,mark) values(?,?)";
		db.execSQL(sql, new Object[] { mark.getWidgetId(), mark.getMark() });
		// The just-inserted row has the largest _id under autoincrement, so this returns its id.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_mark", null);
		// 移动到结果集的第一行
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void delete(T mark) {

		String sql = "delete from t_mark where _id = ?";
		db.execSQL(sql, new Object[] { mark.getId() });

	}

	/**
	 * 修改这条信息，参数是widgetId,mark
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(T mark) {

		// Overwrites both widgetid and mark of the row whose _id matches.
		String sql = "update t_mark set widgetid = ? ,mark =?" + "where _id = ?";
		db.execSQL(sql, new Object[] { mark.getWidgetId(), mark.getMark(), mark.getId() });
	}

	/**
	 * 得到所有的表情
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getAll() {
		List<MarkBean> marks = new ArrayList<MarkBean>();
		Cursor cursor = db.rawQuery("select * from t_mark", null);
		while (cursor.moveToNext()) {
			MarkBean mark = getT(cursor);
			marks.add(mark);
		}
		cursor.close();
		return (List<T>) marks;
	}

	@Override
	public T getInstanceById(int id) {

		// The id argument is matched against widgetid; the first matching mark is returned, or
		// null when the widget has none.
		Cursor cursor = db.rawQuery("select * from t_mark where widgetid = ?", new String[] { id + "" });
		MarkBean mark = null;
		if (cursor.moveToNext()) {
			mark = getT(cursor);
		}
		cursor.close();
		return (T) mark;

	}

	@Override
	public List<T> getListByFatherId(int fatherId) {
		return null;
	}

	@Override
	public void deleteByFatherId(int fatherId) {
		// Removes every mark of the given widget id.
		String sql = "delete from t_mark where widgetid = ?";
		db.execSQL(sql, new Object[] { fatherId + "" });

	}

	/*
	 * 将一个表情从表中的数据封装到表情的bean进行返回
	 */
	@Override
	protected T getT(Cursor cursor) {
		MarkBean mark = new MarkBean();
		// Indexes follow t_mark's column order: _id, widgetid, mark.
		mark.setId(cursor.getInt(0));
		mark.setWidgetId(cursor.getInt(1));
		mark.setMark(cursor.getInt(2));
		return (T) mark;
	}

}
