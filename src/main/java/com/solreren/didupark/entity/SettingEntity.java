/*
 * Reply holding the user's settings map and a success flag kept as a string.
 */
package com.solreren.didupark.entity;

import java.util.HashMap;

public class SettingEntity {
    /** 设置名 -> 值，推送开关为 "push" */
    public HashMap<String, String> userSetting;
    public String isSuccess;
}
