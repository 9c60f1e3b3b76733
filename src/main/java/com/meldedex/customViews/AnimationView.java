/*
 * Plain view that plays an entry animation when made visible and an exit animation when made
 * invisible or gone. Each constructor calls init, which loads both animations from resources. One
 * optional listener, kept in al, is attached to whichever animations are set. setVisibility drives
 * playback, and every caught exception goes to statics.ThrowException instead of being thrown.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meldedex.doctormob.statics;
import com.meldedex.illdrugdiclitle.R;

/**
 * a customView that you can set inAnimaton and outAnimation and if visibility changes to VISIBLE it will run inAnimation 
 * and if visibility changes to INVISIBLE or GONE it runs outAnimaton
 *
 */
public class AnimationView extends View {
	private Animation outAnimation,inAnimation;
	private Animation.AnimationListener al;
	
	public AnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AnimationView(Context context) {
		super(context);
		init();
	}

	private void init(){
		try{
			// The exit animation is set first; al is still null here, so neither loaded animation
			// gets a listener.
			setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anime));  
			setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_anime));
		}catch(Exception e){
			statics.ThrowException(e);
		} 
	}
	public void setInAnimation(Animation inAnimation) {
		try{
			this.inAnimation = inAnimation;
			if(getAl()!=null)
				inAnimation.setAnimationListener(getAl());
		}catch(Exception e){
			statics.ThrowException(e);
		} 
	}
	
	public void setOutAnimation(Animation outAnimation) {
		try{
			this.outAnimation = outAnimation;
			if(getAl()!=null)
				outAnimation.setAnimationListener(getAl());
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
	}
	
	/**
	 * Stores the listener and attaches it to both current animations, so a later setInAnimation or
	 * setOutAnimation reuses it.
	 */
	public void setAnimationListener(Animation.AnimationListener al){
		try{
			setAl(al);
			if(inAnimation!=null)
				inAnimation.setAnimationListener(al);
			if(outAnimation!=null)
				outAnimation.setAnimationListener(al);
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
	}
	

    /**
     * Ignores its argument: it drops whatever listener is held and detaches listeners from both
     * animations.
     */
    public void removeAnimationListener(Animation.AnimationListener al) {
		try{
			setAl(null);
			if(inAnimation!=null)
				inAnimation.setAnimationListener(null);
			if(outAnimation!=null)
				outAnimation.setAnimationListener(null);
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
    }
	
	@Override
	public void setVisibility(int visibility) {
		// -1 matches no visibility constant, so if reading the current value fails, any new value
		// counts as a change.
		int v=-1;
		try{
			v = getVisibility();
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
		// The new visibility is applied first; an animation starts only when the value changed, so
		// setting VISIBLE twice does not restart it.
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



	public Animation.AnimationListener getAl() {
		return al;
	}



	public void setAl(Animation.AnimationListener al) {
		this.al = al;
	}
}
