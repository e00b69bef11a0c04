package com.daldevel.sthealth.model.net.bean;

import java.util.List;

/**
 * Holds how many member places remain, together with the list of users already invited.
 */
public class InvitedUserBean {

    /**
     * remainMember : 2
     * userList : [{"gender":"女","name":"..."},{"gender":"女","name":"..."}]
     */

    public int remainMember;
    /**
     * The sample shows two users with remainMember 2.
     */
    public List<UserBean> userList;

}
