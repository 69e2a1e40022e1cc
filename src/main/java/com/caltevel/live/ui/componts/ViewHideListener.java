/*
 * When the animation ends, clears the shared splash view's background and children and sets it
 * GONE, so it stops drawing and taking space.
 */
package com.caltevel.live.ui.componts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewHideListener extends AnimatorListenerAdapter {
	@Override
	public final void onAnimationEnd(Animator a) {
		AppContext.splashView.setBackground(null);
		AppContext.splashView.removeAllViews();
		AppContext.splashView.setVisibility(View.GONE);
	}
}
