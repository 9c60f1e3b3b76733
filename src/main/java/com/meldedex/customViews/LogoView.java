/*
 * Splash view that animates one bitmap growing and spinning in, holding, then shrinking out while
 * fading, with a fixed caption below it. init prepares two paints and the bitmap. The first layout
 * that changes bounds centres both and starts a self-rescheduling loop on a Handler. Each step
 * updates scale and degrees and invalidates, and onDraw reads those fields.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.meldedex.doctormob.statics;
import com.meldedex.geometry.rectangle;
import com.meldedex.illdrugdiclitle.R;

import reshape.PersianReshape;

public class LogoView extends View {

	rectangle rectImage=new rectangle(0, 0, 0, 0),
			rectText=new rectangle(0, 0, 0, 0);
	int neww=-1,newh=-1;
	/**
	 * Animation progress from 0 to 1; it drives the size, rotation and transparency of each frame.
	 */
	float scale=0;
	float rotate=0;
	Paint paint = new Paint(),
			paint1=new Paint();
	public LogoView(Context context) {
		super(context);
		init();
	}

	public LogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	String text = "تیم نرم افزاری نمونه";
	boolean animationstarted=false;
	boolean finishedanimation=false;

	Bitmap b;
	private void init(){
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.FILL);
		paint1.setColor(Color.BLACK);
		paint.setTextSize(25);
		paint1.setTextSize(25);

		b = BitmapFactory.decodeResource( getResources(), R.drawable.ara);
        newh = b.getHeight();
        neww = b.getWidth();
		handler = new Handler();
		// When statics.reshape_2 is set, the caption passes through PersianReshape before being
		// measured and drawn.
		text = statics.reshape_2?PersianReshape.reshapeBitmap(text):text;
	}
	boolean in = true;
	Handler handler ;
	private float degrees;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed){
			try{
				// Centres the bitmap at its natural size: in a 400-wide view, a 100-wide bitmap
				// starts at x 150.
				rectImage=new rectangle(getWidth()/2-neww/2, getHeight()/2-newh/2, neww, newh);
				Rect b = new Rect();
				paint.getTextBounds(text, 0, text.length(), b);
				// The baseline is 20 below the image. A 400-high view with a 100-high bitmap gives
				// top 150 and baseline 270.
				rectText = new rectangle(getWidth()/2-b.width()/2, rectImage.getY()+rectImage.height+20, b.width(), b.height());
				invalidate();
				// The loop starts after the first layout change, once the bounds are known.
				if (!animationstarted)
					start();
				// Set on every changed layout, so later bound changes reposition the logo without
				// starting a second loop.
				animationstarted = true;
			}catch(Exception ex){

			}

		}
	}
	
	// grows the logo in, holds it, then shrinks it out again while rotating
	private void start(){
		// Grows by 0.02 per tick, about 50 ticks to reach 1, then shrinks by 0.03, about 34 ticks
		// to reach 0; the clamps let the exact comparisons with 1 and 0 succeed despite float
		// steps.
		if (in){
			scale+=.02;
			if (scale>1)
				scale = 1f;
			if (scale==1)
				in = false;
			
		}else{
			scale-=.03;
			if (scale<0)
				scale = 0;
			if (scale==0)
				finishedanimation = true;
		}
		// Rotation tracks scale: at full size the logo is turned 540 degrees, at half size 270.
		degrees = 1080*scale/2;
		invalidate();
		// Once scale reaches 0, no step is posted. Otherwise steps come 20 ms apart, except the
		// one after full size, which waits 1500 ms to hold the logo.
		if (!finishedanimation)
		handler.postAtTime(new Runnable() {
			
			@Override
			public void run() {
				start();
			}
		}, SystemClock.uptimeMillis()+(scale==1?1500:20));
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		float widthSize = MeasureSpec.getSize(widthMeasureSpec);
		float heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Takes exactly the sizes the parent offers, whatever the measure mode.
		setMeasuredDimension((int)widthSize,(int) heightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {


		try{
			super.onDraw(canvas);
			canvas.save();
			canvas.rotate(degrees, getWidth()/2, getHeight()/2);
			canvas.scale(scale , scale,  getWidth()/2, getHeight()/2 );
			// Alpha follows scale: at scale 0.5 it is 127, so the logo and caption fade together.
			paint.setColor(Color.argb((int)(255*scale), 255, 255, 255));
				paint1.setColor(Color.argb((int)(255*scale), 0, 0, 0));
			canvas.drawBitmap(b,null, rectImage.getRectF(), paint);
			// Restoring here keeps the caption out of the rotation and scaling applied to the
			// bitmap.
			canvas.restore();
			// dark outline around the text, drawn at the eight neighbouring offsets
			canvas.drawText(text, rectText.getX()+1, rectText.getY(), paint1);
			canvas.drawText(text, rectText.getX()-1, rectText.getY(), paint1);
			canvas.drawText(text, rectText.getX(), rectText.getY()+1, paint1);
			canvas.drawText(text, rectText.getX(), rectText.getY()-1, paint1);
			canvas.drawText(text, rectText.getX()+1, rectText.getY()+1, paint1);
			canvas.drawText(text, rectText.getX()-1, rectText.getY()-1, paint1);
			canvas.drawText(text, rectText.getX()-1, rectText.getY()+1, paint1);
			canvas.drawText(text, rectText.getX()+1, rectText.getY()-1, paint1);
			// The white fill is drawn last so it sits on top of the dark outline.
			canvas.drawText(text, rectText.getX(), rectText.getY(), paint);
		}catch(Exception ex){

		}


	}
}
