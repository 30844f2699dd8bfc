/*
 * Shows a new-version dialog whose positive button opens the download URL stored in ConfigDao. In
 * forced mode, the dialog cannot be dismissed by back or outside taps, and its negative button
 * closes all activities through the given TaskManager.
 */
package com.solreren.didupark.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solreren.didupark.core.common.TaskManager;
import com.solreren.didupark.core.dao.ConfigDao;

/**
 * 版本更新提示
 */
public class UpgradeHelper {
    private Context mContext;

    public UpgradeHelper(Context context) {
        mContext = context;
    }

    /**
     * @param descrip 更新说明
     * @param force   强制更新：取消即退出应用
     */
    public void confNorUpdate(String descrip, final boolean force, final TaskManager taskManager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage(descrip);
        // A forced dialog can only be left through one of its two buttons.
        builder.setCancelable(!force);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL is read at click time, not when the dialog is built, and any app that
                // can view it handles the intent.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigDao.getInstance().getNewVersionUrl())));
            }
        });
        // In forced mode the negative button means quit; otherwise it means later.
        builder.setNegativeButton(force ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (force) {
                    // taskManager is only used in forced mode, so a caller may pass null when
                    // force is false.
                    taskManager.closeAllActivity();
                }
            }
        });
        builder.show();
    }
}
