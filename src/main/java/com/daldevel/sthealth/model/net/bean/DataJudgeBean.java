/*
 * Holds three numeric-looking values as strings, such as "20.00"; parse them before calculating.
 */
package com.daldevel.sthealth.model.net.bean;

public class DataJudgeBean {

    /**
     * healthData : 20.00
     * weight : 16.00
     * visitData : 30.00
     */

    public String healthData;
    public String weight;
    public String visitData;
}
