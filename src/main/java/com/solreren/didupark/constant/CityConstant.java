/*
 * Fixed list of city names held as one string, with a single space between names.
 */
package com.solreren.didupark.constant;

public class CityConstant {
    public static final String city = "北京 上海 天津 重庆 石家庄 太原 呼和浩特 沈阳 大连 长春 哈尔滨 南京 杭州 合肥 福州 "
            + "南昌 济南 郑州 武汉 长沙 广州 南宁 海口 成都 贵阳 昆明 拉萨 西安 兰州 西宁 银川 乌鲁木齐 台北 香港 澳门 "
            + "青岛 深圳 厦门 宁波 苏州 无锡 烟台 丹东 鞍山";
}
