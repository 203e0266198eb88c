/*
 * Binds ErrorRecordEntity rows for a load-more list: the name is masked by MyUtil.formatName
 * unless setNamePrivate(false) is called, the amount is divided by 100 with a 元 suffix, and the
 * report status is always shown as not reported.
 */
package com.bravalio.consume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravalio.consume.R
import com.bravalio.consume.db.ErrorRecordEntity
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.MyUtil

class SearchErrorRecordAdapter(layoutResId: Int, data: MutableList<ErrorRecordEntity>) :
    BaseQuickAdapter<ErrorRecordEntity, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var isNameFormat = true
    fun setNamePrivate(isNamePrivate: Boolean) {
        isNameFormat = isNamePrivate
    }

    override fun convert(helper: BaseViewHolder, item: ErrorRecordEntity) {
        helper.setText(R.id.tv_name, if (isNameFormat) MyUtil.formatName(item.userName ?: "") else item.userName ?: "")
        // Rewrites the entity's own amount without minus signs, so "-350" becomes "350" and div
        // then gets "-350" over "100"; a null amount is sent as "-0".
        if (item.amount?.contains("-") == true) {
            item.amount = item.amount?.replace("-", "")
        }
        helper.setText(R.id.tv_amount, "${BigDecimalUtil.div("-" + (item.amount ?: "0"), "100")}元")
        helper.setText(R.id.tv_report, "未上报")
        helper.setText(R.id.tv_time, item.consumeTime ?: "")
    }
}
