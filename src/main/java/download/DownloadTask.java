/*
 * Downloads the update apk for an UpdateResponse into the HTTP download folder, posts progress on
 * the default EventBus, and opens the installer when done. The file name carries the version code,
 * so a file that is already present skips the download and goes straight to the installer. An
 * in-memory flag stops a second call from starting a parallel download.
 */
package download;

import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.BaseActivity;
import com.qt.common.http.HttpUtil;
import com.qt.common.http.download.DownloadListener;
import com.qt.common.http.download.DownloadRequest;
import com.qt.common.utils.ApkUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;

import events.DownloadProgressEvent;
import model.UpdateResponse;

/**
 * Downloads the update apk into the download folder, posting DownloadProgressEvent as it goes, and
 * opens the installer when it is complete.
 */
public class DownloadTask implements Serializable {
    /**
     * Transient, so a deserialized task starts with the flag false.
     */
    private transient boolean downloading;

    public boolean isApkDownloaded(UpdateResponse response, BaseActivity activity) {
        // The test is only whether the file exists. The activity isn't used.
        return apkFile(response).exists();
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void startDownload(UpdateResponse response, final BaseActivity activity) {
        File apk = apkFile(response);
        if (apk.exists()) {
            // Posts 100 so that listeners complete their progress display even when nothing is
            // downloaded.
            EventBus.getDefault().post(new DownloadProgressEvent(100));
            ApkUtil.installApk(activity, apk);
            return;
        }
        // A repeated call during a download returns here. Both callbacks clear the flag.
        if (downloading) {
            return;
        }
        downloading = true;
        HttpUtil.download(new DownloadRequest(response.getUrl(), apk.getName(), new DownloadListener() {
            @Override
            public void onProgress(long currentLength, long totalLength) {
                if (totalLength > 0) {
                    // Scaled to 99 so that 100 is posted only on success. For example, 5 of 10 MB
                    // gives 49 after integer division, and an unknown total posts nothing.
                    EventBus.getDefault().post(new DownloadProgressEvent((int) (currentLength * 99 / totalLength)));
                }
            }

            @Override
            public void onSuccess(File downloadFile) {
                downloading = false;
                EventBus.getDefault().post(new DownloadProgressEvent(100));
                ApkUtil.installApk(activity, downloadFile);
            }

            @Override
            public void onError(String errorStr) {
                downloading = false;
                ToastUtils.show("下载失败");
            }
        }));
    }

    private static File apkFile(UpdateResponse response) {
        // For example, version code 42 gives "update-42.apk".
        return new File(HttpUtil.downloadDir(), "update-" + response.getVersionCode() + ".apk");
    }
}
