/*
 * Holds two int settings, screen mode and graphic quality, each defaulting to the first constant
 * of its pair, and update writes them back to the table.
 */
package com.meldedex.dataBase;

import java.util.ArrayList;

public class bblbbl extends Model {

	public static final int SCREEN_FULL = 0;
	public static final int SCREEN_NOT_FULL = 1;

	public static final int GRAPHIC_NICE = 0;
	public static final int GRAPHIC_FAST = 1;


	private int id;
	private int screen = SCREEN_FULL;
	private int graphic = GRAPHIC_NICE;

	@Override
	public void update(Boolean ignoreStared) {
		// There is no where clause, so every row of bblbbl is set. With screen 0 and graphic 1 the
		// statement is update bblbbl set screen=0 ,graphic=1.
		String sql = "update bblbbl set "+
				"screen="+screen+" ," +
				"graphic="+graphic;
		
		// AppConfig.mDBHandler must be assigned before this runs, or this line throws
		// NullPointerException.
		AppConfig.mDBHandler.getDB().execSQL(sql);
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getScreen() {
		return screen;
	}
	public void setScreen(int screen) {
		this.screen = screen;
	}
	public int getGraphic() {
		return graphic;
	}
	public void setGraphic(int graphic) {
		this.graphic = graphic;
	}
	public ArrayList<bblbbl> getAll(ArrayList<DBUtil.TblFields> fields,
			ArrayList<Limit> limits, String custom, ArrayList<Sort> index) {
		return super.getAll(fields, limits, custom, index, bblbbl.class);
	}

}
