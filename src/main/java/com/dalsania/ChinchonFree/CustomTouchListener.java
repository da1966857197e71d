package com.dalsania.ChinchonFree;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * For text used as a button: dims it while it is pressed and returns false, so that the click
 * still comes to the view's OnClickListener.
 */
public class CustomTouchListener implements View.OnTouchListener {

	// Gives each text of the activity the font from assets, this listener and the click listener.
	static void setUpButtons(Activity activity, View.OnClickListener listener, int... ids) {
		Typeface tf = Typeface.createFromAsset(activity.getAssets(), "data/fonts/bluecard.ttf");
		for (int id : ids) {
			TextView tv = (TextView) activity.findViewById(id);
			tv.setTypeface(tf);
			tv.setOnTouchListener(new CustomTouchListener());
			tv.setOnClickListener(listener);
		}
	}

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
