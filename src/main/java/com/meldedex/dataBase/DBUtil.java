package com.meldedex.dataBase;

/**
 * Names and kinds used to build the queries of Model.getAll.
 */
public class DBUtil {

	/**
	 * The table columns that the code names.
	 */
	public enum TblFields {
		id, facaption, encaption, signs, stared, groupid, bardari, mavredeMasraf, mekanism, faram,
		maneMasraf, hoshdarh, avarezeJanebi, nokateGhabeleTosiye, meghdareMasraf
	}

	/**
	 * HeadLike matches the start of the column, Like and BothLike any part of it, ItIs the whole
	 * value.
	 */
	public enum LimitType {
		HeadLike, Like, BothLike, ItIs
	}

	/**
	 * OR limits form one OR group, OR_FILTER limits another, and each AND limit stands alone; the
	 * groups are ANDed.
	 */
	public enum LimitTail {
		OR, AND, OR_FILTER
	}

	public enum SortType {
		ASC, DESC
	}

	/**
	 * The SQL tail that keeps count rows starting at row from.
	 */
	public static String LimitNum(int from, int count) {
		return " LIMIT " + from + "," + count;
	}
}
