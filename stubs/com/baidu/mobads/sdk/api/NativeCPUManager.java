// Stand-in for Baidu Mobads' NativeCPUManager (vendor SDK, not served by any registry); the content
// service is not rebuilt. loadAd answers on the main thread with local items built from the request:
// PAGE_SIZE items per page for pages 1..PAGE_COUNT, titled from the channel, the city of a local
// request, the page and the item number; pages past the last one, and any page while the device has
// no network, answer onAdError, so both the load-more and the failure paths of a feed page run.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    static final int PAGE_SIZE = 10;
    static final int PAGE_COUNT = 5;
    /** The SDK's "no more content" error code. */
    static final int ERROR_NO_MORE = 100002;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onDisLikeAdClick(int position, String reason);

        void onAdStatusChanged(String status);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    /** The SDK's network error code. */
    static final int ERROR_NETWORK = 100001;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAppsid;
    private final CPUAdListener mListener;
    private CPUAdRequest mRequest;
    private int mTimeoutMillis;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        mContext = context.getApplicationContext();
        mAppsid = appsid;
        mListener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        mRequest = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        mTimeoutMillis = timeoutMillis;
    }

    public void loadAd(final int pageIndex, final int channelId, boolean isShowAd) {
        final CPUAdRequest request = mRequest;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    mListener.onAdError("network unavailable", ERROR_NETWORK);
                    return;
                }
                if (pageIndex < 1 || pageIndex > PAGE_COUNT) {
                    mListener.onAdError("no more content for page " + pageIndex, ERROR_NO_MORE);
                    return;
                }
                mListener.onAdLoaded(buildPage(request, pageIndex, channelId));
            }
        });
    }

    private static List<IBasicCPUData> buildPage(CPUAdRequest request, int pageIndex, int channelId) {
        String city = request == null ? null : request.getCityIfLocalChannel();
        String prefix = TextUtils.isEmpty(city) ? "频道" + channelId : city + "本地";
        List<IBasicCPUData> items = new ArrayList<>(PAGE_SIZE);
        for (int index = 1; index <= PAGE_SIZE; index++) {
            int number = (pageIndex - 1) * PAGE_SIZE + index;
            items.add(new LocalItem(prefix + "资讯 第" + number + "条（第" + pageIndex + "页）"));
        }
        return items;
    }

    private static final class LocalItem implements IBasicCPUData {
        private final String title;

        LocalItem(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
