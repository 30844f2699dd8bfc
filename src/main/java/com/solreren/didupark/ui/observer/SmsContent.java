/*
 * Watches the SMS provider. On each change, it reads the newest inbox message and puts the first
 * standalone 4–6 digit number it finds into the given EditText, with the cursor at the end.
 * onChange runs on the given Handler's thread, so that Handler must be on the main thread for the
 * setText call.
 */
package com.solreren.didupark.ui.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信，把最新一条收件短信中的 4-6 位验证码填入输入框
 */
public class SmsContent extends ContentObserver {
    /**
     * The lookarounds reject digit runs that are part of longer numbers. "code 483920, valid 5
     * min" yields "483920", while an 11-digit phone number yields nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private Activity activity;
    private EditText editText;

    public SmsContent(Activity activity, Handler handler, EditText editText) {
        super(handler);
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Only the body column is read, sorted newest first, so the first row is the latest
            // message.
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // A null body is treated as empty, so it simply finds no code.
                Matcher m = CODE.matcher(body == null ? "" : body);
                if (m.find()) {
                    editText.setText(m.group());
                    // The cursor goes to the end so the user can keep typing after the inserted
                    // code.
                    editText.setSelection(m.group().length());
                }
            }
        } catch (SecurityException e) {
            // 未授予读短信权限
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a SecurityException.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
