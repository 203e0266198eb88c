/*
 * Runs the startup screen. It shows the device serial as a QR code, prepares local and cloud
 * settings in ObjectBox, and then either shows a device type chooser or logs the device in. The
 * online chain is getToken, then getEquipmentInfo on success, then checkUpdate, then goMainLife,
 * which opens MainAct. Each step writes its progress into the view model tip, and the lifecycle
 * collectors put that text on screen. initDb must run before any network step, because it loads
 * entityLocal and dbStCloud, which later steps read and change; when login fails or the device is
 * offline, goMain uses the cloud offlineDays value to decide whether to continue without the
 * server.
 */
package com.bravalio.consume.acts.first

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.Coil
import coil.request.ImageRequest
import com.rxjava.rxlife.lifeOnMain
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.net.NetworkUtils
import com.xuexiang.xutil.system.PermissionUtils
import com.bravalio.consume.BuildConfig
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.CheckUpdateBean
import com.bravalio.consume.databinding.ActLaunchBinding
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.CostStrategyEntity_
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.SettingFaceParameterEntity
import com.bravalio.consume.db.SettingTradePayEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.utils.MyUtil
import com.bravalio.consume.utils.QrCodeUtil
import com.bravalio.consume.viewModel.LaunchActModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.wrapper.utils.GsonUtil

class LaunchActivity : BaseActivity<ActLaunchBinding>() {

	/**
	 * Result of the last checkPers call, refreshed on every onResume.
	 */
	private var isGrantedPermission = false

	//记录上一次回车的时间
	private var recordTime = 0L

	/**
	 * Cloud settings held for the whole startup. initDb fills it from the view model or builds it
	 * from the older trade and face rows, getEquipmentInfo may replace it with server JSON, and
	 * goMain reads its offlineDays.
	 */
	private var dbStCloud: SettingCloudEntity? = null
	private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

	/**
	 * Older trade payment settings, read in initDb only to build dbStCloud when no cloud settings
	 * exist yet.
	 */
	private var entityTrade: SettingTradePayEntity? = null

	/**
	 * Older face parameters, used in the same one-time conversion as entityTrade.
	 */
	private var entityFace: SettingFaceParameterEntity? = null

	/**
	 * Local device record. initDb loads or creates it, and onKeyClick and getEquipmentInfo change
	 * fields on it before saving it back through ObjectBox.putBoxLocal.
	 */
	private var entityLocal: LocalEntity? = null

