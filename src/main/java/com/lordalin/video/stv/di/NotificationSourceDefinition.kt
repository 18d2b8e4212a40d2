/*
 * Supplies the NotificationSource binding as a NotificationsSourceImpl built from the Koin
 * Context, the value LauncherDefinition passes as notificationsRepository.
 */
package com.lordalin.video.stv.di

import android.content.Context
import com.lordalin.video.stv.launcher.data.notifications.NotificationSource
import com.lordalin.video.stv.launcher.data.notifications.NotificationsSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the implementation of the notification source for its Koin definition
 */
object NotificationSourceDefinition: Function2<Scope, DefinitionParameters, NotificationSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationSource {
        // Returned as the interface type, so consumers depend only on NotificationSource.
        return NotificationsSourceImpl(context = scope.get<Context>(Context::class, null, null))
    }
}
