package app.di4

import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCaseImpl
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import org.koin.core.definition.Definition

/**
 * Definition for the generation of the implementation for the use case that will retrieve the item to play
 * on the remote device.
 */
internal val RemotePlayableItemUseCaseFactory: Definition<GetRemotePlayableItemUseCase> = {
    GetRemotePlayableItemUseCaseImpl(get<Send2TVPlay>())
}
