/*
 * Maps rows of the groups table to an int key and two text columns named like the fields.
 * DrugGroups loads every row through getAll with all four arguments null and shows them in its
 * list.
 */
package com.meldedex.dataBase;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;

import java.util.ArrayList;

@Table(isNamesLikeDB = true, name = "groups")
public class Group extends Model {

	@ID
	@Column(name="id")
	public int id;

	@Column(name="facaption")
	public String facaption;

	@Column(name="encaption")
	public String encaption;

	
	/**
	 * Passing Group.class makes the shared Model code return a list typed as Group.
	 */
	public ArrayList<Group> getAll(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limits, String custom, ArrayList<Sort> index) {
		return super.getAll(fields, limits, custom, index, Group.class);
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFacaption() {
		return facaption;
	}
	public void setFacaption(String facaption) {
		this.facaption = facaption;
	}

	public String getEncaption() {
		return encaption;
	}

	public void setEncaption(String encaption) {
		this.encaption = encaption;
	}

}
