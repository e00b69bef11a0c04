package com.daldevel.sthealth.model.net.bean;

public class SharedScoreInfo {

    /**
     * isDrawDeposit : true
     * sumEarning : 3000
     * status : MEMBER
     * balance : 791.40
     * sumCredits : 790
     * wholeComboCount : 5
     * comboCount : 5
     * halfComboCount : 0
     */

    public String isDrawDeposit;
    public String sumEarning;
    public String status;
    /**
     * Only balance is numeric. Sums and counts such as 3000 and 790 arrive as text.
     */
    public double balance; //金额
    public String sumCredits;//积分
    public String wholeComboCount;
    public String comboCount;
    public String halfComboCount;
}
