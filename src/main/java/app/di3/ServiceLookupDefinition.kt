package app.di3

import app.SessionFacade

// Parameters handed to the BFF API when it is resolved.
internal val ServiceLookupDefinition: () -> sz.a_2 = {
    sz.b(SessionFacade.getParameters())
}
