/*
 * Drives a secondary-display payment screen that turns camera frames or card swipes into an
 * identified user and then posts an event key for the next step. Camera preview callbacks push
 * frames either into a one-slot queue (single camera) or into ComplexFrameHelper (RGB plus IR when
 * camType is 1). FeedFrameThread turns those frames into FacePass detection results and queues
 * recognition data, and RecognizeThread calls recognize and passes matched face tokens to a local
 * user lookup. Card swipes go through a local database query, then a server request when online,
 * and end in the same acceptance checks. The isHome, isEnd and feedFlag fields are shared by the
 * UI and both threads: isHome gates all frame work, isEnd lets one identification through per
 * session, and feedFlag holds feeding while a result awaits recognition. initPt must run before
 * frames flow, setSettingData configures each session, and isHome(true) or dismiss clears the
 * queues and session state.
 */
package com.bravalio.consume.acts.second

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.util.Log
import android.util.Pair
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.xuexiang.xutil.common.ShellUtils
import com.xuexiang.xutil.common.SpanUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.CommonPt
import com.bravalio.consume.cameraManagers.UVCCameraManager
import com.bravalio.consume.databinding.PtSecondPay2Binding
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.ks.RecognizeData
import com.bravalio.consume.ks.camera.CameraManager2
import com.bravalio.consume.ks.camera.CameraPreviewData
import com.bravalio.consume.ks.camera.ComplexFrameHelper
import com.bravalio.consume.ks.camera.OnCameraPreviewListener
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.sys.WeakHandler
import com.bravalio.consume.utils.LogLevel
import com.bravalio.consume.utils.LogUtil
import io.objectbox.query.QueryBuilder
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import mcv.facepass.FacePassException
import mcv.facepass.types.FacePassDetectionResult
import mcv.facepass.types.FacePassFace
import mcv.facepass.types.FacePassImage
import mcv.facepass.types.FacePassRCAttribute
import mcv.facepass.types.FacePassTrackOptions
import org.joda.time.DateTime
import rxhttp.RxHttp

/**
 * Presentation shown on the Display passed in; the layout comes from getViewBinding, and the base
 * CommonPt is given the outer context and display.
 */
