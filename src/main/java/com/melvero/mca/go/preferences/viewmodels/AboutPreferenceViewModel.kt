/*
 * Exposes two LiveData streams for an about screen: a connection description, and a one-shot
 * bundle with the user email, an upper-cased device name and whether an open-source link should
 * show. Construction fills both. After that, only the connection value changes, and only while
 * subscribeToConnectionChanges is active; cancelSubscription disposes it. Each emission from the
 * monitor's flow is used only as a trigger to re-read the current connection type.
 */
package com.melvero.mca.go.preferences.viewmodels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvero.mca.gvpclient.model.User
import app.connectivity.ConnectionStateMonitor
import app.display.ScreenUtils
import java.util.Locale
import io.reactivex.disposables.Disposable
import app.usecase.user.GetLocalUserUseCase
import viewmodel.BaseViewModel

class AboutPreferenceViewModel(
        private val getLocalUserUseCase: GetLocalUserUseCase,
        private val connectionStateMonitor: ConnectionStateMonitor,
        private val manufacturer: String?,
        private val model: String?,
        private val openSourcePolicyUrl: String?) : BaseViewModel(), LifecycleObserver {

    class AboutPreferenceData(
            val userMail: String?,
            val deviceModel: String,
            val showOpenSourceLink: Boolean)

    val connectionState: LiveData<String>
        get() { return connectionStateMutable }

    val aboutPreference: LiveData<AboutPreferenceData>
        get() { return aboutPreferenceMutable }
    private val connectionStateMutable = MutableLiveData<String>()
    private val aboutPreferenceMutable = MutableLiveData<AboutPreferenceData>()
    private var connectionSubscription: Disposable? = null

    /**
     * Both values are set during construction, and LiveData.setValue only works on the main
     * thread, so the view model must be created there.
     */
    init {
        updateConnectionState()
        loadAboutPreferenceData()
    }

    private fun loadAboutPreferenceData() {
        launch {
            val userMail: String? = getLocalUserMail()
            val deviceName: String = buildDeviceName()
            val showOpenSourceLink: Boolean = ScreenUtils.isValidUrl(openSourcePolicyUrl)
            aboutPreferenceMutable.setValue(AboutPreferenceData(userMail, deviceName, showOpenSourceLink))
        }
    }

    private fun updateConnectionState() {
        connectionStateMutable.setValue(
                connectionStateMonitor.getConnectionType().description)
    }

    private fun buildDeviceName(): String {
        val man = manufacturer?.uppercase(Locale.US) ?: ""
        val model = this.model?.uppercase(Locale.US) ?: ""
        // A null manufacturer becomes empty, and every string starts with an empty prefix, so the
        // model is then returned alone. For example, "abc" and "abc 5" give "ABC 5", while "abc"
        // and "x5" give "ABC X5".
        return if (!model.startsWith(man, false)) {
            "$man $model"
        } else {
            model
        }
    }

    private suspend fun getLocalUserMail(): String? {
        val user: User? = getLocalUserUseCase()
        return user?.email
    }

    fun subscribeToConnectionChanges() {
        connectionSubscription = connectionStateMonitor.getConnectionTypeFlow()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { updateConnectionState() }
    }

    fun cancelSubscription() {
        connectionSubscription?.dispose()
    }
}
