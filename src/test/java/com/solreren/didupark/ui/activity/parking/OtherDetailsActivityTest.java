/*
 * Checks the details screen for a searched place that is not one of the app's parks. The place is
 * passed as a targetLatLogBean built by the base class's park helper. It shows the name with a
 * rounded distance, the address and the phone, and dials only after confirmation; an empty phone
 * reads as unknown and disables the call button. The second test destroys a screen that asked for
 * a park picture before the reply arrived.
 */
package com.solreren.didupark.ui.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.solreren.didupark.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class OtherDetailsActivityTest extends ParkingTestBase {

    /** Opens the details of a searched place the way the map does for its target marker. */
    private OtherDetailsActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherDetailsActivity.class)
                .putExtra("targetLatLogBean", park("{sellerName:'人民广场地下停车场',sellerAddressInfo:'大连市西岗区人民广场1号',"
                        + "iphoneNumber:'" + phone + "',distance:'1234',lat:38.9135,lon:121.6146,isBaidu:true,isSearched:true}"));
        return Robolectric.buildActivity(OtherDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsPlaceAndDialsAfterConfirmation() {
        OtherDetailsActivity a = open("0411-83631201");
        assertEquals("人民广场地下停车场-1.2km", text(a, R.id.parking_info));
        assertEquals("大连市西岗区人民广场1号", text(a, R.id.parking_address));
        assertEquals("0411-83631201", text(a, R.id.parking_phone));
        click(a.findViewById(R.id.parking_call));
        // Tapping call only opens a confirmation dialog; nothing is started until it is confirmed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要拨出吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = nextStarted(a);
        // Confirming starts ACTION_CALL with the number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0411-83631201", call.getDataString());

        OtherDetailsActivity noPhone = open("");
        assertEquals("未知", text(noPhone, R.id.parking_phone));
        // With no number the label reads 未知 (unknown), and the call button cannot be pressed.
        assertFalse(noPhone.findViewById(R.id.parking_call).isEnabled());
    }

    @Test
    public void pictureAnswerAfterLeavingIsDropped() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherDetailsActivity.class)
                .putExtra("isOther", true).putExtra("targetLatLogBean", park("{sellerId:'1001',distance:'300'}"));
        Robolectric.buildActivity(OtherDetailsActivity.class, intent).create().start().resume().pause().stop().destroy();
        // settle delivers the picture reply to the destroyed screen; the test passes only if that
        // raises nothing.
        settle();
    }
}
