/*
 * Receives angle messages and maps each angle to one of four requested orientations of the given
 * activity. Angles on a boundary, and the flat-phone value, leave the orientation unchanged.
 */
package com.renraro.ixneren.video.imple;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

/**
 * Turns the player screen with the phone: receives the angle from
 * {@link OrientationSensorListener} and sets the activity's orientation to the nearest of
 * portrait, landscape and their reverses.
 */
public class ChangeOrientationHandler extends Handler {

    private final Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        // The no-argument Handler constructor binds to the constructing thread's Looper, so this
        // must be built on a thread that has one, such as the main thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are passed on untouched.
        if (msg.what == OrientationSensorListener.ORIENTATION_MESSAGE) {
            int orientation = msg.arg1;
            // For example, 90 (phone turned right) gives reverse landscape and 270 gives
            // landscape. The exact values 45, 135, 225 and 315, and -1 while the phone lies flat,
            // match no branch, so the current orientation stays.
            if (orientation > 45 && orientation < 135) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 135 && orientation < 225) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation > 225 && orientation < 315) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ((orientation > 315 && orientation < 360) || (orientation >= 0 && orientation < 45)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        super.handleMessage(msg);
    }
}
