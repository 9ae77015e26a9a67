/*
 * Checks under Robolectric what a ChannelInfo answers about seekable stream URLs, being local and
 * recording positions. Each channel comes from one helper that varies only the start timeout, the
 * message and the record slot.
 */
package com.calvezo.app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {
    private static ChannelInfo channel(int startTimeout, String message, String recordSlot) {
        return new ChannelInfo(1, "News", null, -5, false, false, startTimeout, message, true,
                recordSlot, 60, new TVGuide());
    }

    @Test
    public void storesTimeoutAndAnswersSeekableAndLocal() {
        ChannelInfo info = channel(5, "Starting", null);
        assertEquals(0, info.getWatchTimeout());
        // A URL with both id=1 and sm=t is expected to be seekable; one with sm=t alone, or null,
        // is not.
        assertTrue(info.isSeekable("http://tv.test/live?id=1&sm=t"));
        assertFalse(info.isSeekable("http://tv.test/live?sm=t"));
        assertFalse(info.isSeekable(null));
        // A timeout of 5 with the message Starting is local, while a timeout of 0 or an empty
        // message is not.
        assertTrue(info.isLocal());
        assertFalse(channel(0, "Starting", null).isLocal());
        assertFalse(channel(5, "", null).isLocal());
    }

    @Test
    public void recordsPositionsOnRecordSlot() {
        ChannelInfo info = channel(0, null, "slot-1");
        // Forward offsets of -30 at start and -50 at stop are expected to give positions of about
        // 30 and 50 seconds.
        info.setForwardOffset(-30);
        info.startRecording();
        info.setForwardOffset(-50);
        info.stopRecording();
        RecordingRequest request = info.getLastRecording();
        assertEquals("slot-1", request.getRecordSlot());
        assertEquals(60, request.getMinRecordTime());
        // Positions count whole seconds since the channel was made, so allow one tick.
        assertEquals(30, request.getStartTime(), 1);
        assertEquals(50, request.getStopTime(), 1);
    }

    @Test
    public void recordsNothingWithoutRecordSlot() {
        ChannelInfo info = channel(0, null, "");
        info.startRecording();
        info.stopRecording();
        assertNull(info.getLastRecording());
    }
}
