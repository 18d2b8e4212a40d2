package app.network

import app.paging.EventService
import auth.request.AuthenticationService

// All service endpoints combined into one Retrofit interface
interface GvpApi : EpgService, PlaybackService, RegistrationService, RegistrationServiceApi,
    EventService, AuthenticationService, InterestService, UserServiceApi, TimeService,
    ConfigurationService, InstanceParameterService, PurchaseService, PersonalChannelService
