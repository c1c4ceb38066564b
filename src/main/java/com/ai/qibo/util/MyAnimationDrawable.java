/*
 * Parses the item entries of the resource into pairs of drawable id and duration. A runnable then
 * reposts itself, showing one frame per run and waiting that frame's duration before the next.
 */
package com.ai.qibo.util;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an animation-list resource frame by frame on an ImageView, loading each frame only when it
 * is shown, instead of holding every bitmap the way AnimationDrawable does.
 */
public class MyAnimationDrawable {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * onStart runs before the first frame; onComplete after the last frame's duration.
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, final Runnable onComplete) {
        final List<int[]> frames = new ArrayList<int[]>();
        XmlResourceParser parser = imageView.getContext().getResources().getXml(resourceId);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                    // A missing drawable attribute gives 0, and a missing duration gives 100 ms.
                    int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 100);
                    frames.add(new int[]{drawable, duration});
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        if (onStart != null) {
            onStart.run();
        }
        // Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, normally the main thread, where the view updates run.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            // The frame counter lives inside the runnable, so each call keeps its own position.
            int index = 0;

            @Override
            public void run() {
                if (index >= frames.size()) {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    return;
                }
                int[] frame = frames.get(index++);
                imageView.setImageResource(frame[0]);
                // For example, three frames of 100 ms each run onComplete about 300 ms after the
                // first frame is shown.
                handler.postDelayed(this, frame[1]);
            }
        });
    }
}
