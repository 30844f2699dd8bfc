/*
 * Order and payout requests: renewal price and renewal, listing and removing payout bindings,
 * withdrawing cash, binding an account, listing orders and creating a reservation. All except the
 * renewal price parse the reply as an order entity.
 */
package com.solreren.didupark.controller;

import com.google.gson.reflect.TypeToken;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.entity.Charge;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.OrderEntity;

import java.lang.reflect.Type;

public class OrderController extends BaseController {
    private static final Type ORDER = new TypeToken<RetEntity<OrderEntity>>() {}.getType();

    public void getRenewCharges(String url, String orderNO, SimpleCallback cb) {
        post(url, new TypeToken<RetEntity<Charge>>() {}.getType(), cb, "orderNO", orderNO);
    }

    public void renewOrder(String url, String orderNo, double count, SimpleCallback cb) {
        // count goes through String.valueOf, so 2.0 is sent as "2.0", not "2".
        post(url, ORDER, cb, "orderNo", orderNo, "count", String.valueOf(count));
    }

    public void cancelBinding(String url, String bindId, SimpleCallback cb) {
        post(url, ORDER, cb, "bindId", bindId);
    }

    public void getBindingList(String url, SimpleCallback cb) {
        // No fields of its own; the form carries only the common userId, version, lat and lon that
        // post adds.
        post(url, ORDER, cb);
    }

    public void withDrawCash(String url, String bindId, String cashSum, SimpleCallback cb) {
        post(url, ORDER, cb, "bindId", bindId, "cashSum", cashSum);
    }

    /** 支付宝、微信绑定共用，url 区分 */
    public void doAlipayBinding(String url, String bindNo, String bindName, SimpleCallback cb) {
        post(url, ORDER, cb, "bindNo", bindNo, "bindName", bindName);
    }

    public void getUserOrders(String url, SimpleCallback cb) {
        post(url, ORDER, cb);
    }

    public void createReserveOrder(String url, String sellerId, String type, String count, String couponsNo,
                                   String licensePlate, String contact, SimpleCallback cb) {
        // Arguments left null, for instance couponsNo, are dropped from the form by post.
        post(url, ORDER, cb, "sellerId", sellerId, "type", type, "count", count,
                "couponsNo", couponsNo, "licensePlate", licensePlate, "contact", contact);
    }
}
