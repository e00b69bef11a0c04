package com.daldevel.sthealth.model.net.bean;

/**
 * Payment attempt limits with all three values as strings, for example maxTimes "5" and times "0".
 */
public class PayErrorBean {

    /**
     * available : true
     * maxTimes : 5
     * times : 0
     */

    public String available;
    public String maxTimes;
    public String times;
}
