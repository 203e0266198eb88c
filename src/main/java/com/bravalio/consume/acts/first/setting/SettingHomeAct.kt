/*
 * Shows a two-column grid menu of query and setting screens. Its entries depend on the operating
 * mode of the first stored equipment record. Highlight state lives in two places: selPos and each
 * item's isSelected flag, and the key and tap handlers update both together. Digit keys, enter and
 * taps all end in goPage, which picks the next screen by matching the item's title text. initData
 * fills the shared list that the adapter displays, and closes the screen after five minutes.
 */
package com.bravalio.consume.acts.first.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.display.DensityUtils
import com.bravalio.consume.R
import com.bravalio.consume.acts.first.LoginPasswordAct
import com.bravalio.consume.acts.first.search.SearchChargeRecordAct
import com.bravalio.consume.acts.first.search.SearchNotReportedAct
import com.bravalio.consume.acts.first.search.SearchRecordAct
import com.bravalio.consume.acts.first.search.SearchSystemParameterAct
import com.bravalio.consume.acts.first.search.SearchTodayChargeAct
import com.bravalio.consume.acts.first.search.SearchTodayTurnoverAct
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.bean.SearchHomeItemBean
import com.bravalio.consume.databinding.ActSearchHomeBinding
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.widget.ItemGridDecoration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SettingHomeAct: BaseActivity<ActSearchHomeBinding>() {

    /**
     * Backing list handed to the adapter by reference, so the items itemData adds are the ones the
     * grid displays. itemData always adds 8 or 10 entries, so the index lookups below have at
     * least one item to hit.
     */
    private val list = mutableListOf<SearchHomeItemBean>()
    // 默认位置
    private var selPos = 0
    private var adapter: BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>? = null
    /**
     * First equipment record, or null when none is stored. With null, the mode check in itemData
     * falls through to the recharge menu.
     */
    private var entityEq: EquipmentEntity? = null

    override fun getViewBinding(): ActSearchHomeBinding = ActSearchHomeBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        entityEq = ObjectBox.boxEquipment.query().build().findFirst()
        itemData()
        // 5分钟后关闭页面
        baseHandler.postDelayed({
            finish()
        }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun initListener() {
    }

    override fun onKeyClick(key: String) {
        when(key) {
            "back" -> {
                finish()
            }
            "search" -> {
                finish()
            }
            "1", "2", "3", "4", "5", "6", "7", "8", "9"-> {
                if (key.toInt()>list.size){
                    goPage(list[list.size-1].title?:"")
                }else{
                    goPage(list[key.toInt()-1].title?:"")
                }
            }
            "enter" -> {
                // Enter opens whichever item the arrow keys last highlighted.
                goPage(list[selPos].title?:"")
            }
            "上" ,"norm"-> {//上
                // Up wraps around: from index 0 it jumps to the last item, e.g. 9 when there are
                // 10 items.
                if (selPos > 0) {
                    selPos -= 1
                }else{
                    selPos = list.size-1
                }
                // Clearing every flag before setting one keeps exactly one item highlighted.
                // notifyDataSetChanged then redraws all backgrounds.
                list.forEach {
                    it.isSelected = false
                }
                list[selPos].isSelected = true
                adapter?.notifyDataSetChanged()
                this.bindingView.rv.smoothScrollToPosition(selPos)// 滚动到目标位置
            }
            "下", "normal" -> {//下，normal也作为下一项
                // Down wraps from the last item back to 0. "normal" steps down just as "norm"
                // steps up.
                if (selPos < list.size-1) {
                    selPos += 1
                }else{
                    selPos = 0
                }
                list.forEach {
                    it.isSelected = false
                }
                list[selPos].isSelected = true
                adapter?.notifyDataSetChanged()
                this.bindingView.rv.smoothScrollToPosition(selPos)// 滚动到目标位置
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initAdapter() {
        super.initAdapter()
        adapter = object : BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>(R.layout.item_search_home, list) {
            // Loads the icon from its resource id through Coil. isSelected chooses between the
            // outlined and plain backgrounds, so the highlight is drawn only here.
            override fun convert(holder: BaseViewHolder, item: SearchHomeItemBean) {
                val img = holder.getView<ImageView>(R.id.iv_icon)
                Coil.imageLoader(img.context).enqueue(ImageRequest.Builder(img.context).data(item.iconResId).target(img).build())
                holder.setText(R.id.tv_title, item.title)
                holder.getView<LinearLayoutCompat>(R.id.lay_parent).setBackgroundResource(if (item.isSelected) R.drawable.sp_white_str_3272fe_cor10 else R.drawable.sp_white_cor10)
            }
        }
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A tap moves the highlight only when a different item is tapped. selPos is
                // updated and the page opened even on a repeat tap.
                if (selPos != position){
                    list.forEach {
                        it.isSelected = false
                    }
                    list[position].isSelected = true
                    this@SettingHomeAct.adapter?.notifyDataSetChanged()
                }
                selPos = position
                goPage(list[selPos].title?:"")
            }
        })
        bindingView.rv.layoutManager =  GridLayoutManager(me,2)
        // Spacing values are given in dp and converted to pixels, because the decoration takes
        // pixel sizes.
        bindingView.rv.addItemDecoration(ItemGridDecoration(0, 0,  DensityUtils.dip2px(20f), DensityUtils.dip2px(20f)))
        bindingView.rv.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun itemData() {
        LogUtil.d("设备信息："+ entityEq.toString())
        // 运营模式1和3显示交易菜单，其它模式显示充值菜单
        if (entityEq?.operatingMode != "1" && entityEq?.operatingMode !="3") {
            list.add(SearchHomeItemBean(R.mipmap.ic_jrys, "今日充值", true))
            list.add(SearchHomeItemBean(R.mipmap.ic_jyjl, "充值记录"))
            list.add(SearchHomeItemBean(R.mipmap.ic_jyms, "充值模式"))
            list.add(SearchHomeItemBean(R.mipmap.ic_ylsz, "音量设置"))
            list.add(SearchHomeItemBean(R.mipmap.ic_rlcs, "人脸参数"))
            list.add(SearchHomeItemBean(R.mipmap.ic_wlpz, "网络配置"))
            list.add(SearchHomeItemBean(R.mipmap.ic_jcgx, "检查更新"))
            list.add(SearchHomeItemBean(R.mipmap.ic_xtcs, "系统参数"))
        }else{
            list.add(SearchHomeItemBean(R.mipmap.ic_jrys, "今日营收", true))
            list.add(SearchHomeItemBean(R.mipmap.ic_jyjl, "交易记录"))
            list.add(SearchHomeItemBean(R.mipmap.ic_wbkf, "未报扣费"))
            list.add(SearchHomeItemBean(R.mipmap.ic_jyms, "交易设置"))
            list.add(SearchHomeItemBean(R.mipmap.ic_key, "快捷按键"))
            list.add(SearchHomeItemBean(R.mipmap.ic_ylsz, "音量设置"))
            list.add(SearchHomeItemBean(R.mipmap.ic_rlcs, "人脸参数"))
            list.add(SearchHomeItemBean(R.mipmap.ic_wlpz, "网络配置"))
            list.add(SearchHomeItemBean(R.mipmap.ic_jcgx, "检查更新"))
            list.add(SearchHomeItemBean(R.mipmap.ic_xtcs, "系统参数"))
        }
    }

    /**
     * Dispatch is by exact title string, so a title changed in itemData must be changed here too.
     * A title with no branch, or the "" used for a null title, does nothing.
     */
    private fun goPage(name :String){
        when(name){
            "今日充值" ->{
                ActivityUtils.startActivity(SearchTodayChargeAct::class.java)
            }
            "今日营收" ->{
                ActivityUtils.startActivity(SearchTodayTurnoverAct::class.java)
            }
            "充值记录" ->{
                ActivityUtils.startActivity(SearchChargeRecordAct::class.java)
            }
            "交易记录" ->{
                ActivityUtils.startActivity(SearchRecordAct::class.java)
            }
            "未报扣费" ->{
                ActivityUtils.startActivity(SearchNotReportedAct::class.java)
            }
            "音量设置" ->{
                ActivityUtils.startActivity(SettingVolumeAct::class.java)
            }
            "系统参数" ->{
                ActivityUtils.startActivity(SearchSystemParameterAct::class.java)
            }
            "快捷按键" ->{
                ActivityUtils.startActivity(ShortcutKeysAct::class.java)
            }
            "检查更新" ->{
                ActivityUtils.startActivity(SettingCheckUpdateAct::class.java)
            }
            //充值设置
            "充值模式" ,"交易设置"->{
                // These entries open LoginPasswordAct first instead of the target screen. The
                // "type" extra tells the three cases apart, and "充值模式" and "交易设置" share "2".
                val loginIntent = Intent(me, LoginPasswordAct::class.java)
                loginIntent.putExtra("type", "2")
                startActivity(loginIntent)
            }
            //人脸参数
            "人脸参数" ->{
                // Face parameters go through the same login screen with type "3".
                val loginIntent = Intent(me, LoginPasswordAct::class.java)
                loginIntent.putExtra("type", "3")
                startActivity(loginIntent)
            }
            //网络参数
            "网络配置" ->{
                // Network configuration uses type "4".
                val loginIntent = Intent(me, LoginPasswordAct::class.java)
                loginIntent.putExtra("type", "4")
                startActivity(loginIntent)
            }
        }
    }
}
