package app.autoplay

import app.settings.UserSettingsRepository

/** The DI modules' name for the user settings repository. */
typealias AutoPlayRepository = UserSettingsRepository
