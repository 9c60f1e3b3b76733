/*
 * Download only prints baseUrl joined to url, followed by destFolder and Priority; nothing is
 * fetched.
 */
package com.meldedex.dataBase;

public class Manager {

	public static String baseUrl ="http://203.0.113.17";
	
	public void Download(String url,String[] destFolder,int[] ID,Object ob, int Priority){
		System.out.println( baseUrl + url +"\n"+ destFolder +"\n"+ Priority);		
	}
	
}
