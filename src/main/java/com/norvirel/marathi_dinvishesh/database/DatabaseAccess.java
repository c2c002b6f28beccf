/*
 * Reads rows from a bundled SQLite database into model objects and string lists for daily events,
 * panchang, quotes, proverbs, stories, children's songs, saints, hymns and verses. One shared
 * instance wraps a DatabaseOpenHelper, and open() must run first for the query methods that use
 * the stored connection as it stands. getSuvicharCount, getSuvichar(int) and getCategoryNames
 * replace that connection with a readable one themselves. Each query moves a cursor from the first
 * row until it is past the last, builds an object per row and closes the cursor. Along the way it
 * writes column values into the public fields of the instance, so those fields hold whatever row
 * was read last.
 */
package com.norvirel.marathi_dinvishesh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvirel.marathi_dinvishesh.objects.Balgeet;
import com.norvirel.marathi_dinvishesh.objects.Dinvishesh;
import com.norvirel.marathi_dinvishesh.objects.Goshti;
import com.norvirel.marathi_dinvishesh.objects.Mhani;
import com.norvirel.marathi_dinvishesh.objects.NationalAnthem;
import com.norvirel.marathi_dinvishesh.objects.Panchang;
import com.norvirel.marathi_dinvishesh.objects.Sant;
import com.norvirel.marathi_dinvishesh.objects.Suvichar;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {

	private SQLiteOpenHelper openHelper;
	private SQLiteDatabase database;
	private static DatabaseAccess instance;
	/**
	 * Column and table names that are joined into the SQL text; KEY_CATEGORY groups stories and
	 * KEY_TITLE finds one story.
	 */
	private String KEY_CATEGORY = "cat";
	private String KEY_TITLE = "title";
	public String TABLE_DINVISHESH = "Dinvishesh";
	public String TABLE_SUVICHAR = "Suvichar";
	public String TABLE_MHANI = "Mhani";
	public String TABLE_STORIES= "All_Stories";
	public String TABLE_BALGEET = "Balgeet";
	public String TABLE_SANT = "Sant";
	public String TABLE_STOTRA = "Stotra";
	public String TABLE_SHLOK = "Shlok";
	public String TABLE_PANCHANG = "Panchang";

	public String KEY_ID = "id";
	public String KEY_DATE = "date";
	public String KEY_JAGTIK_DIVAS = "jagtik_divas";
	public String KEY_THALAK_GHATANA = "thalak_ghatana";
	public String KEY_BIRTH = "birth";
	public String KEY_DEATH = "death";
	private String KEY_CAT_PRIORITY = "cat_priority";

	/**
	 * Per-row scratch values that the query methods overwrite; after any call they keep the last
	 * row's values, or the previous call's values when no row was read.
	 */
	public int id;
	public String date;
	public String birth;
	public String death;
	public String jagtik_divas;
	public String thalak_ghatana;
	public String title;
	public String text;
	public String type;
	public String person;
	public String is_shown;
	public String data;


	/**
	* Private constructor to avoid object creation from outside classes.
	* @param context
	*/
	private DatabaseAccess(Context context) {
		// Only the helper is built here; no connection exists until open() or a method that
		// fetches a readable database.
		this.openHelper = new DatabaseOpenHelper(context);
	}

	/**
	* Return a singleton instance of DatabaseAccess.
	 *
	* @param context the Context
	* @return the instance of DatabaseAccess
	*/
	public static DatabaseAccess getInstance(Context context) {
		// The context passed on the first call builds the helper; contexts passed on later calls
		// are not used.
		if (instance == null) {
			instance = new DatabaseAccess(context);
		}
		return instance;
	}

	/**
	* Open the database connection.
	*/
	public void open() {
		this.database = openHelper.getWritableDatabase();
	}

	/**
	* Close the database connection.
	*/
	public void close() {
		// Guards against close() before open(); the field keeps the closed object afterwards.
		if (database != null) {
			this.database.close();
		}
	}

	/**
	 * Returns the last matching row, or null when none matches, because each loop pass replaces
	 * obj.
	 */
	public Dinvishesh getDinvisheshByDate(String find_by_date) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_DINVISHESH + " WHERE " + KEY_DATE + " = " + find_by_date, null);
		Dinvishesh obj = null;
		// On an empty cursor isAfterLast() is already true, so the loop body never runs.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			date = cursor.getString(1);
			jagtik_divas = cursor.getString(2);
			thalak_ghatana = cursor.getString(3);
			birth = cursor.getString(4);
			death = cursor.getString(5);

			obj = new Dinvishesh(id, date, jagtik_divas, thalak_ghatana, birth, death);
			cursor.moveToNext();
		}
		cursor.close();
		return obj;
	}

	/**
	 * Like getDinvisheshByDate but only two columns; the result is null when no row has that date.
	 */
	public Panchang getPanchang(String find_by_date) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PANCHANG + " WHERE " + KEY_DATE + " = " + find_by_date, null);
		Panchang obj = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			date = cursor.getString(0);
			data = cursor.getString(1);

			obj = new Panchang(date, data);
			cursor.moveToNext();
		}
		cursor.close();
		return obj;
	}

	/**
	 * Loads every quote in table order; columns 0 to 3 are id, text, person and shown flag.
	 */
	public ArrayList<Suvichar> getSuvichar() {
		ArrayList<Suvichar> suvichar_list;
		suvichar_list = new ArrayList<Suvichar>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_SUVICHAR, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			text = cursor.getString(1);
			person = cursor.getString(2);
			is_shown = cursor.getString(3);

			Suvichar obj = new Suvichar(id, text, person, is_shown);
			suvichar_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return suvichar_list;
	}

	public int getSuvicharCount() {
		String countQuery = "SELECT COUNT(*) FROM " + TABLE_SUVICHAR;
		// Replaces the shared connection with a readable one, so this method works without open().
		database = openHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(countQuery, null);
		cursor.moveToFirst();
		// COUNT(*) is read as text and parsed; an empty table gives "0" and so 0.
		String count = cursor.getString(0);
		int row_count = Integer.parseInt(count);

		cursor.close();
		// Closes the shared connection, so any query that relies on open() needs open() called
		// again after this.
		close();
		return row_count;
	}


	/**
	 * Returns null when no row has this id, or the last row if the id repeats.
	 */
	public Suvichar getSuvichar(int id) {
		database = openHelper.getReadableDatabase();

		String selectQuery = "SELECT * FROM " + TABLE_SUVICHAR + " WHERE " + KEY_ID + " = " + id;
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		Suvichar suvichar = null;
		while (!cursor.isAfterLast()) {
			int Id = cursor.getInt(0);
			String Text = cursor.getString(1);
			String Person = cursor.getString(2);
			String IsShown = cursor.getString(3);

			suvichar = new Suvichar(Id, Text, Person,IsShown);

			cursor.moveToNext();
		}

		cursor.close();

		return suvichar;
	}

	public List<String> getCategoryNames() {
		List<String> labels = new ArrayList<String>();
		database = openHelper.getReadableDatabase();
		// DISTINCT gives each category once, ordered by cat_priority.
		String selectQuery = "SELECT DISTINCT " + KEY_CATEGORY + " FROM " + TABLE_STORIES + " ORDER BY " + KEY_CAT_PRIORITY;

		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			title = cursor.getString(0);
			labels.add(title);
			cursor.moveToNext();
		}
		cursor.close();
		return labels;
	}

	/**
	 * Column order differs from the other tables: text is column 0 and id is column 1.
	 */
	public ArrayList<Mhani> getMhani() {
		ArrayList<Mhani> mhani_list;
		mhani_list = new ArrayList<Mhani>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_MHANI, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(1);
			text= cursor.getString(0);
			is_shown = cursor.getString(2);

			Mhani obj = new Mhani(id, text,is_shown);
			mhani_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return mhani_list;
	}

	/**
	 * Works on any table whose column 0 is an int id and column 1 is text; the table name goes
	 * into the SQL as given.
	 */
	public ArrayList<NationalAnthem> getSingleData(String table_name) {
		ArrayList<NationalAnthem> National_song_list;
		National_song_list = new ArrayList<NationalAnthem>();
		Cursor cursor = database.rawQuery("SELECT * FROM " +table_name, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);

			text = cursor.getString(1);

			NationalAnthem obj = new NationalAnthem(id,text);
			National_song_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return National_song_list;
	}

	/**
	 * The category is bound as a "?" argument; an unknown category gives an empty list.
	 */
	public ArrayList<Goshti> getStoriesList(String Cat_name) {
		ArrayList<Goshti> stories_list;
		stories_list = new ArrayList<Goshti>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_STORIES + " WHERE " + KEY_CATEGORY + " = ?", new String[]{Cat_name});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			title = cursor.getString(1);
			text = cursor.getString(2);
			type = cursor.getString(3);

			Goshti obj = new Goshti(id, title, text,type);
			stories_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return stories_list;
	}

	/**
	 * Same query as getStoriesList but keeps only column 1, the title, in row order.
	 */
	public ArrayList<String> getStoriesTitle(String Cat_name) {
		ArrayList<String> stories_list;
		stories_list = new ArrayList<String>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_STORIES + " WHERE " + KEY_CATEGORY + " = ?", new String[]{Cat_name});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			title = cursor.getString(1);

			stories_list.add(title);
			cursor.moveToNext();
		}
		cursor.close();
		return stories_list;
	}

	/**
	 * Returns the text of the last row with this title, or null when no row has it.
	 */
	public String getStories(String title) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_STORIES + " WHERE " + KEY_TITLE + " = ?", new String[]{title});
		// Reset so that, when no row matches, the text left from an earlier call is not returned.
		text = null;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			text = cursor.getString(2);

			cursor.moveToNext();
		}
		cursor.close();
		return text;
	}

	/**
	 * Column 1 is the text and column 2 the title, passed to Balgeet in that order.
	 */
	public ArrayList<Balgeet> getBalgeete() {
		ArrayList<Balgeet> Balgeet_list;
		Balgeet_list = new ArrayList<Balgeet>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_BALGEET, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			text = cursor.getString(1);
			title = cursor.getString(2);

			Balgeet obj = new Balgeet(id, text,title);
			Balgeet_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return Balgeet_list;
	}

	public ArrayList<Sant> getSant() {
		ArrayList<Sant> sant_list;
		sant_list = new ArrayList<Sant>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_SANT, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			// In this table the title is column 1 and the text column 2, the reverse of Stotra.
			text = cursor.getString(2);
			title = cursor.getString(1);

			Sant obj = new Sant(id, text,title);
			sant_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return sant_list;
	}

	/**
	 * Reads hymns into Sant objects, with text from column 1 and title from column 2.
	 */
	public ArrayList<Sant> getStotra() {
		ArrayList<Sant> stotra_list;
		stotra_list = new ArrayList<Sant>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_STOTRA, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			id = cursor.getInt(0);
			text = cursor.getString(1);
			title = cursor.getString(2);

			Sant obj = new Sant(id, text,title);
			stotra_list.add(obj);
			cursor.moveToNext();
		}
		cursor.close();
		return stotra_list;
	}

	public ArrayList<String> getShlok() {
		ArrayList<String> Shlok_list;
		Shlok_list = new ArrayList<String>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_SHLOK, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			// Only column 0 is read; each row adds one string.
			text = cursor.getString(0);
			Shlok_list.add(text);
			cursor.moveToNext();
		}
		cursor.close();
		return Shlok_list;
	}


}
