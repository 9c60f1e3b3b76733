package com.meldedex.dataBase;

import android.database.Cursor;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;
import com.meldedex.doctormob.statics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Base of the table classes. A class maps to the table its @Table names, else to its own name;
 * a field maps to the column its @Column names, else to its own name.
 */
public class Model {

	/**
	 * One SELECT on the class's table; the rows come back as instances of cls. A query that fails
	 * gives an empty list.
	 */
	protected <T extends Model> ArrayList<T> getAll(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limits, String custom, ArrayList<Sort> sorts, Class<T> cls) {
		ArrayList<T> list = new ArrayList<T>();
		StringBuilder sql = new StringBuilder("select ");
		if (fields == null) {
			sql.append("*");
		} else {
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ",").append(fields.get(i).name());
			}
		}
		sql.append(" from ").append(tableName(cls));
		ArrayList<String> args = new ArrayList<String>();
		sql.append(where(limits, args));
		if (sorts != null && !sorts.isEmpty()) {
			for (int i = 0; i < sorts.size(); i++) {
				sql.append(i == 0 ? " order by " : ",").append(sorts.get(i).getSortField().name())
						.append(" ").append(sorts.get(i).getSortType().name());
			}
		}
		if (custom != null) {
			sql.append(custom);
		}
		try {
			Cursor c = AppConfig.mDBHandler.getDB().rawQuery(sql.toString(),
					args.toArray(new String[args.size()]));
			while (c.moveToNext()) {
				T item = cls.newInstance();
				item.fill(c);
				list.add(item);
			}
			c.close();
		} catch (Exception e) {
			statics.ThrowException(e);
		}
		return list;
	}

	/**
	 * OR limits make one OR group, OR_FILTER limits another, each AND limit stands alone, and the
	 * parts are ANDed. The values go into args.
	 */
	static String where(ArrayList<Limit> limits, ArrayList<String> args) {
		if (limits == null || limits.isEmpty()) {
			return "";
		}
		ArrayList<String> parts = new ArrayList<String>();
		for (DBUtil.LimitTail tail : new DBUtil.LimitTail[] { DBUtil.LimitTail.OR_FILTER,
				DBUtil.LimitTail.OR }) {
			StringBuilder group = new StringBuilder();
			for (Limit l : limits) {
				if (l.getTail() == tail) {
					group.append(group.length() == 0 ? "" : " OR ").append(condition(l, args));
				}
			}
			if (group.length() > 0) {
				parts.add("(" + group + ")");
			}
		}
		for (Limit l : limits) {
			if (l.getTail() == DBUtil.LimitTail.AND) {
				parts.add(condition(l, args));
			}
		}
		StringBuilder sql = new StringBuilder(" where ");
		for (int i = 0; i < parts.size(); i++) {
			sql.append(i == 0 ? "" : " AND ").append(parts.get(i));
		}
		return sql.toString();
	}

	private static String condition(Limit l, ArrayList<String> args) {
		switch (l.getType()) {
		case HeadLike:
			args.add(l.getValue() + "%");
			return l.getField().name() + " LIKE ?";
		case ItIs:
			args.add(l.getValue());
			return l.getField().name() + " = ?";
		default:
			args.add("%" + l.getValue() + "%");
			return l.getField().name() + " LIKE ?";
		}
	}

	/**
	 * Reloads the whole record by its @ID field.
	 */
	public void load() {
		Field id = idField();
		try {
			Cursor c = AppConfig.mDBHandler.getDB().rawQuery(
					"select * from " + tableName(getClass()) + " where " + columnName(id) + " = ?",
					new String[] { "" + id.get(this) });
			if (c.moveToFirst()) {
				fill(c);
			}
			c.close();
		} catch (Exception e) {
			statics.ThrowException(e);
		}
	}

	/**
	 * Writes the record's columns back by its @ID field, stared included; the flag is the
	 * callers' (bblbbl names it ignoreStared).
	 */
	public void update(Boolean ignoreStared) {
		Field id = idField();
		StringBuilder sql = new StringBuilder("update " + tableName(getClass()) + " set ");
		ArrayList<Object> args = new ArrayList<Object>();
		try {
			for (Field f : columns()) {
				if (f != id) {
					sql.append(args.isEmpty() ? "" : ",").append(columnName(f)).append(" = ?");
					args.add(f.get(this));
				}
			}
			sql.append(" where ").append(columnName(id)).append(" = ?");
			args.add(id.get(this));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		AppConfig.mDBHandler.getDB().execSQL(sql.toString(), args.toArray());
	}

	void fill(Cursor c) throws IllegalAccessException {
		for (Field f : columns()) {
			int index = c.getColumnIndex(columnName(f));
			if (index >= 0) {
				if (f.getType() == int.class) {
					f.setInt(this, c.getInt(index));
				} else {
					f.set(this, c.getString(index));
				}
			}
		}
	}

	private ArrayList<Field> columns() {
		ArrayList<Field> list = new ArrayList<Field>();
		for (Field f : getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private Field idField() {
		for (Field f : columns()) {
			if (f.isAnnotationPresent(ID.class)) {
				return f;
			}
		}
		throw new IllegalStateException(getClass().getName() + " has no @ID field");
	}

	private static String columnName(Field f) {
		Column c = f.getAnnotation(Column.class);
		return c == null ? f.getName() : c.name();
	}

	private static String tableName(Class<?> cls) {
		Table t = cls.getAnnotation(Table.class);
		return t == null ? cls.getSimpleName() : t.name();
	}
}
