/*
 * Binds each SearchTodayTurnoverBean row to the title, amount and count text views, and shows an
 * empty string for any null field; unlike the record adapters, it has no load-more module and does
 * no formatting.
 */
package com.bravalio.consume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravalio.consume.R
import com.bravalio.consume.bean.SearchTodayTurnoverBean

class SearchTodayTurnoverAdapter(layoutResId: Int, data: MutableList<SearchTodayTurnoverBean>) :
    BaseQuickAdapter<SearchTodayTurnoverBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SearchTodayTurnoverBean) {
        helper.setText(R.id.tv_title, item.title ?: "")
        helper.setText(R.id.tv_amount, item.amount ?: "")
        helper.setText(R.id.tv_num, item.count ?: "")
    }
}
