/*
 * Shows a dialog that downloads a file from a URL set beforehand, shows its progress, and passes
 * the finished file to ApkUtil.installApk. initView finds the progress bar and the two text views,
 * then starts the download, so setDownloadUrl must be called before the view is created. Listener
 * callbacks from HttpUtil.download call showProgress, showFinished and showError. Each of these
 * returns early when isActive() is false. Both success and error end by dismissing the dialog.
 */
package com.elvedex.qt.home.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.lorbevio.brise.R
import com.qt.common.app.BaseDialogFragment
import com.elvedex.qt.qtcommon.assitant.ClickListener
import com.qt.common.utils.ToastHelper
import com.qt.common.utils.DpUtils
import com.qt.common.utils.ApkUtil
import com.qt.common.utils.FileUtil
import com.qt.common.http.HttpUtil
import com.qt.common.http.download.DownloadListener
import com.qt.common.http.download.DownloadRequest
import java.io.File

class DownloadDialog : BaseDialogFragment() {

    /**
     * Null until setDownloadUrl is called. It is read only once, when initView calls
     * startDownload.
     */
    private var downloadUrl: String? = null
    private var progressBar: ProgressBar? = null
    private var statusTextView: TextView? = null
    private var progressTextView: TextView? = null

    override fun getLayoutResId(): Int = R.layout.calendar_guide_install_dialog

    @SuppressLint("SetTextI18n")
    private fun showProgress(progress: Int) {
        if (!isActive()) {
            return
        }
        progressBar?.progress = progress

        progressTextView?.text = "$progress" +"%"
        statusTextView?.text = "下载中..."
    }

    @SuppressLint("SetTextI18n")
    private fun showFinished() {
        if (!isActive()) {
            return
        }
        progressBar?.progress = 100
        progressTextView?.text = "100%"
        statusTextView?.text = "下载完成"
    }

    private fun showError() {
        if (!isActive()) {
            return
        }
        statusTextView?.text = "下载出错"
    }

    private fun startDownload() {
        val url = downloadUrl
        // A null or empty URL shows a toast and starts no download, and the dialog stays open.
        if (url.isNullOrEmpty()) {
            ToastHelper.showShortToast("下载出错，请稍后重试！")
            return
        }
        val fileName = FileUtil.getFileName(url)
        val request = DownloadRequest(
                url = url,
                fileName = fileName,
                listener = object : DownloadListener {
                    override fun onProgress(currentLength: Long, totalLength: Long) {
                        // Multiplies before dividing, in Long, to get a whole-number percentage;
                        // for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                        val progress = (currentLength * 100 / totalLength).toInt()

                        showProgress(progress)
                    }

                    override fun onSuccess(downloadFile: File) {
                        showFinished()
                        // The install call runs after the status has been set to finished, and the
                        // dialog is dismissed only after it.
                        ApkUtil.installApk(context, downloadFile)
                        dismiss()
                    }

                    override fun onError(errorStr: String?) {
                        showError()
                        ToastHelper.showShortToast("下载出错，请稍后重试！")
                        dismiss()
                    }
                }
        )
        HttpUtil.download(request)

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.calendar_guide_dialog_close_view)?.setOnClickListener(object : ClickListener() {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // These fields stay null if an id is missing from the layout, and the safe calls in the
        // show methods then skip that view.
        progressBar = view.findViewById(R.id.calendar_guide_dialog_progress_bar)
        statusTextView = view.findViewById(R.id.calendar_guide_dialog_status_view)
        progressTextView = view.findViewById(R.id.calendar_guide_dialog_progress_view)

        startDownload()
    }

    fun setDownloadUrl(downloadUrl: String?) {
        this.downloadUrl = downloadUrl
    }

    override fun getDialogWidth(): Int = DpUtils.dpToPx(251f).toInt()
}
