/*
 * Uploads a log message as a POST and ignores the reply, since no callback is passed.
 */
package com.solreren.didupark.controller;

import com.solreren.didupark.entity.BaseEntity;

public class LogController extends BaseController {
    /** 上传日志，不关心结果 */
    public void doLog(String url, String msg) {
        post(url, BaseEntity.class, null, "msg", msg);
    }
}
