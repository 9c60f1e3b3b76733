/*
 * Shows one advertisement at a time inside a horizontal LinearLayout, swapping in a child for the
 * ad's type: an image-and-text row, a WebView, or an AdView or AdsView. setCurentAdv posts the
 * swap through runingui to the Handler made in init. For image-text ads, a background thread runs
 * the single shared runnable, which every mysleep ms posts the next line of the ad's explain text
 * and its image. Attaching to a window restarts that rotation and detaching stops it; clicks
 * resolve an intent from the ad and report the click on a new thread.
 */
package com.meldedex.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldedex.downloadTools.Adv;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.downloadTools.ConnectWS;
import com.meldedex.downloadTools.imagefactory;

import ir.adad.AdView;
import ir.velvotia.ads.widget.AdsView;

public class AdvertiseView extends LinearLayout implements View.OnClickListener {
	public static int[] colors = new int[] { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE };
	public static int colorindex = 0;

	/**
	 * Rotates through the lines of an image-text ad. The one instance from getrunnable is shared
	 * by every text thread, so a new ad replaces the lines a running thread shows.
	 */
	public class runnable implements Runnable {
		int index = 0;
		Adv curentad;
		String[] strs;

		public void setCurentad(Adv curentad) {
			this.curentad = curentad;
			index = 0;
			strs = curentAdv.getExplain().split("\n");
			mysleep = curentAdv.getTextTime();
			getinfo();
		}

		/**
		 * Loops while its thread's work flag is set, showing the next line every mysleep ms. An
		 * interrupt only cuts one wait short.
		 */
		public void run() {
			// The cast needs run to execute on a thread instance, which the thread constructor
			// arranges by passing this runnable to super.
			thread mythread = (thread) Thread.currentThread();
			while (mythread.work) {
				try {
					Thread.sleep(mysleep);
				} catch (InterruptedException e) {
				}
				getinfo();
			}
		}

		/**
		 * Posts to the Handler's thread because the TextView and ImageView are touched there; ads
		 * of other types leave them alone.
		 */
		private void getinfo() {
			runingui(new Runnable() {
				runnable m = runnable.this;

				public void run() {
					if (m.curentad.advtype.equals(Adv.ADVTYPE_IMAGE_TEXT)) {
						t.setTextColor(m.curentad.getFgColor());
						if (m.strs != null && m.strs.length > 0) {
							t.setText(Html.fromHtml(m.strs[index]));
							updateImage(m.curentad);
							// Wraps around, so with three lines the index goes 0, 1, 2, 0; text
							// with no newline shows its single line every time.
							index = (index + 1) % m.strs.length;
						}
					}
				}
			});
		}

	}

	private TextView t;
	private Adv curentAdv;
	private ImageView img;
	public LinearLayout ladad;
	private AdView adads;
	private WebView wview;
	private View.OnTouchListener addadtouchlistener;
	private AdsView sheypur;
	private RelativeLayout lshypur;
	LinearLayout limagetext;

