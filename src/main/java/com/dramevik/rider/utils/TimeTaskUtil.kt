/*
 * Runs a list of lambdas again and again on the main thread at a set interval. start marks the
 * state as working and posts the runnable at once. doTask runs every task in the order it was
 * added, then reposts itself after the interval while the state is still working. stop resets the
 * state and removes any pending post, so the loop ends.
 */
package com.dramevik.rider.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * 定时任务启动器
 */
class TimeTaskUtil {
    private val STATE_WORKING = "state_working"
    private val STATE_STOP = "state_stop"
    private var taskState = "state_stop"

    private val mHandler = Handler(Looper.getMainLooper())
    private val taskList : MutableList<()->Unit> = mutableListOf()

    private var interval = 10000L  // 默认10秒

    var logTag : String = "task_status"
    /**
     * 定时任务
     */
    private val mTimeCounterRunnable = object : Runnable {
        override fun run() {
            doTask()
        }
    }
    private fun doTask(){
        Log.i(logTag,"任务开始执行")
        // After stop, a run that is already queued does nothing and does not reschedule.
        if(taskState == STATE_WORKING){
            for(item in taskList){
                item()
            }
            // The interval is read at each repost, so a setInterval call takes effect after the
            // next run.
            mHandler.postDelayed(mTimeCounterRunnable, interval)  // 按间隔循环执行
        }
    }

    /**
     * 移除任务
     */
    fun removeTask(task:()->Unit){
        // Removes the first element equal to task; for a lambda, that is the same instance that
        // was passed to addTask.
        taskList.remove(task)
    }

    /**
     * 增加任务
     */
    fun addTask(task:()->Unit){
        taskList.add(task)
    }

    /**
     * 清空任务
     */
    fun clearTask(){
        taskList.clear()
    }

    /**
     * 设置任务执行频率
     */
    fun setInterval(interval : Long){
        this.interval = interval
    }

    /**
     * 开始任务
     */
    fun start(){
        Log.i(logTag,"任务开启")
        taskState = STATE_WORKING
        mHandler.post(mTimeCounterRunnable)
    }
    fun stop(){
        taskState = STATE_STOP
        Log.i(logTag,"任务关闭")
        mHandler.removeCallbacks(mTimeCounterRunnable)
    }
}
