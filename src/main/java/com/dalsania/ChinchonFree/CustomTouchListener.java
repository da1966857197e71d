package com.dalsania.ChinchonFree;

import android.view.MotionEvent;
import android.view.View;

/**
 * For text used as a button: dims it while it is pressed and returns false, so that the click
 * still comes to the view's OnClickListener.
 */
public class CustomTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			v.setAlpha(0.5f);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			v.setAlpha(1f);
			break;
		}
		default: {
			break;
		}
		}
		return false;
	}
}
