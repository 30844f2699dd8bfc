// Stand-in for the Baidu voice SDK's recognition dialog: a text field replaces the microphone.
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {

    private final Bundle params;
    private final EditText input;
    private DialogRecognitionListener listener;

    /**
     * params is only kept for getParams, while the SDK dialog reads its recognition settings from
     * it.
     */
    public BaiduASRDigitalDialog(Activity activity, Bundle params) {
        super(activity);
        this.params = params;
        setTitle("请输入");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(activity);
        layout.addView(input);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> texts = new ArrayList<String>();
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    texts.add(text);
                }
                Bundle results = new Bundle();
                results.putStringArrayList("results_recognition", texts);
                if (listener != null) {
                    listener.onResults(results);
                }
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }
}
