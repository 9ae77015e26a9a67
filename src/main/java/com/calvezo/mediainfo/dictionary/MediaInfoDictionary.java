/*
 * Names where the media-info provider is found: its authority and, for the last-watched table, the
 * table name and the content URI built from the two.
 */
package com.calvezo.mediainfo.dictionary;

import android.net.Uri;

/**
 * The content URIs of {@link com.calvezo.mediainfo.provider.MediaInfoProvider}.
 */
public final class MediaInfoDictionary {
    public static final String AUTHORITY =
            "com.calvezo.android.aff216373Ef.provider.MediaInfoProvider";

    private MediaInfoDictionary() {
    }

    public static final class LastWatchedMediaTable {
        public static final String NAME = "last_watched_media";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NAME);

        private LastWatchedMediaTable() {
        }
    }
}
