package com.melvero.mca.go.send2tv.repository.launcher

import arrow.core.NonFatal
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Try
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.launcher.Send2TVLauncher
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.error.LauncherError
import com.melvero.mca.go.send2tv.log.Send2TVLog
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Implementation for Send2TV launcher
 */
public class Send2TVLauncherImpl : Send2TVLauncher, KoinComponent {

  /**
   * The getter re-reads on each access, so every launch uses the launcher current at that moment.
   */
  private val currentLauncher: Option<Launcher>
    get() = currentLauncher()

  /**
   * Launches any cast command according to the feature
   *
   * @param builder [CommandBuilder] according to the feature
   */
  override suspend fun <T : CommandBuilder> launch(builder: T): Try<Unit> {

    // The LauncherError from onError and other non-fatal errors become Try.Failure; fatal
    // throwables propagate.
    val outcome = try {
      Send2TVLog.d("Launch on ${builder::class.java.simpleName}")

      // Retrieve current launcher
      val productFlavor = currentLauncher

      productFlavor.run {
        when (this) {
          None -> onError()
          is Some -> invoke(this.t, builder)
        }
      }

      Try.Success(Unit)
    } catch (throwable: Throwable) {
      if (NonFatal(throwable)) {
        Try.Failure(throwable)
      } else {
        throw throwable
      }
    }

    return outcome
  }

  /**
   * Launches the builder's command on the given launcher
   */
  private suspend fun <T : CommandBuilder> invoke(launcher: Launcher, builder: T) {
    // Runs the launch in the context given by Dispatchers.IO; this call suspends until it finishes.
    withContext(Dispatchers.IO) {
      Send2TVLog.d("Launcher is ${launcher::class.java.simpleName}")
      launcher.launch(builder).fold({ throw it }, { })
    }
  }

  private fun onError() {
    Send2TVLog.e("There is no launcher")
    throw LauncherError("There is no launcher")
  }

  /**
   * Retrieves the current launcher, if any
   */
  private fun currentLauncher(): Option<Launcher> {
    // A null from value becomes Option.empty, which launch treats as having no launcher.
    return (get<BehaviorSubject<Option<Launcher>>>(
        ObservableModule.NAMED_SUBJECT_OPTION_LAUNCHER).value).also {
      it?.let {
        Send2TVLog.d("Current send2tv launcher is ${it.toString()}")
      }
    } ?: Option.empty()
  }
}
