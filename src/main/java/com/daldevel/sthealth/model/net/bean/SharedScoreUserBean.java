/*
 * One sharing record with start time, credits, earnings, user name and combo name, all strings.
 */
package com.daldevel.sthealth.model.net.bean;

public class SharedScoreUserBean {

    /**
     * startTime : 2018-07-17 18:20:37
     * shareCredits : 500
     * shareEarnings : 10.00
     * comboName : null
     */

    public String startTime;
    public String shareCredits;
    public String shareEarnings;
    /**
     * Not in the sample payload; stays null when absent.
     */
    public String username;
    public String comboName;

}
