package app.network

import app.paging.EventService
import auth.request.RequestHandlerBase

// All service endpoints combined into one Retrofit interface
interface GvpApi : EpgService, PlaybackService, RegistrationService, RegistrationServiceApi,
    EventService, RequestHandlerBase, InterestService, UserServiceApi, TimeService,
    ConfigurationService, InstanceParameterService, PurchaseService, PersonalChannelService
