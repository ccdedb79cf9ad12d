/*
 * Shared SQLite base for every DAO: it owns the furniture.db schema, opens a database handle per
 * DAO instance in its constructor, and leaves row-to-bean mapping to subclasses through getT.
 * onCreate builds all eight tables on first open. onUpgrade drops and rebuilds them when
 * DATABASE_VERSION rises, so a version bump erases stored data.
 */
package com.fenritia.smarthome.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenritia.smarthome.dao.IDao;

public abstract class BaseDao<T> extends SQLiteOpenHelper implements IDao<T> {
	/**
	 * 真正的实现类 dao
	 */
	protected IDao<T> dao;

	/**
	 * 这个类及其子类中的所有方法都使用该数据库。
	 */
	protected SQLiteDatabase db;

	protected static final String DATABASE_NAME = "furniture.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which deletes every table's contents.
	 */
	protected static final int DATABASE_VERSION = 8;

	protected void setDao(IDao<T> dao) {
		this.dao = dao;
	}

	/**
	 * 返回对象根据所给的游标
	 * 
	 * @param cursor
	 *            所给游标
	 * @return 返回封装好的对象
	 */
	protected abstract T getT(Cursor cursor);

	/**
	 * The name, factory and version arguments are not used: every subclass opens furniture.db at
	 * DATABASE_VERSION. getReadableDatabase opens the file here, running onCreate or onUpgrade
	 * first if needed, so db is ready before any subclass method runs.
	 */
	public BaseDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		db = getReadableDatabase();

	}

	/**
	 * 如果数据库不存在则创建表
	 */
	public final void onCreate(SQLiteDatabase db) {

		// 中间表
		// _id,patternid,widgetid
		String sql = "create table t_middle ([_id] integer primary key autoincrement,"
				+ "[patternid] integer,[widgetid] integer)";
		// Each table lists _id first and keeps the column order written here; subclasses read
		// select * rows by position, so reordering or inserting columns shifts every getT index.
		db.execSQL(sql);

		// furnitureid,roomid,name,tag,code,describe,lastprocess
		sql = "create table t_furniture ([_id] integer primary key autoincrement,"
				+ "[roomid] integer,[name] varchar(20) default ('name'),[tag] varchar(20),"
				+ "[downcode] long,[description] varchar(20) default ('description')," + "[lastdo] varchar(20) default ('last do'))";
		db.execSQL(sql);
		// patternid,patternname
		sql = "create table t_pattern ([_id] integer primary key autoincrement,"
				+ "[name] varchar(20) default ('name'),[userid] integer,[description] varchar(20) default ('description'),devicenum long)";
		db.execSQL(sql);

		// roomid,roomName
		sql = "create table t_room ([_id] integer primary key autoincrement,[name] varchar(20),[username] varchar(20) default ('username'),[devicenumber] long,[description] varchar(20) default ('description')," + "[imagepath] varchar(50) default('path'))";
		db.execSQL(sql);

		// userid,username,device_number
		sql = "create table t_user ([_id] integer primary key autoincrement," + "[name] varchar(20),[device_number] long)";
		db.execSQL(sql);

		// _id,furnitureid,downcode,tag,widgetid,status
		sql = "create table t_widget ([_id] integer primary key autoincrement,[furnitureid] integer,[downcode] long,[tag] varchar(20),"
				+ "[widgetid] long,[status] integer)";
		db.execSQL(sql);

		// markid,widgetid,mark
		sql = "create table t_mark ([_id] integer primary key autoincrement,[widgetid] integer,[mark] integer)";
		db.execSQL(sql);

		// _id,widgetid,furnitureid,status
		sql = "create table t_alarmbell ([_id] integer primary key autoincrement,[widgetid] integer,[furnitureid] integer,[status] integer)";
		db.execSQL(sql);

	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS t_middle");
		db.execSQL("DROP TABLE IF EXISTS t_furniture");
		db.execSQL("DROP TABLE IF EXISTS t_pattern");
		db.execSQL("DROP TABLE IF EXISTS t_room");
		db.execSQL("DROP TABLE IF EXISTS t_user");
		db.execSQL("DROP TABLE IF EXISTS t_widget");
		db.execSQL("DROP TABLE IF EXISTS t_mark");
		db.execSQL("DROP TABLE IF EXISTS t_alarmbell");
		// Recreating after the drops leaves the same empty schema a fresh install gets.
		this.onCreate(db);
	}

	@Override
	public void closeDatabase() {
		// Closes this instance's handle only; later queries through this DAO fail once it is
		// closed.
		db.close();
	}

}
