package com.solreren.didupark.entity;

public class UserEntity {
    public String isSuccess;
    public String userId;
    public String nickName;
    public String phone;
    public String userplate;
    public String picUrl;
    public String managerSid;
    public String referCode;
    /** true/"1" 为首次登录 */
    public String isFirstLogin;
    public String balance;
}
