// Stand-in for ShareSDK's Platform: there is no sign-in service here, so asking for the user ends in onError.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Always false here, whereas ShareSDK's is true once an authorization is held.
     */
    public boolean isValid() {
        return false;
    }

    // Nobody is signed in, so there is no account to remove.
    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in ShareSDK it switches client single sign-on off.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException("no sign-in service"));
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }
}