	private val viewModel: LaunchActModel by viewModels()
	/**
	 * Assigned in initData before showQrCode runs, so the QR code and every tip text carry the
	 * serial; it is empty until then.
	 */
	private var serialNumber = ""
	/**
	 * The three collectors run only while the activity is at least STARTED. They are cancelled on
	 * stop and relaunched on the next start, so hidden views are never updated.
	 */
	override fun initLifecycle() {
		super.initLifecycle()
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.tipState.collect { tip ->
						bindingView.tvDeviceNum.text = tip
					}
				}
				launch {
					BaseApp.vm.timeState.collect { time ->
						bindingView.tvTopTime.text = time
					}
				}
				launch {
					BaseApp.vm.networkState.collect {
						// The emitted value is ignored: the flow only signals a change, and the
						// current state is read from BaseApp.vm.isOnline.
						bindingView.ivLine.isSelected = BaseApp.vm.isOnline
						bindingView.tvTopState.text = if (BaseApp.vm.isOnline) "在线" else "离线"
					}
				}

			}
		}
	}

	override fun initListener() {
	}

	override fun getViewBinding() = ActLaunchBinding.inflate(layoutInflater)

	/**
	 * Logs device facts and raises brightness, then shows the QR code, loads settings through
	 * initDb, and clears the cache folders once a week. Finally it branches on the stored device
	 * type, either showing the chooser or scheduling login.
	 */
	override fun initData() {
		LogUtil.printRunningLog("程序启动")
		LogUtil.e("是否root：${AppUtils.isAppRoot()}")
		LogUtil.e("是否系统应用：${AppUtils.isSystemApp()}")
		LogUtil.d("设备编号：${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL}")
		val current = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
		LogUtil.d("亮度 = $current")
		// Brightness uses the 0 to 255 scale. Any value below 200 is raised to 255, so 150 becomes
		// 255 while 220 is left alone.
		if (current < 200) {
			Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
		}


		// From Android O on the serial comes from Build.getSerial, because Build.SERIAL is
		// deprecated there; every place that sends the serial repeats this choice.
		serialNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
		viewModel.updateTip("设备编号:${serialNumber}")

		showQrCode()
		BaseApp.getOnline()

		initDb()
		// This relies on initDb having run, because initDb always leaves entityLocal set with a
		// positive deleteCacheDirTime. The elapsed time is cut to whole days, so 6 days and 23
		// hours counts as 6 and skips the cleanup.
		val deleteDuration = (System.currentTimeMillis() - (entityLocal?.deleteCacheDirTime
			?: 0L)).toDuration(DurationUnit.MILLISECONDS)
		val days = deleteDuration.toComponents { days, hours, minutes, seconds, nanoseconds ->
			days
		}

		// A newly created record is stamped with the current time in initDb, so the first cleanup
		// waits a full week. After a cleanup the stamp is reset and saved, which starts a new 7
		// day window.
		if (days >= 7) {
			//清除缓存
			FileUtils.deleteAllInDir(BaseApp.getCacheDir("/app/"))
			FileUtils.deleteAllInDir(BaseApp.getCacheDir("/crash/"))
			FileUtils.deleteAllInDir(BaseApp.getCacheDir("/logs/"))
			entityLocal?.deleteCacheDirTime = System.currentTimeMillis()
			ObjectBox.putBoxLocal(entityLocal)
		}

		LogUtil.d("文件名：com.bravalio.consume/" + LaunchActivity::class.java.canonicalName)

		// Any value other than "0", "1" or "2", including null, leaves both layouts untouched and
		// schedules no login.
		when (entityLocal?.deviceType) {
			"0" -> { //弹框选择设备类型
				bindingView.layContent.visibility = View.GONE
				bindingView.layChooseType.visibility = View.VISIBLE
				bindingView.tvChoose.text = """
                    请按键盘数字选择设备类型
                    按1：华壹
                    按2：华捷
                    当前选择设备：无
                """.trimIndent()
			}

			"1" -> {
				// Type "1" hides the navigation and status bars through the board API, while type
				// "2" skips this. The ?. calls do nothing when boardAPI is null.
				BaseApp.boardAPI?.switchNavBar(0)
				BaseApp.boardAPI?.switchStatusBar(0)
				bindingView.layContent.visibility = View.VISIBLE
				bindingView.layChooseType.visibility = View.GONE
				updateScreen(0)
				// Login starts 2000 ms later on baseHandler. onStop removes all pending handler
				// tasks, so leaving the screen within that delay cancels the login.
				baseHandler.postDelayed({
					getToken()
				}, 2000)
			}

			"2" -> {
				bindingView.layContent.visibility = View.VISIBLE
				bindingView.layChooseType.visibility = View.GONE
				updateScreen(0)
				baseHandler.postDelayed({
					getToken()
				}, 2000)
			}
		}
	}

	/**
	 * Keys "1" and "2" only change the in-memory choice, and only while the chooser is visible.
	 * Nothing is saved until enter is pressed.
	 */
	override fun onKeyClick(key: String) {
		//接收键盘事件通知
		when (key) {
			"1", "2" -> {
				if (bindingView.layChooseType.visibility == View.VISIBLE) {
					bindingView.tvChoose.text = """
                                请按键盘数字选择设备类型
                                按1：华壹
                                按2：华捷
                                当前选择设备：$key
                            """.trimIndent()

					entityLocal?.deviceType = key
				}
			}

			"enter" -> {
				// Presses within 2000 ms of the last recorded press are dropped. recordTime is set
				// only in the retry branch below, so confirming the chooser never starts this
				// window.
				if (System.currentTimeMillis() - recordTime <= 2000) {
					return
				}

				// Confirming the chooser saves the chosen type and publishes it to
				// BaseApp.deviceType, using "0" when none is set. It then schedules login the same
				// way initData does.
				if (bindingView.layChooseType.visibility == View.VISIBLE) {
					ObjectBox.putBoxLocal(entityLocal)
					BaseApp.deviceType = entityLocal?.deviceType ?: "0"
					bindingView.layContent.visibility = View.VISIBLE
					bindingView.layChooseType.visibility = View.GONE
					updateScreen(0)
					baseHandler.postDelayed({
						getToken()
					}, 2000)
				} else {
					// Outside the chooser, enter acts as a retry. It re-reads connectivity and
					// then either logs in again or falls back to offline use.
					recordTime = System.currentTimeMillis()
					BaseApp.vm.isOnline = NetworkUtils.isHaveInternet()
					if (BaseApp.vm.isOnline) { //有网络
						getToken()
					} else { //无网络
						goMain()
					}
				}
			}

		}
	}

	/**
	 * Builds a 500 by 500 QR bitmap of the serial with the app logo at logoPercent 0.3. Coil then
	 * loads it into ivIcon asynchronously.
	 */
	private fun showQrCode() {
		val logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_app_logo_consume)
		val qrBitmap = QrCodeUtil.createQRCodeBitmap(
			content = serialNumber,
			width = 500,
			height = 500,
			logo = logoBitmap,
			logoPercent = 0.3f,
		)
		val ivIcon: ImageView = bindingView.ivIcon
		Coil.imageLoader(ivIcon.context)
			.enqueue(ImageRequest.Builder(ivIcon.context).data(qrBitmap).target(ivIcon).build())
	}

	/**
	 * Requests nothing directly; if the permission set is not granted, it opens the app settings
	 * page. Because it runs on every onResume, the check repeats when the user comes back from
	 * that page.
	 */
	private fun checkPers() {
		val listPermission: Array<String> = arrayOf(
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
		)
		isGrantedPermission = PermissionUtils.isGranted(*listPermission)
		LogUtil.i("权限授权状态:${if (isGrantedPermission) "已授权" else "未授权"}")
		if (!isGrantedPermission) PermissionUtils.openAppSettings()
	}

	override fun onResume() {
		super.onResume()
		checkPers()
	}

	/**
	 * Prepares the local record and the cloud settings. A missing record is created with defaults.
	 * An existing one gets its reboot date refreshed, its base URL checked, empty fields filled
	 * with defaults, and its device type and camera rotation recomputed.
	 */
	private fun initDb() {
		entityLocal = BaseApp.vm.localEntity
		val serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL

		if (entityLocal == null) {
			entityLocal = LocalEntity()
			entityLocal?.rebootTime = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE))
			entityLocal?.baseUrl = UrlPath.baseUrl
			entityLocal?.deleteCacheDirTime = System.currentTimeMillis()
			// Serials containing this marker give type "2" with camera rotation "90"; all other
			// serials give type "1" with "0".
			entityLocal?.deviceType = if (serial.contains("KYHJ")) "2" else "1"
			entityLocal?.cameraPreRotation = if (entityLocal?.deviceType == "2") "90" else "0"
			BaseApp.deviceType = entityLocal?.deviceType ?: "0"

			// New records start at 10, the same floor that existing records are held to below.
			entityLocal?.screenOffTime = 10
		} else {
			entityLocal?.rebootTime = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE))
			if (entityLocal?.baseUrl.isNullOrEmpty()) {
				entityLocal?.baseUrl = UrlPath.baseUrl
			} else {
				UrlPath.baseUrl = if (entityLocal?.baseUrl?.startsWith("http://") == true
					|| entityLocal?.baseUrl?.startsWith("https://") == true
				) {
					entityLocal?.baseUrl ?: "https://api.example/"
				} else {
					"https://api.example/"
				}
			}
			// A zero or negative stamp is reset to now, so the weekly cleanup in initData measures
			// from a real time.
			if ((entityLocal?.deleteCacheDirTime ?: 0L) <= 0L) {
				entityLocal?.deleteCacheDirTime = System.currentTimeMillis()
			}
			// The device type is recomputed from the serial on every start, replacing whatever
			// value was stored.
			entityLocal?.deviceType = if (serial.contains("KYHJ")) "2" else "1"
			BaseApp.deviceType = entityLocal?.deviceType ?: "0"

			// Empty settings get defaults: psdVerify "0", reportRecordInterval "30",
			// getCumulativeInterval "50". Non-empty values are kept.
			if (entityLocal?.psdVerify.isNullOrEmpty()) entityLocal?.psdVerify = "0"
			if (entityLocal?.reportRecordInterval.isNullOrEmpty()) entityLocal?.reportRecordInterval = "30"
			if (entityLocal?.getCumulativeInterval.isNullOrEmpty()) entityLocal?.getCumulativeInterval = "50"
			entityLocal?.cameraPreRotation = if (entityLocal?.deviceType == "2") "90" else "0"
			// screenOffTime has a floor of 10, so a stored 5 becomes 10 and 15 stays 15.
			if ((entityLocal?.screenOffTime ?: 0L) < 10) {
				entityLocal?.screenOffTime = 10
			}
		}
		LogUtil.d("本地数据 = " + GsonUtil.toJson(entityLocal))
		// The record is saved once after both branches, so the defaults and refreshed fields
		// persist together.
		entityLocal?.let { ObjectBox.putBoxLocal(it) }
		entityFace = ObjectBox.boxStFaceParameter.query().build().findFirst()
		entityTrade = ObjectBox.boxStTradePay.query().build().findFirst()

		// The equipment record cached in the view model is copied here, so goMain can read organId
		// even when login never succeeds.
		entityEquipment = BaseApp.vm.entityEquipment       //设置一下缓存

		dbStCloud = BaseApp.vm.entityStCloud

		//由旧的交易与人脸参数生成云配置
		if (dbStCloud == null && entityTrade != null && entityFace != null) {
			// The conversion runs only when no cloud settings exist but both older tables have a
			// row. Most boolean flags map true to "0" and false to "1"; for example, isPayConfirm
			// true gives payConfir "0".
			dbStCloud = SettingCloudEntity()
			dbStCloud?.transactionModel = entityTrade?.tradeMode?.toString() ?: "0"
			dbStCloud?.quotaClosing = entityTrade?.tradeCheckoutMethod?.toString() ?: "0"
			// Face and card both set, or neither set, gives "0,1". Face alone gives "1", and card
			// alone gives "0".
			dbStCloud?.consumptionMode = if (entityTrade?.isTradePayFace == true && entityTrade?.isTradePayCard == true) {
				"0,1"
			} else if (entityTrade?.isTradePayFace == true) {
				"1"
			} else if (entityTrade?.isTradePayCard == true) {
				"0"
			} else {
				"0,1"
			}
			dbStCloud?.payConfir = if (entityTrade?.isPayConfirm == true) "0" else "1"
			dbStCloud?.cardDetection = if (entityTrade?.isNeedFace == true) "0" else "1"
			dbStCloud?.recognitionMode = if (entityTrade?.isIdentifyPatterns == true) "0" else "1"
			dbStCloud?.namePrivacy = if (entityTrade?.isPayPrivacyName == true) "0" else "1"
			dbStCloud?.departmentDisplay = if (entityTrade?.isShowDept == true) "0" else "1"
			// Only whether a repeat time is set is kept: 0 gives "0", and any other value, such as
			// 30, gives "1".
			dbStCloud?.repeatInterval = if (entityTrade?.repeatConsumeTime != 0L) "1" else "0"

			// A dismissTime of exactly 1 gives "0"; every other value gives "1".
			dbStCloud?.paymentResult = if (entityTrade?.dismissTime == 1) "0" else "1"
			dbStCloud?.openLog = "0"
			dbStCloud?.cameraType = if (entityFace?.isFrontCamera == true) "0" else "1"
			dbStCloud?.playVolume = "100"
			dbStCloud?.recognitionThreshold = entityFace?.searchThreshold.toString()
			dbStCloud?.liveThreshold = entityFace?.livenessThreshold.toString()
			dbStCloud?.faceSize = entityFace?.faceMinThreshold.toString()
			dbStCloud?.offlineDays = "7"
			// Both older tables are emptied after the conversion, so findFirst returns null on
			// later starts and the conversion cannot run again.
			ObjectBox.boxStTradePay.removeAll()
			ObjectBox.boxStFaceParameter.removeAll()
		}
		// This call is made on every path, including when dbStCloud is still null.
		ObjectBox.putSettingCloud(dbStCloud)
		BaseApp.vm.recordScreenTime()
	}

	/**
	 * First network step: posts the serial to the login endpoint with assembly disabled, and
	 * handles the response on the main thread tied to this activity. On success the token goes to
	 * BaseApp.deviceToken and getEquipmentInfo follows. A server refusal only shows its message
	 * and stops there, while a request failure falls back to goMain.
	 */
	private fun getToken() {
		viewModel.updateTip(
			"""
            设备编号:$serialNumber
            设备登录中，请稍后...
        """.trimIndent()
		)
		RxHttp.postJson("info/costEquipment/login")
			.setAssemblyEnabled(false)
			.add("equipmentNumber", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL)
			.toObservableResultForResp<String?>()
			.lifeOnMain(this)
			.subscribe(object : MyObserver<ResponseBean<String?>>() {
				override fun onSuccess(data: ResponseBean<String?>) {
					// The token is printed as *** when present; only an empty or null value is
					// logged as is.
					LogUtil.d("获取到的token: = " + (if (data.data.isNullOrEmpty()) data.data else "***"))
					if (data.success) {
						BaseApp.deviceToken = data.data ?: ""
						getEquipmentInfo()
					} else {
						LogUtil.sysPrintln("getToken() 显示信息")
						viewModel.updateTip(
							"""
                            |设备编号:$serialNumber
                            |${data.message}
                        """.trimMargin()
						)
					}
				}

				override fun onFail(e: Throwable) {
					viewModel.updateTip(
						"""
                        |设备编号:$serialNumber
                        |${e.message}，请重试...
                    """.trimMargin()
					)
					goMain()
				}

				override fun onFinish() {
					super.onFinish()
					// Refreshes the shared network state, which the networkState collector then
					// shows.
					BaseApp.vm.getNetState()
				}

			})
	}

	/**
	 * Reports device statistics to the server and applies the returned equipment record. Meal
	 * types, fixed amounts, cost strategies, cloud settings and remote commands are all written to
	 * ObjectBox before checkUpdate runs. A null record means the device is not activated, and the
	 * chain stops on that message; a request failure only shows the error, with no offline
	 * fallback.
	 */
	private fun getEquipmentInfo() {
		viewModel.updateTip(
			"""
            设备编号:$serialNumber
            获取设备信息，请稍后...
        """.trimIndent()
		)

		// Counts consumption records not yet reported. This count is sent as a string, while the
		// face and user counts are sent as numbers.
		val recordCount =
			ObjectBox.boxRecord.query().equal(ConsumeRecordEntity_.isReport, false).build().count()

		// Users whose ksFaceToken is not null are counted as having a face.
		val faceCount = ObjectBox.boxUser.query().notNull(UserEntity_.ksFaceToken).build().count()

		val userCount = ObjectBox.boxUser.query().build().count()

		var appRemainingMemory = MyUtil.getStorageSpace()
		val runningMemory = MyUtil.getRunningMemory()
		val equipmentNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL

		// jsonConfig is attached only when dbStCloud is set, and it carries the view model's cloud
		// settings as JSON. restart is always sent as "0".
		RxHttp.postJson("info/costEquipment/queryEquipmentManagerV3")
			.add("equipmentNumber", equipmentNumber)
			.add("softwareVersion", "${BuildConfig.VERSION_NAME}_${BuildConfig.VERSION_CODE}")
			.add("faceNumber", faceCount)
			.add("userNumber", userCount)
			.add("equipmentIp", NetworkUtils.getIPAddress(true))
			.add("unreportRecords", recordCount.toString())
			.add("storageSpace", appRemainingMemory)
			.add("runningMemory", runningMemory)
			.apply { if (dbStCloud != null) add("jsonConfig", GsonUtil.toJson(BaseApp.vm.entityStCloud).toString()) }
			.add("restart", "0")
			.toObservableResultForResp<EquipmentEntity?>()
			.lifeOnMain(this@LaunchActivity)
			.subscribe(object : MyObserver<ResponseBean<EquipmentEntity?>>() {
				override fun onSuccess(data: ResponseBean<EquipmentEntity?>) {
					if (data.data == null) {
						viewModel.updateTip(
							"""
                            设备编号:$serialNumber
                            当前不可用，设备未激活
                        """.trimIndent()
						)
					} else {
						//数据库赋值，判断机构是否发生变化
						val dbEquipmentEntity = ObjectBox.boxEquipment.query().build().findFirst()
						// Reusing the stored tableId makes the save below overwrite the existing
						// equipment row. When organId has changed, userFaceTime and userInfoTime
						// are emptied and saved.
						if (dbEquipmentEntity != null) {
							data.data?.tableId = dbEquipmentEntity.tableId
							if (data.data?.organId != dbEquipmentEntity.organId) {
								entityLocal?.userFaceTime = ""
								entityLocal?.userInfoTime = ""
								ObjectBox.putBoxLocal(entityLocal)
							}
						}
						BaseApp.organId = data.data?.organId ?: ""

						if (!data.data?.mealTypeList.isNullOrEmpty()) {
							//数据库表餐别全部改为不可用
							val dbMeal = ObjectBox.boxMealType.query().build().find()
							// All stored meal types are first saved as disabled. The server list
							// is then marked enabled and takes the tableId of any stored row with
							// the same mealTypeId. Matches overwrite those rows, and stored types
							// the server dropped stay disabled.
							for (mealType in dbMeal) {
								mealType.isEnable = false
							}
							ObjectBox.putMealType(dbMeal)

							data.data?.mealTypeList?.let {
								for (meal in it) {
									meal.isEnable = true
									for (dbMeal in dbMeal) {
										if (meal.mealTypeId == dbMeal.mealTypeId) {
											meal.tableId = dbMeal.tableId
										}
									}
								}
							}
							ObjectBox.putMealType(data.data?.mealTypeList)
						} else {
							// An empty or missing server list removes all stored meal types.
							ObjectBox.removeAllMealType()
						}

						//定值模式
						if (!data.data?.costRestrictList.isNullOrEmpty()) {
							val query = ObjectBox.boxCostRestrict.query().build()
							val list = query.find()
							// Same pattern as meal types but without tableId matching: old rows
							// are saved disabled, then the server rows are saved enabled.
							if (list.isNotEmpty()) {
								for (item in list) {
									item.isEnable = false
								}
								ObjectBox.putCostRestrict(list)
							}
							if (!data.data?.costRestrictList.isNullOrEmpty()) {
								data.data?.costRestrictList?.let {
									for (entity in it) {
										entity.isEnable = true
									}
								}
								ObjectBox.putCostRestrict(data.data?.costRestrictList)
							}
						} else {
							ObjectBox.removeAllCostRestrict()
						}

						//扣费模式
						if (!data.data?.costStrategyList.isNullOrEmpty()) {
							val query = ObjectBox.boxCostStrategy.query().build()
							val list = query.find()
							if (list.isNotEmpty()) {
								for (item in list) {
									item.isEnable = false
								}
								ObjectBox.putCostStrategy(list)
							}
							if (!data.data?.costStrategyList.isNullOrEmpty()) {
								data.data?.costStrategyList?.let {
									for (entity in it) {
										entity.isEnable = true
									}
								}
								ObjectBox.putCostStrategy(data.data?.costStrategyList)
							}
							// Cost strategies go one step further: any row still disabled after
							// the server rows are saved is deleted.
							val queryCostStrategy = ObjectBox.boxCostStrategy.query().equal(CostStrategyEntity_.isEnable, false).build()
							val listCost = queryCostStrategy.find()
							if (listCost.isNotEmpty()) {
								ObjectBox.removeCostStrategy(listCost)
							}
						} else {
							ObjectBox.removeAllCostStrategy()
						}

						if (!data.data?.jsonConfig.isNullOrEmpty()) {
							// Server cloud settings replace dbStCloud entirely but keep the view
							// model entity's id, so the save overwrites that row. When no entity
							// exists, the id is 0 and ObjectBox inserts a new row.
							dbStCloud = GsonUtil.fromJson(data.data?.jsonConfig ?: "", SettingCloudEntity::class.java)
							dbStCloud?.id = BaseApp.vm.entityStCloud?.id ?: 0L
							// An empty chargeWalletType defaults to "1".
							if (dbStCloud?.chargeWalletType.isNullOrEmpty()) {
								dbStCloud?.chargeWalletType = "1"
							}

							// Serials containing this marker are forced to cameraType "0".
							if (equipmentNumber.contains("KYHJG")) {
								dbStCloud?.cameraType = "0"
							}

							ObjectBox.putSettingCloud(dbStCloud)
						} else {
							LogUtil.i("云配置为空")
						}

						// Each remote command flag acts only on the exact value "1".
						if (data.data?.clearAccount == "1") {
							BaseApp.vm.clearAccount()
							LogUtil.printRunningLog(">>>>>>>>>>后台执行清空账户<<<<<<<<<<")
						}
						if (data.data?.clearFace == "1") {
							BaseApp.vm.clearFace()
							LogUtil.printRunningLog(">>>>>>>>>>后台执行清空人脸<<<<<<<<<<")
						}
						if (data.data?.clearCache == "1") {
							//清除缓存
							FileUtils.deleteAllInDir(BaseApp.getCacheDir("/app/"))
						}
						if (data.data?.updateAccount == "1") {
							//账户更新
							BaseApp.vm.localEntity?.userInfoTime = ""
							// The sync time is emptied and saved before the work starts, so the
							// work sees the reset value.
							ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
							BaseApp.vm.doWork("queryUserInfoData")
						}
						if (data.data?.updateFace == "1") {
							//人脸更新
							BaseApp.vm.localEntity?.userFaceTime = ""
							ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
							BaseApp.vm.doWork("queryUserFaceData")
						}
						if (data.data?.updateWallet == "1") {
							//钱包密钥更新
							BaseApp.vm.doWork("getWalletKey")
						}
						//更新数据库
						ObjectBox.putEquipment(data.data)
						// The record is also kept in the inherited cache, which checkUpdate reads
						// for the equipment model.
						entityEquipment = data.data

						// A face serial starts checkKsAuth only when no face handler exists yet.
						// Without a serial, the cloud settings are switched to card-only
						// consumption with no recognition when no card is presented, then saved.
						if (!data.data?.faceSn.isNullOrEmpty()) {
							if (BaseApp.mFacePassHandler == null) {
								BaseApp.checkKsAuth(data.data?.faceSn ?: "")
							}
						} else {
							dbStCloud?.consumptionMode = "0" //消费方式：刷卡
							dbStCloud?.cardDetection = "1" //无卡是否识别：否
							ObjectBox.putSettingCloud(dbStCloud)
						}
						// checkUpdate is reached only from this success path, after all the
						// settings above have been saved.
						checkUpdate()
					}
				}

				override fun onFail(e: Throwable) {
					viewModel.updateTip(
						"""
                        设备编号:$serialNumber
                        ${e.message ?: "未知错误"}
                    """.trimIndent()
					)
				}

			})
	}

	/**
	 * Asks the server for the current version for this equipment model and organisation.
	 */
	private fun checkUpdate() {
		viewModel.updateTip(
			"""
            设备编号:$serialNumber
            正在初始化，请稍后...
        """.trimIndent()
		)
		RxHttp.postJson("info/confupdate/getNowVersion")
			.add("type", entityEquipment?.equipmentModel)
			.add("organId", BaseApp.organId)
			.toObservableResultForResp<CheckUpdateBean?>()
			.lifeOnMain(this)
			.subscribe(object : MyObserver<ResponseBean<CheckUpdateBean?>>() {
				override fun onSuccess(data: ResponseBean<CheckUpdateBean?>) {
					LogUtil.d("BuildConfig.VERSION_CODE = ${BuildConfig.VERSION_CODE}")
					// A missing body or code counts as 0, which leads straight to MainAct. For
					// example, with VERSION_CODE 12, a code of 12 continues to MainAct, while 13
					// starts a download when the URL begins with http.
					val vCode = data.data?.softwareCode?.toLong() ?: 0L
					if (vCode <= BuildConfig.VERSION_CODE) {
						LogUtil.d("当前版本已是最新")
						goMainLife()
					} else if (data.data?.softwareUrl?.startsWith("http") == true
						|| data.data?.softwareUrl?.startsWith("https") == true
					) {
						viewModel.updateTip(
							"""
                                设备编号:$serialNumber
                                系统软件更新中，请稍后...
                                """.trimIndent()
						)
						// The download is left to the view model; this screen shows the updating
						// tip and does not move on to MainAct.
						viewModel.downloadApp(
							data.data?.softwareUrl ?: "",
							data.data?.softwareVersion ?: "",
							data.data?.softwareCode ?: ""
						)
					} else {
						viewModel.updateTip(
							"""
                                    设备编号:${serialNumber}
                                    系统软件更新失败，请检查
                                    """.trimIndent()
						)
					}
				}

				override fun onFail(e: Throwable) {
					LogUtil.sysPrintln("checkUpdate() 接口报错显示信息")
					viewModel.updateTip(
						"""
                                设备编号:$serialNumber
                                ${e.message ?: "未知错误"}
                            """.trimIndent()
					)
				}

			})
	}

	/**
	 * Waits 3 s in lifecycleScope, then opens MainAct and finishes this screen only if the
	 * activity is still resumed. Otherwise the coroutine ends without navigating, and destroying
	 * the activity during the wait cancels it.
	 */
	private fun goMainLife() {
		lifecycleScope.launch {
			// 延迟 3 秒
			delay(3000)
			// 检查生命周期是否允许执行任务
			if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
				LogUtil.d("延迟跳转任务执行")
				ActivityUtils.startActivity(MainAct::class.java)
				finish()
			}
		}
	}

	/**
	 * Offline path. It continues only when offlineDays is non-empty and not "0": the conversion's
	 * "7" proceeds, while an empty value shows the not-allowed tip. The organisation comes from
	 * the cached equipment record, and face auth starts with an empty serial.
	 */
	private fun goMain() {
		viewModel.updateTip("进入离线使用中，请稍后...")
		if (!(dbStCloud?.offlineDays.isNullOrEmpty() || dbStCloud?.offlineDays == "0")) {
			BaseApp.organId = entityEquipment?.organId ?: ""
			if (BaseApp.mFacePassHandler == null) {
				BaseApp.checkKsAuth("")
			}
			LogUtil.d("离线使用：" + entityEquipment)
			goMainLife()
		} else {
			viewModel.updateTip(
				"""
                    设备编号:$serialNumber
                    当前设备不允许离线使用
                """.trimIndent()
			)
		}
	}

	override fun onStop() {
		super.onStop()
		// This also cancels a login still waiting out its 2000 ms delay.
		baseHandler.removeCallbacksAndMessages(null) //移除所有任务
	}
}
