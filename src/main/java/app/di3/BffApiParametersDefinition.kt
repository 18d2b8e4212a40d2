package app.di3

import app.SessionFacade
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

// Parameters handed to the BFF API when it is resolved.
internal val BffApiParametersDefinition: () -> DefinitionParameters = {
    parametersOf(SessionFacade.getBffUrl())
}
