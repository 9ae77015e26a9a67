/*
 * Holds one channel's settings and measures a recording window against the time this object was
 * built. The full constructor stamps a start time in epoch seconds. startRecording creates a
 * RecordingRequest and stopRecording completes it, each using the same elapsed-time position
 * adjusted by the forward offset. startRecording must come first, or stopRecording has nothing to
 * update.
 */
package com.calvezo.app.api.model;

import android.text.TextUtils;

import java.util.Collection;

public class ChannelInfo {
	private int _id;
	private String _description; 
	private Collection<Stream> _streams;
	private long _watchTimeout;
	private boolean _hasTvguide;
	private boolean _isInteractive;
	private String _startTimeoutMessage;
	private int _startTimeout;
	private long _startTime;
	private long mForwardOffset = 0;
	private boolean _isRecordable;
	private String _recordSlot;
	private long _minRecordTime;
	private TVGuide _tvguide;
    private RecordingRequest mRecordingRequest;

    public ChannelInfo() {
		
	}
	
	public ChannelInfo(int id, String description, Collection<Stream> streams, long watchTimeout, boolean hasTVGuide, boolean isInteractive, int startTimeout, String startTimeoutMessage, boolean recordable, String recordSlot, long minRecordTime,TVGuide guide) {
		_id = id;
		_description = description;
		_streams = streams;
		// Goes through the setter so that a negative timeout is stored as 0.
		setWatchTimeout(watchTimeout);
		_hasTvguide = hasTVGuide;
		_isInteractive = isInteractive;
		_startTimeout = startTimeout;
		_startTimeoutMessage = startTimeoutMessage;
		// Whole seconds since the epoch. Only this constructor sets it, so an object made with the
		// no-arg constructor measures time positions from the epoch.
		_startTime = System.currentTimeMillis() / 1000;
		_isRecordable = recordable;
		_recordSlot = recordSlot;
		_minRecordTime = minRecordTime;
		_tvguide = guide;
	}
	
	public int getId() {
		return _id;
	}
	
	public void setId(int id) {
		_id = id;
	}
	
	public String getDescription() {
		return _description;
	}
	
	public void setDescription(String value) {
		_description = value;
	}
	
	public TVGuide getTVGuide() {
		return _tvguide;
	}
	
	public void setTVGuide(TVGuide guide) {
		_tvguide = guide;
	}
	
	public Collection<Stream> getStreams() {
		return _streams;
	}
	
	public long getWatchTimeout() {
		return _watchTimeout;
	}
	
	public void setWatchTimeout(long value) {
		if (value < 0) {
			value = 0;
		}
		
		_watchTimeout = value;
	}
	
	public boolean isRecordable() {
		return _isRecordable;
	}
	
	public boolean isHasTvguide() {
		return _hasTvguide;
	}

	public void setHasTvguide(boolean hasTvguide) {
		_hasTvguide = hasTvguide;
	}

	public boolean isInteractive() {
		return _isInteractive;
	}
	
	public void setInteractive(boolean isInteractive) {
		_isInteractive = isInteractive;
	}
	
	/**
	 * Reads only the given url, not this channel's fields. Null or empty gives false, and
	 * "a?x=1&sm=t" gives true, but "a?sm=t" gives false because the ampersand is required.
	 */
	public boolean isSeekable(String url) {
		boolean result = false;
		
		if (url != null && url.length() > 0) {
			result = url.contains("&sm=t");
		}

		return result;
	}
	
	public boolean isLocal() {
		final int timeout = getStartTimeout();
		final String startTimeoutMessage = getStartTimeoutMessage();
		// True only when both a positive start timeout and a non-empty start message are set.
		return timeout > 0 && startTimeoutMessage != null && startTimeoutMessage.length() > 0;
	}

	public int getStartTimeout() {
		return _startTimeout;
	}

	public void setStartTimeout(int startTimeout) {
		_startTimeout = startTimeout;
	}

	public String getStartTimeoutMessage() {
		return _startTimeoutMessage;
	}

	public void setStartTimeoutMessage(String startTimeoutMessage) {
		_startTimeoutMessage = startTimeoutMessage;
	}
	
	public long getStartTime() {
		return _startTime;
	}

    public void setForwardOffset(long offset){
        mForwardOffset = offset;
    }

    public long getForwardOffset(){
        return mForwardOffset;
    }

    /**
     * Does nothing when there is no record slot. Each call replaces any earlier request, so only
     * the latest one is kept.
     */
    public void startRecording() {
        if(isRecordSlotExists()) {
            mRecordingRequest = new RecordingRequest(_recordSlot, _minRecordTime);
            mRecordingRequest.setStartTime(getTimePosition());
        }
    }

    public boolean isRecordSlotExists() {
        return !TextUtils.isEmpty(_recordSlot);
    }

    public void stopRecording() {
        // Has no effect until startRecording has created a request. Calling it again overwrites
        // the stop time.
        if(mRecordingRequest != null) {
            mRecordingRequest.setStopTime(getTimePosition());
        }
    }

    /**
     * Elapsed seconds minus the forward offset. With start 1000, now 1100 and offset 30 it gives
     * 70. The abs keeps the value non-negative: offset 150 gives |-50| = 50.
     */
    private long getTimePosition() {
        return Math.abs(System.currentTimeMillis() / 1000 - getForwardOffset() - _startTime);
    }

    public RecordingRequest getLastRecording() {
        return mRecordingRequest;
    }
}
