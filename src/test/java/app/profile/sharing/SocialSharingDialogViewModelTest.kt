/*
 * Each test builds a fresh sharing view model through viewModel(), which wires in fixed fakes: a
 * proxy profile repository, a preference flag, a list of N friendships and a real ShareServiceImpl
 * whose analytics land in tracked. The builder idles the main looper before returning, so the
 * state the view model sets up on creation is settled before any test reads it.
 */
package app.profile.sharing

import android.net.Uri
import android.os.Looper
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import app.breadcrumb.AnalyticsGlobal
import app.profiles.ProfileRepository
import app.share.ShareServiceImpl
import app.tuple.Result
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.GetProfileFriendshipsUseCase
import user.GetUserPreferenceUseCase
import java.lang.reflect.Proxy

/** Job 26: the share sheet's view model, with the app's ShareServiceImpl behind it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocialSharingDialogViewModelTest {
    /**
     * Records every analytics event in order; the first test expects exactly one after a single
     * share.
     */
    private val tracked = mutableListOf<AnalyticsGlobalEvent>()
    private val analytics = object : AnalyticsGlobal {
        override fun track(event: AnalyticsGlobalEvent) { tracked += event }
    }

    private fun viewModel(sharingEnabled: Boolean, friends: Int): SocialSharingDialogViewModel {
        // The proxy answers getProfileName with "p7" and every other call with null, so "p7" is
        // the originProfile the share event must report.
        val profiles = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileRepository::class.java)) { _, m, _ ->
            if (m.name == "getProfileName") "p7" else null
        } as ProfileRepository
        // Always returns Success with the given flag, whatever preference type or forceRefresh is
        // asked.
        val preferences = object : GetUserPreferenceUseCase {
            override suspend fun getPreference(userPreferenceType: UserPreferenceType, forceRefresh: Boolean) =
                Result.Success(UserPreference.SocialSharingEnabled(sharingEnabled))
        }
        val friendships = object : GetProfileFriendshipsUseCase {
            // Builds friendships with ids 0 to friends-1, so friends = 20 gives twenty entries.
            override suspend fun invoke() = Result.Success(List(friends) { ProfileFriendship(it.toLong()) })
        }
        return SocialSharingDialogViewModel(preferences, friendships, profiles, ShareServiceImpl(analytics))
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun copyingTheLinkTracksAShareOfTheContentWithTheSharersRefAndProfile() {
        val vm = viewModel(sharingEnabled = true, friends = 1)
        // Content id 42, the ref=u9 query value and the "detail" view are each expected back in
        // the tracked event.
        vm.trackShare(42L, 1, Uri.parse("https://tv.example/details/movie/x-42?ref=u9&view=detail"), "detail")

        // single() fails if the share tracked no event or more than one.
        val event = tracked.single()
        assertEquals(AnalyticsEvent2.SHARE_LINK, event.eventType)
        assertEquals(42, event.content!!.id)
        assertEquals("u9", event.content!!.originUser)
        assertEquals("p7", event.content!!.originProfile)
        assertEquals("detail", event.content!!.view)
    }

    @Test
    fun friendsAreOfferedOnlyWithSocialSharingOnAndAtMostFifteen() {
        // Twenty friends with sharing on must be cut to fifteen offered profiles.
        val offered = viewModel(sharingEnabled = true, friends = 20).state.value
        assertTrue(offered is SharingState.Profiles)
        assertEquals(15, (offered as SharingState.Profiles).profiles.size)
        // Sharing off hides the list even with friends; sharing on with zero friends gives Empty
        // rather than Profiles.
        assertEquals(SharingState.Hidden, viewModel(sharingEnabled = false, friends = 20).state.value)
        assertEquals(SharingState.Empty, viewModel(sharingEnabled = true, friends = 0).state.value)
    }
}
