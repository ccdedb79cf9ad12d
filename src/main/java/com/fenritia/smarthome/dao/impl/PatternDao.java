/*
 * Stores and reads pattern rows in t_pattern through the inherited db handle, and links each
 * pattern to a user by its userid column. Writes run execSQL with bound arguments. Every read
 * builds its beans with getT, which maps columns 0 to 3 to id, name, userid and description. add
 * returns the new row's id by querying max(_id) right after the insert, and the by-father methods
 * select or delete on userid.
 */
package com.fenritia.smarthome.dao.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IPatternDao;
import com.fenritia.smarthome.pojo.PatternBean;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for t_pattern. Rows become PatternBean by column position, so the table's
 * column order is part of the contract.
 */
@SuppressWarnings("unchecked")
public class PatternDao<T extends PatternBean> extends BaseDao<T> implements IPatternDao<T> {

	public PatternDao(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public int add(T pattern) {
		String sql = "insert into t_pattern(name,userid,description) values(?,?,?)";
		// A null name or description is stored as the text "name" or "description", so a bean
		// saved with a null name comes back from getT with the name "name". update has no such
		// default and writes nulls as given.
		db.execSQL(sql, new Object[]{pattern.getName()!=null?pattern.getName():"name",pattern.getUserid(),pattern.getDescription()!=null?pattern.getDescription():"description"});
		// The id is read back as the largest _id in the table, not taken from the insert itself.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_pattern", null);
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	@Override
	public void delete(T pattern) {
		String sql = "delete from t_pattern where _id = ?";
		db.execSQL(sql, new Object[]{pattern.getId()});
	}

	@Override
	public void update(T pattern) {
		String sql = "update t_pattern set name = ? ,userid = ?,description=?where _id = ?";
		db.execSQL(sql, new Object[]{pattern.getName(),pattern.getUserid(),pattern.getDescription(),pattern.getId()});
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getAll() {
		// The list is built as PatternBean and cast to List<T>. Each element is a plain
		// PatternBean made by getT, whatever T is.
		List<PatternBean> patternlist = new ArrayList<PatternBean>();
		String sql = "select * from t_pattern";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			T pattern = getT(cursor);
			patternlist.add(pattern);
		}
		cursor.close();
		return (List<T>) patternlist;
	}

	@SuppressLint("NewApi")
	@Override
	public T getInstanceById(int id) {
		T pattern = null;
		String sql = "select * from t_pattern where _id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{id+""});
		// Only the first row is used; with no match the method returns null.
		if(cursor.moveToNext()){
			pattern = getT(cursor);
		}
		cursor.close();
		return pattern;
	}

	@SuppressLint("NewApi")
	@Override
	public List<T> getListByFatherId(int fatherId) {
		// fatherId is matched against userid, so this returns one user's patterns, or an empty
		// list.
		String sql = "select * from t_pattern where userid = ?";
		Cursor cursor = db.rawQuery(sql,new String[]{fatherId+""});
		List<PatternBean> patterns = new ArrayList<PatternBean>();
		while(cursor.moveToNext()){
			T pattern = getT(cursor);
			patterns.add(pattern);
		}
		cursor.close();
		return (List<T>) patterns;
	}

	@Override
	public void deleteByFatherId(int fatherId) {
		String sql = "delete from t_pattern where userid = ?";
		db.execSQL(sql, new String[]{fatherId+""});
	}

	@Override
	protected T getT(Cursor cursor) {
		PatternBean pattern = new PatternBean();
		pattern.setId(cursor.getInt(0));
		pattern.setName(cursor.getString(1));
		pattern.setUserid(cursor.getInt(2));
		pattern.setDescription(cursor.getString(3));
		return (T) pattern;
	}

}
