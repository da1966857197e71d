/*
 * Shows the top five saved scores and returns to the main menu when the exit label is tapped.
 * onCreate loads two fonts from assets, sizes the title to the screen width, reads the scores
 * through DataHelper and fills five rows, then wires the exit label. onClick handles only the exit
 * label, and any other view id does nothing.
 */
package com.dalsania.ChinchonFree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class HighScores extends Activity implements View.OnClickListener {

	/**
	 * These static fields keep the most recently loaded fonts; each onCreate loads them again from
	 * assets.
	 */
	public static Typeface tf;
	public static Typeface tfTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		
		tfTitle = Typeface.createFromAsset(getAssets(), "data/fonts/boxpot1.ttf");
		TextView tvTitle = (TextView) findViewById(R.id.gameTitleHigh);
		tvTitle.setTypeface(tfTitle);
		Display display = getWindowManager().getDefaultDisplay();
		// Width is in pixels: a 720-pixel-wide screen gets size 100, and a 640-pixel-wide one gets
		// 50.
		if (display.getWidth() > 640) {
			tvTitle.setTextSize(100);
		} else {
			tvTitle.setTextSize(50);
		}


		tf = Typeface.createFromAsset(getAssets(), "data/fonts/bluecard.ttf");
		TextView tv1 = (TextView) findViewById(R.id.high1);
		TextView tv2 = (TextView) findViewById(R.id.high2);
		TextView tv3 = (TextView) findViewById(R.id.high3);
		TextView tv4 = (TextView) findViewById(R.id.high4);
		TextView tv5 = (TextView) findViewById(R.id.high5);
		TextView tv6 = (TextView) findViewById(R.id.exitHigh);
		
		tv1.setTypeface(tf);
		tv2.setTypeface(tf);
		tv3.setTypeface(tf);
		tv4.setTypeface(tf);
		tv5.setTypeface(tf);
		tv6.setTypeface(tf);
		
		
		DataHelper dh = new DataHelper(this);
		dh.openToRead();
		ArrayList<String> al = dh.getScores();
		// The array holds at most five entries, because getScores limits its query to five rows.
		String[] scores = al.toArray(new String[al.size()]);
		// Fewer than five stored scores leave the remaining rows unchanged
		try {

			// Each row reads as the stored date, " - ", the score, a space, then the points label.
			tv1.setText(scores[0]+" "+getResources().getString(R.string.points));
			tv2.setText(scores[1]+" "+getResources().getString(R.string.points));
			tv3.setText(scores[2]+" "+getResources().getString(R.string.points));
			tv4.setText(scores[3]+" "+getResources().getString(R.string.points));
			tv5.setText(scores[4]+" "+getResources().getString(R.string.points));
			
		} catch (Exception e) {
		}
		// getScores has already closed its cursor and copied the rows into the list, so the
		// database can be closed here.
		dh.close();

		tv6.setOnTouchListener(new CustomTouchListener());
		tv6.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.exitHigh: {
			Intent i = new Intent(this,MainActivity.class);
			// If MainActivity is already in the task, CLEAR_TOP removes the activities above it
			// rather than stacking another copy, and finish then removes this screen.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			HighScores.this.startActivity(i);
			HighScores.this.finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	
}
