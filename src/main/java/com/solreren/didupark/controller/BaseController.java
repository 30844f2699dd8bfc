/*
 * Sends every app request as a form POST through the shared Volley queue and hands the Gson-parsed
 * reply to a callback. post turns alternating name/value arguments into form fields, adds the
 * common userId, version, lat and lon fields unless the caller gave them, and queues a request
 * that neither caches nor retries. A reply that cannot be parsed and a network error both reach
 * the callback as null.
 */
package com.solreren.didupark.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.solreren.didupark.ParkApplication;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.core.dao.ConfigDao;
import com.solreren.didupark.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有接口请求：POST 表单，回复解析为 type（RetEntity<T>），失败回调 null，回调在主线程
 */
public class BaseController {
    private static final Gson gson = new Gson();

    /** @param kv 参数名、参数值交替；值为 null 的参数不上送 */
    protected void post(String url, final Type type, final SimpleCallback cb, String... kv) {
        final Map<String, String> params = new HashMap<String, String>();
        // The i + 1 < kv.length test drops a trailing name with no value, so ("a", "1", "b") sends
        // only a=1.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                params.put(kv[i], kv[i + 1]);
            }
        }
        ConfigDao config = ConfigDao.getInstance();
        // Common fields are added after the caller's, so a caller-given userId, such as the device
        // id from SearchController, is kept rather than replaced by the stored one.
        putIfAbsent(params, "userId", config.getUserId());
        putIfAbsent(params, "version", AppUtil.getVersionName());
        putIfAbsent(params, "lat", config.getLat());
        putIfAbsent(params, "lon", config.getLon());

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Object result = null;
                        try {
                            // A malformed or unexpected body makes Gson throw; it is caught so the
                            // callback still runs, with null.
                            result = gson.fromJson(response, type);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        if (cb != null) {
                            cb.onCallback(result);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (cb != null) {
                            cb.onCallback(null);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset from Content-Type and falls back to UTF-8 when none
                    // is given, instead of Volley's ISO-8859-1 default, which would garble Chinese
                    // text.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new VolleyError(e));
                }
            }
        };
        request.setShouldCache(false);
        // POST 不重发，避免重复下单
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        ParkApplication.getRequestQueue().add(request);
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key) && value != null) {
            params.put(key, value);
        }
    }
}
