/*
 * Renders the launcher screen without a device and saves it as a PNG. A network location is
 * planted in Robolectric's shadow LocationManager, the entrance activity is set up, and the main
 * looper is run until the temperature view shows a ℃ reading. The decor view is then laid out at
 * 480 by 800 and drawn into a bitmap. setDalianFix is also used by other tests and must run before
 * the activity is set up, so that the location is already in place when the page starts.
 */
package com.solreren.didupark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solreren.didupark.ui.activity.entrance.EntranceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the launcher under Robolectric, with the stub server in-process and a fix in 大连
 * as the host's location. Saves a screenshot of the home page and prints its path.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    /** Gives the device a fix in 大连, as the host's location provider would. */
    public static void setDalianFix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(38.91);
        fix.setLongitude(121.61);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("city", "大连市");
        extras.putString("cityCode", "167");
        extras.putString("addr", "辽宁省大连市中山区人民路");
        fix.setExtras(extras);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is given a last known location, so a query on any other
        // provider finds none.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    @Test
    public void start() throws Exception {
        setDalianFix();
        ActivityController<EntranceActivity> controller =
                Robolectric.buildActivity(EntranceActivity.class).setup();
        final EntranceActivity activity = controller.get();
        final TextView temperature = activity.findViewById(R.id.temperature);
        // The weather reply comes from another thread, so the looper is pumped until the text
        // shows; without this wait the picture could be taken before the weather appears.
        waitFor(() -> temperature.getText().toString().contains("℃"));
        View decor = activity.getWindow().getDecorView();
        // The decor view has no size in this setup, so it is measured and laid out at 480 by 800
        // before it is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs covers a checkout that has no
        // target folder yet.
        File png = new File("target/app-start.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
