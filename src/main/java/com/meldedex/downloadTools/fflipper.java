/*
 * A ViewFlipper that slides views sideways when the shown child changes, picking the direction
 * from whether the new index is above or below the current one. The four sideways animations are
 * built on first use and kept, and setters can swap in others. The vertical ones are built fresh
 * on every call. Setting animationlock keeps whatever in and out animations are already set.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class fflipper extends ViewFlipper {

	private Animation inFromRight;
	private Animation outtoLeft;
	private Animation inFromLeft;
	private Animation outtoRight;
	private boolean animationlock = false;

	public fflipper(Context context) {
		super(context);
		init();
	}

	public fflipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * An equal or higher index slides the new child in from the right and the old one out to the
	 * left; a lower index uses the reverse. With child 2 shown, asking for 1 picks the
	 * left-to-right pair.
	 */
	public void setDisplayedChild(int whichChild) {
		if (!animationlock) {
			if (getDisplayedChild() <= whichChild) {
				setInAnimation(inFromRightAnimation());
				setOutAnimation(outToLeftAnimation());
			} else {
				setInAnimation(inFromLeftAnimation());
				setOutAnimation(outToRightAnimation());
			}
		}

		// A negative index is dropped without a change of child, though the animations above have
		// already been replaced.
		if (whichChild >= 0) {

			super.setDisplayedChild(whichChild);
		}
	}

	public void setInAnimation(Animation inAnimation) {
		super.setInAnimation(inAnimation);
	}

	public void setInAnimation(Context context, int resourceID) {
		super.setInAnimation(context, resourceID);
	}

	public void init() {
	}

	/**
	 * Offsets are fractions of the parent's size, so 1.0 is one full parent width. This one moves
	 * from one width to the right to its resting place over 300 ms, speeding up as it goes.
	 */
	public Animation inFromRightAnimation() {
		if (inFromRight == null) {
			inFromRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					+1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			inFromRight.setDuration(300);
			inFromRight.setInterpolator(new AccelerateInterpolator());
		}
		return inFromRight;
	}

	public Animation outToLeftAnimation() {
		if (outtoLeft == null) {
			outtoLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			outtoLeft.setDuration(300);
			outtoLeft.setInterpolator(new AccelerateInterpolator());
		}
		return outtoLeft;
	}

	public Animation inFromLeftAnimation() {
		if (inFromLeft == null) {
			inFromLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					-1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			inFromLeft.setDuration(300);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
		}
		return inFromLeft;
	}

	public Animation outToRightAnimation() {
		if (outtoRight == null) {
			outtoRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
					0.0f,TranslateAnimation.RELATIVE_TO_PARENT, +1.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			outtoRight.setDuration(300);
			outtoRight.setInterpolator(new AccelerateInterpolator());
		}
		return outtoRight;
	}

	/**
	 * Not cached, so every call returns a new animation; it moves up by one parent height.
	 */
	public Animation outToUpAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public Animation outToDownAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
				+1.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public Animation inFromDownAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0.0f, TranslateAnimation.RELATIVE_TO_PARENT, +1.0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Runs 500 ms, unlike the 300 ms of the other animations here.
	 */
	public Animation inFromUpAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Replaces the cached animation used by later setDisplayedChild calls made while unlocked.
	 */
	public void setInFromRight(Animation inFromRight) {
		this.inFromRight = inFromRight;
	}

	public void setOuttoLeft(Animation outtoLeft) {
		this.outtoLeft = outtoLeft;
	}

	public void setInFromLeft(Animation inFromLeft) {
		this.inFromLeft = inFromLeft;
	}

	public void setOuttoRight(Animation outtoRight) {
		this.outtoRight = outtoRight;
	}

	public boolean isAnimationlock() {
		return animationlock;
	}

	/**
	 * While true, setDisplayedChild keeps the current in and out animations instead of choosing
	 * them by direction.
	 */
	public void setAnimationlock(boolean animationlock) {
		this.animationlock = animationlock;
	}
}
