// Stand-in for Baidu Mobads' CPUAdRequest (vendor SDK, not served by any registry): the content-feed
// request parameters the app sets through its Builder.
package com.baidu.mobads.sdk.api;

/**
 * Holds the Builder's settings; the download policy and pop-dialog flag go unread here, whereas
 * the Baidu SDK applies them to download ads.
 */
public class CPUAdRequest {

    private final int downloadAppConfirmPolicy;
    private final boolean popDialogIfDownloadAd;
    private final String customUserId;
    private final String cityIfLocalChannel;

    private CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        popDialogIfDownloadAd = builder.popDialogIfDownloadAd;
        customUserId = builder.customUserId;
        cityIfLocalChannel = builder.cityIfLocalChannel;
    }

    String getCustomUserId() {
        return customUserId;
    }

    String getCityIfLocalChannel() {
        return cityIfLocalChannel;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;
        private boolean popDialogIfDownloadAd;
        private String customUserId;
        private String cityIfLocalChannel;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setPopDialogIfDownloadAd(boolean pop) {
            popDialogIfDownloadAd = pop;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            cityIfLocalChannel = city;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
