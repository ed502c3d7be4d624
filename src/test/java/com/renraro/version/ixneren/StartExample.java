package com.renraro.version.ixneren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would (not a test; run with `mvn -B -Pstart test`): the local server,
 * the launcher screen with the manifest's Application, the splash's countdown into the main screen.
 * Prints the texts the main screen shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // Reporting an active Wi-Fi network lets the app's connectivity checks see it as online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Activity splash = Robolectric.buildActivity(AdvertiseActivity.class).setup().get();
        // 4 s covers the splash countdown, which AdvertiseActivityTest shows ends between 2 and 4
        // s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 100 rounds of 30 ms give about 3 s of real time. Replies arrive on other threads and
        // only show once the looper runs what they posted.
        for (int i = 0; i < 100; i++) { // let the home feed arrive from the server
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("The main screen shows:");
        printTexts(screen);

        // createBitmap throws for a width or height of 0, so the decor view must already be laid
        // out. Real pixels come only from the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // getGlobalVisibleRect is false for a view wholly off screen, such as a pager page not
        // showing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or off the screen (the other tabs)
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
