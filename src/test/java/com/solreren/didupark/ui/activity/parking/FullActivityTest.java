/*
 * Opens the full-screen picture view with a picture URL on the test server and waits until the
 * loaded image replaces the placeholder. The picture's 40 x 30 size tells it apart from the 64 x
 * 64 placeholder.
 */
package com.solreren.didupark.ui.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.solreren.didupark.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class FullActivityTest extends ParkingTestBase {

    @Test
    public void showsTheGivenPicture() throws Exception {
        // The park manager passes its park's picture (park1.png, 40 x 30; the placeholder is 64 x 64).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullActivity.class)
                .putExtra("pic", "http://127.0.0.1:" + server.port() + "/pic/park1.png");
        final ImageView image = Robolectric.buildActivity(FullActivity.class, intent).setup().get()
                .findViewById(R.id.full_img);
        // Volley's image loader hands replies over in batches 100 ms apart.
        waitFor(() -> {
            // Each poll moves the main looper 100 ms ahead so the image loader's next batch can be
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // While the width is still 64 the placeholder is shown, so the test keeps polling.
            return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 64;
        });
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Both sides are checked so that a scaled or wrong picture does not pass.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }
}