class SecondPay2Presentation(
    outerContext: Context, display: Display?
) :
    CommonPt<PtSecondPay2Binding>(outerContext, display) {
    private var mWindowManager: WindowManager? = null
    /**
     * Created once by initPt and set back to null by dismiss; payByCard refuses to work while both
     * camera managers are null.
     */
    private var rgbCameraManager: CameraManager2? = null
    /**
     * Exists only when camType is 1, always opened with the facing opposite to rgbCameraManager.
     */
    private var irCameraManager: CameraManager2? = null // 红外相机
    private var manageUVC: UVCCameraManager?=null


    /**
     * Both threads are started by initPt only when faceRecognitionType is 0, and are interrupted
     * by dismiss.
     */
    private var mRecognizeThread: RecognizeThread? = null
    private var mFeedFrameThread: FeedFrameThread? = null

    /**
     * Holds at most five RecognizeData items; FeedFrameThread uses offer, so a full queue drops
     * new data instead of blocking the feed loop.
     */
    private val mRecognizeDataQueue = ArrayBlockingQueue<RecognizeData>(5)
    /**
     * One slot only: the preview callback uses offer, so while a frame is still waiting the newer
     * frames are discarded and the camera callback never blocks.
     */
    private val mFeedFrameQueue = ArrayBlockingQueue<CameraPreviewData>(1)

    //组合对象id
    private var trackId: Long = -1

    /**
     * Set by initPt from the stored cameraPreRotation and by setCameraDisplayOrientation; passed
     * to each FacePassImage and both camera managers. showFacePassFace maps only 0, 90, 180 and
     * 270.
     */
    private var cameraRotation: Int = 0

    //倒计时时间
    private var countdownTime: Int = Contants.sPayPresentationCountdownTime
    /**
     * Stored by setAmount and blanked by isHome(true); only setAmount displays it.
     */
    private var amount: String = "0.00" //消费金额
    /**
     * Session start stamp set by isHome(false) and compared with endTime in the timing log of
     * getFaceImageByFaceToken.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * User found by the face or card lookup; userCheckByCard reads it, and isHome(true) clears it.
     */
    private var currentInfo: UserEntity? = null
    /**
     * Session settings from setSettingData, cleared at home; its cardDetection flag decides
     * whether frames are sent to setUserHead. Other code reads the separate
     * BaseApp.vm.entityStCloud.
     */
    private var dbStCloud: SettingCloudEntity? = null
    /**
     * Its operatingMode picks the event posted after a user is accepted and the amount label.
     */
    private var entityEquipment: EquipmentEntity? = null
    /**
     * True while no identification has been accepted in this session; set false on acceptance, set
     * true again by isHome(false) or changeEnd(true).
     */
    private var isEnd = true
    /**
     * Starts true; while true, the preview callbacks and both worker loops skip all frame work.
     */
    private var isHome = true

    // 是否是核销
    private var isVerify = true

    /**
     * True when cameraType is "0"; the RGB manager uses it, the IR manager gets the opposite, and
     * showFacePassFace mirrors boxes with it.
     */
    private var ks_camera_facing_front: Boolean = false
    private var feedFlag = true

    /**
     * Refreshed each time showOnlineStateAndTimeText posts its update.
     */
    private var dateTime = DateTime()

    override fun getViewBinding() = PtSecondPay2Binding.inflate(layoutInflater)

    /**
     * Loads the background image with Coil and wires the two buttons to event keys on the shared
     * view model.
     */
    override fun initView() {
        val ivBg = binding.ivBg
        Coil.imageLoader(ivBg.context).enqueue(
            ImageRequest.Builder(ivBg.context).data(R.mipmap.ic_bg_7).target(ivBg).build()
        )
        binding.btnStart.setOnClickListener {
            BaseApp.vm.postEventKey("start_identify")
        }
        binding.btnPsdPay.setOnClickListener {
            // costMode is set before the event is posted, so whoever handles
            // "open_identity_authentication" can read the new value.
            BaseApp.vm.costMode = "5"
            BaseApp.vm.postEventKey("open_identity_authentication")
        }

    }

    /**
     * Prepares the screen for use: picks the camera rotation, sets the home UI, creates and opens
     * each camera manager only if it is null, and starts the worker threads for local recognition.
     */
    fun initPt() {
        @SuppressLint("HardwareIds") val SERIAL: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                Build.SERIAL
            }

        //摄像头旋转角度
        when (BaseApp.vm.localEntity?.deviceType) {
            "0", "1" -> {
                // A missing stored rotation is filled with "0" for device types "0" and "1" and
                // saved, so later sessions read the same value; any other deviceType leaves
                // cameraRotation unchanged.
                if (BaseApp.vm.localEntity?.cameraPreRotation.isNullOrEmpty()) {
                    BaseApp.vm.localEntity?.cameraPreRotation = "0"
                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                }
                // toInt throws NumberFormatException if the stored text is not a whole number.
                cameraRotation =
                    (BaseApp.vm.localEntity?.cameraPreRotation ?: "0").toInt()
            }

            "2" -> {
                if (BaseApp.vm.localEntity?.cameraPreRotation.isNullOrEmpty()) {
                    // Device type "2" defaults to "90" instead, also persisted before use.
                    BaseApp.vm.localEntity?.cameraPreRotation = "90"
                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                }
                cameraRotation =
                    (BaseApp.vm.localEntity?.cameraPreRotation ?: "90").toInt()
            }
        }
        binding.rlBg.visibility = if (isHome) View.VISIBLE else View.GONE
        if (isHome) {
            // The start button shows only when operatingMode is "1" and recognitionMode is "0";
            // isHome(true) applies the same test.
            if (BaseApp.vm.entityEquipment?.operatingMode == "1" &&
                BaseApp.vm.entityStCloud?.recognitionMode == "0"
            ) {
                binding.btnStart.visibility = View.VISIBLE
            } else {
                binding.btnStart.visibility = View.GONE
            }
            binding.btnPsdPay.visibility = View.GONE
        }
        // Read once here; switchCamera later compares against it to detect a changed setting.
        ks_camera_facing_front = BaseApp.vm.entityStCloud?.cameraType == "0"
        if (rgbCameraManager == null) {
            rgbCameraManager = CameraManager2(
                binding.preview,
                cameraRotation,
                ks_camera_facing_front,
                object : OnCameraPreviewListener {
                    override fun onPreview(cameraPreviewData: CameraPreviewData) {
                        // Frames pass only when a session is active, no identification has been
                        // accepted yet, and faceRecognitionType is 0.
                        if (!isHome && isEnd && BaseApp.faceRecognitionType == 0) {
                            if (BaseApp.camType == 1) {
                                // With two cameras the RGB frame is given to ComplexFrameHelper to
                                // be paired with an IR frame; otherwise it goes to the one-slot
                                // queue for FeedFrameThread.
                                ComplexFrameHelper.addRgbFrame(cameraPreviewData)
                            } else {
                                //判断是否本地人脸识别，单目
                                mFeedFrameQueue.offer(cameraPreviewData)
                            }
                        }
                    }
                },
                true,
                true
            )
            rgbCameraManager?.open()
        }
        if (BaseApp.camType == 1 && irCameraManager == null) {
            // Renders into preview1 and only feeds IR frames into ComplexFrameHelper, under the
            // same gate as the RGB callback.
            irCameraManager = CameraManager2(
                binding.preview1,
                cameraRotation,
                !ks_camera_facing_front,
                object : OnCameraPreviewListener {
                    override fun onPreview(cameraPreviewData: CameraPreviewData) {
                        if (!isHome && isEnd && BaseApp.faceRecognitionType == 0) {
                            ComplexFrameHelper.addIRFrame(cameraPreviewData)
                        }
                    }
                }
            )
            irCameraManager?.open()
        }
        // Without these threads nothing drains the frame queue; the preview callbacks also check
        // faceRecognitionType 0, so no frames are queued either.
        if (BaseApp.faceRecognitionType == 0){
            mRecognizeThread = RecognizeThread()
            mRecognizeThread?.start()
            mFeedFrameThread = FeedFrameThread()
            mFeedFrameThread?.start()
        }
        if (BaseApp.vm.localEntity?.deviceType == "2") {
        }
    }


    /**
     * Loop that turns camera frames into detection results and queues those with messages for
     * RecognizeThread.
     */
    private inner class FeedFrameThread : Thread() {
        /**
         * Checked at the top of every pass; set by interrupt() and by dismiss.
         */
        var isInterrupt = false

        override fun run() {
            try {
                while (!isInterrupt) {
                    if (!isHome) {
                        // Local stamp that hides the field of the same name; used only for the
                        // per-frame timing log.
                        val startTime = System.currentTimeMillis()
                        var result: FacePassDetectionResult? = null
                        if (BaseApp.camType == 1) {
                            var complexFrame: Pair<CameraPreviewData, CameraPreviewData>? = null
                            try {
                                // takeComplexFrame may throw InterruptedException; continue goes
                                // back to the loop test, so an interrupt() call ends the loop.
                                complexFrame =
                                    ComplexFrameHelper.takeComplexFrame()
                            } catch (e: InterruptedException) {
                                continue
                            }

                            // Frames that arrive before the FacePass handler exists are dropped.
                            if (BaseApp.mFacePassHandler == null) {
                                continue
                            }

                            val image: FacePassImage
                            var irImage: FacePassImage
                            try {
                                // A missing frame gives width and height 0; if FacePassImage
                                // rejects the data with FacePassException, the whole pair is
                                // skipped.
                                image = FacePassImage(
                                    complexFrame?.first?.nv21Data,
                                    complexFrame?.first?.width ?: 0, complexFrame?.first?.height ?: 0,
                                    cameraRotation,
                                    0
                                )
                            } catch (e: FacePassException) {
                                e.printStackTrace()
                                continue
                            }
                            try {
                                irImage = FacePassImage(
                                    complexFrame?.second?.nv21Data,
                                    complexFrame?.second?.width ?: 0, complexFrame?.second?.height ?: 0,
                                    cameraRotation,
                                    0
                                )
                            } catch (e: FacePassException) {
                                LogUtil.logNoBorder("人脸检测 ${e.message ?: "未知错误"}", LogLevel.ERROR)
                                e.printStackTrace()
                                continue
                            }
                            LogUtil.logNoBorder("人脸检测 单目 image_宽：${image.width}_高：${image.height}  image1_宽：${irImage.width}_高：${irImage.height} 旋转角度:${cameraRotation}")
                            // Runs before the feedFlag check, so the visible frame reaches
                            // setUserHead even while feeding is held.
                            if ((dbStCloud?.cardDetection == "1") && BaseApp.vm.payByFace) {
                                BaseApp.vm.setUserHead(complexFrame?.first) //取第一个可见光
                            }

                            // feedFlag lets only one detection result wait for recognition at a
                            // time. It is cleared once a result with messages is queued, and set
                            // back to true when recognize() returns or fails, or the result is
                            // dropped (no local group, back home).
                            // While it is false, frames are still taken but not fed, so result
                            // stays null.
                            if (feedFlag){
                                result = BaseApp.mFacePassHandler?.feedFrameRGBIR(image, irImage)
                                LogUtil.logNoBorder("人脸检测 双目 message.size:${result?.message?.size ?: 0}")
                            }
                        } else {
                            //判断是否本地人脸识别，单目
                            val data: CameraPreviewData
                            try {
                                // Blocks until the preview callback offers a frame; interrupt()
                                // wakes it and the loop test then ends the thread.
                                data = mFeedFrameQueue.take()
                            } catch (e: InterruptedException) {
                                LogUtil.logNoBorder("人脸检测 ${e.message ?: "未知错误"}", LogLevel.ERROR)
                                e.printStackTrace()
                                continue
                            }

                            val image: FacePassImage
                            try {
                                image = FacePassImage(
                                    data.nv21Data,
                                    data.width, data.height,
                                    cameraRotation,
                                    0
                                )
                            } catch (e: FacePassException) {
                                e.printStackTrace()
                                continue
                            }
                            LogUtil.logNoBorder("人脸检测 单目 宽：${image.width}_高：${image.height} 旋转角度:${cameraRotation}")
                            if ((dbStCloud?.cardDetection == "1") && BaseApp.vm.payByFace) {
                                // Same rule as the two-camera path: session cardDetection "1" plus
                                // face payment sends the frame to setUserHead.
                                BaseApp.vm.setUserHead(data)
                            }

                            if (feedFlag){
                                result = BaseApp.mFacePassHandler?.feedFrame(image)
                                LogUtil.logNoBorder("人脸检测 单目 message.size:${result?.message?.size ?: 0}")
                            }
                        }
                        // With no face, the last track is reset. The "未检测到人脸" prompt appears only
                        // in face-only payment, not in verify mode or when card payment is also
                        // allowed, and not while a fed frame awaits recognition.
                        if (result == null || result.faceList.isEmpty()) {
                            if (feedFlag && BaseApp.vm.payByFace && !BaseApp.vm.payByCard && !isVerify) {
                                BaseApp.vm.setText("未检测到人脸")
                            }

                            BaseApp.mFacePassHandler?.setMessage(trackId, 0)
                        }

                        // Verify mode queues results whether or not face payment is enabled;
                        // payment mode queues them only when payByFace is set.
                        if (isVerify) {
                            if (result == null || result.message.isEmpty()) {
                                LogUtil.logNoBorder("人脸检测 人脸识别失败1", LogLevel.ERROR)
                            } else {
                                // Cleared before queuing so the next frames are not fed while this
                                // result waits for recognize.
                                feedFlag = false
                                // Entries are filled only for images whose respiratorType is
                                // neither INVALID nor NO_RESPIRATOR; other slots stay null.
                                // Example: two images, the first NO_RESPIRATOR and the second any
                                // other type, give [null, options for the second track].
                                val faceList = arrayOfNulls<FacePassTrackOptions>(result.images.size)
                                var i = 0
                                val length = result.images.size
                                while (i < length) {
                                    if (result.images[i].rcAttr.respiratorType != FacePassRCAttribute.FacePassRespiratorType.INVALID &&
                                        result.images[i].rcAttr.respiratorType != FacePassRCAttribute.FacePassRespiratorType.NO_RESPIRATOR
                                    ) {
                                        // In verify mode trackId follows the last image that got
                                        // options, and later resets target that track.
                                        trackId = result.images[i].trackId
                                        // Thresholds come from vm.entityStCloud parsed as Float,
                                        // with 70 and 50 used when the setting is null.
                                        faceList[i] = FacePassTrackOptions(
                                            result.images[i].trackId,
                                            BaseApp.vm.entityStCloud?.recognitionThreshold?.toFloat()
                                                ?: 70F,
                                            BaseApp.vm.entityStCloud?.liveThreshold?.toFloat() ?: 50F,
                                            -1.0f, -1.0f
                                        )
                                    }
                                    i++
                                }
                                // offer does not block; with five items already waiting, this
                                // result is dropped.
                                mRecognizeDataQueue.offer(RecognizeData(result.message, faceList))
                            }
                        } else {
                            if (BaseApp.vm.payByFace) {
                                if (result == null || result.message.isEmpty()) {
                                    LogUtil.logNoBorder("人脸检测 人脸识别失败 当前帧无人脸 flag = ${feedFlag}", LogLevel.ERROR)
                                } else {
                                    feedFlag = false
                                    LogUtil.logNoBorder("人脸检测 detectionResult不为空")
                                    val trackOpt = arrayOfNulls<FacePassTrackOptions>(result.images.size)
                                    var i = 0
                                    val length = result.images.size
                                    while (i < length) {
                                        if (result.images[i].rcAttr.respiratorType != FacePassRCAttribute.FacePassRespiratorType.INVALID &&
                                            result.images[i].rcAttr.respiratorType != FacePassRCAttribute.FacePassRespiratorType.NO_RESPIRATOR
                                        ) {
                                            // Payment mode passes -1 in place of the liveness
                                            // threshold used in verify mode; the recognition
                                            // threshold still defaults to 70.
                                            trackOpt[i] = FacePassTrackOptions(
                                                result.images[i].trackId,
                                                BaseApp.vm.entityStCloud?.recognitionThreshold?.toFloat()
                                                    ?: 70F,
                                                -1f,
                                                -1.0f, -1.0f
                                            )
                                        }

                                        i++
                                    }
                                    mRecognizeDataQueue.offer(
                                        RecognizeData(
                                            result.message,
                                            trackOpt
                                        )
                                    )
                                }
                            }
                        }
                        val endTime1 = System.currentTimeMillis()
                        LogUtil.logNoBorder("人脸检测耗时 feedFrame 开始时间：${startTime} 结束时间：${endTime1}  耗时：${endTime1 - startTime} ms")
                    }
                }
            } catch (e: Exception) {
                LogUtil.logNoBorder(e.message ?: "人脸检测 FeedFrameThread崩溃了，原因未知", LogLevel.ERROR)
                e.printStackTrace()
            }
        }

        /**
         * The flag is set before Thread.interrupt so that a blocked take or takeComplexFrame wakes
         * and the loop test then fails.
         */
        override fun interrupt() {
            isInterrupt = true
            super.interrupt()
            LogUtil.e("-----图像线程interrupt-----")
        }
    }

    /**
     * Loop that takes queued detection data, runs recognize against the local group, and acts on
     * each recognition state.
     */
    private inner class RecognizeThread : Thread() {
        var isInterrupt = false
        override fun run() {
            // Thread.run with no Runnable does nothing, so this call has no effect on the loop.
            super.run()

            try {
                while (!isInterrupt) {
                    if (!isHome) {
                        try {
                            // Blocks until FeedFrameThread queues data; InterruptedException is
                            // caught below and the loop test runs again.
                            val data = mRecognizeDataQueue.take()
                            // Passed on to getFaceImageByFaceToken so the identification time can
                            // be logged.
                            val searchStartTime = System.currentTimeMillis()
                            // Recognition runs only when the local group exists. Otherwise the
                            // dequeued data is discarded and feeding reopens.
                            if (BaseApp.isLocalGroupExist) {
                                val startSearchTime = System.currentTimeMillis()
                                // Searches Contants.KS_Group_Name with the detection message and
                                // track options; the result is an array of arrays of per-face
                                // results.
                                val results =
                                    BaseApp.mFacePassHandler?.recognize(
                                        Contants.KS_Group_Name, data.message, 1, data.trackOpt
                                    )
                                LogUtil.logNoBorder("人脸检测 recognize计时:${System.currentTimeMillis() - startSearchTime} ms")
                                // Reopens feeding for FeedFrameThread only after recognize() has
                                // returned. If recognize() throws, the catch below reopens it.
                                feedFlag = true
                                if (results != null && results.isNotEmpty()) {
                                    for (j in results.indices) {
                                        val faceInfos = results[j]
                                        if (faceInfos != null && faceInfos.isNotEmpty()) {
                                            for (faceInfo in faceInfos) {
                                                // State 0 hands the face token to the local user
                                                // lookup; states 2 and 3 show a retry prompt and may
                                                // offer password payment; state 1 and any other
                                                // value do nothing.
                                                when (faceInfo?.recognitionState) {
                                                    1 -> {
                                                    }

                                                    0 -> {
                                                        LogUtil.logNoBorder("人脸检测,识别分:${faceInfo.detail.searchScore}_${faceInfo.detail.searchThreshold}", LogLevel.INFO)
                                                        LogUtil.printRunningLog("人脸检测,识别分:${faceInfo.detail.searchScore}_${faceInfo.detail.searchThreshold}")
                                                        getFaceImageByFaceToken(
                                                            faceInfo.trackId,
                                                            faceInfo.faceToken,
                                                            searchStartTime
                                                        )
                                                        LogUtil.logNoBorder("人脸检测 识别成功", LogLevel.INFO)
                                                    }

                                                    2 -> {
                                                        BaseApp.vm.setText("识别失败，请移出取景框再试")
                                                        faceIdentifyFail()
                                                    }

                                                    3 -> {
                                                        BaseApp.vm.setText("识别失败，请移出取景框再试")
                                                        faceIdentifyFail()
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A null or empty result from recognize shows the match-failed
                                    // prompt; feedFlag was already reopened above.
                                    BaseApp.vm.setText("识别失败，人脸匹配失败")
                                }
                            } else {
                                feedFlag = true
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: FacePassException) {
                            feedFlag = true
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.logNoBorder(e.message ?: "人脸检测 RecognizeThread崩溃了，原因未知", LogLevel.ERROR)
            }
        }

        /**
         * Sets the loop flag first so that a take blocked in the queue wakes and the loop exits.
         */
        override fun interrupt() {
            isInterrupt = true
            super.interrupt()
            LogUtil.e("-----识别线程interrupt-----")
        }

    }

    /**
     * Despite its name it fetches no image: it finds the user whose ksFaceToken equals faceToken
     * within the current organId and, if the session allows, accepts that user. Runs on
     * RecognizeThread.
     */
    private fun getFaceImageByFaceToken(trackId: Long, faceToken: ByteArray, startTime: Long) {
        // An empty token returns at once, before trackId is stored and without the setMessage
        // reset at the end.
        if (faceToken.isEmpty()) {
            LogUtil.logNoBorder("人脸识别 -----> faceToken is null", LogLevel.ERROR)
            return
        }

        try {
            // Stored so that later resets from isHome and dismiss target this track.
            this.trackId = trackId

            //获取详细人员信息
            currentInfo = ObjectBox.boxUser.query()
                .equal(
                    UserEntity_.organId,
                    BaseApp.organId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                )
                .equal(UserEntity_.ksFaceToken, faceToken)
                .build().findFirst()
            // No local user with this token counts as a failed identification, which may reveal
            // the password button.
            if (currentInfo == null) {
                BaseApp.vm.setText("识别失败，人脸未录入")
                LogUtil.logNoBorder("人脸识别 -----> 失败，人脸未录入", LogLevel.ERROR)
                faceIdentifyFail()
            } else if (!isHome && isEnd) {
                isEnd = false
                // Marks a face identification; it is overwritten with "6" below when the user has
                // a password.
                BaseApp.vm.costMode = "1"
                BaseApp.vm.setUserInfo(currentInfo)
                if (isVerify) {
                    BaseApp.vm.postEventKey("verify_operator")
                } else {
                    LogUtil.printRunningLog("刷脸用户：${currentInfo?.name}_${currentInfo?.deptName}_${currentInfo?.cardNumber}")
                    // A user with a password is sent to identity authentication first; otherwise
                    // operatingMode "1" or "3" opens the payment screen, "2" opens charging, and
                    // any other value posts no event.
                    if (!currentInfo?.password.isNullOrEmpty()) {
                        BaseApp.vm.costMode = "6"
                        BaseApp.vm.postEventKey("open_identity_authentication")
                    } else {
                        when (entityEquipment?.operatingMode) {
                            "1", "3" -> {
                                endTime = System.currentTimeMillis()
                                // The parameter startTime marks the recognize start and
                                // this.startTime the session start, giving recognition time and
                                // total time from the session start.
                                LogUtil.logNoBorder("人脸检测耗时 识别耗时：${(endTime - startTime)} ms 总耗时：${endTime - this.startTime} ms")
                                BaseApp.vm.postEventKey("openScreen2")
                            }

                            "2" -> {
                                BaseApp.vm.postEventKey("open_charge_2")
                            }
                        }
                    }
                }
            }

            // Resets the track whether or not a user was found or accepted.
            BaseApp.mFacePassHandler?.setMessage(trackId, 0)
        } catch (e: FacePassException) {
            e.printStackTrace()
        }
    }

    /**
     * Draws detected faces on faceView, converting each rectangle from camera-frame coordinates to
     * the measured preview size with the current rotation and mirroring.
     */
    private fun showFacePassFace(detectResult: Array<FacePassFace>) {
        binding.faceView.clear()
        for (face in detectResult) {
            Log.d(
                "facefacelist", "width "
                        + (face.rect.right - face.rect.left) + " height "
                        + (face.rect.bottom - face.rect.top)
            )
            Log.d("facefacelist", "smile " + face.smile)

            val mirror = ks_camera_facing_front
            val id = face.trackId
            val ID = SpannableString("ID = $id")
            var sp = TypefaceSpan("fonts/kai")
            ID.setSpan(
                sp,
                0,
                ID.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            var roll = "旋转: " + face.pose.roll.toInt() + "°"
            var pitch = "上下: " + face.pose.pitch.toInt() + "°"
            var yaw = "左右: " + face.pose.yaw.toInt() + "°"
            var blur = "模糊: " + face.blur
            var smile = "微笑: " + String.format("%.6f", face.smile)

            val matrix = Matrix()
            val left: Float
            val top: Float
            val right: Float
            val bottom: Float
            val maxX = binding.preview.measuredWidth
            val maxY = binding.preview.measuredHeight
            // width is read from cameraHeight and height from cameraWidth, so the rotation
            // branches below work with swapped dimensions.
            val width = (BaseApp.vm.localEntity?.cameraHeight ?: "0").toInt()
            val height = (BaseApp.vm.localEntity?.cameraWidth ?: "0").toInt()

            // At 90 degrees the rect is rotated into the upright frame, mirrored about the x axis
            // if front facing, then scaled. Each branch uses its own pairing of width and height
            // in the scale.
            if (this.cameraRotation == 90) {
                left = face.rect.top.toFloat()
                top = (height - face.rect.right).toFloat()
                right = face.rect.bottom.toFloat()
                bottom = (height - face.rect.left).toFloat()
                matrix.setScale(if (mirror) -1f else 1f, 1f) //镜像
                matrix.postTranslate(if (mirror) width.toFloat() else 0f, 0f) //平移
                matrix.postScale(maxX.toFloat() / width, maxY.toFloat() / height)
            } else if (this.cameraRotation == 180) {
                // At 180 degrees left/right and top/bottom are swapped; mapRect below sorts the
                // corners, so the inverted rect still maps correctly.
                left = face.rect.right.toFloat()
                top = face.rect.bottom.toFloat()
                right = face.rect.left.toFloat()
                bottom = face.rect.top.toFloat()
                matrix.setScale(1f, if (mirror) -1f else 1f) //镜像
                matrix.postTranslate(0f, if (mirror) width.toFloat() else 0f) //平移
                matrix.postScale(maxX.toFloat() / height, maxY.toFloat() / width)
            } else if (this.cameraRotation == 270) {
                left = (width - face.rect.bottom).toFloat()
                top = face.rect.left.toFloat()
                right = (width - face.rect.top).toFloat()
                bottom = face.rect.right.toFloat()
                matrix.setScale(if (mirror) -1f else 1f, 1f) //镜像
                matrix.postTranslate(if (mirror) width.toFloat() else 0f, 0f) //平移
                matrix.postScale(maxX.toFloat() / width, maxY.toFloat() / height)
            } else if (this.cameraRotation == 0) {
                // Example at 0 degrees, not mirrored: cameraWidth 640 and cameraHeight 480 give
                // width 480 and height 640; with a 1280x960 preview both scales are 2, so rect
                // (100,50,200,150) becomes (200,100,400,300). Mirrored, x becomes 640 - x first,
                // giving (880,100,1080,300).
                left = face.rect.left.toFloat()
                top = face.rect.top.toFloat()
                right = face.rect.right.toFloat()
                bottom = face.rect.bottom.toFloat()
                matrix.setScale(if (mirror) -1f else 1f, 1f) //镜像
                matrix.postTranslate(if (mirror) height.toFloat() else 0f, 0f) //平移
                matrix.postScale(maxX.toFloat() / height, maxY.toFloat() / width)
            } else {
                // Any other rotation value yields an empty rectangle at the origin.
                left = 0f
                top = 0f
                right = 0f
                bottom = 0f
            }

            val rect = RectF()
            val originalRect = RectF(left, top, right, bottom)
            // mapRect writes the transformed bounding box of originalRect into rect, sorted so
            // that left <= right.
            matrix.mapRect(rect, originalRect)
            binding.faceView.addRect(rect)
            binding.faceView.addId(ID.toString())
            binding.faceView.addRoll(roll)
            binding.faceView.addPitch(pitch)
            binding.faceView.addYaw(yaw)
            binding.faceView.addBlur(blur)
            binding.faceView.addSmile(smile)
        }
        // One redraw after all faces have been added.
        binding.faceView.invalidate()
    }

    /**
     * Called from RecognizeThread as well, so the button change is posted to the handler's thread
     * instead of touching the view directly.
     */
    private fun faceIdentifyFail() {
        // The password button appears only when psdVerify is "0" and the screen is not in verify
        // mode.
        if (BaseApp.vm.localEntity?.psdVerify == "0" && !isVerify) { //如果是0，需要显示密码核验按钮
            mHandler.post {
                binding.btnPsdPay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches between the idle home screen and an active session; home mode resets all session
     * state, while leaving it reopens identification and turns on the light or IR LED.
     */
    fun isHome(home: Boolean) {
        startTime = System.currentTimeMillis()
        this.isHome = home
        binding.rlBg.visibility = if (isHome) View.VISIBLE else View.GONE
        if (isHome) {
            // The stamp set above is kept only when leaving home; on the way home both stamps
            // become 0.
            startTime = 0
            endTime = startTime
            // Clearing the cached card lets an unknown card be queried on the server again in the
            // next session.
            cardNumInvalid = ""
            if (BaseApp.vm.entityEquipment?.operatingMode == "1" &&
                BaseApp.vm.entityStCloud?.recognitionMode == "0"
            ) {
                binding.btnStart.visibility = View.VISIBLE
            } else {
                binding.btnStart.visibility = View.GONE
            }
            binding.btnPsdPay.visibility = View.GONE
            when (BaseApp.vm.localEntity?.deviceType) {
                "1" -> {
                    // Device type "1" switches the board light through boardAPI; type "2" writes 0
                    // to the ir-led brightness file through a shell command without root.
                    BaseApp.boardAPI?.CtlLight(0)
                }

                "2" -> ShellUtils.execCommand(
                    "echo 0  > /sys/class/leds/ir-led/brightness",
                    false
                )
            }

            // Stops pending countdown ticks, a delayed camera switch and other posted UI updates.
            mHandler.removeCallbacksAndMessages(null)
            // Frames and detection data from the ended session are dropped, and feedFlag reopens
            // feeding for the next one.
            mFeedFrameQueue.clear()
            mRecognizeDataQueue.clear()
            feedFlag = true
            amount = ""
            BaseApp.vm.setText("")
            BaseApp.mFacePassHandler?.setMessage(trackId, 0)
            currentInfo = null
            dbStCloud = null
            countdownTime = Contants.sPayPresentationCountdownTime
            // Both the face and card-only indicators are hidden until setSettingData shows one
            // again.
            binding.layoutFace.visibility = View.INVISIBLE
            binding.ivOnlyCard.visibility = View.INVISIBLE
        } else {
            // Reopens identification for the new session.
            isEnd = true
            when (BaseApp.vm.localEntity?.deviceType) {
                "1" -> {
                    BaseApp.boardAPI?.CtlLight(1)
                }

                "2" -> ShellUtils.execCommand(
                    "echo 1  > /sys/class/leds/ir-led/brightness",
                    false
                )
            }
        }
    }

    /**
     * Used for every UI update posted from worker threads, the countdown and the delayed camera
     * switch; isHome(true) and dismiss remove all of its pending work.
     */
    private val mHandler = WeakHandler()
    /**
     * Applies a changed cameraType setting to the open cameras after a one-second delay.
     */
    fun switchCamera() {
        // After a one-second delay, cameras switch only when cameraType has changed since the last
        // check. irCameraManager keeps the facing opposite to rgbCameraManager.
        mHandler.postDelayed({
            var isFront = BaseApp.vm.entityStCloud?.cameraType == "0"
            if (ks_camera_facing_front != isFront) {
                ks_camera_facing_front = isFront
                rgbCameraManager?.switchCamera(isFront)
                irCameraManager?.switchCamera(!ks_camera_facing_front)
            }
        }, 1000)
    }

    /**
     * Updates the rotation used by both camera managers and by every later FacePassImage; the
     * change is not persisted to localEntity.
     */
    fun setCameraDisplayOrientation(rotation: Int) {
        if (cameraRotation != rotation) {
            cameraRotation = rotation
            rgbCameraManager?.setDisplayOrientation(cameraRotation)
            irCameraManager?.setDisplayOrientation(cameraRotation)
        }
    }

    /**
     * Stores the amount and shows it only in payment mode with recognitionMode not "0". Example:
     * operatingMode "3" and amount "12.50" give "消费金额 ¥12.50" in color_d86650 and bold;
     * operatingMode "2" gives "充值金额 ¥12.50".
     */
    fun setAmount(amount: String) {
        this.amount = amount
        if (isVerify) {
            binding.tvAmount.text = ""
        } else {
            if (BaseApp.vm.entityStCloud?.recognitionMode == "0") {
                binding.tvAmount.text = ""
            } else {
                binding.tvAmount.text = SpanUtils()
                    .append(
                        if (entityEquipment?.operatingMode == "1"
                            || entityEquipment?.operatingMode == "3"
                        ) "消费金额"
                        else "充值金额"
                    )
                    .append(" ¥${amount}")
                    .setFlag(Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    .setForegroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_d86650
                        )
                    )
                    .setBold()
                    .create()
            }
        }
    }

    /**
     * Starts a session's settings: stores the cloud and equipment settings and the verify flag,
     * then picks the visible indicator, the prompt text and whether the countdown runs.
     */
    fun setSettingData(
        dbStCloud: SettingCloudEntity?,
        equiment: EquipmentEntity?,
        isVerify: Boolean
    ) {
        this.dbStCloud = dbStCloud
        this.entityEquipment = equiment
        this.isVerify = isVerify
        LogUtil.d("isVerify = $isVerify")
        // Verify mode first sets a generic prompt; it stays when neither face nor card is enabled,
        // since then no branch below runs.
        if (isVerify) {  // 核销
            BaseApp.vm.setText("请刷脸或刷卡验证身份")
            if (BaseApp.vm.payByFace && BaseApp.vm.payByCard) {
                binding.layoutFace.visibility = View.VISIBLE
                binding.ivOnlyCard.visibility = View.INVISIBLE
                BaseApp.vm.setText("请刷脸或刷卡验证身份")
            } else if (BaseApp.vm.payByFace) {
                binding.layoutFace.visibility = View.VISIBLE
                binding.ivOnlyCard.visibility = View.INVISIBLE
                BaseApp.vm.setText("请刷脸验证身份")
            } else if (BaseApp.vm.payByCard) {
                binding.layoutFace.visibility = View.INVISIBLE
                binding.ivOnlyCard.visibility = View.VISIBLE
                BaseApp.vm.setText("请刷卡验证身份")
            }
        } else {
            // Payment mode prompts depend on recognitionMode "0" (no pay or recharge wording) and
            // otherwise on operatingMode: "1" or "3" read as payment, anything else as recharge.
            if (BaseApp.vm.payByFace && BaseApp.vm.payByCard) {
                binding.layoutFace.visibility = View.VISIBLE
                binding.ivOnlyCard.visibility = View.INVISIBLE
                BaseApp.vm.setText(
                    if (dbStCloud?.recognitionMode == "0") "请刷脸或刷卡" else when (entityEquipment?.operatingMode) {
                        "1", "3" -> "请刷脸或刷卡支付"
                        else -> "请刷脸或刷卡充值"
                    }
                )
            } else if (BaseApp.vm.payByFace) {
                binding.layoutFace.visibility = View.VISIBLE
                binding.ivOnlyCard.visibility = View.INVISIBLE
                BaseApp.vm.setText(
                    if (dbStCloud?.recognitionMode == "0") "请刷脸" else when (entityEquipment?.operatingMode) {
                        "1", "3" -> "请刷脸支付"
                        else -> "请刷脸充值"
                    }
                )
            } else if (BaseApp.vm.payByCard) {
                binding.layoutFace.visibility = View.INVISIBLE
                binding.ivOnlyCard.visibility = View.VISIBLE
                BaseApp.vm.setText(
                    if (dbStCloud?.recognitionMode == "0") "请刷卡支付" else when (entityEquipment?.operatingMode) {
                        "1", "3" -> "请刷卡支付"
                        else -> "请刷卡充值"
                    }
                )
            }
        }

        // The countdown runs when transactionModel is "0" or quotaClosing is "0"; it resumes from
        // the current countdownTime, which only isHome(true) restores.
        if (dbStCloud?.transactionModel == "0") {
            binding.tvCountdown.visibility = View.VISIBLE
            startCountdownTime()
        } else if (dbStCloud?.quotaClosing == "0") {
            binding.tvCountdown.visibility = View.VISIBLE
            startCountdownTime()
        } else {
            binding.tvCountdown.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the current value, then ticks once at once and every second after. Example: 30 gives
     * "30s", then "29s" almost at once, "0s" at 29 s, and "pay_cancel" at 30 s when the count
     * reaches -1.
     */
    private fun startCountdownTime() {
        binding.tvCountdown.text = "${countdownTime}s"
        mHandler.post(object : Runnable {
            override fun run() {
                // The chain ends only by reaching below zero or by removeCallbacksAndMessages in
                // isHome(true) or dismiss.
                countdownTime--
                if (countdownTime >= 0) {
                    binding.tvCountdown.text = "${countdownTime}s"
                    mHandler.postDelayed(this, 1000)
                } else {
                    BaseApp.vm.postEventKey("pay_cancel")
                }
            }
        })
    }


    /**
     * Card number last sent to the server; getUserByCardNum reads it as the request parameter.
     */
    private var cardNumInvalid = ""
    /**
     * Resolves a swiped card to a user: local database first, matching organId case-insensitively
     * and the card number case-sensitively, then the server when online.
     */
    fun payByCard(cardNum: String) {
        println("刷卡,payByCard执行")
        // Card payment needs at least one camera manager; after dismiss both are null and every
        // swipe is refused here.
        if (rgbCameraManager == null && irCameraManager == null) {
            LogUtil.d("摄像头未初始化")
            BaseApp.vm.setText("摄像头未初始化")
            return
        }
        currentInfo = ObjectBox.boxUser.query()
            .equal(
                UserEntity_.organId,
                BaseApp.organId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .equal(UserEntity_.cardNumber, cardNum, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build().findFirst()

        LogUtil.i("刷卡,查询到人员信息:$currentInfo")

        if (currentInfo != null) {
            // A local hit goes straight to the card state checks.
            userCheckByCard()
        } else {
            if (BaseApp.vm.isOnline) {
                // cardNumInvalid caches the last card sent to the server. A second swipe of the
                // same unknown card is refused without another request until isHome(true) or a
                // failed request clears the cache. A different card replaces it and is queried.
                if (cardNumInvalid.isEmpty()) {
                    BaseApp.vm.setText("正在查询用户信息")
                    // Card reading is turned off while the request runs; the server answer or a
                    // failure turns it back on.
                    BaseApp.vm.updateFindCard(false)
                    // Must be set before the call, because getUserByCardNum sends cardNumInvalid
                    // and not the cardNum parameter.
                    cardNumInvalid = cardNum
                    getUserByCardNum()
                    return
                }
                if (cardNumInvalid == cardNum) {
                    BaseApp.vm.setText("无效卡，未查询到用户")
                    return
                }
                //如果本次是与缓存卡不一样，且此时不为离线状态，再查询
                BaseApp.vm.setText("正在查询用户信息")
                BaseApp.vm.updateFindCard(false)
                cardNumInvalid = cardNum
                getUserByCardNum()
                return
            }
            // Offline, a card not in the local database is rejected without a server request.
            BaseApp.vm.setText("无效卡，未查询到用户")
        }
    }

    /**
     * Checks the found user's cardState: "2" goes on to the same acceptance gate as a face, while
     * "1", "3" and any other value show a message and turn card reading back on.
     */
    private fun userCheckByCard() {
        when (currentInfo?.cardState) {
            "2" -> { //非挂失卡
                // Cards are ignored on the home screen and after an identification was already
                // accepted this session.
                if (isHome) return
                if (!isEnd) return
                isEnd = false
                // Marks a card identification; unlike the face path there is no password step.
                BaseApp.vm.costMode = "2"
                BaseApp.vm.setUserInfo(currentInfo)
                if (isVerify) {
                    BaseApp.vm.postEventKey("verify_operator")
                } else {
                    LogUtil.printRunningLog("刷卡用户：${currentInfo?.name}_${currentInfo?.deptName}_${currentInfo?.cardNumber}")
                    // operatingMode "1" or "3" opens the payment screen, "2" opens charging, and
                    // any other value posts no event.
                    when (entityEquipment?.operatingMode) {
                        "1", "3" -> {
                            BaseApp.vm.postEventKey("openScreen2")
                        }

                        "2" -> {
                            BaseApp.vm.postEventKey("open_charge_2")
                        }
                    }
                }
            }

            "1" -> { //未录入卡
                BaseApp.vm.setText("无效卡，未录入的卡")
                BaseApp.vm.updateFindCard(true)
            }

            "3" -> {
                // For state "3" the message depends on operatingMode, and outside modes "1" and
                // "3" on whether this is verify mode.
                when (entityEquipment?.operatingMode) {
                    "1", "3" -> {
                        BaseApp.vm.setText("支付失败，卡片已挂失")
                    }

                    else -> {
                        if (isVerify) {
                            BaseApp.vm.setText("登录失败，卡片已挂失")
                        } else {
                            BaseApp.vm.setText("充值失败，卡片已挂失")
                        }
                    }
                }
                BaseApp.vm.updateFindCard(true)
            }

            else -> { //默认走这里
                BaseApp.vm.setText("无效卡，请重试")
                BaseApp.vm.updateFindCard(true)
            }
        }
    }

    fun showText(text: String) {
        binding.tvTips.text = text
    }

    /**
     * Lets outside code reopen or close identification within a session without resetting other
     * state.
     */
    fun changeEnd(end: Boolean) {
        isEnd = end
    }

    /**
     * Shows or hides the start button directly, bypassing the mode checks used in initPt and
     * isHome.
     */
    fun showRecognitionMode(isShow: Boolean) {
        binding.btnStart.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()
        LogUtil.e("客屏onStop")
    }


    /**
     * Restarts preview on whatever managers still exist; it has no effect after dismiss has set
     * them to null.
     */
    fun startPreview() {
        rgbCameraManager?.startPreview()
        irCameraManager?.startPreview()
        manageUVC?.openCamera()
    }

    /**
     * Releases the cameras but keeps the manager references, so startPreview can be called on them
     * later; the prompt asks the user to tap to start.
     */
    fun closePreview() {
        rgbCameraManager?.releaseCamera()
        irCameraManager?.releaseCamera()
        manageUVC?.closeCamera()
        BaseApp.vm.setText("请点击屏幕开启识别")
    }

    /**
     * Updates the clock and online state only on the home screen, posted to the handler thread.
     */
    fun showOnlineStateAndTimeText() {
        if (isHome) {
            mHandler.post {
                dateTime = DateTime()
                binding.tvBgTime1.text = dateTime.toString("yyyy-MM-dd EE")
                binding.tvBgTime2.text = dateTime.toString("HH:mm")
                binding.ivLine.isSelected = BaseApp.vm.isOnline
                binding.tvTopState.text = if (BaseApp.vm.isOnline) "在线" else "离线"
            }
        }
    }

    /**
     * Consumes every touch; down and up events record screen activity only while the screen is not
     * bright.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!BaseApp.vm.isBrightScreen) BaseApp.vm.recordScreenTime()
            }

            MotionEvent.ACTION_UP -> {
                if (!BaseApp.vm.isBrightScreen) BaseApp.vm.recordScreenTime()
            }
        }
        return true
    }

    override fun onDisplayRemoved() {
        super.onDisplayRemoved()
        LogUtil.e("副屏界面1 onDisplayRemoved")
    }

    /**
     * Tears down in order: pending handler work, both queues, the worker loop flags and interrupts
     * to wake blocked takes, then both cameras, which become null so initPt would create new ones.
     */
    override fun dismiss() {
        super.dismiss()
        LogUtil.sysPrintln("副屏界面1 dismiss")
        mHandler.removeCallbacksAndMessages(null)
        mFeedFrameQueue.clear()
        mRecognizeDataQueue.clear()
        mRecognizeThread?.isInterrupt = true
        mFeedFrameThread?.isInterrupt = true
        mRecognizeThread?.interrupt()
        mFeedFrameThread?.interrupt()
        if (rgbCameraManager != null) {
            rgbCameraManager?.releaseCamera()
            rgbCameraManager = null
        }
        if (irCameraManager != null) {
            irCameraManager?.releaseCamera()
            irCameraManager = null
        }
        BaseApp.vm.setText("")
        // Resets the last known track so it does not stay marked after the screen closes.
        BaseApp.mFacePassHandler?.setMessage(trackId, 0)

    }


    /**
     * Looks up cardNumInvalid on the server for the current organId with a three-second timeout,
     * then stores the user locally and checks the card like a local hit.
     */
    @Synchronized
    private fun getUserByCardNum() {
        RxHttp.postJson("info/user/getByCardNum")
            .add("organId", BaseApp.organId)
            .add("cardNumber", cardNumInvalid)
            .toObservableResultForResp<UserEntity?>()
            .timeout(3L, TimeUnit.SECONDS)
            .subscribe(object : MyObserver<ResponseBean<UserEntity?>>() {
                override fun onSuccess(data: ResponseBean<UserEntity?>) {
                    // No user on the server counts as an invalid card; cardNumInvalid keeps the
                    // number, so the same card is refused locally until home.
                    if (data.data == null) {
                        BaseApp.vm.setText("无效卡，未查询到用户")
                        BaseApp.vm.updateFindCard(true)
                    } else {
                        //如果查询到，查找本地库对应用户id的用户
                        val userEntity =
                            ObjectBox.boxUser.query().equal(UserEntity_.id, data.data?.id ?: 0L)
                                .build().findFirst()
                        //给查询到的id相应的项保存信息
                        data.data?.apply {
                            isFaceUpdate = userEntity?.isFaceUpdate ?: false
                            addFaceGroup = userEntity?.addFaceGroup ?: 0
                            isNeedDel = userEntity?.isNeedDel ?: false
                            faceUrl = userEntity?.faceUrl ?: ""
                            faceImgLocalPath = userEntity?.faceImgLocalPath ?: ""
                            downloadImgFailCnt = userEntity?.downloadImgFailCnt ?: 0
                            ksFaceToken = userEntity?.ksFaceToken
                        }
                        //更新或者插入新的人工信息数据
                        data.data?.let { ObjectBox.boxUser.put(it) }
                        currentInfo = data.data
                        // Runs the same card state checks as a local hit, which also re-enables
                        // card reading on rejection.
                        userCheckByCard()
                    }
                }

                override fun onFail(e: Throwable) {
                    // Re-enables card reading and forgets the card, so it is asked for again. The
                    // "正在查询用户信息" prompt is left as it was.
                    cardNumInvalid = ""
                    BaseApp.vm.updateFindCard(true)
                }
            })
    }
}
