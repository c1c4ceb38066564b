// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata), which no registry serves. There is no analytics
// service here, so it accepts the calls and records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
    }
}
