package com.calvezo.app.api.model;

/**
 * A recording made on a channel's record slot. Start and stop are positions in seconds, see
 * {@link ChannelInfo#startRecording()}.
 */
public class RecordingRequest {
    private final String mRecordSlot;
    private final long mMinRecordTime;
    private long mStartTime;
    private long mStopTime;

    public RecordingRequest(String recordSlot, long minRecordTime) {
        mRecordSlot = recordSlot;
        mMinRecordTime = minRecordTime;
    }

    public String getRecordSlot() {
        return mRecordSlot;
    }

    public long getMinRecordTime() {
        return mMinRecordTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getStopTime() {
        return mStopTime;
    }

    public void setStopTime(long stopTime) {
        mStopTime = stopTime;
    }
}
