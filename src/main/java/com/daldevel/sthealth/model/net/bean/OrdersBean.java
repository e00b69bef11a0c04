package com.daldevel.sthealth.model.net.bean;

/**
 * One order row with every amount, time and status kept as a string.
 */
public class OrdersBean {

    /**
     * orderPrice : 24.5
     * createTime : 2018-09-17 15:42:49
     * updateTime : 2018-09-17 15:43:05
     * payPrice : 24.5
     * transPrice : 5.45
     * orderNum : 339376081345800192
     * status : TRADE_PAYING
     */

    public String orderPrice;
    public String createTime;
    public String updateTime;
    public String payPrice;
    public String transPrice;
    public String orderNum;
    public String status;
}
