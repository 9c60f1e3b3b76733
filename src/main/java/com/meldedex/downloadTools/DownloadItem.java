/*
 * Downloads one URL on a worker thread into a temp file, then copies it to distFile and to each
 * extra place, reporting to change listeners. Setting the state to STATE_STARTED launches the
 * thread. The thread walks the state through connecting, length and started, and its read loop
 * stops once another thread moves the state away, as pause() does. The connection, temp file and
 * byte count are kept between runs, so a paused item resumes on the same connection. Listeners get
 * a percentage per chunk, a message on any exception and one DownloadItemChanged at the end of
 * each run.
 */
package com.meldedex.downloadTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadItem {

	public String url;
	public Thread dthread;
	public String id;
	public place[] places;
	public String title;
	public float progress = 0f;
	public static final int STATE_STARTED = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_GETTING_FILE_LENGTH = 6;
	public static final int STATE_CONNECTING_TO_SERVER = 5;
	public static final int STATE_COPY_FILE_TO_DIST = 8;
	public static final int STATE_COPY_COMPLETE = 9;
	public static final int STATE_COPY_ERROR = 10;
	public static final int STATE_NONE = 4;
	public static final int STATE_COMPLETE = 7;
	public static final int STATE_ERROR = 11;

	public int state = STATE_NONE;
	long total = 0;
	public String distFile;
	public String tempfile = null;
	/**
	 * Starts at -5, which no accepted length can equal, so the first run always takes a new temp
	 * file.
	 */
	public long fileLength = -5;
	public URLConnection connection = null;

	public ArrayList<DownloadItemChangeListener> changeListeners = new ArrayList<DownloadItem.DownloadItemChangeListener>();

	public static class place {
		public int id;
		String parentId;
		public String url;
		public int h;
		public int w;

		public place() {

		}

		public place(String url, int w, int h) {
			this.url = url;
			this.h = h;
			this.w = w;
		}
	}

	public DownloadItem(String title, String url, String distFile) {
		super();
		this.url = url;
		this.title = title;
		this.distFile = distFile;
	}

	public DownloadItem() {
		super();
	}

	public DownloadItem(String title, String url, String distFile, place... d) {
		super();
		this.url = url;
		this.title = title;
		this.distFile = distFile;
		places = d;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		changed();
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		publishProgress(progress);
	}

	public boolean addChangeListeners(DownloadItemChangeListener changeListener) {
		if (changeListeners.contains(changeListener))
			return false;
		else
			return changeListeners.add(changeListener);
	}

	public boolean removeChangeListeners(
			DownloadItemChangeListener changeListener) {
		return changeListeners.remove(changeListener);
	}

	public int getState() {
		return state;
	}

	/**
	 * Only a real change acts. Entering STATE_STARTED calls download(), which does nothing while
	 * the worker lives, so the worker's own setState(STATE_STARTED) starts no second thread.
	 * Listeners are not told here.
	 */
	public void setState(int state) {
		if (state != this.state) {
			this.state = state;
			if (state == STATE_STARTED) {
				download();
			}
		}
	}

	public void changed() {

		for (DownloadItemChangeListener listeners : changeListeners) {
			listeners.DownloadItemChanged(this);
		}

	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isdownloading = false;

	public void download() {

		if (dthread == null || !dthread.isAlive()) {
			dthread = new Thread(new Runnable() {

				@Override
				public void run() {
					isdownloading = true;
					InputStream input = null;
					FileOutputStream output = null;
					try {

						// A kept connection is reused, so the connecting state is skipped on later
						// runs. A new one sends the file from its start, so it gets a new temp file.
						if (connection == null) {
							tempfile = null;
							setState(STATE_CONNECTING_TO_SERVER);
							URL url = new URL(DownloadItem.this.url);
							connection = url.openConnection();
							connection.connect();
						}
						setState(STATE_GETTING_FILE_LENGTH);
						int leng = connection.getContentLength();
						// Without a length the run ends as STATE_ERROR; the finally block still
						// clears isdownloading and notifies.
						if (leng < 0) {
							setState(STATE_ERROR);
							return;
						}
						// a different length means the partial temp file can't be resumed
						if (leng != fileLength)
							tempfile = null;
						fileLength = leng;

						// download the file; unbuffered, so a pause leaves no read bytes behind
						input = connection.getInputStream();
						if (tempfile == null) {
							tempfile = gettempfile();
							total = 0;
						}
						// Append mode lets a resumed run add after the bytes already saved.
						output = new FileOutputStream(
								tempfile, true);
						byte data[] = new byte[1024];
						long downloaded = total;
						int count;

						setState(STATE_STARTED);
						while (state == STATE_STARTED
								&& (count = input.read(data)) != -1) {

							// A percentage of fileLength, published before the chunk is written:
							// 512 of 2048 bytes gives 100*512/2048 = 25.0.
							downloaded += count;
							// publishing the progress....
							setProgress((float) (100 * downloaded) / fileLength);
							output.write(data, 0, count);
						}
						total = downloaded;
						// STATE_STARTED here means read hit the end. The connection is dropped,
						// and the copy sets STATE_COPY_COMPLETE or STATE_COPY_ERROR before
						// listeners hear of it.
						if (getState() == STATE_STARTED) {// complete
							setState(STATE_COMPLETE);
							output.flush();
							output.close();
							input.close();
							connection = null;
							copyTempToDist();

						} else if (getState() != STATE_PAUSED) {// error
							setState(STATE_ERROR);
						}
						// The temp file is closed on every path. A paused run keeps the input open
						// for the resume on the same connection.
						output.close();

					} catch (Exception e) {
					
						for (DownloadItemChangeListener listeners : changeListeners) {
							listeners
									.DownloadItemSays(e.getCause() == null ? e
											.getMessage() : e.getCause()
											.toString());
						}
						setState(STATE_ERROR);
						// The connection is broken, so the next run opens a new one.
						connection = null;
						try {
							if (input != null)
								input.close();
							if (output != null)
								output.close();
						} catch (IOException e1) {
						}
				
					} finally {
						// Cleared before changed() so a queue that starts its next item from the
						// callback sees this run as over.
						isdownloading = false;
						changed();
					}
				}
			});
			dthread.start();
		}
	}

	/**
	 * The temp file is deleted only after every copy succeeds; on IOException it stays and the
	 * state becomes STATE_COPY_ERROR.
	 */
	public void copyTempToDist() {
		setState(STATE_COPY_FILE_TO_DIST);
		try {
			File f = new File(tempfile);
			AdvStatics.copyFile(f, new File(getDistFile()));

			if (places != null) {
				for (int j = 0; j < places.length; j++) {
					AdvStatics.copyFile(f, places[j]);
				}
			}
			setState(STATE_COPY_COMPLETE);
			f.delete();
		} catch (IOException e) {
			setState(STATE_COPY_ERROR);
		}
	}

	public void pause() {
		setState(STATE_PAUSED);
	}

	/**
	 * Returns the first of temp0, temp1, ... that doesn't exist, with the name joined to
	 * AdvStatics.getTempPath() and no separator added.
	 */
	public String gettempfile() {
		File f = new File(AdvStatics.getTempPath());
		if (!f.exists()) {
			f.mkdirs();
		}
		long i = 0;
		while (true) {
			File temp = new File(AdvStatics.getTempPath() + "temp" + i);

			if (!temp.exists())
				return temp.getPath();
			i++;
		}

	}

	public void publishProgress(float l) {
		for (DownloadItemChangeListener ditemListener : changeListeners) {
			ditemListener.DownloadItemPercentageChanged(l);
		}
	}

	public String getDistFile() {
		return distFile;
	}

	public void setDistFile(String distFile) {
		this.distFile = distFile;
	}

	/**
	 * Items are equal when their url strings match, which the queue's contains and remove rely on.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof DownloadItem) {
			DownloadItem od = (DownloadItem) o;
			return od.url.equals(url);
		}
		return super.equals(o);
	}

	public interface DownloadItemChangeListener {
		public void DownloadItemChanged(DownloadItem tempDownloadItem);

		public void DownloadItemPercentageChanged(float Percentage);

		public void DownloadItemSays(String Message);
	}
}
