package com.daldevel.sthealth.model.net.bean;

import java.io.Serializable;

/**
 * Describes one uploaded image: an id, storage details for the upload, and paths for the full and
 * compressed files.
 */
public class ImagesBean implements Serializable {
    /**
     * id: 102
     */

    public int id;
    /**
     * Sits beside zipPath; the two are separate fields and are not filled from each other.
     */
    public String zipUrl;

    /**
     * date : Tue, 11 Sep 2018 03:06:21 GMT
     * objectKey : 20180908/14/5241536375900915.png
     * path : 20180908/14/5241536375900915.png
     * zipPath : 20180908/14/5241536375900916.png
     */

    public String Authorization;
    public String bucketName;
    public String date;
    public String endpoint;
    /**
     * In the sample, objectKey and path carry the same value, while zipPath differs.
     */
    public String objectKey;
    public String path;
    public String zipPath;

}
