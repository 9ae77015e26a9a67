package com.calvezo.app.statistics.lastwatched;

import com.calvezo.app.api.model.Session;
import com.calvezo.mediainfo.model.lastwatched.LastWatchedMediaInfo;

/**
 * <p>Tracks the time spent on one media for {@link LastWatchedMediaInfoTracker}.</p>
 **/
public class LastWatchedMediaInfoTrackingUnit {
    private final LastWatchedMediaInfo mLastWatchedMediaInfo;
    private long mWatchStart = -1;
    private boolean mActual;

    public LastWatchedMediaInfoTrackingUnit(LastWatchedMediaInfo lastWatchedMediaInfo) {
        mLastWatchedMediaInfo = lastWatchedMediaInfo;
    }

    /**
     * @param watchStart user time in seconds, see {@link Session#getUserTime()}.
     **/
    public void setWatchStart(long watchStart) {
        mWatchStart = watchStart;
    }

    /**
     * <p>Sets the seconds spent since the watch start as the media's time watched. Does nothing
     * before a watch start is set.</p>
     **/
    public void fixateWatchTime() {
        if (mWatchStart >= 0) {
            mLastWatchedMediaInfo.setTimeWatched(Session.getUserTime() - mWatchStart);
            mActual = true;
        }
    }

    /**
     * @return <code>true</code> once the watch time was fixated after a watch start.
     **/
    public boolean isActual() {
        return mActual;
    }

    public LastWatchedMediaInfo getLastWatchedMediaInfo() {
        return mLastWatchedMediaInfo;
    }
}
