/*
 * Shows a settings list of seven maintenance actions and runs the one the user picks. The actions
 * are an app update check and download, a full user resync from the server, a wallet refresh,
 * wiping local face and user data, clearing cache folders, uploading logs and returning to the
 * system desktop. initItemData builds the rows and initAdapter binds them. Item clicks and
 * onKeyClick both move selPos and then call runSelectedItem, which picks the action by index, so
 * the row order must match its when branches. The shared list and selPos are also written by async
 * callbacks, which put progress text into rows and refresh the adapter, and actions that need the
 * network check isOnline first.
 */
package com.bravalio.consume.acts.first.setting

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rxjava.rxlife.lifeOnMain
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xutil.app.PackageUtils
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.BuildConfig
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.CheckUpdateBean
import com.bravalio.consume.bean.SettingCheckUpdateBean
import com.bravalio.consume.databinding.ActSettingCheckUpdateBinding
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.LogUtil
import io.objectbox.query.QueryBuilder
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import rxhttp.RxHttp
import rxhttp.toObservableResultForResp

class SettingCheckUpdateAct : BaseActivity<ActSettingCheckUpdateBinding>() {
    /**
     * Index of the highlighted row. It starts at 0 to match the first row, which is created with
     * isSelected = true. Download callbacks also read it to decide which row gets the progress
     * text.
     */
    private var selPos = 0
    override fun initLifecycle() {
        super.initLifecycle()
        lifecycleScope.launch {
            // Collection runs only while the screen is at least STARTED and restarts on each
            // start, so isOnline is refreshed whenever the screen comes back.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    BaseApp.vm.networkState.collect {
                        isOnline = it
                    }
                }
            }
        }
    }
    override fun getViewBinding(): ActSettingCheckUpdateBinding =
        ActSettingCheckUpdateBinding.inflate(layoutInflater)

    /**
     * runSelectedItem reads this before every network action. It defaults to true, so actions are
     * allowed before the first network state arrives.
     */
    var isOnline = true//网络状态

    /**
     * Nullable because it is created in initAdapter; the other methods use adapter?., so refreshes
     * made before it exists do nothing.
     */
    private var adapter: BaseQuickAdapter<SettingCheckUpdateBean, BaseViewHolder>? = null
    override fun initAdapter() {
        super.initAdapter()
        // The adapter gets the same list object that initItemData and the action branches change
        // in place, so notifyDataSetChanged shows those edits.
        adapter = object : BaseQuickAdapter<SettingCheckUpdateBean, BaseViewHolder>(
            R.layout.item_setting_check_update, list
        ) {
            override fun convert(holder: BaseViewHolder, item: SettingCheckUpdateBean) {
                holder.setText(R.id.tv_title, item.title ?: "")
                holder.setText(R.id.tv_content, item.content ?: "")
                holder.setText(R.id.tv_right, item.rightStr ?: "")
                // Selection shows only through the item background, which switches between a
                // bordered drawable and a plain one.
                holder.setBackgroundResource(
                    R.id.lay_item,
                    if (item.isSelected) R.drawable.sp_d9e1e3_cor10_str_3272fe else R.drawable.sp_d7e1e4_cor10
                )
            }
        }

        adapter!!.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Clicking the row that is already selected skips reselection but still runs its
                // action, so one click both selects and triggers.
                if (selPos != position) {
                    selPos = position
                    for (bean in list) {
                        bean.isSelected = false
                    }
                    list[selPos].isSelected = true
                    adapter.notifyDataSetChanged()
                }
                runSelectedItem()
            }
        })

        // Inside run, a bare adapter would mean the RecyclerView's own property, so the activity
        // field is named explicitly.
        bindingView.rv.run {
            layoutManager = LinearLayoutManager(me)
            setHasFixedSize(true)
            adapter = this@SettingCheckUpdateAct.adapter
        }
    }

    /**
     * Drives only the text of the log row and is recomputed from the cloud config each time the
     * rows are built.
     */
    private var isPrintLog = true
    private val list = mutableListOf<SettingCheckUpdateBean>()
    /**
     * Row order is fixed and must match the indices in runSelectedItem: 0 update, 1 user resync, 2
     * wallet, 3 clear faces, 4 cache, 5 logs, 6 exit. The list is cleared first, so building it
     * again doesn't duplicate rows.
     */
    private fun initItemData() {
        list.clear()

        val bean1 = SettingCheckUpdateBean()
        bean1.title = "当前软件版本：V2.0.0"
        bean1.content = ""
        bean1.rightStr = "更新"
        bean1.isSelected = true
        list.add(bean1)

        val bean2 = SettingCheckUpdateBean()
        // The first count is this organisation's users that have a face token, the second is all
        // its users, both matched on organId without regard to case. For example, 12 enrolled out
        // of 15 gives "12/15". The same pair of queries is repeated after clearing and after a
        // resync.
        bean2.title = "人脸/用户数：" + ObjectBox.boxUser.query(
            UserEntity_.organId.equal(
                BaseApp.organId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
        ).notNull(UserEntity_.ksFaceToken).build()
            .count().toString() + "/" + ObjectBox.boxUser.query(
            UserEntity_.organId.equal(
                BaseApp.organId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
        ).build().count().toString()
        bean2.content = ""
        bean2.rightStr = "更新"
        list.add(bean2)

        val bean3 = SettingCheckUpdateBean()
        bean3.title = "钱包更新"
        bean3.content = ""
        bean3.rightStr = "更新"
        list.add(bean3)

        val bean5 = SettingCheckUpdateBean()
        bean5.title = "清除人脸数据"
        bean5.content = ""
        bean5.rightStr = "清除"
        list.add(bean5)

        // Total bytes in the app download, logs and crash folders, which byte2FitMemorySize
        // formats for display.
        val cacheSize = FileUtils.getDirLength(BaseApp.getCacheDir("/app/"))+
                FileUtils.getDirLength(BaseApp.getCacheDir("/logs/"))+
                FileUtils.getDirLength(BaseApp.getCacheDir("/crash/"))
        val bean6 = SettingCheckUpdateBean()
        bean6.title = "清理缓存"
        bean6.content="缓存占用：${FileUtils.byte2FitMemorySize(cacheSize)}"
        bean6.rightStr = "清理"
        list.add(bean6)

        // When the cloud config is null the comparison is null == "0", which is false, so the row
        // reads as off.
        isPrintLog = BaseApp.vm.entityStCloud?.openLog == "0"
        val bean7 = SettingCheckUpdateBean()
        bean7.title = "日志上报"
        bean7.content = if (isPrintLog) "日志记录功能已开启" else "日志记录功能已关闭"
        bean7.rightStr = "上报"
        list.add(bean7)

        val bean8 = SettingCheckUpdateBean()
        bean8.title = "返回系统桌面"
        bean8.content = ""
        bean8.rightStr = "返回"
        list.add(bean8)

        adapter?.setNewInstance(list)
    }

    /**
     * Key names come in pairs: "上" and "norm" move up, "下" and "normal" move down, and both
     * directions wrap. With 7 rows, up from 0 goes to 6 and down from 6 goes to 0. Any other key
     * is ignored.
     */
    override fun onKeyClick(key: String) {
        when (key) {
            "上", "norm" -> {
                if (list.isNotEmpty()) {
                    if (selPos > 0) selPos-- else selPos = list.size - 1
                    list.forEach { it.isSelected = false }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }

            "下", "normal" -> {
                if (list.isNotEmpty()) {
                    if (selPos < list.size - 1) selPos++ else selPos = 0
                    list.forEach { it.isSelected = false }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }

            "enter" -> {
                runSelectedItem()
            }

            "back" -> {
                finish()
            }
        }
    }

    /**
     * The action is chosen by position alone, not by row title.
     */
    private fun runSelectedItem() {
        when (selPos) {
            0 -> {//检查更新
                if (isOnline) {
                    checkUpdate()
                } else {
                    showTopTips("请检查网络是否正常", type = 2)
                }
            }
            1 -> {//全量更新用户
                if (isOnline) {
                    val localEntity = BaseApp.vm.localEntity
                    // Both sync times are blanked and saved before the request; queryUserAllInfo
                    // writes new times only when the server returns users.
                    localEntity?.userFaceTime = ""//获取数据的时间
                    localEntity?.userInfoTime = ""//获取数据的时间

                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                    LogUtil.printRunningLog("检查更新***点击***全量更新用户数据")
                    showTopTips("正在全量拉取人员信息中...", type = 1)
                    queryUserAllInfo()//全量拉取一次用户信息
                } else {
                    showTopTips("请检查网络是否正常", type = 2)
                }
            }
            2 -> {//钱包更新
                if (isOnline) {
                    getWallet()
                } else {
                    showTopTips("请检查网络是否正常", type = 2)
                }
            }
            3 -> {
                // Runs in the lifecycle scope and is cancelled with the activity. Engine clearing,
                // file deletion and checkGroup run on Dispatchers.IO, while the ObjectBox queries
                // and removals stay on the calling thread.
                lifecycleScope.launch {
                    // This query has no organisation filter, so every stored user is removed, not
                    // just this organisation's.
                    val users = ObjectBox.boxUser.query().build().find()
                    if (users.isEmpty()) {
                        showTopTips("没有其他多余用户数据可以清除")
                        return@launch
                    }
                    list[selPos].content = "正在清理人脸库..."
                    adapter?.notifyDataSetChanged()
                    // With a face engine, the engine is cleared first, and photos and records are
                    // deleted only if it reports success. A null result counts as failure. Without
                    // the engine, only the photos and records are removed.
                    if (BaseApp.mFacePassHandler != null) {
                        val cleared = withContext(Dispatchers.IO) {
                            BaseApp.mFacePassHandler?.clearAllGroupsAndFaces()
                        }
                        if (cleared == null || !cleared) {
                            list[selPos].content = "人脸库清理失败"
                            adapter?.notifyDataSetChanged()
                        } else {
                            list[selPos].content = "正在删除人脸照片..."
                            adapter?.notifyDataSetChanged()
                            val deleteFaceFile = withContext(Dispatchers.IO){
                                FileUtils.deleteFilesInDir(BaseApp.faceDir)
                            }
                            // If deleting the photos fails, the user records stay.
                            if (deleteFaceFile) {
                                list[selPos].content = "正在删除用户数据..."
                                adapter?.notifyDataSetChanged()
                                ObjectBox.removeUsers(users)
                                list[selPos].content = "清除完成"
                                adapter?.notifyDataSetChanged()
                            }
                            list[1].title ="人脸/用户数：0/0"
                        }
                    } else {
                        val deleteFaceFile = withContext(Dispatchers.IO){
                            FileUtils.deleteFilesInDir(BaseApp.faceDir)
                        }
                        if (deleteFaceFile) {
                            list[selPos].content = "正在删除用户数据..."
                            adapter?.notifyDataSetChanged()
                            ObjectBox.removeUsers(users)
                            list[selPos].content = "清除完成"
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // After clearing, the count row is recomputed only when checkGroup returns
                    // true; otherwise it reads 0/0.
                    val checkGroup = withContext(Dispatchers.IO){
                        BaseApp.checkGroup()
                    }
                    if (checkGroup) {
                        list[1].title ="人脸/用户数：" + ObjectBox.boxUser.query(
                            UserEntity_.organId.equal(
                                BaseApp.organId,
                                QueryBuilder.StringOrder.CASE_INSENSITIVE
                            )
                        ).notNull(UserEntity_.ksFaceToken).build().count().toString()+"/"+
                                ObjectBox.boxUser.query(UserEntity_.organId.equal(
                                    BaseApp.organId,
                                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                                )).build().count().toString()
                    } else {
                        list[1].title ="人脸/用户数：0/0"
                    }
                    // The status text is emptied at the end, so messages such as the completion
                    // text show only briefly.
                    list[selPos].content = ""
                    adapter?.notifyDataSetChanged()

                    // The sync times are blanked the same way as in the resync branch.
                    val localEntity = BaseApp.vm.localEntity
                    localEntity?.userFaceTime = ""//获取数据的时间
                    localEntity?.userInfoTime = ""//获取数据的时间
                    ObjectBox.putBoxLocal(localEntity)
                    LogUtil.printRunningLog("检查更新***点击***清除用户数据")
                }
            }
            4 -> {
                // Set without notifying the adapter, so this text appears only with the refresh
                // inside the posted block.
                list[selPos].content = "正在删除下载的APP..."
                // The delete steps run as posted messages on baseHandler. The crash folder step
                // comes 800 ms after the app folder step, so each status message stays visible.
                // The logs folder is counted in the size but not deleted here.
                baseHandler.post {
                    if (FileUtils.deleteAllInDir(BaseApp.getCacheDir("/app/"))) {
                        list[selPos].content = "清理下载的APP完成"
                    } else {
                        list[selPos].content = "清理下载的APP失败"
                    }
                    adapter?.notifyDataSetChanged()
                    baseHandler.postDelayed({
                        list[selPos].content = "正在清理崩溃记录..."
                        adapter?.notifyDataSetChanged()
                        if (FileUtils.deleteAllInDir(BaseApp.getCacheDir("/crash/"))) {
                            list[selPos].content = "崩溃记录清理完成"
                        } else {
                            list[selPos].content = "崩溃记录清理失败"
                        }
                        adapter?.notifyDataSetChanged()
                        // Recomputed over the same three folders as initItemData, so the row shows
                        // what is left, including the logs.
                        val cacheSize = FileUtils.getDirLength(BaseApp.getCacheDir("/app/"))+
                                FileUtils.getDirLength(BaseApp.getCacheDir("/logs/"))+
                                FileUtils.getDirLength(BaseApp.getCacheDir("/crash/"))
                        list[selPos].content ="缓存占用：${FileUtils.byte2FitMemorySize(cacheSize)}"
                        adapter?.notifyDataSetChanged()
                    }, 800)
                }
            }
            5 -> {//uploadLog27niu reportLog2Server
                if (isOnline) {
                    showTopTips("正在上传日志请等待...")
                    BaseApp.vm.doWork("uploadLog27niu")
                    // The second job is queued 10 seconds after the first, and the completion tip
                    // appears at that point, without waiting on any result shown here.
                    baseHandler.postDelayed({
                        BaseApp.vm.doWork("reportLog2Server")
                        showTopTips("上报log日志完成")
                    }, 10 * 1000)
                } else {
                    showTopTips("请检查网络是否正常", type = 2)
                }
            }
            6 -> {
                // Parsed as (deviceType ?: "") == "1". Type "1" restores the status and navigation
                // bars through the board API, and every other type uses showSystemBars, before the
                // app exits.
                if (BaseApp.vm.localEntity?.deviceType ?: "" == "1"){
                    BaseApp.boardAPI?.switchStatusBar(1)
                    BaseApp.boardAPI?.switchNavBar(1)
                }else{
                    showSystemBars()
                }
                AppUtils.exitApp()
            }
        }
    }

    /**更新app*/
    private fun checkUpdate() {
        // Asks for the current version for this equipment model and organisation. The result is
        // delivered on the main thread and tied to the activity lifecycle.
        RxHttp.postJson("info/confupdate/getNowVersion")
            .add("type", entityEquipment?.equipmentModel)
            .add("organId", BaseApp.organId)
            .toObservableResultForResp<CheckUpdateBean?>()
            .lifeOnMain(this)
            .subscribe(object : MyObserver<ResponseBean<CheckUpdateBean?>>() {
                override fun onSuccess(data: ResponseBean<CheckUpdateBean?>) {
                    LogUtil.i("是否为系统应用："+PackageUtils.isSystemApplication(me))
                    // A missing code becomes 0 and counts as up to date. For example, with
                    // VERSION_CODE 20, a server code of 21 goes on to download and a code of 20
                    // does not.
                    if ((data.data?.softwareCode?.toLong() ?: 0L) <= BuildConfig.VERSION_CODE) {
                        showTopTips("当前已是最新版本")
                    } else {
                        // Only a URL that starts with http goes on to download. Anything else
                        // shows an address error and stops, including a null URL, whose toString
                        // gives "null".
                        if ((data.data != null && data.data?.softwareUrl.toString()
                                .startsWith("http")) || (data.data != null && data.data?.softwareUrl.toString()
                                .startsWith("https"))
                        ) {
                            showTopTips("开始后台下载更新...")
                        } else if (data.data != null) {
                            showTopTips("下载地址错误")
                            return
                        } else {
                            showTopTips("下载地址错误")
                            return
                        }
                        downloadApk(data)
                    }
                }

                override fun onFail(e: Throwable) {
                    showTopTips(e.message ?: "未知错误")
                }
            })
    }

    private fun downloadApk(response: ResponseBean<CheckUpdateBean?>) {
        // The file name joins the app name, version and code, for example name_2.1.0_21.apk, and
        // is saved in the app cache folder.
        val apkVersion =
            "${ResUtils.getString(R.string.app_name)}_${response.data?.softwareVersion}_${response.data?.softwareCode}"
        val savePath = BaseApp.getCacheDir("/app/") + apkVersion + ".apk"
        //删除文件夹内所有文件，并下载
        FileUtils.deleteFilesInDir(BaseApp.getCacheDir("/app/").toString())
        // The app cache folder is emptied just before this request, so a single APK is kept.
        RxHttp.get(response.data?.softwareUrl ?: "")
            .toDownloadObservable(savePath, true)
            .onMainProgress {
                // Progress goes into the right-hand label of whichever row is at selPos when each
                // callback runs.
                list[selPos].rightStr = "下载进度：${it.progress}%"
                adapter?.notifyDataSetChanged()
            }
            .lifeOnMain(this)
            .subscribe(object : MyObserver<String>() {
                override fun onSuccess(downloadPath: String) {
                    list[selPos].rightStr ="自动安装中"
                    adapter?.notifyDataSetChanged()

                    // An empty path counts as a missing file and the row offers a retry.
                    if (downloadPath.isEmpty()) {
                        LogUtil.e("apk文件不存在")
                        list[selPos].rightStr = "文件不存在，点击重试"
                        adapter?.notifyDataSetChanged()
                    } else {
                        // The install route depends on device type: "1" installs silently through
                        // the board API and "2" through PackageUtils. Any other type leaves the
                        // file downloaded but not installed.
                        val deviceType = BaseApp.vm.localEntity?.deviceType ?: ""
                        if(deviceType == "1"){
                            BaseApp.boardAPI?.silentInstall(downloadPath)
                        }else if(deviceType == "2"){
                            PackageUtils.installAppSilent(BaseApp.getContext(), downloadPath)
                        }
                    }
                }

                override fun onFail(e: Throwable) {
                    list[selPos].rightStr = "下载失败，点击重试"
                    adapter?.notifyDataSetChanged()
                    // On failure the partial file is removed, so a retry starts from nothing.
                    FileUtils.delete(savePath)
                }
            })
    }

    //获取最新钱包的数据
    private fun getWallet() {
        // When the local service address flag is on, the URL is built from the equipment's service
        // address, and a null address leaves just the path. Otherwise it is built from
        // UrlPath.baseUrl.
        val getWalletUrl = if (BaseApp.localServiceAddressStatus) {
            (BaseApp.vm.entityEquipment?.serviceAddress ?: "") + "info/costRecord/userWalletListV2?organId=${BaseApp.organId}"
        } else {
            UrlPath.baseUrl + "info/costRecord/userWalletListV2?organId=${BaseApp.organId}"
        }
        RxHttp.get(getWalletUrl)
            .toObservableResultForResp<MutableList<WalletEntity>?>()
            .lifeOnMain(this)
            .subscribe(object : MyObserver<ResponseBean<MutableList<WalletEntity>?>>() {
                override fun onSuccess(data: ResponseBean<MutableList<WalletEntity>?>) {
                    if (data.data != null) {
                        if (data.data != null && data.data?.isNotEmpty() == true) {
                            // ObjectBox put inserts new entities and replaces those with an
                            // existing id. An empty or null list stores nothing but still reports
                            // success.
                            ObjectBox.boxWallet.put(data.data)
                        }
                    }
                    showTopTips("钱包更新成功！", type = 1)
                }

                override fun onFail(e: Throwable) {
                    showTopTips("钱包更新失败！", type = 2)
                    LogUtil.printRunningLog("MainActModel***getWallet**报错：" + e.message)
                }

            })
    }

    /**全量拉取一次用户信息*/
    private fun queryUserAllInfo() {
        // Unlike getWallet, this request is always sent to the same path and never uses the local
        // service address.
        RxHttp.get("info/user/selectByOrganId?organId=" + BaseApp.organId)
            .toObservableResultForResp<MutableList<UserEntity>?>()
            .lifeOnMain(this)
            .subscribe(object : MyObserver<ResponseBean<MutableList<UserEntity>?>>() {
                override fun onSuccess(data: ResponseBean<MutableList<UserEntity>?>) {
                    // A null or empty response changes nothing locally but still shows success and
                    // refreshes the count row.
                    if (data.data?.isNotEmpty() == true) {
                        // Both sync times are set to the current time before the merge.
                        val time = DateTime().toString("yyyy-MM-dd HH:mm:ss")
                        val localEntity = BaseApp.vm.localEntity
                        localEntity?.userFaceTime = time//获取数据的时间
                        localEntity?.userInfoTime = time//获取数据的时间
                        ObjectBox.putBoxLocal(localEntity)

                        val oldUsers = ObjectBox.boxUser.query(
                            UserEntity_.organId.equal(
                                BaseApp.organId,
                                QueryBuilder.StringOrder.CASE_INSENSITIVE
                            )
                        ).build().find()
                        if (oldUsers?.isNotEmpty() == true) {
                            // Old users are looked up by id; if ids repeat, the last one wins.
                            val oldMap = oldUsers.associateBy { it.id }
                            //找出需要更新的用户（新用户或变更数据的旧用户）
                            val newUsers = data.data?.asSequence()?.filter { newUser ->

                                oldMap[newUser.id] == null || isUserChanged(
                                    oldMap[newUser.id],
                                    newUser
                                )
                            }?.toMutableList()
                            if (newUsers?.isNotEmpty() == true) {
                                newUsers.forEach { new ->
                                    val old = oldMap[new.id]
                                    // Each rewritten user takes its local state from the old
                                    // record, so server data doesn't reset it.
                                    new.isNeedDel = old?.isNeedDel ?: false//是否需要删除标记，默认为不需要
                                    // When faceUpdateTime matches, the local face state is kept.
                                    // For example, a name change with the same face time keeps
                                    // ksFaceToken and the downloaded photo. A brand-new user whose
                                    // face time is null also lands here, with old null, so the
                                    // defaults apply: needs update, group 0, no token.
                                    if (new.faceUpdateTime == old?.faceUpdateTime) {//人脸更新时间一致，沿用本地的人脸状态
                                        new.isFaceUpdate = old?.isFaceUpdate ?: true
                                        new.addFaceGroup = old?.addFaceGroup ?: 0
                                        new.faceImgLocalPath = old?.faceImgLocalPath
                                        new.downloadImgFailCnt = old?.downloadImgFailCnt ?: 0
                                        new.ksFaceToken = old?.ksFaceToken
                                        new.isNeedDel = old?.isNeedDel ?: false
                                    } else {//人脸变化了，就都标记为需要更新
                                        // A changed face is marked for update and its retry
                                        // counter is reset, while the old token and photo path are
                                        // kept for now.
                                        new.isFaceUpdate = true
                                        new.addFaceGroup = 0
                                        new.faceImgLocalPath = old?.faceImgLocalPath
                                        new.downloadImgFailCnt = 0
                                        new.ksFaceToken = old?.ksFaceToken
                                        new.isNeedDel = old?.isNeedDel ?: false
                                        //如果后台人脸为空，那之前的人脸就应该被删除
                                        if (new.faceUrl.isNullOrEmpty() && !old?.faceUrl.isNullOrEmpty()) {//后台人脸没有了，但本地存在人脸
                                            LogUtil.sysPrintln("后台人脸为空，" + new.name)
                                            if (old?.faceImgLocalPath != null) {
                                                FileUtils.delete(old.faceImgLocalPath)
                                            }
                                            new.faceImgLocalPath = null
                                            //如果引擎有人脸信息也要同步删掉
                                            if (BaseApp.mFacePassHandler != null && old?.ksFaceToken != null) {
                                                // The unbind result is only logged. The token is
                                                // cleared only if deleteFace succeeds, so a failed
                                                // engine delete keeps it.
                                                val unGroup =
                                                    BaseApp.mFacePassHandler?.unBindGroup(
                                                        "Consume_Database",
                                                        old.ksFaceToken
                                                    ) ?: false
                                                LogUtil.sysPrintln("旷视unBindGroup = $unGroup")
                                                val deleteFace =
                                                    BaseApp.mFacePassHandler?.deleteFace(old.ksFaceToken)
                                                        ?: false
                                                if (deleteFace) {
                                                    new.ksFaceToken = null
                                                }
                                                LogUtil.sysPrintln("旷视deleteFace = $deleteFace")
                                            }
                                        }
                                    }
                                }
                                // Only the filtered users are saved.
                                ObjectBox.boxUser.put(newUsers)
                            }
                        } else {//本地没保存用户记录，标记用户全部为新增用户并为需要更新
                            // Nothing is stored for this organisation yet, so every returned user
                            // is saved with fresh face state.
                            data.data?.forEach {
                                it.isFaceUpdate = true
                                it.addFaceGroup = 0
                                it.faceImgLocalPath = null
                                it.downloadImgFailCnt = 0
                                it.ksFaceToken = null
                                it.isNeedDel = false
                            }
                            ObjectBox.boxUser.put(data.data)
                        }
                        LogUtil.printRunningLog("MainActModel***全量拉取用户")
                    }
                    showTopTips("人员数据更新成功！", type = 1)

                    // Counts are refreshed after the merge so the row matches the stored data.
                    list[1].title ="人脸/用户数：" + ObjectBox.boxUser.query(
                        UserEntity_.organId.equal(
                            BaseApp.organId,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        )
                    ).notNull(UserEntity_.ksFaceToken).build().count().toString()+"/"+
                            ObjectBox.boxUser.query(UserEntity_.organId.equal(
                                BaseApp.organId,
                                QueryBuilder.StringOrder.CASE_INSENSITIVE
                            )).build().count().toString()

                    adapter?.notifyDataSetChanged()
                }

                override fun onFail(e: Throwable) {
                    LogUtil.printRunningLog("MainActModel***全量拉取用户报错：" + e.message)
                    showTopTips("人员数据更新失败", type = 2)
                }

            })
    }


    //判断用户是否有变化
    private fun isUserChanged(old: UserEntity?, new: UserEntity): Boolean {
        // The filter checks for a null old record first. For a user with a new id, it is counted
        // as changed there, so this comparison only decides for users already stored.
        return old?.updateTime != new.updateTime || old?.faceUpdateTime != new.faceUpdateTime
    }

    override fun initData() {
        updateScreen(0)
        initItemData()
        //5分钟后自动关闭本页
        baseHandler.postDelayed({
            // Closes the screen 300,000 ms after initData, whatever the user is doing at the time.
            finish()
        }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun initListener() {

    }
}
