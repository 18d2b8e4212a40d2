/*
 * Adds an account entry to a command map. The account getter returns None until setAccount stores
 * a value.
 */
package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

import com.melvero.mca.go.send2tv.api.builder.SimpleCommandBuilder

import arrow.core.Option
import arrow.core.toOption

interface NeedsAccount : SimpleCommandBuilder {

    fun setAccount(account: String): NeedsAccount {

        commandMap[CommandKey.ACCOUNT.value] = account
        return this
    }

    val account: Option<String>
        get() = commandMap[CommandKey.ACCOUNT.value].toOption()
}
