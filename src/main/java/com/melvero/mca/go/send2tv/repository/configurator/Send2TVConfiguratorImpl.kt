/*
 * Sends each configuration builder to the Configurator that matches its type, taken from Koin. It
 * also filters discovered devices against the app config. configure first picks a delegate and
 * then flatMaps into that delegate's configure, so a failed lookup stops the chain and becomes the
 * result. appConfig is called again on every check, so each filter reads the config as it is at
 * that moment. clear resets the injected Chromecast session.
 */
package com.melvero.mca.go.send2tv.repository.configurator

import arrow.core.NonFatal
import arrow.core.Try
import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.configuration.STBConfiguration
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.isCC
import com.melvero.mca.go.send2tv.api.discover.isSTB
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.pair.chromecast.ChromeCastSession
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.error.ConfigurationError
import com.melvero.mca.go.send2tv.log.Send2TVLog
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

internal class Send2TVConfiguratorImpl(
  val appConfig: () -> Send2TVConfig
) :
    Send2TVConfigurator, KoinComponent {

  private val chromecastSession: ChromeCastSession by inject()

  override fun clear() {
    chromecastSession.reset()
  }

  override fun filterValid(devices: List<Send2TVDevice>) = devices.filter {
    // A device must pass both the manufacturer check and the model check. It must also be either a
    // Chromecast with Chromecast enabled, or pass the STB rule.
    isAllowed(it) && (isChromecastEnabled(it) || isSTBEnabled(it))
  }

  override fun <T : ConfigurationBuilder> configure(builder: T): Try<Unit> {
    Send2TVLog.d("Configure with builder of type ${builder::class.java.simpleName}")

    // The delegate's configure runs only when initialization succeeded. Its Try becomes the final
    // outcome.
    val outcome = initializeConfigurator(builder).flatMap {
      Send2TVLog.d("Configurator is ${it::class.java.simpleName}")
      it.configure(builder)
    }

    return outcome
  }

  /**
   * Initializes an instance of {@link Configurator}
   *
   * @return a {@link Configurator}
   */
  private fun <T : ConfigurationBuilder> initializeConfigurator(builder: T): Try<Configurator> =
      try {
        // STBConfiguration is the only type that resolves, to the Graphene configurator. Any other
        // builder type gives a ConfigurationError failure.
        when (builder) {
          is STBConfiguration -> Try.Success(get<GrapheneConfiguration>(
              STBModule.NAMED_CONFIGURATOR_GRAPHENE))
          else -> Try.Failure(
              ConfigurationError(
                  "Unknown/unsupported configurator for type ${builder::class.java.simpleName}"))
        }
      } catch (throwable: Throwable) {
        // Non-fatal throwables, such as a failed lookup, become a Failure. Fatal ones are rethrown
        // unchanged.
        if (NonFatal(throwable)) {
          Try.Failure(throwable)
        } else {
          throw throwable
        }
      }

  // Filter conditions .. start

  private fun isAllowed(device: Send2TVDevice) =
      isManufacturerAllowed(device.manufacturer) && isModelNameAllowed(device.model)

  private fun isManufacturerAllowed(manufacturer: String) = appConfig.invoke()
      .isManufacturerAllowed(manufacturer)

  private fun isModelNameAllowed(modelName: String) = appConfig.invoke()
      .isModelNameAllowed(modelName)

  private fun isChromecastEnabled(device: Send2TVDevice) = device.type.isCC() &&
      appConfig.invoke()
          .isChromecastEnabled

  /**
   * When the STB override is on, this returns true whatever the device type. For example, a
   * Chromecast with Chromecast disabled still passes filterValid if its manufacturer and model are
   * allowed.
   */
  private fun isSTBEnabled(device: Send2TVDevice) =
      appConfig.invoke()
          .isSend2TVOverrideSTBEnabled ||
          (device.type.isSTB() && appConfig.invoke().isGrapheneEnabled)
}
