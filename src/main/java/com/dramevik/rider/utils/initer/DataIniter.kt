/*
 * Coordinates startup data loading with a task counter and two timers. start marks the run
 * RUNNING, holds a 500 ms minimum task, arms a 5 s cap, then calls addTask. Subclasses bracket
 * each task with taskStart and taskFinish. When the count returns to zero while still RUNNING, the
 * listener gets FINISHED once. cancel changes the state so neither completion nor the cap reports
 * FINISHED.
 */
package com.dramevik.rider.utils.initer

import android.content.Context
import android.os.Handler

abstract class DataIniter(val context: Context) {
    var dataInitListener: ((taskState :TaskState)->Unit)? = null

    private var taskCount: Int = 0

    /**
     * 初始化状态
     */
    enum class TaskState {
        RUNNING,
        CANCELED,
        FINISHED,
        LOGIN_ERROR
    }

    interface AppDataIniterLisener {
        fun onFinish()
    }

    /**
     * 添加初始化任务
     */
    abstract fun addTask()

    private var taskState: TaskState = TaskState.FINISHED

    val isRunning: Boolean
        get() = taskState === DataIniter.TaskState.RUNNING


    /**
     * 最短任务，最短保持500毫秒；如果任务没有完成，由最长任务托管
     */
    private fun minDeylayTask() {
        // Counts the hold as a task, so FINISHED cannot fire before 500 ms even if added tasks end
        // sooner.
        taskStart()
        // Handler() binds to the calling thread's Looper, so start must run on a looper thread.
        Handler().postDelayed(
            {
                taskFinish()
                // A cancel before the hold ends is reported as LOGIN_ERROR instead.
                if (taskState === DataIniter.TaskState.CANCELED) {
                    dataInitListener?.invoke( TaskState.LOGIN_ERROR)
                }
            },
            500
        )
    }

    /**
     * 最长任务，5秒后如果任务仍在运行，则强制结束
     */
    private fun maxDeylayTask() {
        Handler().postDelayed(
            {
                // Reports FINISHED even if tasks are still outstanding, but only while no other
                // path has ended the run.
                if (taskState === DataIniter.TaskState.RUNNING) {
                    dataInitListener?.invoke(TaskState.FINISHED)
                    taskState = DataIniter.TaskState.FINISHED
                }
            },
            5000
        )
    }

    @Synchronized
    protected fun taskStart() {
        taskCount++
    }

    open fun start(dataInitListener: (TaskState) -> Unit) {
        taskState = DataIniter.TaskState.RUNNING
        this.dataInitListener = dataInitListener
        minDeylayTask()
        maxDeylayTask()
        addTask()
    }

    open fun startNoMinDeylay(dataInitListener: (TaskState) -> Unit) {
        taskState = DataIniter.TaskState.RUNNING
        this.dataInitListener = dataInitListener
        maxDeylayTask()
        addTask()
    }



    fun cancel() {
        taskState = DataIniter.TaskState.CANCELED
    }


    /**
     * 最终完成
     */
    @Synchronized
    protected fun taskFinish() {
        // Example: the hold plus two added tasks gives a count of 3, and only the third finish
        // reaches 0 and reports.
        taskCount--
        if (taskCount == 0 && dataInitListener != null) {
            if (taskState === DataIniter.TaskState.RUNNING) {
                dataInitListener?.invoke(TaskState.FINISHED)
                taskState = DataIniter.TaskState.FINISHED
            }
        }
    }
}
