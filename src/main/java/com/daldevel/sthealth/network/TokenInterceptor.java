/*
 * Adds a signature and auth headers to each outgoing request. The body string is fixed at
 * construction, so one instance signs every request with that same body, while the method, path,
 * token and millisecond timestamp are read per request.
 */
package com.daldevel.sthealth.network;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.cache.RequestSigner;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求添加签名及令牌请求头
 */

public class TokenInterceptor implements Interceptor {

    /**
     * 请求内容
     */
    private final String bodystr;

    public TokenInterceptor(String snapformat) {
        this.bodystr=snapformat;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String urlStr = String.valueOf(httpUrl);
        String url= urlStr.replace(RetrofitManager.baseUrl(),"/");
        String method = request.method();
        long timeStamp = new Date().getTime();
        // With no logged-in user, the empty token is both signed and sent.
        String token="";
        if (AppConfig.userInfo != null) {
            token=  AppConfig.userInfo.token;
        }
        //签名
        String sign = RequestSigner.sign(method, token, timeStamp, url, bodystr);
        Request.Builder requestBuilder = request.newBuilder()
                .header("Content-Type", "application/json; charset=UTF-8")
                .header("Accept", "application/json")
                .header("X-St-Key", "YOUR_API_KEY")
                .header("X-St-Signature", sign)
                .header("X-St-Timestamp", String.valueOf(timeStamp))
                .header("X-St-Token", token);
        return chain.proceed(requestBuilder.build());
    }
}
