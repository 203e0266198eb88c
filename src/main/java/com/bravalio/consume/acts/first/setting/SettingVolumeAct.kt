/*
 * Adjusts the media stream volume and keeps it in step with a percentage stored in
 * SettingCloudEntity. initData converts the stored percentage into AudioManager steps and shows it
 * on the seek bar. The seek bar, the two icons and hardware keys each change the volume field, and
 * the new level is applied at once. The "back" key converts the step back to a percentage, writes
 * it to the entity and closes the screen. The screen also closes itself after five minutes.
 */
package com.bravalio.consume.acts.first.setting

import android.media.AudioManager
import com.xuexiang.xui.widget.picker.XSeekBar
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSettingVolumeBinding
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.utils.LogUtil
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.minutes

class SettingVolumeAct: BaseActivity<ActSettingVolumeBinding>() {
    private var mAudioManager: AudioManager? = null
    private var maxVolume = 0
    private var volume = 0
    private var dbStCloud:SettingCloudEntity?=null

    override fun getViewBinding(): ActSettingVolumeBinding =
        ActSettingVolumeBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        dbStCloud = BaseApp.vm.entityStCloud

        //初始化AudioManager对象
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        //最大音量
        maxVolume = mAudioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        // The current stream volume is only logged; the next lines replace it with the stored
        // percentage.
        volume = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        LogUtil.d("音量大小:"+volume+" -> "+maxVolume)
        val playVolume = dbStCloud?.playVolume ?: "100"
        // Scales the percentage to steps: "60" with maxVolume 15 gives 9.0, so 9; "55" gives 8.25,
        // so 8. A non-numeric value throws in toFloat.
        volume = (playVolume.toFloat()/100.0f * maxVolume).roundToInt()
        bindingView.xsb.max = maxVolume
        bindingView.xsb.setDefaultValue(volume)
        baseHandler.postDelayed({
            finish()
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun initListener() {
        bindingView.xsb.setOnSeekBarListener(object : XSeekBar.OnSeekBarListener{
            override fun onValueChanged(xSeekBar: XSeekBar, newValue: Int) {
                LogUtil.sysPrintln("当前进度:$newValue")
                // Ignores a value equal to the current one, so the same level is not set again.
                if (volume == newValue) {
                    return
                } else {
                    volume = newValue
                }
                mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND)
            }
        })
        bindingView.ivVolumeSmall.setOnClickListener {
            // The icons and keys keep volume within 0..maxVolume.
            if (volume == 0) return@setOnClickListener
            volume--
            updateVolume()
        }
        bindingView.ivVolumeBig.setOnClickListener {
            if (volume == maxVolume) return@setOnClickListener
            volume++
            updateVolume()
        }

    }

    override fun onKeyClick(key: String) {
        when (key) {
            "normal" -> {
                if (volume == 0) return
                volume--
                updateVolume()
            }
            "norm", "上" -> {
                if (volume == maxVolume) return
                volume ++
                updateVolume()
            }
            "下" -> {
                if (volume == 0) return
                volume--
                updateVolume()
            }
            "back" -> {
                // Converts back by truncating: 9 of 15 gives 60; 8 of 15 gives 53.33, so "53",
                // which maps back to 8 next time. If maxVolume is 0, 0/0 is NaN and toInt gives
                // "0".
                dbStCloud?.playVolume = ((volume.toFloat()/maxVolume)*100).toInt().toString()
                finish()
            }
        }
    }

    private fun updateVolume() {
        // Applies the level with a feedback sound and moves the seek bar to match.
        mAudioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND)
        bindingView.xsb.setDefaultValue(volume)
    }
}
