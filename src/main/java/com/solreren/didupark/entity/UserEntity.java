/*
 * Account data from the login and code requests; LoginActivity stores it through setUserInf and
 * treats isSuccess "0" as a sent code.
 */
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
    public boolean isFirstLogin;
    public String balance;
}
