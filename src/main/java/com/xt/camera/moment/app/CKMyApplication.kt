/*
 * Starts the app's shared services in a fixed order. It stores itself as the global instance,
 * initializes MMKV, then registers a Koin module whose repositories are singles sharing one
 * DataSource. Analytics is always pre-initialized; the full init runs at launch only when
 * agreement is already recorded, and otherwise waits until initSdk is called. Koin is stopped in
 * onTerminate.
 */
package com.xt.camera.moment.app

import sdk.agreement.core.config.state.AgreementState

import android.app.Application

import app.di.viewmodel.ViewModelModule
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.xt.camera.moment.repository.FeedbackRepository
import com.xt.camera.moment.repository.HsAiRepository
import com.xt.camera.moment.repository.MaRepository
import com.xt.camera.moment.repository.SplashRepository
import com.xt.camera.moment.util.CKChannelUtil
import moment.repository.datasource.DataSource
import moment.repository.datasource.TranslationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class CKMyApplication : Application() {

    companion object {
        private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
        /**
         * Set at the start of onCreate; calling getInstance before that throws, because an unset
         * lateinit is read.
         */
        private lateinit var instance: CKMyApplication

        /** The running application, for utilities that need a context. */
        fun getInstance(): CKMyApplication = instance
    }

    private val appModule = module {
        single { DataSource() }
        // get() resolves the DataSource single declared above, so all five repositories share one
        // instance.
        single { FeedbackRepository(get()) }
        single { MaRepository(get()) }
        single { SplashRepository(get()) }
        single { HsAiRepository(get()) }
        single { TranslationRepository(get()) }
        ViewModelModule()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before Koin and the SDKs start, so anything they build that calls getInstance
        // finds it.
        instance = this
        MMKV.initialize(this)
        startKoin {
            androidContext(this@CKMyApplication)
            modules(appModule)
        }
        // Collects nothing until the user agrees.
        UMConfigure.preInit(this, UMENG_APP_KEY, CKChannelUtil.getChannel(this))
        if (AgreementState.isAgreed()) {
            initSdk()
        }
    }

    /** Starts what may only run after consent: the analytics SDK. */
    fun initSdk() {
        UMConfigure.init(this, UMENG_APP_KEY, CKChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
