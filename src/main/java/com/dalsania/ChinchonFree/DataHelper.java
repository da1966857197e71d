/*
 * Keeps game scores in an on-device SQLite table and reads back the best five. Callers construct
 * it with a Context, call openToRead or openToWrite before any query, and call close when done.
 * Each open builds a new nested helper, which creates the table on first use; on a version change
 * the helper drops the table and recreates it, so stored scores are lost. setScore inserts a row
 * stamped with today's date, and getScores turns the top rows into display strings.
 */
package com.dalsania.ChinchonFree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DataHelper {

	public static final String MYDATABASE_NAME = "PatagoniaLander";
	public static final String MYDATABASE_TABLE = "highscore";
	public static final int MYDATABASE_VERSION = 2;
	public static final String KEY_CONTENT = "Content";

	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	private Context context;

	public DataHelper(Context ctx) {
		this.context = ctx;
	}

	/**
	 * This or openToWrite must run first, because every query method uses sqLiteDatabase, which is
	 * only set here.
	 */
	public DataHelper openToRead() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public DataHelper openToWrite() throws SQLException {
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public long setScore(int score) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("score", score); // number (i.e. "1")
		contentValues.put("datecreated", getNow()); // date as yyyy-MM-dd
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}

	/**
	 * Formats the current time in the default time zone as a four-digit year, a two-digit month
	 * and a two-digit day, joined by dashes.
	 */
	private String getNow() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	
		return sdf.format(c.getTime());
	}

	/**
	 * A null where clause matches every row, and the return value is the number of rows removed.
	 */
	public int deleteAll() {
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	// Top five scores, each as "date - score"
	public ArrayList<String> getScores() {
		String[] columns = new String[] { "score", "datecreated" };
		// The limit "5" caps the result at five rows, highest score first; rows with equal scores
		// come back in no set order.
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null,
				null, null, null,"score DESC","5");
		ArrayList<String> al = new ArrayList<String>();
		
		// On an empty table moveToFirst fails and isAfterLast is already true, so the list comes
		// back empty. A row with score 120 becomes its date, then " - 120".
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			String campo = cursor.getString(cursor.getColumnIndex("datecreated"));
			campo += " - ";
			campo += cursor.getString(cursor.getColumnIndex("score"));
			al.add(campo);
		}
		cursor.close();
		return al;
		
	}

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("CREATE TABLE IF  NOT EXISTS " + MYDATABASE_TABLE + " (" + "id INTEGER PRIMARY KEY, score INTEGER, datecreated TEXT"	+ ")");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops all saved scores before rebuilding the table with the current schema.
			db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE);
			onCreate(db);

		}
	}
}
