/*
 * Joins the request method, two fixed JSON content types, the body MD5, a timestamp, the fixed
 * "shenting" line and appServer with newlines, then returns what DigestUtil.digest gives for that
 * string.
 */
package com.daldevel.sthealth.cache;

import com.daldevel.sthealth.util.DigestUtil;

/**
 * 网络请求签名
 */

public class RequestSigner {

    public static String sign(String method, String contentMD5, long md5DateTime, String appServer, String path) {
        String content;
        // An empty path leaves the string at seven lines; any other path is added as an eighth
        // line, so no trailing newline appears when the path is empty.
        if ("".equals(path)) {
            content = method + "\n" +
                    "application/json" + "\n" +
                    "application/json; charset=UTF-8" + "\n" +
                    contentMD5 + "\n" +
                    md5DateTime + "\n" +
                    "shenting" + "\n" +
                    appServer;
        } else {
            content = method + "\n" +
                    "application/json" + "\n" +
                    "application/json; charset=UTF-8" + "\n" +
                    contentMD5 + "\n" +
                    md5DateTime + "\n" +
                    "shenting" + "\n" +
                    appServer + "\n" +
                    path;
        }

        return DigestUtil.digest(content);
    }
}
