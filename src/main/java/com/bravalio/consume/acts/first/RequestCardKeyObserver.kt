/*
 * Handles the card-key response by replacing the stored organ keys with the returned one; a failed
 * request is ignored.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.OrganKeyEntity
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil

/**
 * 请求卡密钥，成功后替换本地保存的密钥
 */
class RequestCardKeyObserver internal constructor() :
    MyObserver<ResponseBean<OrganKeyEntity>>() {
    override fun onSuccess(data: ResponseBean<OrganKeyEntity>) {
        if (data.success) {
            // Old keys are cleared before the insert, so the returned key replaces them; an
            // unsuccessful response keeps them.
            ObjectBox.deleteAllOrganKey()
            val id: Long = ObjectBox.putOrganKey(data.data)
            LogUtil.d("加密id：$id")
        }
    }

    override fun onFail(e: Throwable) {}
}
