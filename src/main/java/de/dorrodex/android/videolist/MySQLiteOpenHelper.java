/*
 * Creates the app's SQLite file with a single favourites table and inserts videos into it; the
 * primary key on the video key allows one row per video.
 */
package de.dorrodex.android.videolist;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourites, one row per video key.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	
	public MySQLiteOpenHelper(Context context) {
		super(context, "videolist.db", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favourites (key TEXT PRIMARY KEY, youtubeid TEXT, title TEXT, timestamp INTEGER)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Throws when the video is already a favourite.
	 */
	public static void addVideoToFavourites(SQLiteDatabase db, Video video) {
		ContentValues values = new ContentValues();
		values.put("key", video.key);
		values.put("youtubeid", video.youtubeId);
		values.put("title", video.title);
		values.put("timestamp", video.timestamp.getTime());
		// insertOrThrow raises SQLException when the key is already stored, where plain insert
		// would return -1 instead.
		db.insertOrThrow("favourites", null, values);
	}
}
