package app.di4

import cu.b_2
import cu.d_2
import org.koin.core.definition.Definition
import app.player.state.PlayerError

/**
 * Koin keys bindings by class, ignoring generics, so another d_2 binding needs a qualifier.
 */
internal val SubjectFactory2: Definition<d_2<PlayerError>> = {
    b_2.O()
}
