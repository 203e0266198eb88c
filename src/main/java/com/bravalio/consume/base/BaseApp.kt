/*
 * Sets up the process when Android creates the application: onCreate fills the companion-object
 * globals (context, upload manager, board API, view model, display list), then configures screen
 * adaptation, logging, crash reporting, the ObjectBox store, RxHttp and Coil. The companion object
 * is the shared state that other code reads and writes, including tokens, operator fields,
 * second-screen presentations and the file printers for running, card-search and network-time
 * logs. Face recognition starts separately. checkKsAuth runs once and checks or performs FacePass
 * authorization. If the SDK then reports itself available, a background thread builds
 * mFacePassHandler from asset models and cloud thresholds and makes sure the local face group
 * exists. Loops on the main-looper handler call the view model every second, and every 25 seconds
 * once getOnline is called.
 */
package com.bravalio.consume.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Display
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.flattener.PatternFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.ConsolePrinter
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.BackupStrategy2
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.valrerix.hgt.hyznjar.CustomAPI
import com.qiniu.android.storage.UploadManager
import com.tencent.bugly.crashreport.CrashReport
import com.xuexiang.xutil.XUtil
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.resource.ResourceUtils
import com.bravalio.consume.acts.second.SecondChargeConfirmPresentation
import com.bravalio.consume.acts.second.SecondIdentityAuthentication
import com.bravalio.consume.acts.second.SecondPay2Presentation
import com.bravalio.consume.acts.second.SecondPayConfirmPresentation
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.utils.LogLevel
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.viewModel.BaseViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import mcv.facepass.FacePassException
import mcv.facepass.FacePassHandler
import mcv.facepass.types.FacePassConfig
import mcv.facepass.types.FacePassModel
import mcv.facepass.types.FacePassPose
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.converter.GsonConverter

/**
 * onCreate stores this instance in mContext, which getContext, faceDir and all the face-setup code
 * in the companion depend on.
 */
