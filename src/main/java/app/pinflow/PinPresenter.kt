package app.pinflow

import account2.AccountService

/** Presenter of the PIN flow, backed by the account service; PinModule registers it. */
interface PinPresenter

class PinPresenterImpl(private val accountService: AccountService) : PinPresenter
