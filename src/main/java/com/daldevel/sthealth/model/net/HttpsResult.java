package com.daldevel.sthealth.model.net;

/**
 * http服务器请求返回封装类
 * @param <T>
 */

public class HttpsResult<T> {
    /**
     * code
     * 	编码
     * message
     * 	失败描述
     * object
     * 	成功返回值(失败时返回null)
     */


    public int code;
    public String message;
    /**
     * Typed by T, so one wrapper serves every endpoint's payload.
     */
    public T object;

}
