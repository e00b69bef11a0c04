package com.daldevel.sthealth.model.net.bean;

/**
 * The sample sends discountRate as quoted text such as "0.1", but it is read into a double.
 */
public class ComboCouponBean {

    /**
     * id : 3
     * name : 91
     * discountCode : 91
     * startTime : 2018-05-12 00:00:00.000
     * expirationTime : 2018-05-29 00:00:00.000
     */

    public int id;
    public String name;
    public String discountCode;
    /**
     * Times are millisecond-precision text and need parsing before they can be compared.
     */
    public String startTime;
    public String expirationTime;
    public String status;
    /**
     * Not in either sample; it defaults to false when absent.
     */
    public boolean ischecked;

    /**
     * discountRate : 0.0
     * "id": "1",
     "discountType": "DISCOUNT_CODE",
     "name": "新用户优惠码091",
     "discountCode": "201805130001",
     "desc": "新用户优惠码",
     "discountRate": "0.1",
     "startTime": "2018-05-13 00:00:00.000",
     "expirationTime": "2018-05-27 00:00:00.000"
     */
    public double discountRate;

    public String discountType;
    public String desc;
    public String limitDesc;
}
