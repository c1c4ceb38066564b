/*
 * Queries the MediaStore external video table for the title, file path, MIME type and duration of
 * each video, in the default sort order. Each row becomes a Video. An empty list comes back when
 * the query gives no cursor or the cursor has no rows.
 */
package com.ai.qibo.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ai.qibo.dao.domain.user.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, read from MediaStore.
 */
public class VideoProvider {
    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    public List<Video> getList() {
        List<Video> list = new ArrayList<Video>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            // Column indexes 0 to 3 follow the order of the projection array above, so the two
            // must change together.
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.setTitle(cursor.getString(0));
                video.setPath(cursor.getString(1));
                video.setMimeType(cursor.getString(2));
                // MediaStore reports the duration in milliseconds.
                video.setDuration(cursor.getLong(3));
                list.add(video);
            }
            cursor.close();
        }
        return list;
    }
}
