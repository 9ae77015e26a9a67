package com.calvezo.app.statistics.lastwatched;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calvezo.app.CalveZoTV;
import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.dictionary.MediaInfoDictionary;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;
import com.calvezo.util.Log;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>The tracker collects and persists the information about the media currently watched.</p>
 * <p>The tracker maintains its own state.</p>
 **/
class LastWatchedMediaInfoTracker {
    private static final String TAG = LastWatchedMediaInfoTracker.class.getName();

    /**
     * Insertion order matters, because determineLastWatchedVideoInfo takes the first actual unit.
     */
    private final List<LastWatchedMediaInfoTrackingUnit> mLastWatchedMediaInfoTrackingUnits =
            Lists.newArrayList();
    /**
     * True while the queue or its units have changed since the last successful persist. It starts
     * true because nothing has been written yet.
     */
    private volatile boolean mDirty;

    public LastWatchedMediaInfoTracker() {
        setDirty(true);
    }

    /**
     * <p>Allows you to add video to the tracking queue.</p>
     *
     * @param unit {@link com.calvezo.app.statistics.lastwatched.LastWatchedMediaInfoTrackingUnit}.
     *
     * @return always <code>true</code> as defined in {@link java.util.List#add}.
     **/
    public boolean add(LastWatchedMediaInfoTrackingUnit unit) {
        boolean result = mLastWatchedMediaInfoTrackingUnits.add(unit);
        if (result) {
            setDirty(true);
        }

        return result;
    }

    /**
     * <p>Allows you to remove the video from the tracking queue.</p>
     *
     * @param unit {@link com.calvezo.app.statistics.lastwatched.LastWatchedMediaInfoTrackingUnit}.
     *
     * @return <code>true</code> if the unit existed within the queue, <code>false</code> otherwise.
     *
     * @see java.util.List#remove
     **/
    public boolean remove(LastWatchedMediaInfoTrackingUnit unit) {
        // Removal matches by equals. Only an actual removal marks the state dirty.
        boolean result = mLastWatchedMediaInfoTrackingUnits.remove(unit);
        if (result) {
            setDirty(true);
        }

        return result;
    }

    /**
     * <p>Returns tracking queue size.</p>
     *
     * @return amount of the items within the queue.
     *
     * @see java.util.List#size
     **/
    public int size() {
        return mLastWatchedMediaInfoTrackingUnits.size();
    }

    /**
     * <p>Sets the fixation point to now for <strong>all</strong> video units in queue. You may want
     * to use this method to start the tracking for the given media.</p>
     **/
    public void fixateStartWatchTime() {
        // With an empty queue nothing is marked dirty. The time is read once per unit, so units
        // can differ by a second if a second boundary passes mid-loop.
        for (LastWatchedMediaInfoTrackingUnit item : mLastWatchedMediaInfoTrackingUnits) {
            item.setWatchStart(Session.getUserTime());
            setDirty(true);
        }
    }

    /**
     * <p>Calculates the time spent on the current media, for <strong>all</strong> video units in
     * queue.</p>
     *
     * @see {@link com.calvezo.app.statistics.lastwatched.LastWatchedMediaInfoTrackingUnit}.
     **/
    public void fixateWatchTime() {
        // As above, an empty queue leaves the dirty flag unchanged.
        for (LastWatchedMediaInfoTrackingUnit item : mLastWatchedMediaInfoTrackingUnits) {
            item.fixateWatchTime();
            setDirty(true);
        }
    }

    /**
     * <p>Determines the media that was most likely to be watched last.</p>
     *
     * @return {@link com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo}. Can be
     * <code>null</code> if the collecting stage failed.
     **/
    public LastWatchedMediaInfo determineLastWatchedVideoInfo() {
        // Returns null when no unit reports itself actual, even if the queue is non-empty.
        LastWatchedMediaInfoTrackingUnit actualUnit = FluentIterable
                .from(mLastWatchedMediaInfoTrackingUnits)
                .firstMatch(new Predicate<LastWatchedMediaInfoTrackingUnit>() {
                    @Override
                    public boolean apply(LastWatchedMediaInfoTrackingUnit input) {
                        return input.isActual();
                    }
                }).orNull();

        return actualUnit == null ? null : actualUnit.getLastWatchedMediaInfo();
    }

    /**
     * <p>Persists the information about the media that was determined to be watched the last.</p>
     *
     * @return <code>true</code> if the persisting stage completed successfully.
     **/
    public boolean persistLastWatchedMediaInfo() {
        boolean result = false;
        // Returns false without touching the provider when the queue is empty or no unit is
        // actual.
        if (size() == 0) {
            Log.d(TAG, "No data to persist! Forgetting to call addTrackingUnit() method?");
        } else {
            LastWatchedMediaInfo data = determineLastWatchedVideoInfo();
            if (data == null) {
                Log.e(TAG, "Failed to persist last watched media info, no relevant data found! "
                        + "Data is null!");
            } else {
                // The delete goes first in the same batch so the inserted row is not itself
                // removed, and the table ends up holding only this entry.
                ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
                // Clear the table before inserting the new entry.
                operations.add(ContentProviderOperation
                        .newDelete(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI).build());

                ContentValues values = new ContentValues();
                values.put("_id", data.getId());
                values.put("title", data.getTitle());
                values.put("description",
                        data.getDescription());

                // A null type leaves the column out of the insert instead of writing null.
                if (data.getType() != null) {
                    values.put("type",
                            data.getType().toString());
                }

                values.put("image_uri", data.getImageUri());
                values.put("app_resource_uri",
                        data.getAppResourceUri());
                values.put("duration", data.getDuration());
                values.put("time_watched",
                        data.getTimeWatched());
                operations.add(ContentProviderOperation
                        .newInsert(MediaInfoDictionary.LastWatchedMediaTable.CONTENT_URI)
                        .withValues(values).build());
                // Assumed true before applying the batch, and reset to false on either failure.
                result = true;
                ContentResolver contentResolver = CalveZoTV.getInstance()
                        .getContentResolver();
                try {
                    contentResolver.applyBatch(MediaInfoDictionary.AUTHORITY, operations);
                } catch (RemoteException ex) {
                    Log.e(TAG, ex.toString());
                    result = false;
                } catch (OperationApplicationException ex) {
                    Log.e(TAG, ex.toString());
                    result = false;
                }

                // Dirty is cleared only after a successful batch, so a failed persist can be
                // retried later.
                if (result) {
                    Log.d(TAG, "Last watched media info persisted successfully. Data: " + data);
                    setDirty(false);
                }
            }
        }

        return result;
    }

    public boolean isDirty() {
        return mDirty;
    }

    private void setDirty(boolean dirty) {
        mDirty = dirty;
    }
}
