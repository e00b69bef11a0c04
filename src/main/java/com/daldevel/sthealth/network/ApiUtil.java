/*
 * Uploads images through Retrofit and RxJava. upLoad runs the given paths through
 * ImageUtil.compress, packs them with a type field into a multipart form and posts it through
 * uploadImgs. One lazily built Retrofit instance is shared, and its OkHttp client runs
 * SignInterceptor on every request to add key, token, timestamp and signature headers.
 * HttpResultFunc unwraps each result before it is handed to the caller's BaseCallback.
 */
package com.daldevel.sthealth.network;

import android.content.Context;

import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.DigestUtil;
import com.daldevel.sthealth.util.ImageUtil;
import com.daldevel.sthealth.model.net.HttpsResult;
import com.daldevel.sthealth.model.net.bean.ImagesBean;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ApiUtil {
    /**
     * In seconds, and only the connect timeout uses it, so read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private static final String BASE_URL = "https://www.health-api.example/medicine/";

    public interface ApiService {
        @POST("v1.0.0/uploadImg")
        Observable<HttpsResult<List<ImagesBean>>> uploadImgs(@Body okhttp3.MultipartBody body);
    }

    //获取Retrofit
    private static Retrofit retrofit;

    /**
     * Built on first use and reused after that, so the interceptor, converter and call adapter are
     * fixed when it is first built.
     */
    private static Retrofit getApiRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(new SignInterceptor());
            httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            retrofit = new Retrofit
                    .Builder()
                    .client(httpClientBuilder.build())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static ApiService getApiService() {
        return getApiRetrofit().create(ApiService.class);
    }

    public static Observable<HttpsResult<List<ImagesBean>>> uploadImgs(MultipartBody body) {
        return getApiService().uploadImgs(body);
    }

    /**
     * The method returns once it has subscribed, and results arrive later through
     * baseCallback.onSuccess with the server's image list or through onFail with a message.
     */
    public static void upLoad(final Context context, String type, List<String> photoshow, final BaseCallback baseCallback) {
        List<String> paths = ImageUtil.compress(photoshow);
        okhttp3.MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", type);
        // Every file gets its own part under the same name "file", so three paths give three
        // "file" parts plus one "type" part.
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }

        ApiUtil.uploadImgs(builder.build())
                .map(new HttpResultFunc<List<ImagesBean>>())
                .compose(RxSchedulers.<List<ImagesBean>>io_main())
                .subscribe(new RxSubscriber<List<ImagesBean>>(context) {
                    @Override
                    protected void _onNext(List<ImagesBean> imgs) {
                        baseCallback.onSuccess(imgs);
                    }

                    @Override
                    protected void _onError(String message) {
                        baseCallback.onFail(message);
                    }
                });
    }

    public static class SignInterceptor implements okhttp3.Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            String url = String.valueOf(request.url()).replace(BASE_URL, "/");
            String method = request.method();
            long timeStamp = new Date().getTime();
            // When AppConfig.userInfo is null, an empty token is both signed and sent.
            String token = AppConfig.userInfo != null ? AppConfig.userInfo.token : "";
            // The timestamp and token in this string are the same values sent in X-St-Timestamp
            // and X-St-Token, so the signature matches the headers beside it.
            String originalString = method + "\napplication/json\nmultipart/form-data;\n" + token + "\n" + timeStamp + "\n"
                    + "YOUR_API_KEY" + "\n" + url;
            okhttp3.Request newRequest = request.newBuilder()
                    .header("Content-Type", "multipart/form-data;")
                    .header("Accept", "application/json")
                    .header("X-St-Key", "YOUR_API_KEY")
                    .header("X-St-Signature", DigestUtil.digest(originalString))
                    .header("X-St-Timestamp", String.valueOf(timeStamp))
                    .header("X-St-Token", token)
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
