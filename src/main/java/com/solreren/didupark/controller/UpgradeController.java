/*
 * Asks the server for upgrade info with only the common fields post adds, parsing the reply as
 * upgrade data.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UpgradeEntity;

public class UpgradeController extends BaseController {
    public void reqUpgrade(String url, SimpleCallback cb) {
        post(url, new TypeToken<RetEntity<UpgradeEntity>>() {}.getType(), cb);
    }
}
