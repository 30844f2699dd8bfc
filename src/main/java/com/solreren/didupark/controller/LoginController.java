/*
 * Login requests: password or code login, third-party login, and asking for a validation code; all
 * parse the reply as user data through BaseController.post.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.UserEntity;

import java.lang.reflect.Type;

public class LoginController extends BaseController {
    private static final Type USER = new TypeToken<RetEntity<UserEntity>>() {}.getType();

    public void reqLogin(String url, String mobile, String validCode, String pwd, String sysCode,
                         String refererCode, SimpleCallback cb) {
        // Any of these left null is not sent, so one method serves calls that give only some of
        // them.
        post(url, USER, cb, "mobile", mobile, "validCode", validCode, "pwd", pwd,
                "sysCode", sysCode, "refererCode", refererCode);
    }

    /** userId 为第三方平台的用户号，作 thirdId 上送 */
    public void login3rd(String url, String userType, String userId, String userNickname, String userGender,
                         String refererCode, String userServierAuth, SimpleCallback cb) {
        post(url, USER, cb, "userType", userType, "thirdId", userId, "userNickname", userNickname,
                "userGender", userGender, "refererCode", refererCode, "userServierAuth", userServierAuth);
    }

    public void reqValid(String url, String mobile, String type, SimpleCallback cb) {
        post(url, USER, cb, "mobile", mobile, "type", type);
    }
}
