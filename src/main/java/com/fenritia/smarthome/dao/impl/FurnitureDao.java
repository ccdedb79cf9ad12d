/*
 * Maps t_furniture rows, each belonging to a room through roomid, to FurnitureBean objects. Every
 * query reads whole rows with select * and hands each cursor position to getT, which relies on the
 * column order set in BaseDao.onCreate. add returns the new row's id by reading max(_id) right
 * after the insert.
 */
package com.fenritia.smarthome.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.fenritia.smarthome.dao.IFurnitureDao;
import com.fenritia.smarthome.pojo.FurnitureBean;

import java.util.ArrayList;
import java.util.List;

// 家具数据访问
public class FurnitureDao<T extends FurnitureBean> extends BaseDao<T> implements IFurnitureDao<T> {

	public FurnitureDao(Context context) {
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	/*
	 * 添加数据库的家具表
	 */
	@Override
	public int add(T furniture) {

		// Because every column is named, the table's DEFAULT clauses never apply; null name,
		// description and lastdo are replaced by the fixed strings below, while a null tag is
		// stored as NULL.
		String sql = "insert into t_furniture(roomid,name,tag,downcode,description,lastdo) values(?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { furniture.getRoomId(),
					furniture.getName() != null ? furniture.getName() : "name", furniture.getTag(), furniture.getDowncode(),
					furniture.getDescription() != null ? furniture.getDescription() : " ",
					furniture.getLastdo() != null ? furniture.getLastdo() : "关" });

		// Under autoincrement the inserted row carries the largest _id, so max(_id) is its id.
		Cursor cursor = db.rawQuery("SELECT max(_id) FROM t_furniture", null);
		// 移动到结果集的第一行
		cursor.moveToNext();
		int id = cursor.getInt(0);
		cursor.close();
		return id;
	}

	/*
	 * 在数据库中删除家具
	 */
	@Override
	public void delete(T furniture) {
		String sql = "delete from t_furniture where _id = ?";
		db.execSQL(sql, new Object[] { furniture.getId() });
	}

	/*
	 * 修改在数据库中的家具
	 */
	@Override
	public void update(T furniture) {
		// Writes all six columns from the bean; unlike add, null fields become NULL rather than
		// defaults, and a bean whose id matches no row changes nothing.
		String sql = "update t_furniture set roomid=?,name = ?,tag = ?,downcode =?,description=?,lastdo=? where _id = ?";
		db.execSQL(sql, new Object[] { furniture.getRoomId(), furniture.getName(), furniture.getTag(), furniture.getDowncode(), furniture.getDescription(), furniture.getLastdo(), furniture.getId() });

	}

	/*
	 * 查找在数据库中的所的家具
	 */
	@Override
	public List<T> getAll() {
		List<FurnitureBean> furniturelist = new ArrayList<FurnitureBean>();
		Cursor cursor = db.rawQuery("select * from t_furniture", null);
		while (cursor.moveToNext()) {
			T furniture = getT(cursor);
			furniturelist.add(furniture);
		}

		cursor.close();
		return (List<T>) furniturelist;
	}

	/*
	 * 未实现，返回 null
	 */
	@Override
	public T getInstanceById(int id) {
		return null;
	}

	/*
	 * 根据房间也就是父亲Id查找在数据库中 该房间的所有家具
	 */
	@Override
	public List<T> getListByFatherId(int fatherId) {
		List<FurnitureBean> furniturelist = new ArrayList<FurnitureBean>();
		// Returns an empty list, not null, when the room has no furniture.
		Cursor cursor = db.rawQuery("select * from t_furniture where roomid =?", new String[] { fatherId + "" });
		while (cursor.moveToNext()) {
			T furniture = getT(cursor);
			furniturelist.add(furniture);
		}

		cursor.close();
		return (List<T>) furniturelist;
	}

	/*
	 * 根据房间也就是父亲Id删除该房间的所有家具
	 */
	@Override
	public void deleteByFatherId(int fatherId) {
		String sql = "delete from t_furniture where roomid = ?";
		// Only t_furniture rows are removed; widget and alarm-bell rows that point at them are not
		// touched here.
		db.execSQL(sql, new String[] { fatherId + "" });

	}

	/*
	 * 在数据库中查找单独的家具 即 _id=id
	 */
	@Override
	public T getAllById(int id) {

		Cursor cursor = db.rawQuery("select * from t_furniture where _id =?", new String[] { id + "" });
		FurnitureBean furniture = null;
		// Returns null when no row has this _id.
		if (cursor.moveToNext()) {
			furniture = getT(cursor);
		}
		cursor.close();
		return (T) furniture;
	}

	/*
	 * 将一个家具从表中的数据封装到家具的bean进行返回
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected T getT(Cursor cursor) {
		// Indexes 0 to 6 follow t_furniture's column order: _id, roomid, name, tag, downcode,
		// description, lastdo.
		FurnitureBean furniture = new FurnitureBean();
		furniture.setId(cursor.getInt(0));
		furniture.setRoomId(cursor.getInt(1));
		furniture.setName(cursor.getString(2));
		furniture.setTag(cursor.getString(3));
		furniture.setDowncode(cursor.getLong(4));
		furniture.setDescription(cursor.getString(5));
		furniture.setLastdo(cursor.getString(6));
		return (T) furniture;
	}

}
