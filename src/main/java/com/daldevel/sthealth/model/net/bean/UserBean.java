/*
 * Plain holder for five user-related String fields, with no logic.
 */
package com.daldevel.sthealth.model.net.bean;

public class UserBean {
    public String userid;
    public String inviteNum;
    public String name;
    public String phone;
    public String email;
}
