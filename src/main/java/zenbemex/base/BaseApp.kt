/*
 * Application base that keeps a static context and preferences helper set by initContext. It also
 * owns an app-wide ViewModelStore, so ViewModels from getAppViewModelProvider live as long as the
 * process.
 */
package zenbemex.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import zenbemex.fontsliderbar.PreferencesHelper

open class BaseApp : Application(), ViewModelStoreOwner {

    companion object {

        var ph: PreferencesHelper? = null

        @Synchronized
        fun getContext(): Application {
            return appContext
        }

        /**
         * Must be set by initContext before getContext is called, or the lateinit access throws.
         */
        lateinit var appContext: Application

        fun initContext(context: Application) {

            appContext = context

            ph = PreferencesHelper(context, "test")

        }

        fun getPreferencesHelper() = ph

        /**
         * Index 3 gives 1.3 and the default 1 gives 1.1; with no helper the scale is 1.0.
         */
        fun getFontScale() = (0.1f * (ph?.getValueInt("currentIndex", 1) ?: 0)) + 1
    }

    override fun getViewModelStore() = mAppViewModelStore
    private var mFactory: ViewModelProvider.Factory? = null

    private lateinit var mAppViewModelStore: ViewModelStore

    override fun onCreate() {
        super.onCreate()
        // Created in onCreate, so the store must not be requested earlier.
        mAppViewModelStore = ViewModelStore()
    }


    fun getAppViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, this.getAppFactory())
    }

    private fun getAppFactory(): ViewModelProvider.Factory {
        // The factory is created once on first use and then reused.
        if (mFactory == null) {
            mFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory as ViewModelProvider.Factory
    }
}
