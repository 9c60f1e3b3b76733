/*
 * Thread built around a given runnable, carrying a public run flag that starts true.
 */
package com.meldedex.doctormob;

public class MyThread extends Thread{

	public boolean run=true;

	public MyThread(Runnable runnable) {
		super(runnable);
	}

}
