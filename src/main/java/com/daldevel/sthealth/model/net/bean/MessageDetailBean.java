package com.daldevel.sthealth.model.net.bean;

public class MessageDetailBean {
    /**
     * updatetime : 2018-11-05 20:45:28
     * refid : 55
     * hasRead : N
     * useid : 14
     * messageType : PRESCRIPTION
     * createtime : 2018-11-05 20:45:28
     * id : 14
     * type : 2
     * content : 尊敬的会员，您有一份新的自诊单待反馈，请及时查看。
     */

    public String updatetime;
    public int refid;
    public String hasRead;
    /**
     * useid is spelled as in the response key.
     */
    public int useid;
    public String messageType;
    public String createtime;
    public int id;
    public int type;
    public String content;

    /**
     * Not in the sample; it defaults to false when absent.
     */
    public boolean isChecked;
}
