/*
 * Koin factory body that chooses a repository from two positional parameters, a qualifier name and
 * then a BFFRepositoryType. If isReal() holds it builds BFFRepositoryImpl, otherwise
 * BFFMockRepositoryImpl, and both receive the same name.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.BFFMockRepositoryImpl
import com.melvero.mca.gvpclient.request.bff.BFFRepository
import com.melvero.mca.gvpclient.request.bff.BFFRepositoryImpl
import com.melvero.mca.gvpclient.request.bff.BFFRepositoryType
import com.melvero.mca.gvpclient.request.bff.isReal
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoryDefinition : (Scope, DefinitionParameters) -> BFFRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) : BFFRepository {
        val qualifierName : String = parameters.component1()
        // Callers must pass the name first and the type second, because each read is typed by its
        // position.
        val repositoryType: BFFRepositoryType = parameters.component2()

        return if(repositoryType.isReal()) BFFRepositoryImpl(qualifierName) else BFFMockRepositoryImpl(qualifierName)
    }
}
