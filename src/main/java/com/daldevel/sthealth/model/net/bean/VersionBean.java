/*
 * Holds integer version bounds and a download version's number, name, URL and description, with no
 * checks between them.
 */
package com.daldevel.sthealth.model.net.bean;

public class VersionBean {
    public int minConstraintVersion;
    public int maxConstraintVersion;
    public int minRecommendVersion;
    public int maxRecommendVersion;
    public int downVersionNum;
    public String downVersion;
    public String downVersionUrl;
    public String downVersionDesc;
}
