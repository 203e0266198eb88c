/*
 * Shows one summary row of today's top-ups. getData reads the recharge records whose consume time
 * starts with today's date, sums their amounts and hands a single bean to the list adapter built
 * in initAdapter. The adapter shares itemList, so the row appears only once both have run. Keys
 * close the page or scroll the list by 200 pixels, and a delayed task closes it after five
 * minutes.
 */
package com.bravalio.consume.acts.first.search

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xutil.data.DateUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.bean.SearchTodayTurnoverBean
import com.bravalio.consume.databinding.ActSearchTodayChargeBinding
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.RecordChargeEntity
import com.bravalio.consume.db.RecordChargeEntity_
import com.bravalio.consume.utils.BigDecimalUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.time.Duration.Companion.minutes

/**
 * 当日充值
 */
class SearchTodayChargeAct : BaseActivity<ActSearchTodayChargeBinding>() {
    private var list: List<RecordChargeEntity> = arrayListOf()
    private var adapter: BaseQuickAdapter<SearchTodayTurnoverBean, BaseViewHolder>? = null
    /**
     * Backing list shared by reference with the adapter; each getData call appends exactly one
     * bean to it.
     */
    private val itemList: MutableList<SearchTodayTurnoverBean> = ArrayList()

    override fun getViewBinding(): ActSearchTodayChargeBinding =
        ActSearchTodayChargeBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        getData()
        baseHandler.postDelayed({ finish() }, 5.minutes.inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "back" -> {
                finish()
            }
            "normal", "下" -> bindingView.rv.smoothScrollBy(0, 200)
            "norm", "上" -> bindingView.rv.smoothScrollBy(0, -200)

        }
    }

    override fun initListener() {

    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = object : BaseQuickAdapter<SearchTodayTurnoverBean, BaseViewHolder>(
            R.layout.item_search_today_charge,
            itemList
        ) {
            override fun convert(holder: BaseViewHolder, item: SearchTodayTurnoverBean) {
                holder.setText(R.id.tv_amount, item.amount ?: "")
                holder.setText(R.id.tv_num, item.count ?: "")
            }
        }

        val llm = LinearLayoutManager(me)
        bindingView.rv.layoutManager = llm
        bindingView.rv.adapter = adapter
    }

    private fun getData() {
        // Records are matched by text prefix, so consumeTime must begin with a date in this
        // yyyy-MM-dd pattern.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        val date = DateUtils.getNowString(sdf)
        list = ObjectBox.boxRecordCharge
            .query(RecordChargeEntity_.consumeTime.startsWith(date))
            .build()
            .find()
        val bean = SearchTodayTurnoverBean()
        var total = 0L
        list.forEach {
            // Minus signs are stripped, so negative entries still add as positive, and a null
            // amount counts as zero. Amounts 1500 and -250 give a total of 1750.
            total += (it.amount?.replace("-","")?.toLong() ?: 0L)
        }
        // The summed amounts are in hundredths and are divided by 100 to show yuan, so a total of
        // 1750 is shown as seventeen and a half yuan.
        bean.amount = "充值金额："+BigDecimalUtil.div(total.toString(), "100") + "元"
        // The count is every matched record, including any whose amount was null.
        bean.count = "交易笔数：${list.size}笔"
        itemList.add(bean)
        adapter?.setList(itemList)
    }
}
