/*
 * Image button with the same flow as AnimationView. Each constructor calls init, which loads entry
 * and exit animations from resources and sets the scale type. An optional listener in al is
 * attached to whichever animations are set. setVisibility starts playback only when the visibility
 * really changes, and caught exceptions go to statics.ThrowException.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.meldedex.doctormob.statics;
import com.meldedex.illdrugdiclitle.R;

/**
 * A custom image button that runs in and out animations when its visibility changes
 *
 */
public class CustomImageButton extends ImageButton {

	private Animation outAnimation,inAnimation;
	private Animation.AnimationListener al;

	public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomImageButton(Context context) {
		super(context);
		init();
	}

	private void init(){
		try{
			setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_anime));  
			setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_anime));
		}catch(Exception e){
			statics.ThrowException(e);
		}
		// A separate try, so the FIT_CENTER scale type is still applied when loading the
		// animations fails.
		try {
			this.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} catch (Exception e) {
			statics.ThrowException(e);
		}
	}

	/**
	 * Attaches the held listener when there is one, so a listener given earlier through
	 * setAnimationListener also covers a replacement animation.
	 */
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
		// -1 is no visibility constant, so if the read fails, every new value is treated as a
		// change.
		int v=-1;
		try{
			v = getVisibility();
		}catch(Exception ex){
			statics.ThrowException(ex);
		}
		super.setVisibility(visibility);
		try{
			// Going from INVISIBLE to GONE also counts as a change and replays the exit animation,
			// while VISIBLE to VISIBLE plays nothing.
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
