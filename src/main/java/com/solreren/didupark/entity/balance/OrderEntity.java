/*
 * Serializable order record that also serves as its own reply wrapper through userOrderInfo,
 * userOrderList and pay3rdBindingList. Order fields and third-party payment binding fields share
 * the class, so any one instance fills only some of them.
 */
package com.solreren.didupark.entity.balance;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity implements Serializable {
    public String orderNO;
    public String reserveStatus;
    public String parkingType;
    public String times;
    public String createDate;
    public String startTime;
    public String endTime;
    public String parkPic;
    public String parkName;
    public String contact;
    public String licensePlate;
    public String actual;
    public String coupons;
    public OrderEntity userOrderInfo;
    public ArrayList<OrderEntity> userOrderList;
    public ArrayList<OrderEntity> pay3rdBindingList;
    public String bindId;
    /** "1" 支付宝, "0" 微信 */
    public String bindType;
    public String bindNo;
    public String msg;
}
