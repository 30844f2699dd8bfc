/*
 * Coupon reply that holds either a single coupon or a list of coupons.
 */
package com.solreren.didupark.entity.balance;

import java.util.ArrayList;

public class CoupInfoEntity {
    public CouponsEntity couponsItem;
    public ArrayList<CouponsEntity> couponsList;
}
