/*
 * Uploads a list of images to Alibaba Cloud OSS, one at a time. upload prepares the paths and
 * starts the chain, and uploadNext asks the server for an endpoint, bucket, object key and
 * signature for the current index. uploadToOss then sends the file, and advanceUpload either moves
 * to the next index, repeats a failed one or reports the batch. All progress lives in static
 * fields shared by these methods, so calling upload while a batch runs replaces its context,
 * callback and index.
 */
package com.daldevel.sthealth.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.commonwidget.LoadingDialog;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * oss阿里云图片上传
 */

public class ImageUploader {
    /**
     * The two values kept in statuses; advanceUpload reads them to decide whether to repeat the
     * current index or move past it.
     */
    public static final int STATUS_UPLOADED = 6;
    public static final int STATUS_FAILED = 7;
    /**
     * Handler on the main looper, used to bring OSS completion callbacks back to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context context;
    private static ClientConfiguration clientConfig;
    private static String fileType;
    /**
     * Server reply for the file being uploaded; uploadToOss reads its endpoint, bucket, key,
     * signature and date, and onSuccess stores it in uploadedImages.
     */
    private static ImagesBean currentImage;
    private static OSS oss;
    private static List<ImagesBean> uploadedImages = new ArrayList<>();
    private static List<String> imagePaths = new ArrayList<>();
    private static List<String> uploadedUrls = new ArrayList<>();
    private static HashMap<String, Integer> statuses = new HashMap<>();
    private static BaseCallback callback;
    /**
     * Position in imagePaths of the file being uploaded; upload resets it to 0, and only a
     * successful OSS upload lets advanceUpload raise it.
     */
    private static int index;

    public static void upload(Context c, String type, List<String> paths, BaseCallback cb) {
        context = c;
        callback = cb;
        fileType = type;
        index = 0;

        clientConfig = new ClientConfiguration();
        // Thirty-second connect and socket timeouts, up to five parallel requests and two retries
        // inside the OSS client before a failure is reported.
        clientConfig.setConnectionTimeout(30 * 1000);
        clientConfig.setSocketTimeout(30 * 1000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(2);
        OSSLog.enableLog();

        // For type "salesman" the given paths are appended to imagePaths unchanged; for any other
        // type imagePaths is replaced by the list ImageUtil.compressImages returns.
        if (type.equals("salesman")) {
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            imagePaths.addAll(paths);
        } else {
            imagePaths = ImageUtil.compressImages(paths);
        }

        // A null or empty list reports the compression failure message and shows no dialog;
        // otherwise the loading dialog stays up until the batch finishes or a failure is shown.
        if (imagePaths == null || imagePaths.size() <= 0) {
            callback.onFail("图片压缩失败");
        } else {
            LoadingDialog.show(context, "上传中...", true);
            uploadNext();
        }
    }

    private static void uploadNext() {
        if (imagePaths.get(index) != null) {
            // The extension is the text after the last dot: "/x/img.v2.jpg" splits into three
            // parts and gives "jpg", so the name becomes the current milliseconds plus ".jpg". A
            // path with no dot yields the whole path as the suffix.
            String[] tmp = imagePaths.get(index).split("\\.");
            String suffix = tmp[tmp.length - 1];
            String name = System.currentTimeMillis() + "." + suffix;
            HashMap<String, String> map = new LinkedHashMap<>();
            map.put("type", fileType);
            map.put("fileName", name);

            Gson g = new Gson();
            String s = g.toJson(map);

            RetrofitManager.getInstance(s).mServices.uploadImg(map)
                    .map(new HttpResultFunc<ImagesBean>())
                    .compose(RxSchedulers.<ImagesBean>io_main())
                    .subscribe(new RxSubscriber<ImagesBean>(context, false) {
                @Override
                protected void _onNext(ImagesBean l) {
                    handleImage(l);
                }

                protected void handleImage(ImagesBean l) {
                    currentImage = l;
                    // Index has not moved yet here, because only advanceUpload raises it, after
                    // OSS reports success.
                    uploadToOss(imagePaths.get(index));
                }

                @Override
                protected void _onError(String message) {
                    LoadingDialog.dismiss();
                    // Marks the file failed, so a confirmed retry makes advanceUpload call
                    // uploadNext again for the same index.
                    statuses.put(imagePaths.get(index), STATUS_FAILED);
                    showRetryDialog();
                }
            });
        } else {
            LoadingDialog.dismiss();
            callback.onFail("图片压缩失败");
        }
    }
    private static void uploadToOss(String filePath) {
        // The provider returns the server-supplied Authorization value for any content, so no
        // signing happens on the device.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return currentImage.Authorization;
            }
        };
        // A new client is built per file, since the endpoint and credentials arrive with each
        // server response.
        // An endpoint given as an IP address needs its Host header named.
        clientConfig.setIpWithHeader(Uri.parse(currentImage.endpoint).getHost());
        oss = new OSSClient(context, currentImage.endpoint, credentialProvider, clientConfig);

        PutObjectRequest put = new PutObjectRequest(currentImage.bucketName, currentImage.objectKey, filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.addUserMetadata("Date", currentImage.date);
        metadata.setContentType("application/octet-stream");
        put.setMetadata(metadata);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The result lists are cleared on the first success of a batch rather than in
                // upload, so they still hold the previous batch until then.
                if (index == 0) {
                    uploadedUrls.clear();
                    statuses.clear();
                    uploadedImages.clear();
                }

                // Adding at index keeps uploadedImages in path order; uploadedUrls only counts
                // successes, and advanceUpload compares its size with imagePaths to tell when all
                // files are done.
                uploadedImages.add(index, currentImage);
                uploadedUrls.add(currentImage.zipUrl);
                statuses.put(imagePaths.get(index), STATUS_UPLOADED);
                // OSS answers on its own thread; the screens' callbacks touch views and toasts.
                MAIN.post(ImageUploader::advanceUpload);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Failure handling runs on the main thread because it dismisses the loading dialog
                // and opens another dialog.
                MAIN.post(() -> {
                    LoadingDialog.dismiss();
                    statuses.put(imagePaths.get(index), STATUS_FAILED);
                    showRetryDialog();
                });
            }
        });
    }

    private static void showRetryDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, "图片上传失败!是否重新上传?", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming resumes through advanceUpload, which finds STATUS_FAILED for the
                // current path and requests a fresh upload slot from the server for it.
                advanceUpload();
            }
            @Override
            public void onCancel() {
                // Cancelling drops the batch state without calling the callback, so the caller
                // gets neither onSuccess nor onFail.
                imagePaths.clear();
                uploadedUrls.clear();
                statuses.clear();
                uploadedImages.clear();
            }
        });
        dialog.show();
    }
    private static void advanceUpload() {
        // Worked case with three paths: after the first success uploadedUrls has one entry, 3 > 1
        // holds, the status is STATUS_UPLOADED, so index becomes 1 and the next file starts; after
        // the third success 3 > 3 is false and the batch is reported.
        if (imagePaths.size() > uploadedUrls.size()) {
            // Unboxing needs an entry for the current path; both callers reach here only after a
            // status has been put for it.
            int status = statuses.get(imagePaths.get(index));
            if (status == STATUS_FAILED) {
                uploadNext();
            } else if (status == STATUS_UPLOADED) {
                index++;
                uploadNext();
            }
        } else {
            // The callback receives a copy of uploadedImages. The next batch clears uploadedImages
            // on its first success.
            imagePaths.clear();
            uploadedUrls.clear();
            statuses.clear();
            LoadingDialog.dismiss();
            callback.onSuccess(new ArrayList<ImagesBean>(uploadedImages));
        }
    }
}
