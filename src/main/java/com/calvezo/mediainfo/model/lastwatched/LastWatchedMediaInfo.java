/*
 * Holds one watched media's details, fixed when it is made, plus the seconds watched, the only
 * value that changes afterwards. A tracking unit sets that value when it fixates watch time, and
 * the tracker test reads each field back from the provider's row.
 */
package com.calvezo.mediainfo.model.lastwatched;

/**
 * The media last watched, as persisted in the last-watched table. Times are in seconds.
 */
public class LastWatchedMediaInfo {
    public enum Type {
        CHANNEL, RECORDING
    }

    private final long mId;
    private final String mTitle;
    private final String mDescription;
    private final Type mType;
    private final String mImageUri;
    private final String mAppResourceUri;
    private final long mDuration;
    /**
     * Stays 0 until a tracking unit fixates it; the tracker test expects it in the time_watched
     * column.
     */
    private long mTimeWatched;

    public LastWatchedMediaInfo(long id, String title, String description, Type type,
            String imageUri, String appResourceUri, long duration) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mType = type;
        mImageUri = imageUri;
        mAppResourceUri = appResourceUri;
        mDuration = duration;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Type getType() {
        return mType;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public String getAppResourceUri() {
        return mAppResourceUri;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getTimeWatched() {
        return mTimeWatched;
    }

    public void setTimeWatched(long timeWatched) {
        mTimeWatched = timeWatched;
    }
}
