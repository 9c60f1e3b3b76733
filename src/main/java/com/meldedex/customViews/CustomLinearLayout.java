/*
 * Linear layout that plays an entry animation on becoming visible and an exit animation on
 * becoming invisible or gone. No animations are loaded by default, so nothing plays until
 * setInAnimation or setOutAnimation is called. Each setter registers the layout itself as the
 * animation's listener. Caught exceptions go to statics.ThrowException.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.meldedex.doctormob.statics;

/**
 * A custom linear layout that runs in and out animations when its visibility changes<br>
 * it listens to its animations with onAnimationEnd ,onAnimationRepeat, onAnimationStart
 */
public class CustomLinearLayout extends LinearLayout implements Animation.AnimationListener  {
	
	private Animation outAnimation,inAnimation;
	
	

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomLinearLayout(Context context) {
		super(context);
		init();
	}

	private void init(){

	}
	/**
	 * A null argument still clears the field; the listener call then throws, and the exception is
	 * reported.
	 */
	public void setInAnimation(Animation inAnimation) {
		try{
			this.inAnimation = inAnimation;
			inAnimation.setAnimationListener(this);
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
	}
	

	public void setOutAnimation(Animation outAnimation) {
		try{
			this.outAnimation = outAnimation;
			outAnimation.setAnimationListener(this);
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		// -1 matches no visibility constant, so a failed read makes any new value count as a
		// change.
		int v=-1;
		try{
			v = getVisibility();
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
		super.setVisibility(visibility);
		try{
			if (v!=visibility){	
				if (visibility==VISIBLE){
					try{
						if(inAnimation!=null)
							startAnimation(inAnimation);
					}catch(Exception e){
						statics.ThrowException(e);
					}
					
				}else if ((visibility==INVISIBLE) || (visibility==GONE)){
					try{
						if(outAnimation!=null)
							startAnimation(outAnimation);
					}catch(Exception e){
						statics.ThrowException(e);
					}
					
				}	
			}
			
				
		}catch(Exception ex ){
			statics.ThrowException(ex);
		}
		
	}
	/**
	 * All three callbacks are empty, so being the listener triggers no extra work.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	
}
