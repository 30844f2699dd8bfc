/*
 * Single-method callback through which controllers hand back a parsed reply, or null on failure.
 */
package com.solreren.didupark.callback;

public interface SimpleCallback {
    void onCallback(Object data);
}
