package com.daldevel.sthealth.model.net.bean;

public class MyLifeDataBean {

    /**
     * id : 56
     * pastLifeTypeId : 1
     * status : AVAILABLE
     * degree : 1
     * duration : 3
     */

    public String id;
    public String pastLifeTypeId;
    public String status;
    /**
     * degree and duration are ints here but text in HealthyDataBean.UserPasts.
     */
    public int degree;
    public int duration;
}
