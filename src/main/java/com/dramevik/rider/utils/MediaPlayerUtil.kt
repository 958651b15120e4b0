/*
 * Plays a sound resource with a new MediaPlayer on each call and releases that player when
 * playback completes.
 */
package com.dramevik.rider.utils

import android.content.Context
import android.media.MediaPlayer

object MediaPlayerUtil {
    /**
     * 播放音频
     */
    fun paySound( context : Context, resid: Int){
        val mediaPlayer: MediaPlayer = MediaPlayer.create(context, resid)
        //开始
        mediaPlayer.start()
        //播放完成监听
        mediaPlayer.setOnCompletionListener {
            //释放掉
            it.release()
        }
    }
}
