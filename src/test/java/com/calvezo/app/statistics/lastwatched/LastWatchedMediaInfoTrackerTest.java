/*
 * Checks the last-watched tracker: how it queues tracking units, picks the first unit with a
 * fixated watch time, and writes that media into the provider. The test reads the table back
 * through the application's content resolver.
 */
package com.calvezo.app.statistics.lastwatched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary.LastWatchedMediaTable;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastWatchedMediaInfoTrackerTest {
    private final LastWatchedMediaInfoTracker mTracker = new LastWatchedMediaInfoTracker();

    private static LastWatchedMediaInfoTrackingUnit unit(long id, LastWatchedMediaInfo.Type type) {
        return new LastWatchedMediaInfoTrackingUnit(new LastWatchedMediaInfo(id, "Title " + id,
                "About " + id, type, "content://image/" + id, "calvezo://channel/" + id, 3600));
    }

    private static Cursor queryTable() {
        return CalveZoTV.getInstance().getContentResolver()
                .query(LastWatchedMediaTable.CONTENT_URI, null, null, null, null);
    }

    @Test
    public void tracksUnitsAndFindsFirstActual() {
        LastWatchedMediaInfoTrackingUnit first = unit(1, LastWatchedMediaInfo.Type.CHANNEL);
        LastWatchedMediaInfoTrackingUnit second = unit(2, LastWatchedMediaInfo.Type.RECORDING);
        assertTrue(mTracker.add(first));
        assertTrue(mTracker.add(second));
        assertEquals(2, mTracker.size());
        // No unit has been fixated yet, so no media is picked.
        assertNull(mTracker.determineLastWatchedVideoInfo());

        // Units with no watch start ignore fixation, so none becomes actual.
        mTracker.fixateWatchTime();
        assertNull("no start was set", mTracker.determineLastWatchedVideoInfo());

        // With the start set 40 seconds back, fixation stores about 40 seconds watched and makes
        // the second unit the only actual one.
        second.setWatchStart(Session.getUserTime() - 40);
        second.fixateWatchTime();
        assertEquals(40, second.getLastWatchedMediaInfo().getTimeWatched(), 1);
        assertSame(second.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());

        // Starting every unit now and fixating again gives about 0 seconds and makes the first
        // unit actual too; it is picked because it is earlier in the queue.
        mTracker.fixateStartWatchTime();
        mTracker.fixateWatchTime();
        assertEquals(0, second.getLastWatchedMediaInfo().getTimeWatched(), 1);
        assertSame(first.getLastWatchedMediaInfo(), mTracker.determineLastWatchedVideoInfo());

        assertTrue(mTracker.remove(first));
        // Removing a unit that is no longer queued reports false.
        assertFalse(mTracker.remove(first));
        assertEquals(1, mTracker.size());
    }

    @Test
    public void persistsFirstActualMediaIntoProvider() {
        // Persisting fails when the queue is empty or holds no actual unit, leaving the tracker
        // dirty and the table empty.
        assertFalse("empty queue", mTracker.persistLastWatchedMediaInfo());
        mTracker.add(unit(1, LastWatchedMediaInfo.Type.CHANNEL));
        assertFalse("no actual unit", mTracker.persistLastWatchedMediaInfo());
        assertTrue(mTracker.isDirty());
        assertEquals(0, queryTable().getCount());

        mTracker.fixateStartWatchTime();
        mTracker.fixateWatchTime();
        // A successful persist clears the dirty flag, and any later fixation sets it again.
        assertTrue(mTracker.persistLastWatchedMediaInfo());
        assertFalse(mTracker.isDirty());
        mTracker.fixateWatchTime();
        assertTrue(mTracker.isDirty());

        LastWatchedMediaInfoTrackingUnit recording = unit(2, LastWatchedMediaInfo.Type.RECORDING);
        recording.setWatchStart(Session.getUserTime() - 40);
        recording.fixateWatchTime();
        // A fresh tracker holding only the recording persists it, and the table then holds that
        // one row only, not the earlier channel.
        LastWatchedMediaInfoTracker tracker = new LastWatchedMediaInfoTracker();
        tracker.add(recording);
        assertTrue(tracker.persistLastWatchedMediaInfo());

        LastWatchedMediaInfo media = recording.getLastWatchedMediaInfo();
        Cursor cursor = queryTable();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Each model field is expected in its own column, with the id as _id and the type stored
        // by its enum name.
        assertEquals(2, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        assertEquals("Title 2", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        assertEquals("About 2", cursor.getString(cursor.getColumnIndexOrThrow("description")));
        assertEquals("RECORDING", cursor.getString(cursor.getColumnIndexOrThrow("type")));
        assertEquals("content://image/2", cursor.getString(cursor.getColumnIndexOrThrow("image_uri")));
        assertEquals("calvezo://channel/2",
                cursor.getString(cursor.getColumnIndexOrThrow("app_resource_uri")));
        assertEquals(3600, cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        assertEquals(media.getTimeWatched(),
                cursor.getLong(cursor.getColumnIndexOrThrow("time_watched")));
    }
}
