/*
 * Static holder for the database file name and the shared database handler.
 */
package com.meldedex.dataBase;

public class AppConfig {
	// Main DB name 
	static public String DBName = "mydice.db3";
	
	public static DatabaseHandler mDBHandler;
}
