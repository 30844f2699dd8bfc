/*
 * Drives the park manager's control screen under Robolectric and checks the test server as well as
 * the screen after each action. The first test submits a free-space count, then confirms an unbind
 * and follows the screen to ParkApplyActivity. The second test destroys screens while their load
 * or submit replies are still pending. The helpers loginManager, waitFor, settle and server come
 * from MineTestBase, and every test logs in before it opens a screen.
 */
package com.solreren.didupark.ui.activity.mine.pmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solreren.didupark.R;
import com.solreren.didupark.ui.activity.mine.MineTestBase;
import com.solreren.didupark.ui.activity.mine.ParkApplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ParkManagerControllerActivityTest extends MineTestBase {

    @Test
    public void managedParkFreeSpacesAndUnbind() throws Exception {
        loginManager();
        final ParkManagerControllerActivity a = Robolectric.setupActivity(ParkManagerControllerActivity.class);
        // The park name appears only when the managed-park request answers, so the test waits for
        // it before typing into the form.
        waitFor(() -> "人民路停车场".equals(text(a, R.id.parking_info)));

        final EditText input = a.findViewById(R.id.parking_manager_input);
        input.setText("15");
        click(a.findViewById(R.id.park_manager_submit));
        waitFor(() -> "提交成功".equals(lastToast()));
        // A successful submit empties the input, and the server then reports parkSurplus 15 for
        // seller 1003, so the count was stored and not only shown.
        assertEquals("", input.getText().toString());
        assertEquals("15", server("/parkinfo", "sellerId=1003").getAsJsonObject("parkInfo").get("parkSurplus").getAsString());

        click(a.findViewById(R.id.park_manager_unbind));
        // Unbinding first asks for confirmation, and the request is sent only when the positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "解除绑定成功".equals(lastToast()));
        assertEquals(ParkApplyActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // With the binding gone, the server no longer returns a park list for this manager.
        assertNull(server("/managepark", "userId=10000002").get("parkList"));
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        loginManager();
        // This screen is destroyed before its load answers, and settle lets that reply arrive
        // afterwards; the test passes only if handling the late reply raises nothing.
        Robolectric.buildActivity(ParkManagerControllerActivity.class).create().start().resume().pause().stop().destroy();
        settle();
        ActivityController<ParkManagerControllerActivity> c =
                Robolectric.buildActivity(ParkManagerControllerActivity.class).setup();
        waitLoaded();
        ((EditText) c.get().findViewById(R.id.parking_manager_input)).setText("15");
        c.get().findViewById(R.id.park_manager_submit).performClick();
        // The submit reply is still pending here, so settle delivers it to an already destroyed
        // screen.
        c.pause().stop().destroy();
        settle();
    }
}
