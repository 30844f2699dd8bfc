/*
 * Upgrade check reply: forced and optional update flags, a download link and a description.
 */
package com.solreren.didupark.entity;

public class UpgradeEntity {
    /** 强制更新 */
    public boolean needupdate;
    /** 可选更新 */
    public boolean update;
    public String downloadUrl;
    public String descrip;
}
