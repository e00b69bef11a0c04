package com.daldevel.sthealth.model.net.bean;

public class BannerBean {

    /**
     * id : 12
     * name : aaa
     * url : http://baidu.com
     * publish : WEB
     * platform : IOS
     * status : AVAILABLE
     */

    public int id;
    public String name;
    /**
     * img is not in the sample response above.
     */
    public String img;
    public String url;
    public String publish;
    public String platform;
    public String status;
}
