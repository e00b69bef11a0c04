/*
 * Single entry point for starting APK downloads. It checks a global switch and the config, queues
 * the download through DownloadManagerUtil, and stores the returned id with ApkInstaller.
 */
package com.daldevel.sthealth.download;

/**
 * 交给系统下载管理器下载安装包，记下下载编号，完成后由 ApkInstallReceiver 安装
 */
public class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();
    private boolean enabled = true;

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return instance;
    }

    public DownloadHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * 下载开关与本次设置都允许时才下载
     */
    public void download(DownloadConfig config) {
        if (!enabled || !config.enabled || config.url == null || config.url.isEmpty()) {
            return;
        }
        long id = DownloadManagerUtil.getInstance().download(config.context, config.url, config.title, config.description);
        // Overwrites any earlier id, so only the latest download is remembered.
        ApkInstaller.saveDownloadId(config.context, id);
    }
}
