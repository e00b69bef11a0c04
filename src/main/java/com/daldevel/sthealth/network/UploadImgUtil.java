/*
 * Uploads image files as a multipart POST through its own Retrofit client, apart from the rest of
 * the network layer. upLoad packs a type field and the files into a part map. The lazily built
 * Retrofit instance then creates the service, and the call is enqueued so it runs off the calling
 * thread. Every request on that client passes through SignInterceptor, which signs a fixed
 * multipart string rather than the request body. A failed call shows a toast.
 */
package com.daldevel.sthealth.network;

import android.widget.Toast;

import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.model.net.HttpsResult;
import com.daldevel.sthealth.util.DigestUtil;
import com.daldevel.sthealth.util.ToastUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 功能 上传图片工具
 */

public class UploadImgUtil {


    //链接超时时间
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * A shared client, built on the first getApiRetrofit call and reused afterwards.
     */
    private static Retrofit retrofit = null;

    /**
     * 获取API实体
     *
     * @return
     */
    private static Retrofit getApiRetrofit() {
        // The interceptor and the 10-second connect timeout are set only when the instance is
        // first built; later calls return the cached one.
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new SignInterceptor());
            httpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .baseUrl("http://api.example/medicine/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 创建API
     *
     * @return
     */
    private static UploadImgService getUploadImgService() {
        return getApiRetrofit().create(UploadImgService.class);
    }

    /**
     * 上传图片
     *
     * @param map 参数
     */
    private static Call<HttpsResult<String>> uploadImage(Map<String, RequestBody> map) {
        return getUploadImgService().uploadImage(map);
    }

    public static void upLoad(String type, List<String> filePath) {
        // Parts are keyed "type" and "file"; the map built here becomes the @PartMap argument of
        // UploadImgService.uploadImage.
        uploadImage(HttpParameterBuilder.newBuilder()
                .addParameter("type", type)
                //上传文件
                .addFiles("file", filePath)
                .bulider()).enqueue(new Callback<HttpsResult<String>>() {
            @Override
            public void onResponse(Call<HttpsResult<String>> call, Response<HttpsResult<String>> response) {
                response.body();
            }

            @Override
            public void onFailure(Call<HttpsResult<String>> call, Throwable t) {
                // Retrofit calls this only on transport failures such as timeouts; an HTTP error
                // status still arrives in onResponse.
                ToastUtils.show("温馨提示","图片上传失败", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 上传服务
     */
    public interface UploadImgService {

        @Multipart
        @POST("v1.0.0/uploadImg")
        Call<HttpsResult<String>> uploadImage(@PartMap Map<String, RequestBody> namesAndValues);
    }


    /**
     * 上传拦截
     */
    public static class SignInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            String urlStr = String.valueOf(httpUrl);
            String url= urlStr.replace("http://api.example/medicine/","/");
            String method = request.method();
            long timeStamp = new Date().getTime();
            String token = "";
            if (AppConfig.userInfo != null) {
                token = AppConfig.userInfo.token;
            }
            // Seven newline-joined fields are digested: the method, two fixed content-type
            // strings, the token, the timestamp, the key and the path. For a POST with no user it
            // reads
            // "POST\napplication/json\nmultipart/form-data\n\n<ms>\n<key>\n/v1.0.0/uploadImg".
            // Unlike TokenInterceptor, the body plays no part in the signature.
            String inStr = method +"\n"
                    + "application/json"+"\n"
                    + "multipart/form-data"+"\n"
                    + token+"\n"
                    + timeStamp+"\n"
                    + "YOUR_API_KEY"+"\n"
                    + url;


            String sign =  DigestUtil.digest(inStr);

            // The timestamp and token sent here are the same values that went into the digest, so
            // they must not be recomputed between the two steps.
            Request.Builder requestBuilder = request.newBuilder()
                    .header("Content-Type", "multipart/form-data")
                    .header("Accept", "application/json")
                    .header("X-St-Key", "YOUR_API_KEY")
                    .header("X-St-Signature", sign)
                    .header("X-St-Timestamp", String.valueOf(timeStamp))
                    .header("X-St-Token", token);

            return chain.proceed(requestBuilder.build());
        }
    }


}
