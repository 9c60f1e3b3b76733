/*
 * Pairs a table field with a sort direction; Sort is the element type of the index list passed to
 * each getAll.
 */
package com.meldedex.dataBase;

public class Sort implements Comparable<Object> { 

	public Sort() {  } 

	public Sort(DBUtil.TblFields pSortField, DBUtil.SortType pSortType) { 

		setSortField(pSortField); 

		setSortType(pSortType); 

	} 

	private DBUtil.TblFields mSortField; 

	private DBUtil.SortType mSortType; 

	public DBUtil.TblFields getSortField() { 

		return mSortField; 

	} 

	public void setSortField(DBUtil.TblFields pSortField) { 

		mSortField = pSortField; 

	} 

	public DBUtil.SortType getSortType() { 

		return mSortType; 

	} 

	public void setSortType(DBUtil.SortType pSortType) { 

		mSortType = pSortType; 

	} 

	/**
	 * Returns 0 only when the field and the direction are the same references, otherwise 1, and
	 * never a negative value. For example, the same field with the other direction gives 1, so
	 * this is an equality test, not an ordering.
	 */
	@Override 

	public int compareTo(Object pLeftoverCriterion) { 

		if (pLeftoverCriterion == null){
			return 1;
		}
		
			Sort localSortCriterion = (Sort) pLeftoverCriterion; 

			if (getSortField() != localSortCriterion.getSortField()) { 

				return 1; 

			} else if (getSortType() != localSortCriterion.getSortType()) { 

				return 1; 

			} 

		

		return 0; 

	} 

}
