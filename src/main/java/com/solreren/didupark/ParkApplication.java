/*
 * Keeps the application context and one shared Volley request queue in statics for code that has
 * no Context at hand; onCreate must run before either getter is used.
 */
package com.solreren.didupark;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ParkApplication extends Application {
    private static Context sContext;
    private static RequestQueue sQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // A new application (e.g. a new test) gets a new queue bound to its own context.
        if (sQueue != null) {
            sQueue.stop();
            sQueue = null;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Synchronized so two threads cannot both see null and build two queues; the queue is built
     * from the context stored by onCreate.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(sContext);
        }
        return sQueue;
    }
}
