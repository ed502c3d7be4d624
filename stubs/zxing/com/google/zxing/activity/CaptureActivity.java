/*
 * Stand-in for the QR scanner screen com.google.zxing.activity.CaptureActivity (a scanner module
 * copied into apps, not part of any served ZXing artifact): there is no camera scanner here, so
 * the screen closes at once with RESULT_CANCELED and no scan result.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
