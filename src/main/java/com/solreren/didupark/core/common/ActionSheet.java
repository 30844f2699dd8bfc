/*
 * Shows a bottom-of-screen dialog, built in code, with one full-width button per other title and a
 * cancel button last. Builder collects titles, outside-touch behaviour and a listener, then copies
 * them into a new fragment and shows it under the tag actionSheet. Each click first records
 * whether it was the cancel button, reports other buttons by index, and dismisses; onDismiss then
 * tells the listener whether the sheet closed by cancel.
 */
package com.solreren.didupark.core.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet at the bottom of the screen with the other buttons above a cancel button.
 */
public class ActionSheet extends DialogFragment {
    private String cancelTitle;
    private String[] otherTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true so a dismissal that comes from no button, such as an outside touch or back, is
     * reported as a cancel.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels, e.g. density 3.0 gives 24 px of padding and the same gap above the
        // cancel button.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        // setOtherButtonTitles must be called before show, since the array is read here without a
        // null check.
        for (int i = 0; i < otherTitles.length; i++) {
            panel.addView(button(otherTitles[i], i));
        }
        // The cancel button already carries LinearLayout params from button, so the next line can
        // cast them and set the top margin before adding it.
        Button cancel = button(cancelTitle, -1);
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = pad;
        panel.addView(cancel);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }

    // index -1 is the cancel button.
    private Button button(String title, final int index) {
        Button b = new Button(getActivity());
        b.setText(title);
        b.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so onDismiss, which runs afterwards, sees which kind of
                // button closed the sheet.
                isCancel = index < 0;
                // Index -1 marks cancel and never reaches onOtherButtonClick; the listener learns
                // of it only through onDismiss.
                if (index >= 0 && listener != null) {
                    listener.onOtherButtonClick(ActionSheet.this, index);
                }
                dismiss();
            }
        });
        return b;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Placement is applied here, once the dialog exists, to pin it to the bottom at full
        // screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Fires for every way the dialog closes, with the isCancel value last recorded.
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelTitle;
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new sheet, so one Builder can show the same setup more than once.
         */
        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.cancelTitle = cancelTitle;
            sheet.otherTitles = otherTitles;
            sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            sheet.listener = listener;
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
