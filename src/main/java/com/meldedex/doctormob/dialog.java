/*
 * Builds the app's SQLite tables from numbered asset files while a progress dialog is shown.
 * Construction starts a worker thread that runs executeSQLScript1. If the bblbbl table can be
 * queried, nothing is loaded; otherwise the tables are dropped and refilled by getDataToDb, with
 * one transaction per table. The worker never touches views directly: title and progress go
 * through handler, bound to the thread that built the dialog, and a final posted ndismiss closes
 * it.
 */
package com.meldedex.doctormob;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldedex.dataBase.AppConfig;
import com.meldedex.illdrugdiclitle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class dialog extends Dialog {

	int maxprogress;

	public dialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.progressbar);
		// The handler must exist before the worker starts, because the worker posts every UI
		// update through it.
		handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				executeSQLScript1(AppConfig.mDBHandler.getDB());
			}
		}).start();
	}

	int progressbar = 0;
	int lastprogressbar = 0;
	private int iprogress;
	Handler handler;
	/**
	 * Row total used as the progress denominator; getDataToDb replaces it for each table with 59,
	 * 1392 and then 494.
	 */
	int progress=494;

	public void setprogressbar(int ii, int max) {
		// Scales the row count to the bar's range. For example, with progress 494 and a bar
		// maximum of 1000, row 247 gives 500. A post is made only when that value changes.
		progressbar = (int) (((float) ii / progress) * getInsert_progressbar()
				.getMax());
		if (lastprogressbar != progressbar) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getInsert_progressbar().setProgress(progressbar);
					getWindow().getDecorView().requestLayout();
					getWindow().getDecorView().invalidate();
				}
			});
			lastprogressbar = progressbar;
		}
	}

	private void setTxtTitle(final String string) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				getTxt_title().setText(statics.gettext(string));
				getWindow().getDecorView().requestLayout();
				getWindow().getDecorView().invalidate();
			}
		});
	}

	// the dialog is closed only through ndismiss() once loading has finished
	@Override
	public void dismiss() {
	}

	public void ndismiss() {
		super.dismiss();
	}

	private ProgressBar insert_progressbar;

	public ProgressBar getInsert_progressbar() {
		if (insert_progressbar == null) {
			insert_progressbar = (ProgressBar) findViewById(R.id.progressBar1);

		}
		return insert_progressbar;
	}

	private TextView txt_title;

	public TextView getTxt_title() {
		if (txt_title == null) {
			txt_title = (TextView) findViewById(R.id.txt_dialog_info);

		}

		return txt_title;
	}

	/**
	 * Concatenates asset parts f.1, f.2 and so on into the file statics.getFilePath() + "a" and
	 * returns that path. The loop ends when opening or reading a part throws IOException, whose
	 * handler flushes and closes the output.
	 */
	public String mergeFiles(String f) {
		String outString = statics.getFilePath() + "a";
		FileOutputStream os;
		File f1 = new File(outString);
		if (f1.exists()) {
			try {
				f1.createNewFile();
			} catch (IOException e) {
				statics.ThrowException(e);
			}
		}
		AssetManager assetManager = statics.getContext().getResources()
				.getAssets();
		try {
			os = new FileOutputStream(f1);
			InputStream is;
			byte[] b = new byte[1024];
			int i = 1;
			try {
				// append the numbered asset parts until the next one is missing
				while (true) {
					is = assetManager.open(f + "." + i);
					int len;
					while ((len = is.read(b, 0, b.length)) != -1) {
						os.write(b, 0, len);
					}
					is.close();
					i++;
				}
			} catch (IOException e) {
				os.flush();
				os.close();
			}
		} catch (Exception e) {
			statics.ThrowException(e);
		}
		return outString;
	}

	/**
	 * If selecting from bblbbl throws, the tables are treated as absent or incomplete and are
	 * rebuilt. When the select succeeds, loading is skipped and only the closing posts below run.
	 */
	private void executeSQLScript1(final SQLiteDatabase db) {
		
		try {
			Cursor k = AppConfig.mDBHandler.getDB().rawQuery(
					"select screen from bblbbl", null);
			k.close();
			
		} catch (Exception ex1) {
			try {
				db.execSQL("DROP TABLE `ill`");
			} catch (Exception e) {
			}
			try {
				db.execSQL("DROP TABLE `drugs`");
			} catch (Exception e) {
			}
			try {
				db.execSQL("DROP TABLE `groups`");
			} catch (Exception e) {
			}
			try {
				db.execSQL("DROP TABLE `bblbbl`");
			} catch (Exception e) {
			}
			try {
				AssetManager assetManager = statics.getContext().getResources()
						.getAssets();
				String createdb = " CREATE TABLE IF NOT EXISTS `groups` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT, `facaption` text NOT NULL, `encaption` text NOT NULL );";
				String startInsertStr = "INSERT INTO groups (id,facaption,encaption) VALUES(";
				String endInsertStr = ");\n";
				String dbname = "mydb.db33";
				getDataToDb(createdb, startInsertStr, endInsertStr, assetManager, db, dbname,
						"در حال نصب گروه های دارویی", "select count(id) from groups",59,false);
				
				createdb = "CREATE TABLE IF NOT EXISTS `drugs` (  `id` INTEGER PRIMARY KEY AUTOINCREMENT ,`groupid` int(11) NOT NULL, `bardari` text NOT NULL, `mavredeMasraf` text NOT NULL, `mekanism` text NOT NULL , `faram` text NOT NULL, `maneMasraf` text NOT NULL, `hoshdarh` text NOT NULL, `avarezeJanebi` text NOT NULL, `tadakholeDarouii` text NOT NULL, `nokateGhabeleTosiye` text NOT NULL, `meghdareMasraf` text NOT NULL, `ashkaleDarouii` text NOT NULL, `tolidateFarsi` text  NOT NULL, `tolidateEnglish` text NOT NULL, `facaption` text NOT NULL, `encaption` text  NOT NULL,`stared` int(11) NOT NULL);";
				startInsertStr = "insert into drugs (groupid, bardari, mavredeMasraf, mekanism, faram, maneMasraf, hoshdarh, avarezeJanebi, tadakholeDarouii, nokateGhabeleTosiye, meghdareMasraf, ashkaleDarouii, tolidateFarsi, tolidateEnglish, facaption, encaption,stared) "
						+ "VALUES(";
				endInsertStr = ",-1);\n";
				dbname = "mydb.db32";
				getDataToDb(createdb, startInsertStr, endInsertStr, assetManager, db, dbname,
						"در حال نصب اطلاعات داروها", "select count(ID) from drugs",1392,true);
				
				
				createdb = "CREATE TABLE `ill` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT ,`text` text NOT NULL,  `facaption` varchar(300) NOT NULL, `encaption` varchar(300) NOT NULL,  `signs` text NOT NULL,`stared` int(11) NOT NULL);";
				startInsertStr = "insert into ill (text,facaption,encaption,signs,stared) VALUES('";
				endInsertStr = ",-1);\n";
				dbname = "mydb.db3";
				getDataToDb(createdb, startInsertStr, endInsertStr, assetManager, db, dbname,
						"در حال نصب اطلاعات بیماری ها", "select count(id) from ill",494,false);
				
				// bblbbl is created only after all three loads have returned, so its presence is
				// what the probe query above takes as a finished install.
				db.execSQL("CREATE TABLE `bblbbl`( `bblbbl` INTEGER PRIMARY KEY AUTOINCREMENT,`screen` INTEGER,`graphic` INTEGER);");
				db.execSQL("insert into bblbbl (screen,graphic) VALUES(0,0)");
			}	catch (SQLException ex) {
				statics.ThrowException(ex);
			} catch (Exception ex) {
				statics.ThrowException(ex);
			}
		}
		// The three posts run in order on the handler's thread, so the bar reaches 1000 before
		// ndismiss closes the dialog. setTxtTitle posts again by itself, so the title change runs
		// as a separate, later message.
		handler.post(new Runnable() {
			@Override
			public void run() {
				setTxtTitle("Loading data...");
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				getInsert_progressbar().setProgress(1000);
				getWindow().getDecorView().requestLayout();
				getWindow().getDecorView().invalidate();
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				ndismiss();
			}
		});
	}
	
	/**
	 * Loads one table: it runs createdb, opens a transaction, then reads parts dbname.1, dbname.2
	 * and so on until opening one throws. Every complete line becomes an insert of
	 * startInsertString + line + endInsertString. Each read is decoded as UTF-8 in full, but an
	 * unfinished last line is not executed. Its bytes are carried to the start of the buffer and
	 * decoded again with the next read, so a line or multi-byte character split across reads comes
	 * out whole. A failing line is reported, written out with statics.writeToFile and skipped, and
	 * it still advances the progress count.
	 */
	private void getDataToDb(final String createdb,final String startInsertString,final String endInsertString, AssetManager assetManager,
			final SQLiteDatabase db, final String dbname, final String strTxt,final String strcount,int maxprogress,boolean skeep) {
			setTxtTitle(strTxt);
			progress=maxprogress;
			int i = 1;
			int start=0;
			byte[] b = new byte[1024*40];
			db.execSQL(createdb);
			String strTemp = "";
			db.execSQL("begin transaction;");
			iprogress = 1;
			InputStream is;
			String[] array;
			String st="";
			int encapIndex = b.length;
			while (true) {
				try {
					 is = assetManager.open(dbname + "." + i);
					 i++;
					 // With skeep set, the first 6 bytes of every part are dropped before parsing.
					 if(skeep)is.skip(6);
				
					int len;
					// Each read fills the buffer after the carried-over bytes, so start + len is
					// the amount of valid data in b.
					while ((len = is.read(b, start, encapIndex-start)) != -1) {
						String str = new String(b, 0, len+start, "utf-8");
						if (!strTemp.equals("")) {
							str = strTemp + str;
						}
						array = str.split("\n");
						// String.split drops the trailing empty string, so when the text ends with
						// a newline every element is a complete line. Otherwise the last element
						// is partial and is held back.
						int k = array.length - 1;
						if (str.endsWith("\n"))
							k = array.length;
						for (int j = 0; j < k; j++) {
							try {
								String str1 = array[j];
								st = startInsertString + str1+ endInsertString;
								db.execSQL(st);
								
							} catch (Exception e) {
								statics.ThrowException(e);
								statics.writeToFile(st);
							}
							setprogressbar(iprogress, 1);
							iprogress++;
						}
						if (!str.endsWith("\n")) {
							try {
								int dataEnd = start + len;
								// find the last line break that follows a closing quote
								int ii = dataEnd - 1;
								while (ii >= 0) {
									if (b[ii] == '\n' && (ii == 0 || b[ii - 1] == '\'')) {
										break;
									}
									ii--;
								}
								if (ii >= 0) {
									// move the incomplete trailing line to the start of the buffer
									ii = dataEnd - ii - 1;
									// For example, with a full 40960-byte buffer whose last such
									// break is at index 40949, ii becomes 10. Bytes 40950 to 40959
									// move to 0 to 9, and start becomes 10.
									for (int iik = 0; iik < ii; iik++) {
										b[iik] = b[dataEnd - ii + iik];
									}
									strTemp = "";
									start = ii;
									continue;
								}
								// When there is no such break, the scan stops at the last byte
								// outside printable ASCII 0x20 to 0x7E. The bytes before that byte
								// are appended to strTemp, and those after it are moved to the
								// start of the buffer.
								for (ii = dataEnd - 1; ii >= 0; ii--) {
									if (!((b[ii] >= 0x20) && (b[ii] <= 0x7e))) {
										break;
									}
								}
								strTemp = strTemp
										+ new String(b, 0, ii, "utf-8");
								if (ii >= 0) {
									ii = dataEnd - ii - 1;
									for (int iik = 0; iik < ii; iik++) {
										b[iik] = b[dataEnd - ii + iik];
									}
									start = ii;
									continue;
								}
								statics.ThrowException(new Exception(
										"error in reading data from assest,and put it into DB"));
							} catch (Exception e) {

								statics.ThrowException(e);
								continue;
							}
						} else {
							// A chunk ending in a newline leaves nothing to carry, so the next
							// read fills from offset 0.
							start=0;
							strTemp = "";
						}
					}
					is.close();
				} catch (Exception e) {
					// Failing to open the next part ends the load; any other exception that
					// escapes the read loop does the same.
					break;
				}
			}
			Cursor f= db.rawQuery(strcount, null);
			if(f.moveToFirst()){
				System.out.println(":" + f.getInt(0));
			}
			f.close();
			db.execSQL("commit transaction;");
		}
}
