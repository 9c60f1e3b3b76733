package com.meldedex.dataBase;

/**
 * One condition of a query: field, value, how the value matches and how the condition joins the
 * others.
 */
public class Limit {
	private DBUtil.TblFields field;
	private String value;
	private DBUtil.LimitType type;
	private DBUtil.LimitTail tail;

	public Limit(DBUtil.TblFields field, String value, DBUtil.LimitType type,
			DBUtil.LimitTail tail) {
		this.field = field;
		this.value = value;
		this.type = type;
		this.tail = tail;
	}

	public DBUtil.TblFields getField() {
		return field;
	}

	public String getValue() {
		return value;
	}

	public DBUtil.LimitType getType() {
		return type;
	}

	public DBUtil.LimitTail getTail() {
		return tail;
	}
}