class BaseApp : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned before any other step, because initBugly reads mContext and every later
        // getContext call needs it.
        mContext = this
        boardAPI = CustomAPI(this) // 工控板的api类实例
        uploadManager = UploadManager() // 七牛云上传工具

        initAutoSize()
        // XUtil.init must come before initXLog and initXLogRunning, because getCacheDir finds the
        // external cache directory through XUtil.getContext().
        XUtil.init(this)
        Utils.init(this)
        initXLog()
        initXLogRunning()
        initBugly()
        // The store opened here is where ksAuth and ksAuth2 later write vm.localEntity through
        // ObjectBox.putBoxLocal.
        ObjectBox.init(this)
        initRxHttp()

        // The factory's create builds a plain BaseViewModel that is not tied to any activity, so
        // this one instance lives as long as the process and is shared through the companion.
        // Being lateinit, vm throws if it is read before this line, and the ticking Runnable below
        // and checkKsAuth both read it.
        vm = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            .create(BaseViewModel::class.java)

        // 更新日期
        baseAppHandler.post(object : Runnable {
            override fun run() {
                vm.updateTime()
                baseAppHandler.postDelayed(this, 1000)  // 每秒执行一次
            }
        })

        // The null check means display discovery happens once for the shared static. The query
        // keeps only displays in the presentation category, and the result can be empty on a
        // device with a single screen.
        if (mDisplayManager == null) {
            mDisplayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            displays = mDisplayManager?.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
            // A null result is treated as an empty array, so the logging loop is simply skipped.
            for (s in displays ?: emptyArray()) {
                Log.d("BaseApp", "屏幕id：" + s.displayId + "  屏幕name：" + s.name)
            }
        }

        initCoil() //GifDrawable初始化

    }

    /**
     * setUseDeviceSize(true) measures against the full device screen, setBaseOnWidth(true) adapts
     * by width only, and setExcludeFontScale(true) makes the system font scale have no effect on
     * the adapted sizes.
     */
    private fun initAutoSize() {
        // 初始化屏幕适配方案
        AutoSize.checkAndInit(this)
        AutoSizeConfig.getInstance()
            .setCustomFragment(false)
            .setExcludeFontScale(true)
            .setOnAdaptListener(object : onAdaptListener {
                override fun onAdaptBefore(target: Any, activity: Activity) {
                }

                override fun onAdaptAfter(target: Any, activity: Activity) {
                }
            })
            .setUseDeviceSize(true)
            .setBaseOnWidth(true)

        Log.e("App", "初始化AutoSize屏幕适配")
    }

    /**
     * The hardware serial is used as both the device ID and the model, so crash reports can be
     * matched to a particular terminal. From Android O, Build.getSerial() replaces Build.SERIAL
     * and throws SecurityException if the app lacks the required permission. The false argument to
     * initCrashReport turns Bugly's debug mode off.
     */
    private fun initBugly() {
        val context = mContext
        val strategy = CrashReport.UserStrategy(context)
        val serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Build.getSerial()
        } else {
            Build.SERIAL
        }
        strategy.deviceID = serial //设备ID
        strategy.deviceModel = serial //设备型号
        CrashReport.initCrashReport(applicationContext, "BUGLY_APP_ID", false, strategy)
    }

    /**
     * Sets up the global XLog logger with a tag, three stack-trace frames and a border on each
     * entry.
     */
    private fun initXLog() {
        // Int.MAX_VALUE 即不输出任何日志
        val config =
            LogConfiguration.Builder().logLevel(Int.MAX_VALUE).tag("Log-Consume")
                .enableStackTrace(3).enableBorder().build()
        val androidPrinter: com.elvishew.xlog.printer.Printer = AndroidPrinter(false)
        val consolePrinter: com.elvishew.xlog.printer.Printer = ConsolePrinter()
        // 文件存储
        val cacheDir = getCacheDir(dir_log)
        // The clean period 1000 * 60 * 60 * 24 is worked out as Int (86,400,000, which is within
        // range) and only then multiplied by 5L. That gives 432,000,000 ms, which is five days
        // since a file was last modified.
        val filePrinter: Printer = FilePrinter.Builder(cacheDir) // 保存5天的日志文件
            .fileNameGenerator(DateFileNameGenerator())
            .backupStrategy(NeverBackupStrategy())
            .cleanStrategy(FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 5L)) //过期根据修改的时间
            .flattener(ClassicFlattener())
            .build()
        // Only androidPrinter is handed to XLog.init, so global XLog calls reach logcat, subject
        // to the level set in config.
        XLog.init(config, androidPrinter)
        Log.e("App", "初始化XLog")
    }

    /**
     * Builds three file printers that share one directory and the same size, backup, cleaning and
     * line-format rules; they differ only in file name. The running log is named by today's date,
     * the card log adds the prefix card_, and the network-time log adds netTime_.
     * ChangelessFileNameGenerator fixes each name when the printer is built, so a process still
     * running past midnight keeps writing to the files of the day it started. The printers are
     * stored in the companion for other code to use; the global XLog instance is not bound to
     * them.
     */
    private fun initXLogRunning() {
        // 运行文件存储，按天
        xlogRunningFilePrinter = FilePrinter.Builder(getCacheDir(dir_log))
            .fileNameGenerator(
                ChangelessFileNameGenerator(
                    DateUtils.getNowString(SimpleDateFormat("yyyyMMdd", Locale.CHINESE))
                )
            )
            .backupStrategy(object : BackupStrategy2 {
                /**
                 * 是否要备份
                 *
                 * @param file should backup the given file
                 * @return 是否要备份
                 */
                override fun shouldBackup(file: File?): Boolean {
                    // The file is rolled once it is larger than 3 * 1024 * 1024 = 3,145,728 bytes.
                    // A null file counts as 0 bytes and never triggers a backup.
                    return (file?.length() ?: 0L) > 3 * 1024 * 1024L
                }


                // backupIndex is ignored. Each rollover appends the current time in milliseconds
                // plus .log, so a file named X becomes X_<millis>.log and every backup gets its
                // own name.
                override fun getBackupFileName(fileName: String?, backupIndex: Int): String {
                    return fileName + "_" + System.currentTimeMillis() + ".log"
                }

                // 0 is the no-limit value in XLog's BackupStrategy2, so backups are not capped by
                // count; only the five-day clean strategy removes them.
                override fun getMaxBackupIndex(): Int {
                    return 0
                }

            })
            .cleanStrategy(FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 5L)) //过期根据修改的时间
            .flattener(PatternFlattener("{d} -----> {m}"))
            .build()

        // 寻卡日志，按天
        xlogFindCardFilePrinter = FilePrinter.Builder(getCacheDir(dir_log))
            .fileNameGenerator(ChangelessFileNameGenerator("card_" + DateTime().toString("yyyyMMdd")))
            .backupStrategy(object : BackupStrategy2 {
                /**
                 * 是否要备份
                 *
                 * @param file should backup the given file
                 * @return 是否要备份
                 */
                override fun shouldBackup(file: File?): Boolean {
                    // Card-search logs roll at the same 3,145,728-byte limit as the running log.
                    return (file?.length() ?: 0L) > 3 * 1024 * 1024L
                }


                override fun getBackupFileName(fileName: String?, backupIndex: Int): String {
                    return fileName + "_" + System.currentTimeMillis() + ".log"
                }

                override fun getMaxBackupIndex(): Int {
                    return 0
                }

            })
            .cleanStrategy(FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 5L)) //过期根据修改的时间
            .flattener(PatternFlattener("{d} -----> {m}"))
            .build()

        // 网络时间日志，按天
        xlogNetworkTimeFilePrinter = FilePrinter
            .Builder(getCacheDir(dir_log))
            .fileNameGenerator(ChangelessFileNameGenerator("netTime_" + DateTime().toString("yyyyMMdd")))
            .backupStrategy(object : BackupStrategy2 {
                /**
                 * 是否要备份
                 *
                 * @param file should backup the given file
                 * @return 是否要备份
                 */
                override fun shouldBackup(file: File?): Boolean {
                    // Network-time logs use the same 3,145,728-byte rollover limit.
                    return (file?.length() ?: 0L) > 3 * 1024 * 1024L
                }


                override fun getBackupFileName(fileName: String?, backupIndex: Int): String {
                    return fileName + "_" + System.currentTimeMillis() + ".log"
                }

                override fun getMaxBackupIndex(): Int {
                    return 0
                }

            })
            .cleanStrategy(FileLastModifiedCleanStrategy(1000 * 60 * 60 * 24 * 5L)) //过期根据修改的时间
            .flattener(PatternFlattener("{d} -----> {m}"))
            .build()
    }

    /**
     * Each request that RxHttp assembles gets a token header, read from deviceToken at the moment
     * of assembly. A token assigned after startup therefore applies to later requests without
     * calling this method again.
     */
    private fun initRxHttp() {
        val clientBuilder = OkHttpClient.Builder()

        // Messages from this interceptor go through LogUtil.d; BODY level covers headers and
        // bodies, and redactHeader hides the value of the token header.
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                LogUtil.d(message)
            }
        });
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY;
        loggingInterceptor.redactHeader("token")
        // RxHttp缓存目录
        val cacheDirectory = File(externalCacheDir, "RxHttpCache")

        clientBuilder
            .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时时间，默认为10s
            .readTimeout(30, TimeUnit.SECONDS)  // 设置读取超时时间，默认为10s
            .writeTimeout(30, TimeUnit.SECONDS) // 设置写入超时时间，默认为10s
        // RxHttp wraps the client built above. Its debug output is off, and request and response
        // bodies are converted with Gson.
        RxHttpPlugins.init(clientBuilder.build())
            .setDebug(false, false, 2)
            .setConverter(GsonConverter.create())
            .setOnParamAssembly { param ->

                param.addHeader("token", deviceToken)
            }
        Log.e("App", "初始化RxHttp")
    }

    /**
     * 初始化Coil，支持GIF解码
     */
    private fun initCoil() {
        // ImageDecoderDecoder relies on the platform ImageDecoder, which exists only from Android
        // P (API 28), so older devices use GifDecoder instead. Coil.setImageLoader makes this
        // loader the app-wide default for Coil requests.
        val loader = ImageLoader.Builder(this@BaseApp)
        val componentsBuild = ComponentRegistry.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentsBuild.add(ImageDecoderDecoder.Factory())
        } else {
            componentsBuild.add(GifDecoder.Factory())
        }
        Coil.setImageLoader(
            loader.components(componentsBuild.build())
                .build()
        )

    }


    /**
     * Process-wide mutable state shared with the rest of the app. The thread started by
     * initFaceHandler writes mFacePassHandler, config and isLocalGroupExist from the background.
     */
    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var uploadManager: UploadManager
        /**
         * Null until initFaceHandler3141 creates it; checkGroup and createGroup treat null as
         * having no face library.
         */
        var mFacePassHandler: FacePassHandler? = null

        private lateinit var mContext: BaseApp
        /**
         * Bound to the main looper, so both the one-second time loop and the getOnline heartbeat
         * run on the UI thread.
         */
        val baseAppHandler = Handler(Looper.getMainLooper())
        lateinit var vm: BaseViewModel

        /** 人脸目录 */
        val faceDir: String
            get() = if (::mContext.isInitialized) {
                "${getContext().getExternalFilesDir(null)?.absolutePath}/face/"
            } else {
                ""
            }

        /**
         * Must be set before initFaceHandler3141 runs. It decides both whether the RGB-IR liveness
         * models are loaded and which liveness switches are turned on.
         */
        var camType = 0 // 1是RGBIR双目
        val faceRecognitionType = 0 // 人脸识别类型
        var boardAPI: CustomAPI? = null
        /**
         * Once-only flag for checkKsAuth.
         */
        private var isRuned = false

        /** 主副屏显示器 */
        var mDisplayManager: DisplayManager? = null

        /**
         * Holds the result of the most recent checkGroup or createGroup call.
         */
        var isLocalGroupExist = false
        /**
         * Presentation-category displays found in onCreate; null before then.
         */
        var displays: Array<Display>? = null

        /** 第二屏  收银界面 */
        var secondPayConfirmPresentation: SecondPayConfirmPresentation? = null

        /** 第二屏  充值界面2 */
        var secPay2Presentation: SecondPay2Presentation? = null

        /** 第二屏  充值确认界面（收款码） */
        var secCharge2: SecondChargeConfirmPresentation? = null

        /** 第二屏  身份核验界面（二维码） ,人证模式人证二维码 */
        var secIdentity: SecondIdentityAuthentication? = null


        /**
         * Rebuilt from scratch on each initFaceHandler3141 call.
         */
        private lateinit var config: FacePassConfig

        /** 本地服务地址状态 */
        var localServiceAddressStatus = false

        /**
         * Built by initXLogRunning during onCreate and null before it.
         */
        var xlogRunningFilePrinter: Printer? = null // 运行日志
        var xlogFindCardFilePrinter: Printer? = null // 寻卡日志
        var xlogNetworkTimeFilePrinter: Printer? = null // 网络时间日志

        /**
         * getCacheDir appends these directly to the cache path, which has no trailing slash, so
         * each value begins and ends with a slash.
         */
        const val dir_log = "/logs/"
        const val dir_crash = "/crash/"
        const val dir_app = "/app/"
        const val dir_ReportImages = "/ReportImages/"

        var qniu_token = ""
        var qniu_token_log = ""
        var deviceToken = ""
        var organId = ""
        var operatorId = ""
        var operatorName = ""
        var deviceType = "0"

        /** 获取缓存目录，目录创建失败时返回null */
        fun getCacheDir(dir: String): String? {

            // Joins the external cache path and dir, for example <cache>/logs/ for dir_log. It
            // returns that string only when createOrExistsDir reports that the directory now
            // exists.
            return if (FileUtils.createOrExistsDir(XUtil.getContext().externalCacheDir?.absolutePath + dir)) {
                "${XUtil.getContext().externalCacheDir?.absolutePath + dir}"
            } else {
                null
            }
        }

        /** 获取context */
        @JvmStatic
        fun getContext(): Context {
            // Throws UninitializedPropertyAccessException if called before BaseApp.onCreate.
            return mContext
        }

        /**
         * 旷视鉴权
         */
        fun checkKsAuth(content: String) {
            LogUtil.sysPrintln("旷视 版本号：${FacePassHandler.getVersion()}")
            // isRuned is set before any SDK call, so this runs once per process; a first attempt
            // that finds the SDK unavailable is not retried by later calls.
            if (isRuned) {
                LogUtil.sysPrintln("旷视 执行过checkKsAuth()")
                return
            }
            isRuned = true
            // The SDK is initialised before any authorization check is made.
            FacePassHandler.initSDK(getContext(), "")

            // 鉴权
            if (!ksAuth(content)) {
                // Reached only when ksAuth finds no mcvsafe authorization. The return value of
                // ksAuth2 is ignored, and availability is judged again by isAvailable.
                ksAuth2(content)
            }

            val isAvailable: Boolean = FacePassHandler.isAvailable()
            LogUtil.sysPrintln("旷视 isAvailable = $isAvailable")
            // When the SDK is available, setup continues on a background thread. Otherwise the
            // failure is only logged.
            if (isAvailable) {
                initFaceHandler()
            } else {
                LogUtil.e("旷视 不可用")
            }
        }

        /**
         * mcvsafe 授权
         */
        private fun ksAuth(content: String): Boolean {
            // If mcvsafe authorization already exists, content is saved as ksMcvsafeCode and
            // persisted; if it does not, nothing is written. A null vm.localEntity skips the
            // assignment through the safe call.
            val isAuth: Boolean = FacePassHandler.checkAuth_mcvsafe() // 是否已授权
            if (!isAuth) {
                LogUtil.sysPrintln("旷视 非mcvsafe授权认证")
            } else {

                vm.localEntity?.ksMcvsafeCode = content
                ObjectBox.putBoxLocal(vm.localEntity)

                LogUtil.sysPrintln("旷视 mcvsafe已授权认证")
            }

            return isAuth
        }

        /**
         * Both certificates are read from the app's assets. The algomall text is persisted before
         * the conversion attempt, so it is stored even if auth_mcvsafe2algomall returns an error.
         * The method returns true only when that result code is 0; any other code is written to
         * both the console log and the running log file.
         */
        private fun ksAuth_mcvsafe2algomall(content:String): Boolean {
            val contentStr_mcvsafe: String = ResourceUtils.readStringFromAssert("CBG_Android_Face_Reco---36500-Formal-two-stage.cert")
            val contentStr_algomall = ResourceUtils.readStringFromAssert("FacePass_SDK_20250909.cert")

            vm.localEntity?.ksAlgoMallCode = contentStr_algomall
            ObjectBox.putBoxLocal(vm.localEntity)

            val auth_mcvsafe2algomall = FacePassHandler.auth_mcvsafe2algomall(contentStr_mcvsafe, contentStr_algomall)
            if (auth_mcvsafe2algomall != 0) {
                LogUtil.logNoBorder("旷视 mcvsafe2algomall转换授权失败，error:$auth_mcvsafe2algomall", LogLevel.ERROR)
                LogUtil.printRunningLog("旷视 mcvsafe2algomall转换授权失败，error:$auth_mcvsafe2algomall")
                return false
            } else {
                LogUtil.logNoBorder("旷视 mcvsafe2algomall转换授权成功")
                return true
            }
        }

        /**
         * algo mall授权
         */
        private fun ksAuth2(content:String): Boolean {
            // Returns whether algo-mall authorization already existed, not whether the attempt
            // below worked, so a successful auth_algomall still makes this method return false.
            val isAuth_algomall: Boolean = FacePassHandler.authCheck_algomall()
            if (!isAuth_algomall) {

                // content is persisted as ksAlgoMallCode before it is checked, so an empty
                // certificate is stored as well.
                vm.localEntity?.ksAlgoMallCode = content
                ObjectBox.putBoxLocal(vm.localEntity)

                // An empty certificate skips the SDK call. Otherwise auth_algomall returns 0 on
                // success and an error code on failure.
                if (content.length == 0) {
                    LogUtil.e("旷视 cert为空")
                } else {
                    val auth_algomall = FacePassHandler.auth_algomall(content)
                    if (auth_algomall != 0) {
                        LogUtil.logNoBorder("旷视 face algo mall failed, error: $auth_algomall", LogLevel.ERROR)
                        LogUtil.printRunningLog("旷视 face algo mall failed, error: $auth_algomall")
                    } else {
                        LogUtil.sysPrintln("旷视 face algo mall success")
                    }
                }
            } else {
                LogUtil.sysPrintln("旷视 algo mall已授权认证")
            }
            return isAuth_algomall
        }

        /**
         * 初始化人脸算法
         */
        private fun initFaceHandler() {
            // Work moves to a new thread because it polls with sleep and loads models. The loop
            // checks every 500 ms with no upper limit, and an interrupt is logged while polling
            // carries on.
            LogUtil.sysPrintln("旷视 运行initFaceHandler()方法 是否可用：${FacePassHandler.isAvailable()}  版本号：${FacePassHandler.getVersion()}")
            object : Thread() {
                override fun run() {
                    super.run()
                    // 等待SDK可用
                    while (!FacePassHandler.isAvailable()) {
                        try {
                            sleep(500)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                    LogUtil.sysPrintln("旷视 start to build FacePassHandler")
                    try {
                        // A FacePassException from building the config or handler jumps to the
                        // catch below and skips checkGroup.
                        initFaceHandler3141()
                        initFaceHandlerRK3568()

                        LogUtil.i("旷视 ver: ${FacePassHandler.getVersion()}")

                        // 创建人脸库
                        checkGroup()
                    } catch (e: FacePassException) {
                        e.printStackTrace()
                        LogUtil.e("FacePassHandler is null")
                    }
                }
            }.start()
        }

        /**
         * 初始化人脸算法 3141
         */
        @Throws(FacePassException::class)
        fun initFaceHandler3141() {
            // Builds a fresh FacePassConfig from asset models and cloud thresholds, then creates
            // and initialises the handler. A FacePassException from FacePassModel.initModel
            // propagates to initFaceHandler.
            config = FacePassConfig()
            config.poseBlurModel = FacePassModel.initModel(
                getContext().applicationContext.assets,
                "attr.pose_blur.arm.190630.bin"
            )
            config.rcAttributeModel = FacePassModel.initModel(getContext().applicationContext.assets, "attr.RC.arm.G.bin")
            config.occlusionFilterModel = FacePassModel.initModel(
                getContext().applicationContext.assets,
                "attr.occlusion.arm.20201209.bin"
            )
            // 添加检测模型
            config.detectModel = FacePassModel.initModel(getContext().applicationContext.assets, "detector.arm.G.bin")
            config.detectRectModel = FacePassModel.initModel(getContext().applicationContext.assets, "detector_rect.arm.G.bin")

            config.searchModel = FacePassModel.initModel(getContext().applicationContext.assets, "feat2.arm.K.v1.0_1core.bin")
            config.livenessModel = FacePassModel.initModel(getContext().applicationContext.assets, "liveness.CPU.rgb.G.bin")

            // The RGB-IR models load only for camType 1, matching the liveness switches set below.
            if (camType == 1) {
                config.rgbIrLivenessModel = FacePassModel.initModel(getContext().applicationContext.assets, "liveness.CPU.rgbir.I.bin")
                config.rgbIrGaLivenessModel = FacePassModel.initModel(
                    getContext().applicationContext.assets,
                    "liveness.CPU.rgbir.ga_case.A.bin"
                )
            }
            config.landmarkModel = FacePassModel.initModel(getContext().applicationContext.assets, "pf.lmk.arm.E.bin")
            config.rcAttributeAndOcclusionMode = 1

            // 识别阈值与活体阈值取云端配置
            val entityStCloud = vm.entityStCloud
            // The cloud values are strings. A missing entity or field falls back to 70 and 50, and
            // text that is not numeric makes toFloat throw NumberFormatException.
            val recognitionThreshold = entityStCloud?.recognitionThreshold ?: "70"
            config.searchThreshold = recognitionThreshold.toFloat()
            val liveThreshold = entityStCloud?.liveThreshold ?: "50"
            config.livenessThreshold = liveThreshold.toFloat()

            // camType 1 turns on RGB-IR liveness, with GPU and the GA variant off; any other value
            // uses RGB-only liveness.
            if (camType == 1) { // rgbir
                config.livenessEnabled = false
                config.rgbIrLivenessEnabled = true //通用活体
                config.rgbIrLivenessGpuEnabled = false
                config.rgbIrGaLivenessEnabled = false //ga活体
                config.rgbIrGaLivenessGpuEnabled = false
            } else {
                config.livenessEnabled = true
                config.rgbIrLivenessEnabled = false
            }
            // Recognition and registration use separate limits. For example, blur is 0.8 here
            // against 0.7 for registration, and the minimum face size here comes from the cloud
            // (default 150) against a fixed 130.
            config.poseThreshold = FacePassPose(35f, 35f, 35f)
            config.blurThreshold = 0.8f
            config.lowBrightnessThreshold = 70f
            config.highBrightnessThreshold = 220f
            config.brightnessSTDThreshold = 80f
            val faceSize = entityStCloud?.faceSize ?: "150"
            // faceSize must be an integer string; for example, "150.0" makes toInt throw
            // NumberFormatException.
            config.faceMinThreshold = faceSize.toInt()
            config.retryCount = 10
            config.smileEnabled = false

            config.maxFaceEnabled = true // 是否只保留最大的人脸信息

            // Falls back to an empty path when external storage provides no Downloads directory.
            val fileRootPath =
                getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: ""

            // 初始化文件根路径
            config.fileRootPath = fileRootPath
            config.edgefacecompThreshold = 0.9f

            mFacePassHandler = FacePassHandler()

            // Any code other than 0 is logged and the method returns before the IR and
            // registration settings are applied, with mFacePassHandler already assigned.
            val initCode = mFacePassHandler?.initHandle(config)
            if (initCode == null || initCode != 0) {
                LogUtil.e("旷视 Build FacePassHandler failed, error: $initCode")
                return
            }

            // 设置RGBIR模式参数
            mFacePassHandler?.setIRConfig(1.0, 0.0, 1.0, 0.0, 0.3)

            // 注册人脸的质量要求
            val addFaceConfig = mFacePassHandler?.addFaceConfig
            // Registration rules follow a read-modify-write pattern: the handler's add-face config
            // is read, adjusted here, and written back by setAddFaceConfig.
            addFaceConfig?.poseThreshold?.pitch = 35f
            addFaceConfig?.poseThreshold?.roll = 35f
            addFaceConfig?.poseThreshold?.yaw = 35f
            addFaceConfig?.blurThreshold = 0.7f
            addFaceConfig?.lowBrightnessThreshold = 70f // 注册，最小亮度70
            addFaceConfig?.highBrightnessThreshold = 220f // 注册，最大亮度220
            addFaceConfig?.brightnessSTDThresholdLow = 14.14f
            addFaceConfig?.brightnessSTDThreshold = 63.25f
            addFaceConfig?.faceMinThreshold = 130 // 注册，人脸最小尺寸130
            addFaceConfig?.rcAttributeAndOcclusionMode = 2
            mFacePassHandler?.setAddFaceConfig(addFaceConfig)
        }

        fun initFaceHandlerRK3568() {
        }


        /**
         * 检查当前人脸库
         */
        fun checkGroup(): Boolean {
            // Returns true when the group named by Contants.KS_Group_Name exists at the end,
            // creating it if needed.
            if (mFacePassHandler == null) {
                isLocalGroupExist = false
                return isLocalGroupExist
            }

            try {
                val localGroups = mFacePassHandler?.getLocalGroups()

                // Reset before the search so that a true left over from an earlier call cannot
                // survive.
                isLocalGroupExist = false
                // "Consume_Database" is created when no groups exist or it is not among them.
                if (localGroups == null || localGroups.isEmpty()) {
                    LogUtil.w("没有底库")
                    return createGroup()
                }

                // Linear match against the group name; finding it sets the flag and stops the
                // search.
                for (i in localGroups.indices) {
                    if (localGroups[i] == Contants.KS_Group_Name) {
                        isLocalGroupExist = true
                        break
                    }
                }
                if (!isLocalGroupExist) return createGroup()
            } catch (e: Exception) {
                // After an exception the method returns whatever the flag held at the time of the
                // throw.
                e.printStackTrace()
            }

            return isLocalGroupExist
        }

        private fun createGroup(): Boolean {
            if (mFacePassHandler == null) {
                LogUtil.w("旷视 FacePassHandle is null ! ")
                isLocalGroupExist = false
                return isLocalGroupExist
            }

            try {
                // The result of createLocalGroup becomes the flag. A FacePassException leaves the
                // earlier value, which is false when this is called from checkGroup.
                isLocalGroupExist = mFacePassHandler?.createLocalGroup(Contants.KS_Group_Name) ?: false
            } catch (e: FacePassException) {
                e.printStackTrace()
            }

            LogUtil.i("create group $isLocalGroupExist")
            return isLocalGroupExist
        }

        /** 心跳 获得网络在线状态 25秒心跳 */
        fun getOnline() {
            // Each call starts its own self-repeating loop, so two calls give two vm.getNetState()
            // calls every 25 seconds.
            baseAppHandler.post(object : Runnable { // 获取网络在线状态
                override fun run() {
                    vm.getNetState()
                    baseAppHandler.postDelayed(this, 25000)  // 每25秒执行一次心跳
                }
            })
        }


    }
}
