/*
 * Keeps one SQLite table of last-watched media and runs every content-resolver query, insert,
 * update and delete against it. The open helper is built in onCreate and opens the database on the
 * first get...Database call, creating the table with one column per field of the media model. Each
 * operation works on that table whatever URI path it is given.
 */
package com.calvezo.mediainfo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;

/**
 * <p>Serves the last-watched table, {@link LastWatchedMediaTable#CONTENT_URI}, from SQLite.</p>
 **/
public class MediaInfoProvider extends ContentProvider {
    private static final String DATABASE_NAME = "mediainfo.db";
    private static final int DATABASE_VERSION = 1;

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id is INTEGER PRIMARY KEY, so it becomes the SQLite rowid: a row inserted with
                // the media id as _id keeps that id, and a second insert with the same _id breaks
                // the key and is not stored.
                db.execSQL("CREATE TABLE " + LastWatchedMediaTable.NAME + " ("
                        + "_id INTEGER PRIMARY KEY, title TEXT, description TEXT, type TEXT, "
                        + "image_uri TEXT, app_resource_uri TEXT, duration INTEGER, "
                        + "time_watched INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Columns, filter and order come from the caller; no grouping is applied.
        return mHelper.getReadableDatabase().query(LastWatchedMediaTable.NAME, projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns null when the row is not inserted, so a batch holding the insert fails.
     **/
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(LastWatchedMediaTable.NAME, null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(LastWatchedMediaTable.NAME, selection,
                selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(LastWatchedMediaTable.NAME, values, selection,
                selectionArgs);
    }
}
