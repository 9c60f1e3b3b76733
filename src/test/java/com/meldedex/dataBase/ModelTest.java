/*
 * Runs getAll on a small ill table to check how Model.where groups limits: the OR_FILTER limits
 * form one OR group, the OR limits another, and the AND limit is joined to both.
 */
package com.meldedex.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldedex.doctormob.AppTestBase;
import com.meldedex.doctormob.statics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModelTest extends AppTestBase {

	@Test
	public void limitsMakeOneOrGroupPerTailAndAndTheRest() {
		statics.setContext(RuntimeEnvironment.getApplication());
		AppConfig.mDBHandler = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// With no table yet the query fails, and getAll hands back its still empty list.
		assertTrue("no table yet", new Illness().getAll(null, null, null, null).isEmpty());

		AppConfig.mDBHandler.getDB().execSQL("create table ill (id INTEGER PRIMARY KEY, text text,"
				+ " facaption text, encaption text, signs text, stared int)");
		for (String row : new String[] { "1,'a','x','bx','s',1", "2,'b','y','by','s',1",
				"3,'c','bz','z','s',1", "4,'d','bw','w','s',-1" }) {
			AppConfig.mDBHandler.getDB().execSQL("insert into ill values (" + row + ")");
		}
		ArrayList<Limit> limits = new ArrayList<Limit>(Arrays.asList(
				new Limit(DBUtil.TblFields.id, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.OR_FILTER),
				new Limit(DBUtil.TblFields.id, "3", DBUtil.LimitType.ItIs, DBUtil.LimitTail.OR_FILTER),
				new Limit(DBUtil.TblFields.id, "4", DBUtil.LimitType.ItIs, DBUtil.LimitTail.OR_FILTER),
				new Limit(DBUtil.TblFields.facaption, "b", DBUtil.LimitType.HeadLike, DBUtil.LimitTail.OR),
				new Limit(DBUtil.TblFields.encaption, "b", DBUtil.LimitType.HeadLike, DBUtil.LimitTail.OR),
				new Limit(DBUtil.TblFields.stared, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND)));
		// Row 1 passes by id and encaption bx, row 3 by id and facaption bz; row 2 fails the id
		// group and row 4 fails stared = 1, so a and c remain.
		ArrayList<Illness> found = new Illness().getAll(null, limits, null, null);
		assertEquals(2, found.size());
		assertEquals("a", found.get(0).getText());
		assertEquals("c", found.get(1).getText());
		// LIMIT 1,5 skips the first of the two matching rows, leaving one.
		assertEquals(1, new Illness().getAll(null, limits, DBUtil.LimitNum(1, 5), null).size());
	}
}
