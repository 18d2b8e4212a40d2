/*
 * Supplies CanControlRemoteContentUseCase as CanControlRemoteContentUseCaseImpl. Each of its four
 * arguments is resolved from the Koin scope by the type of the constructor parameter in that
 * position.
 */
package app.di4

import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCaseImpl
import org.koin.core.definition.Definition

internal val CanControlRemoteContentFactory: Definition<CanControlRemoteContentUseCase> = {
    CanControlRemoteContentUseCaseImpl(
        get(),
        get(),
        get(),
        get()
    )
}
