/*
 * Maps rows of the table named ill to Illness objects; the Table annotation's name, not the class
 * name, links the two. Six columns are bound by matching field names, four as text and two as int,
 * and AraAdapter displays lists of these objects.
 */
package com.meldedex.dataBase;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;

import java.util.ArrayList;

@Table(isNamesLikeDB = true,name="ill")
public class Illness extends Model {

	@ID
	@Column(name="id")
	public int id;

	@Column(name="facaption")
	public String facaption ;

	@Column(name="encaption")
	public String encaption;

	@Column(name="text")
	public String text ;

	@Column(name="signs")
	public String signs ;

	/**
	 * Uses the same int form as the stared column of Drug.
	 */
	@Column(name="stared")
	public int stared;

	/**
	 * This is an instance method, so a throwaway Illness is needed to call it, and Illness.class
	 * sets the element type of the returned list.
	 */
	public ArrayList<Illness> getAll(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limits, String custom, ArrayList<Sort> index) {
		return super.getAll(fields, limits, custom, index, Illness.class);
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


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public String getSigns() {
		return signs;
	}


	public void setSigns(String signs) {
		this.signs = signs;
	}


	public int getStared() {
		return stared;
	}


	public void setStared(int stared) {
		this.stared = stared;
	}

}
