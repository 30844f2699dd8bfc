package com.solreren.didupark.ui.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.solreren.didupark.AppTestBase;

import org.robolectric.Robolectric;

/** The reservation screens' helpers: child screens started for a result and their results handed back. */
public abstract class PayTestBase extends AppTestBase {
    private Intent request;

    /** Starts the screen the parent has just started for a result, with the parent's intent. */
    protected <T extends Activity> T started(Activity parent, Class<T> cls) {
        request = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(cls, copy(request)).setup().get();
    }

    /** The intent as another screen receives it: its extras copied through a Parcel, not shared. */
    protected static Intent copy(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands the closed child's result back to the parent, as the system does. */
    protected void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), copy(shadowOf(child).getResultIntent()));
        idle();
    }

    protected static void pick(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
