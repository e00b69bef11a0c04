package com.daldevel.sthealth.model.net.bean;

import java.util.List;

/**
 * Holds the message list with feedback and operation flags; the flags are sent as "N" or "Y"
 * strings.
 */
public class MessageBean {

    /**
     * message : [{"updatetime":"2018-11-05 20:45:28","refid":55,"hasRead":"N","useid":14,"messageType":"PRESCRIPTION","createtime":"2018-11-05 20:45:28","id":14,"type":2,"content":"您的自诊单已生成处方，请及时查看"}]
     * hasFeedback : N
     * operaStatus : N
     */

    public String hasFeedback;
    public String operaStatus;
    /**
     * Not in the sample payload; starts as false.
     */
    public boolean beOrder;
    /**
     * Each entry is a MessageDetailBean; the sample carries one.
     */
    public List<MessageDetailBean> message;

}
