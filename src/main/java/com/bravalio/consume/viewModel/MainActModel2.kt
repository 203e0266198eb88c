package com.bravalio.consume.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Every coroutine here runs in viewModelScope, so all of them are cancelled when this ViewModel is
 * cleared.
 */
class MainActModel2(application: Application) : AndroidViewModel(application) {
    private var isOnPause: Boolean = false
    private var isRebootDoing: Boolean = false
    private var mealCurrentId: String

    init {
        Log.e("ViewModel", "MainActModel初始化")
        mealCurrentId = ""
    }

    fun updateMainState(pause:Boolean){
        isOnPause=pause
    }

    private fun fetchTasks():Flow<MainModelResult>{
        // merge collects all sources concurrently, so one long-running source never delays the
        // others.
        return merge(getEquipmentInfo(),reportAddFaceError(),rebootDevice(),getDeleteUser(),localServiceAddr(),reportLog2Server(),startScreenTimer()
        )
    }
    private fun fetchTasks2():Flow<MainModelResult>{
        return merge(queryUserAllInfo(),getUserFaceInfo(),getUserInfo(), updateUserIdFlow(), compareUserFace())
    }
    private fun fetchTasks3():Flow<MainModelResult>{
        return merge(getWallet(),getWalletIncrement())
    }
    private fun fetchTasks4():Flow<MainModelResult>{
        return merge(reportRecord(),getUserCumulative())
    }

    /**
     * Nothing guards a second call; each call launches another full set of collectors.
     */
    fun startWork() {
        LogUtil.e("MainActModel2 -----> startWork()")
        // viewModelScope uses a SupervisorJob, so a failure in one launch cancels only that
        // coroutine, not the other groups.
        viewModelScope.launch(Dispatchers.IO) {
            // Each value becomes a one-item flow, so the limit of 2 caps only those inner flows,
            // not the merged sources. The empty collect drops every value; the tasks run for their
            // side effects.
            fetchTasks()
                .flatMapMerge(2){ next ->  flow { emit(next) } }.flowOn(Dispatchers.IO)
                .collect { }
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchTasks2()
                .flatMapMerge(2){next->  flow { emit(next) } }.flowOn(Dispatchers.IO)
                .collect { }
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchTasks3().flatMapMerge(1){next-> flow { emit(next) } }.flowOn(Dispatchers.IO).collect { }
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchTasks4().flatMapMerge(1){ next -> flow { emit(next) } }.collect { }
        }
        viewModelScope.launch(Dispatchers.IO) { checkFaceImg().flatMapMerge(2){next-> flow { emit(next) } }.collect { } }
        viewModelScope.launch(Dispatchers.IO) { checkUser().flatMapMerge(2){next-> flow { emit(next) } }.collect { } }
        viewModelScope.launch(Dispatchers.IO) { uploadPic().flatMapMerge(2) {next -> flow { emit(next) } }.collect { } }
        viewModelScope.launch(Dispatchers.IO) {
            uploadLog()
                .flatMapMerge(2){ next ->  flow { emit(next) } }.flowOn(Dispatchers.IO)
                .collect { }
        }
        viewModelScope.launch(Dispatchers.IO) {
            deleteKsFaceFlow()
                .flatMapMerge(2){ next ->  flow { emit(next) } }.flowOn(Dispatchers.IO)
                .collect { }
        }

    }

    private fun startDeviceOnlineTimer(): Flow<MainModelResult> = flow<MainModelResult> { }.flowOn(Dispatchers.IO)

}
