/*
 * Downloads an APK, reports progress and the outcome as text through a string StateFlow that the
 * UI observes, and then installs the package silently by device type. downloadApp empties the app
 * cache directory before each download, so at most one APK stays there. updateTip lets callers set
 * the shown text directly. installApp builds an install intent for both older and newer Android
 * versions.
 */
package com.bravalio.consume.viewModel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel

import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xutil.app.PackageUtils
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.utils.LogUtil

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import rxhttp.RxHttp

class LaunchActModel : ViewModel() {
    /**
     * The text starts empty, and each download step overwrites it, so the last write is what the
     * UI shows.
     */
    private val _tipState = MutableStateFlow("")
    val tipState: StateFlow<String> = _tipState

    init {
        Log.e("ViewModel", "LaunchActModel初始化")
    }

    fun updateTip(tip: String) {
        _tipState.value = tip
    }

    fun downloadApp(url: String, ver: String, code: String) {
        // With ver "1.2" and code "12", the file is named "<app name>_1.2_12.apk".
        val fileName = "${ResUtils.getString(R.string.app_name)}_${ver}_${code}"
        val savePath = BaseApp.getCacheDir(BaseApp.dir_app) + "$fileName.apk"
        // The directory is emptied before the request starts, so earlier downloads are removed
        // even if this one fails.
        FileUtils.deleteFilesInDir(BaseApp.getCacheDir(BaseApp.dir_app).toString())
        RxHttp.get(url).setAssemblyEnabled(false).toDownloadObservable(savePath, true)
            .onMainProgress {
                _tipState.value = "下载中：${it.progress}%"
            }.subscribe(object : MyObserver<String>() {
                override fun onSuccess(data: String) {
                    // An empty path is reported as a failed download.
                    if (data.isEmpty()) {
                        LogUtil.e("apk文件不存在")
                        _tipState.value = "下载失败，请点击确认按钮重试"
                    } else {
                        _tipState.value = "下载完成，正在安装..."
                        // Installation happens only for device type "1" or "2". A null entity or
                        // any other value leaves the tip at "installing" with nothing done.
                        when(BaseApp.vm.localEntity?.deviceType){
                            "1"->{
                                BaseApp.boardAPI?.silentInstall(data)
                            }
                            "2"->{
                               PackageUtils.installAppSilent(BaseApp.getContext(),data)
                            }

                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    // The partial file is removed so that a retry starts from nothing.
                    FileUtils.delete(savePath)
                    _tipState.value = "下载失败，请点击确认按钮重试"
                }
            })
    }

    private fun installApp(context: Context, filePath: String) {
        val file = File(filePath)
        val intent: Intent
        // From API 24 on, file URIs can't be passed to other apps, so a FileProvider content URI
        // is granted read permission instead. Its authority must match the provider declared in
        // the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
            intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            intent.data = FileProvider.getUriForFile(
                context,
                "com.bravalio.consume.fileprovider",
                file
            )
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        } else {
            // Older versions pass a plain file URI with the APK MIME type in a new task.
            intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }
}
