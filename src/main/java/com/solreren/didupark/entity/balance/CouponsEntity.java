/*
 * Serializable coupon: its number, amount, last valid day and a note, all kept as strings.
 */
package com.solreren.didupark.entity.balance;

import java.io.Serializable;

public class CouponsEntity implements Serializable {
    public String couponsNo;
    public String amount;
    public String endDay;
    public String memo;
}
