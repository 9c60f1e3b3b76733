/*
 * Maps one row of the drugs table onto a Drug object. The class-level annotation names the table,
 * and each annotated public field is bound to the column with the same name, with id marked as the
 * key. Eighteen columns are mapped: fifteen are held as text and three as int. Rows are read
 * through getAll, which hands the query pieces and Drug.class to the shared Model code, while the
 * accessors below only read and write the fields.
 */
package com.meldedex.dataBase;

import com.meldedex.annotation.Column;
import com.meldedex.annotation.ID;
import com.meldedex.annotation.Table;

import java.util.ArrayList;

@Table(name = "drugs",isNamesLikeDB = true)
public class Drug extends Model {

	/**
	 * This is the key column; the ID annotation marks it as the row identifier, apart from the
	 * Column mapping that names it.
	 */
	@ID
	@Column(name="id")
	public int id;

	@Column(name="facaption")
	public String facaption;

	@Column(name="encaption")
	public String encaption;

	@Column(name="tolidateEnglish")
	public String tolidateEnglish;

	@Column(name="tolidateFarsi")
	public String tolidateFarsi;

	@Column(name="ashkaleDarouii")
	public String ashkaleDarouii;

	@Column(name="meghdareMasraf")
	public String meghdareMasraf;

	@Column(name="nokateGhabeleTosiye")
	public String nokateGhabeleTosiye;

	@Column(name="tadakholeDarouii")
	public String tadakholeDarouii;

	@Column(name="avarezeJanebi")
	public String avarezeJanebi;

	@Column(name="hoshdarh")
	public String hoshdarh;

	@Column(name="maneMasraf")
	public String maneMasraf;

	@Column(name="faram")
	public String faram;

	@Column(name="mekanism")
	public String mekanism;

	@Column(name="mavredeMasraf")
	public String mavredeMasraf;

	@Column(name="bardari")
	public String bardari;

	/**
	 * Held as an int rather than text, like id and stared.
	 */
	@Column(name="groupid")
	public int groupid;

	@Column(name="stared")
	public int stared;

	
	/**
	 * This is an instance method, so a caller needs a throwaway Drug to run a query, as DrugGroups
	 * does with new Group(). All four arguments pass through unchanged, and Drug.class lets the
	 * base return a list typed as Drug.
	 */
	public ArrayList<Drug> getAll(ArrayList<DBUtil.TblFields> fields, ArrayList<Limit> limits, String custom, ArrayList<Sort> index){
		return super.getAll(fields, limits, custom, index, Drug.class);
	}
	
	
	/**
	 * These accessors touch only the public fields, which callers may also set directly, and
	 * neither path writes anything to the database.
	 */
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
	public String getTolidateEnglish() {
		return tolidateEnglish;
	}
	public void setTolidateEnglish(String tolidateEnglish) {
		this.tolidateEnglish = tolidateEnglish;
	}
	public String getTolidateFarsi() {
		return tolidateFarsi;
	}
	public void setTolidateFarsi(String tolidateFarsi) {
		this.tolidateFarsi = tolidateFarsi;
	}
	public String getAshkaleDarouii() {
		return ashkaleDarouii;
	}
	public void setAshkaleDarouii(String ashkaleDarouii) {
		this.ashkaleDarouii = ashkaleDarouii;
	}
	public String getMeghdareMasraf() {
		return meghdareMasraf;
	}
	public void setMeghdareMasraf(String meghdareMasraf) {
		this.meghdareMasraf = meghdareMasraf;
	}
	public String getNokateGhabeleTosiye() {
		return nokateGhabeleTosiye;
	}
	public void setNokateGhabeleTosiye(String nokateGhabeleTosiye) {
		this.nokateGhabeleTosiye = nokateGhabeleTosiye;
	}
	public String getTadakholeDarouii() {
		return tadakholeDarouii;
	}
	public void setTadakholeDarouii(String tadakholeDarouii) {
		this.tadakholeDarouii = tadakholeDarouii;
	}
	public String getAvarezeJanebi() {
		return avarezeJanebi;
	}
	public void setAvarezeJanebi(String avarezeJanebi) {
		this.avarezeJanebi = avarezeJanebi;
	}
	public String getHoshdarh() {
		return hoshdarh;
	}
	public void setHoshdarh(String hoshdarh) {
		this.hoshdarh = hoshdarh;
	}
	public String getManeMasraf() {
		return maneMasraf;
	}
	public void setManeMasraf(String maneMasraf) {
		this.maneMasraf = maneMasraf;
	}
	public String getFaram() {
		return faram;
	}
	public void setFaram(String faram) {
		this.faram = faram;
	}
	public String getMekanism() {
		return mekanism;
	}
	public void setMekanism(String mekanism) {
		this.mekanism = mekanism;
	}
	public String getMavredeMasraf() {
		return mavredeMasraf;
	}
	public void setMavredeMasraf(String mavredeMasraf) {
		this.mavredeMasraf = mavredeMasraf;
	}
	public String getBardari() {
		return bardari;
	}
	public void setBardari(String bardari) {
		this.bardari = bardari;
	}


	public int getGroupid() {
		return groupid;
	}


	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}


	/**
	 * stared is an int here and in Illness, and nothing in this class limits its range.
	 */
	public int getStared() {
		return stared;
	}


	public void setStared(int stared) {
		this.stared = stared;
	}
}
