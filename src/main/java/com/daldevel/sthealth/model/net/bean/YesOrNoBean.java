/*
 * Plain holder of three String fields: title, yesorno and detail.
 */
package com.daldevel.sthealth.model.net.bean;

/**
 * 描述：是否对应的model类
 */

public class YesOrNoBean {
    public String title;
    public String yesorno;
    public String detail;
}
