/*
 * Binds ConsumeRecordEntity rows for a load-more list, with striped backgrounds, a name masked by
 * MyUtil.formatName until setNamePrivate(false) is called, a negated amount over 100, the report
 * status and the consume time.
 */
package com.bravalio.consume.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravalio.consume.R
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.MyUtil

class SearchRecordAdapter(layoutResId: Int, data: MutableList<ConsumeRecordEntity>) :
    BaseQuickAdapter<ConsumeRecordEntity, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var isNameFormat = true
    fun setNamePrivate(isNamePrivate: Boolean) {
        isNameFormat = isNamePrivate
    }

    override fun convert(helper: BaseViewHolder, item: ConsumeRecordEntity) {
        // Even positions get color_d7e1e4 and odd ones color_f5f5f5; both branches set a color
        // because recycled holders keep the old background.
        if (helper.layoutPosition % 2 == 0) {
            helper.setBackgroundColor(
                R.id.ll_content,
                ContextCompat.getColor(context, R.color.color_d7e1e4)
            )
        } else {
            helper.setBackgroundColor(
                R.id.ll_content,
                ContextCompat.getColor(context, R.color.color_f5f5f5)
            )
        }
        if (isNameFormat) {
            helper.setText(R.id.tv_name, MyUtil.formatName(item.userName ?: ""))
        } else {
            helper.setText(R.id.tv_name, item.userName ?: "")
        }
        // Drops minus signs from the stored amount, so "-200" and "200" both reach div as "-200"
        // over "100"; no 元 suffix is added here.
        if (item.amount?.contains("-") == true) {
            item.amount = item.amount?.replace("-", "")
        }
        helper.setText(R.id.tv_amount, BigDecimalUtil.div("-" + (item.amount ?: "0"), "100"))
        // A null isReport counts as not reported and shows 未上报 in color_999999; only true shows
        // 已上报 in color_212121.
        helper.setText(R.id.tv_report, if (item.isReport == true) "已上报" else "未上报")
        helper.setTextColor(
            R.id.tv_report, if (item.isReport == true)
                ContextCompat.getColor(context, R.color.color_212121) else
                ContextCompat.getColor(context, R.color.color_999999)
        )
        helper.setText(R.id.tv_time, item.consumeTime ?: "")
    }
}
