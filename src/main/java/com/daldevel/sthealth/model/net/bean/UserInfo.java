/*
 * Holder of user profile fields with no logic; being Serializable lets Java serialization write an
 * instance, for example into an Android Bundle.
 */
package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * 描述：用户基本信息
 */

public class UserInfo implements Serializable {
    public String token;
    public String userId;
    public String headhot;
    public String nick;
    public String phone;
    /**
     * realName and totalCredits are ints and isSign is a boolean; every other field is a String.
     */
    public int realName;
    public String birth;
    public String gender;
    public String healthValue;
    public String inviteNumber;
    public String beSalesman;
    public String salesmanCreditsLimit;
    public String healthData;
    public String email;
    public boolean isSign;
    public String historyIllnessIntegrity;
    public String secretIntegrity;
    public String illnessIntegrity;
    public String memberType;
    public int totalCredits;
    public String hasSalesmanQualification;
}
