/*
 * App-wide constants: the system code sent at login, the icons for the personal list, and the
 * paging, radius and keyword settings for park searches, where a radius of 5000 metres is a circle
 * five kilometres across from centre to edge.
 */
package com.solreren.didupark.constant;

import com.solreren.didupark.R;

public class Constant {
    /** 登录时上送的系统编码 */
    public static final String SYSCODE = "android";
    /** 我的 列表图标，顺序同 R.array.myselfItems */
    public static final int[] MYSELFIMGS = {R.drawable.myself_msg, R.drawable.myself_wallet,
            R.drawable.myself_feedback, R.drawable.myself_share, R.drawable.myself_help, R.drawable.myself_about};
    /** 搜索历史条数 */
    public static final int NEEDCOUNT = 10;
    /** 搜索结果每页条数 */
    public static final int PARKINFONUMBER = 10;
    /** 周边搜索半径（米） */
    public static final int PARKRADIUS = 5000;
    /** 停车场搜索关键字 */
    public static final String PARKINFO = "停车场";
    /** 地图每页标记数 */
    public static final int PARKNUMBER = 10;
    /** 语音识别密钥（替身不校验） */
    public static final String API_KEY = "";
    public static final String SECRET_KEY = "";
}
