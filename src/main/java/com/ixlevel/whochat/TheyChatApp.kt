/*
 * Sets up process-wide services when the app starts. MMKV key-value storage and the Koin
 * dependency graph are started in every process the app runs in. IMCenter is started only when the
 * current process name is the package name followed by the ":imcenter" suffix. The process name is
 * found by matching this process's pid against ActivityManager's list of running app processes.
 */
package com.ixlevel.whochat

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.ixlevel.whochat.di.database
import com.ixlevel.whochat.di.networkModule
import com.ixlevel.whochat.di.repository
import com.ixlevel.whochat.di.store
import com.ixlevel.whochat.di.tools
import com.ixlevel.whochat.di.viewModels
import com.ixlevel.whochat.imkit.IMCenter
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TheyChatApp: Application() {

    override fun onCreate() {
        super.onCreate()
        val context = this

        // 注册mmkv，用于键值对的存储
        MMKV.initialize(context)
        // 初始化koin（依赖注入框架）
        initKoin()
        // 运行在imcenter进程时，初始化IMCenter
        if (getProcessName(context) == packageName + imcenter) {
            IMCenter.init(context, false)
        }
    }

    private fun initKoin() {
        // Koin allows one start per process, and Application.onCreate runs once per process, so
        // each process builds its own module graph here.
        startKoin {
            androidContext(applicationContext)
            modules(
                store,
                networkModule,
                database,
                repository,
                viewModels,
                tools
            )
        }
    }

    /**
     * 获得当前进程的名字
     */
    private fun getProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppList = manager.runningAppProcesses
        // runningAppProcesses can be null, and then the method falls through to null.
        if (runningAppList != null) {
            runningAppList.forEach { processInfo ->
                if (processInfo.pid == android.os.Process.myPid() && processInfo.processName != null) {
                    return processInfo.processName
                }
            }
        }
        return null
    }

    companion object {
        const val imcenter = ":imcenter"
    }
}