	/**
	 * Decodes the ad's image from storage on the calling thread and only posts the view changes; a
	 * missing image hides the ImageView.
	 */
	public void updateImage(Adv curAdv) {
		if (curAdv != null) {
			final Bitmap b = imagefactory.decodeSampledBitmapFormsdcard(AdvStatics.getadvPath(curAdv.getfileName()));
			runingui(new Runnable() {
				public void run() {
					if (b == null)
						img.setVisibility(GONE);
					else
						img.setVisibility(VISIBLE);
					img.setImageBitmap(b);
					try {
						// Scales the width to keep the bitmap's aspect at this view's measured
						// height: height 100 with a 300x150 bitmap gives width 200. With no
						// bitmap, b.getHeight throws and the width stays at the measured height.
						float wh = getMeasuredHeight();
						try {
							float h = getMeasuredHeight();
							float hb = b.getHeight();
							wh = h * b.getWidth() / hb;
						} catch (Exception e) {
						}
						LayoutParams lp = (LayoutParams) img.getLayoutParams();
						lp.width = (int) wh;
					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * Builds every child container once; setCurentAdv later removes them all and adds back only
	 * the one the current ad needs.
	 */
	private void init() {
		this.setOnClickListener(this);
		if (tread != null) {
			tread.work = false;
			tread = null;
		}
		// Made here so runingui posts to the looper of the thread that builds the view.
		handler = new Handler();
		limagetext = new LinearLayout(getContext());
		limagetext.setOrientation(LinearLayout.HORIZONTAL);
		img = new ImageView(getContext());
		t = new TextView(getContext());
		limagetext.addView(t);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		limagetext.addView(img);
		// The image was added to limagetext just before, so its layout params exist and are
		// LinearLayout params; before addView this would return null.
		LayoutParams lp = (LayoutParams) img.getLayoutParams();
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		lp.setMargins(2, 2, 2, 2);
		LayoutParams lp1 = (LayoutParams) t.getLayoutParams();
		// Weight 1 lets the text take whatever width the image leaves.
		lp1.weight = 1;
		lp1.setMargins(5, 2, 5, 2);

		wview = new WebView(getContext());
		wview.setClickable(false);
		wview.setFocusable(false);
		wview.setBackgroundColor(Color.BLUE);
		wview.getSettings().setJavaScriptEnabled(true);
		// Consumes every touch, so the page itself gets none, and treats a finger lift as a click
		// on the whole ad.
		wview.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onClick(AdvertiseView.this);
				}
				return true;
			}
		});
		ladad = new LinearLayout(getContext());
		addView(ladad);
		lshypur = new RelativeLayout(getContext());
		addView(lshypur);
		addView(limagetext);
		LinearLayout.LayoutParams lfp = (LayoutParams) limagetext.getLayoutParams();
		lfp.height = LayoutParams.MATCH_PARENT;
		lfp.weight = 1;
		limagetext.setGravity(Gravity.CENTER);
		setGravity(Gravity.CENTER);
	}

	public AdvertiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public AdvertiseView(Context context) {
		super(context);
		init();
	}

	public Adv getCurentAdv() {
		return curentAdv;
	}

	/**
	 * Stores the ad at once but does the swap on the Handler's thread; each branch calls
	 * removeAllViews and adds one container, so one ad type is on screen.
	 */
	public void setCurentAdv(final Adv curentAdvv) {
		curentAdv = curentAdvv;
		runingui(new Runnable() {

			public void run() {
				if (curentAdvv.advtype.equals(Adv.ADVTYPE_IMAGE_TEXT)) {
					removeAllViews();
					addView(limagetext);
					LayoutParams lp = (LayoutParams) limagetext.getLayoutParams();
					lp.height = LayoutParams.MATCH_PARENT;
					lp.weight = 1;
					updateinfos(curentAdvv);
				} else if (curentAdvv.advtype.equals(Adv.ADVTYPE_ADAD)) {
					// Stops the rotation thread so it no longer posts lines for the text row that
					// is being removed.
					stoptext();
					if (adads == null) {
						// Made only for the first ad of this type and reused after. The override
						// forwards visibility changes to show and hide, but only while this type
						// is current.
						adads = new AdView(getContext()) {
							@Override
							public void setVisibility(int visibility) {
								if (curentAdv.advtype.equals(Adv.ADVTYPE_ADAD)) {
									if (visibility == VISIBLE) {
										AdvertiseView.this.show();
									} else {
										AdvertiseView.this.hide();
									}
								}
							}
						};
						adads.setToken(curentAdvv.getExplain());
						adads.setOnTouchListener(getAddadtouchlistener());
						ladad.addView(adads);
					} else {
						if (adads.getVisibility() == AdView.VISIBLE) {
							show();
						} else {
							hide();
						}
					}
					removeAllViews();
					addView(ladad);

					if (adads != null) {
						setVisibility(adads.getVisibility());
					}
				} else if (curentAdvv.advtype.equals(Adv.ADVTYPE_SHEYPUR)) {
					stoptext();
					if (sheypur == null) {
						// The explain text must parse as an integer; otherwise
						// NumberFormatException is thrown inside the posted runnable.
						sheypur = new AdsView(getContext(), Integer.parseInt(curentAdvv.getExplain())) {
							@Override
							public void setVisibility(int visibility) {
								if (curentAdv.advtype.equals(Adv.ADVTYPE_SHEYPUR)) {
									if (visibility == VISIBLE) {
										AdvertiseView.this.show();
									} else {
										AdvertiseView.this.hide();
									}
								}
							}
						};
						lshypur.addView(sheypur);
						sheypur.setOnTouchListener(getAddadtouchlistener());
					} else {
						if (sheypur.getVisibility() == AdsView.VISIBLE) {
							show();
						} else
							hide();
					}
					removeAllViews();
					addView(lshypur);
				} else if (curentAdvv.advtype.equals(Adv.ADVTYPE_WEB_VIEW)) {
					stoptext();
					wview.loadUrl(curentAdvv.getExplain());
					removeAllViews();
					addView(wview);
				}
				// Runs for every ad type, including one that matches no branch.
				setBackgroundColor(curentAdvv.getBgColor());
			}
		});
	}

	/**
	 * Starts a thread only when none is alive; a running one picks up the new lines from the
	 * shared runnable on its next tick.
	 */
	private void updateinfos(Adv curentadv) {
		getrunnable().setCurentad(curentadv);
		if (tread == null || !tread.isAlive()) {
			tread = new thread(curentadv);
			tread.start();
		}
	}

	/**
	 * Ends the text thread; updateinfos starts a new one for the next text ad.
	 */
	private void stoptext() {
		if (tread != null) {
			tread.work = false;
			tread.interrupt();
			tread = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (curentAdv != null && curentAdv.advtype.equals(Adv.ADVTYPE_IMAGE_TEXT))
			updateinfos(curentAdv);
	}

	@Override
	protected void onDetachedFromWindow() {
		stoptext();
		super.onDetachedFromWindow();
	}

	class thread extends Thread {
		boolean work = true;

		public thread(Adv curentAdv) {
			super(getrunnable());
			getrunnable().setCurentad(curentAdv);
		}
	}

	thread tread;
	Handler handler;
	private runnable updaterunnable;

	// retries until the handler accepts the runnable
	public void runingui(Runnable r) {
		while (!handler.post(r)) {
		}
	}

	private runnable getrunnable() {
		if (updaterunnable == null) {
			updaterunnable = new runnable();
		}
		return updaterunnable;
	}

	boolean visiblity = true;
	/**
	 * Delay in ms between text lines; setCurentad replaces it with the ad's text time.
	 */
	public long mysleep = 4000;

	@Override
	public void onClick(View v) {
		Intent intent = Adv.getrightintent(curentAdv, getContext());
		addclicked(curentAdv);
		if (intent != null) {
			try {
				getContext().startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	private void addadclicked() {
		addclicked(curentAdv);
	}

	/**
	 * Uses its own thread because the report goes over the network; failures are only printed.
	 */
	private void addclicked(final Adv curentAdv) {
		new Thread(new Runnable() {
			public void run() {
				try {
					ConnectWS ws = new ConnectWS(getContext());
					ws.sendclicks(PhoneIDTools.id(getContext()), curentAdv.id, getContext().getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Empty here; the AdView and AdsView overrides call these, so a subclass can react by
	 * overriding them.
	 */
	public void show() {
	}

	public void hide() {
	};

	/**
	 * Built lazily and shared by both ad-network views. It reports a click on finger lift, then
	 * returns the view's own touch handling so the ad still responds.
	 */
	public OnTouchListener getAddadtouchlistener() {
		if (addadtouchlistener == null) {
			addadtouchlistener = new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						addadclicked();
					}
					return v.onTouchEvent(event);
				}
			};
		}
		return addadtouchlistener;
	}

	public void setAddadtouchlistener(OnTouchListener addadtouchlistener) {
		this.addadtouchlistener = addadtouchlistener;
	}

	/**
	 * do internet jobe like bringing new Advertisment
	 */
	public void doNetworkJobs() {
		if (sheypur != null) {
			sheypur.initView(sheypur.getContext());
		}
	}
}
