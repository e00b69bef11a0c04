/*
 * WeChat prepay order fields, filled by Gson from the order JSON.
 */
package com.daldevel.sthealth.pay.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 预订单信息
 */

public class PrePayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key "package" is a Java keyword, hence the rename.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String sign;
    public String timestamp;

}
