/*
 * Text view drawn in black that fades and scales in when shown, and out when hidden or gone. Each
 * constructor calls init, which sets the colour and loads both fade animations from resources.
 * Each setter registers the view itself as listener, and its callbacks are empty. setVisibility
 * starts an animation only when the visibility actually changes, and caught exceptions go to
 * statics.ThrowException.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meldedex.doctormob.statics;
import com.meldedex.illdrugdiclitle.R;

/**
 * A custom textView that runs in and out animations when its visibility changes
 *
 */
public class CustomTextView extends TextView implements Animation.AnimationListener {
	private Animation outAnimation,inAnimation;

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextView(Context context) {
		super(context);
		init();
	}

	private void init(){
		// The colour is set outside the try, so it applies even if loading the animations fails.
		setTextColor(Color.BLACK);
		try{
			setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_scale));  
			setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_scale));
		}catch(Exception e){
			statics.ThrowException(e);
		} 
	}
	/**
	 * Replacing an animation also replaces any listener on it, since the view registers itself.
	 */
	public void setInAnimation(Animation inAnimation) {
		try{
		    this.inAnimation = inAnimation;
			inAnimation.setAnimationListener(this);
		}catch(Exception e){
			statics.ThrowException(e);
		}
	}
	

	public void setOutAnimation(Animation outAnimation) {
		try{
			this.outAnimation = outAnimation;
			outAnimation.setAnimationListener(this);
		}catch(Exception e){
			statics.ThrowException(e);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		// -1 is no visibility constant, so a failed read lets any new value start an animation.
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
