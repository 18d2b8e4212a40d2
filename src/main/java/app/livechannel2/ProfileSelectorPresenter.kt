package app.livechannel2

import app.profiles.ProfileRepository
import app.user.UserRepository
import cache.local.Resettable
import kotlin.coroutines.CoroutineContext
import cache.local.ProfileRepository as ProfileSettingsSource

/**
 * The profile selector's presenter, as CreateModule registers it; nothing in the tree calls a member of it yet.
 */
interface ProfileSelectorPresenter

class ProfileSelectorPresenterImpl(
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val profileSettingsSource: ProfileSettingsSource,
    private val resettable: Resettable,
    private val isDebug: () -> Boolean,
    private val ioDispatcher: CoroutineContext,
) : ProfileSelectorPresenter
