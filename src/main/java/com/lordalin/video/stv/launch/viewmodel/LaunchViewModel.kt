/*
 * Backs the launch screen. Items come from the repository's LiveData, while refresh re-queries
 * installed apps and addItem records a launch, both on the shared coroutine scheduler. The
 * repository is closed when the ViewModel is cleared.
 */
package com.lordalin.video.stv.launch.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.lordalin.video.stv.common.model.LaunchItem
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.json.GsonHelper
import com.lordalin.video.stv.apps.repository.AppsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LaunchViewModel(context: Application, private val repository: AppsRepository) : AndroidViewModel(context) {

  override fun onCleared() {
    repository.close()
    super.onCleared()
  }

  fun getItems(): LiveData<List<LaunchItem>> {
    return repository.observeLaunchItems()
  }

  fun refresh() {
    GlobalScope.launch(CoroutineExecutor.getScheduler()) {
      repository.queryInstalledApps()
    }
  }

  fun addItem(item: LaunchItem) {
    // The two coroutines are independent, so recording the launch and sending the analytics event
    // run in no fixed order.
    GlobalScope.launch(CoroutineExecutor.getScheduler()) {
      repository.notifyItemLaunched(item)
    }
    GlobalScope.launch(CoroutineExecutor.getScheduler()) {
      AnalyticsTracker.sendAppLaunchedEvent(
        getApplication<Application>(),
        GsonHelper.toJson(item.toAppInstalled())
      )
    }
  }

}
