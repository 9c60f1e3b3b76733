/*
 * Runs a static queue of DownloadItems one at a time, starting the head and registering this
 * manager as each item's listener to hear when a run ends. A finished copy is dropped and reported
 * by title to both completion lists. Any other end state pauses the item and moves it to the back
 * of the queue. The new head is then started.
 */
package com.meldedex.downloadTools;

import java.io.File;
import java.util.ArrayList;

public class downloadMannager implements
		DownloadItem.DownloadItemChangeListener {

	public static ArrayList<DownloadItem> list = new ArrayList<DownloadItem>();
	public static DownloadItem curentdownload;
	public static downloadMannager dm = new downloadMannager();

	/**
	 * The running check uses isdownloading, which an item clears before telling listeners, so this
	 * can start the next item from inside DownloadItemChanged.
	 */
	public static void downlod() {
		if (NetworkTools.haveNetworkConnection(AdvStatics.getContext()) != NetworkTools.NOTCONNECTED&& (curentdownload == null || !curentdownload.isdownloading) && !list.isEmpty()) {
			curentdownload = list.get(0);
			curentdownload.setState(DownloadItem.STATE_STARTED);
		}
	}

	/**
	 * Refuses an item whose destination file already exists. An item equal by url to one already
	 * queued isn't added again, yet true is still returned.
	 */
	public static boolean add(DownloadItem d) {
		File f = new File(d.distFile);
		if (f.exists())
			return false;

		if (!list.contains(d)) {
			d.addChangeListeners(dm);
			list.add(d);
		}
		downlod();
		return true;
	}

	@Override
	public void DownloadItemChanged(DownloadItem tempDownloadItem) {
		if (tempDownloadItem.getState() != DownloadItem.STATE_STARTED) {
			list.remove(tempDownloadItem);
			if (tempDownloadItem.getState() != DownloadItem.STATE_COPY_COMPLETE) {
				tempDownloadItem.pause();
				list.add(tempDownloadItem);
			} else {
				try {
					// An exception from one listener skips the rest of that list but not the other
					// list.
					for (int i =0; i < DClist.size(); i++) {
						DClist.get(i).downloadCompleated(tempDownloadItem.getTitle());	
					}
				} catch (Exception e) {

				}
				try {
					for (int i =0; i < DClistAny.size(); i++) {
						DClistAny.get(i).downloadCompleated(tempDownloadItem.getTitle());	
					}
				} catch (Exception e) {

				}				
			}
			downlod();
		}
	}

	@Override
	public void DownloadItemPercentageChanged(float Percentage) {
	}

	@Override
	public void DownloadItemSays(String Message) {
	}

	private static ArrayList<downloadcompleateListener> DClistAny = new ArrayList<downloadMannager.downloadcompleateListener>();
	private static ArrayList<downloadcompleateListener> DClist = new ArrayList<downloadMannager.downloadcompleateListener>();

	public interface downloadcompleateListener {
		public void downloadCompleated(String fileName);
	}

	public static void removeDClistAny(downloadcompleateListener dC) {
		DClistAny.remove(dC);
	}

	public static void addDClistAny(downloadcompleateListener dC) {
		if (!DClistAny.contains(dC)) {
			DClistAny.add(dC);
		}
	}

	public static void clearDClistAny() {
		DClistAny.clear();
	}

	public static void removeDClist(downloadcompleateListener dC) {
		DClist.remove(dC);
	}

	public static void addDClist(downloadcompleateListener dC) {
		if (!DClist.contains(dC)) {
			DClist.add(dC);
		}
	}

	public static void clearDClist() {
		DClist.clear();
	}
}
