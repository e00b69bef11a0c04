/*
 * Immutable settings for one download, filled through Builder and read by DownloadHelper through
 * its package-private fields.
 */
package com.daldevel.sthealth.download;

import android.content.Context;

/**
 * 一次下载的设置：标题、描述（通知栏显示）、地址，以及是否允许下载
 */
public class DownloadConfig {
    final Context context;
    final String title;
    final String description;
    final String url;
    /**
     * When false, DownloadHelper ignores this config even if downloads are switched on globally.
     */
    final boolean enabled;

    private DownloadConfig(Builder builder) {
        context = builder.context;
        title = builder.title;
        description = builder.description;
        url = builder.url;
        enabled = builder.enabled;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private String url;
        /**
         * Downloads are allowed unless setEnabled(false) is called. Title, description and url
         * stay null when unset, and a null or empty url makes DownloadHelper skip the download.
         */
        private boolean enabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadConfig build() {
            // Values are copied when the config is built, so later builder changes do not affect
            // it.
            return new DownloadConfig(this);
        }
    }
}
