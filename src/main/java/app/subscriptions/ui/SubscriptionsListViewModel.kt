/*
 * Loads subscriptions grouped by purchase status and publishes the outcome as a
 * SubscriptionsListState. Each loadSubscriptions call emits LoadingState and awaits the use case
 * inside launch. It then emits SuccessState with the data, or ErrorState2 on failure. Only the
 * private setters write mutableState, and observers get the read-only state view.
 */
package app.subscriptions.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ApiException
import app.log2.PayTvLogger
import app.tuple.Result
import com.melvero.mca.gvpclient.model.SubscriptionsByPurchaseStatus
import subscriptions.GetSubscriptionsByPurchaseStatusUseCase
import viewmodel.BaseViewModel

/**
 * Subscriptions list view model
 *
 * @property getSubscriptionsValidByPurchaseStatus
 */
class SubscriptionsListViewModel(
    private val getSubscriptionsValidByPurchaseStatus: GetSubscriptionsByPurchaseStatusUseCase
) : BaseViewModel() {
    /**
     * Has no value until the first loadSubscriptions call, so observers receive nothing before
     * that.
     */
    private val mutableState = MutableLiveData<SubscriptionsListState>()
    val state: LiveData<SubscriptionsListState> = mutableState

    /**
     * Load subscriptions
     *
     */
    fun loadSubscriptions() = launch {
        setLoadingState()
        val result: Result<out ApiException, SubscriptionsByPurchaseStatus> =
            getSubscriptionsValidByPurchaseStatus.invoke()

        // A failure only switches to ErrorState2, and the exception itself is not passed into the
        // state.
        when (result) {
            is Result.Success -> {
                val subscriptions = result.value as SubscriptionsByPurchaseStatus
                PayTvLogger.also {

                }
                setSuccessState(subscriptions)
            }
            is Result.Failure -> {
                val error = result.value as ApiException
                PayTvLogger.also {
                    error.message
                }
                setErrorState()
            }
        }
    }

    /**
     * Set loading state
     *
     */
    private fun setLoadingState() {
        PayTvLogger.also {

        }
        // Setting value requires the main thread, so the coroutine started by launch must run
        // there.
        mutableState.value = SubscriptionsListState.LoadingState
    }

    /**
     * Set success state
     *
     * @param subscriptionsValidByPurchaseStatus
     */
    private fun setSuccessState(subscriptionsValidByPurchaseStatus: SubscriptionsByPurchaseStatus) {
        PayTvLogger.also {
            subscriptionsValidByPurchaseStatus.toString()
        }
        // Wraps the same object the use case returned.
        mutableState.value = SubscriptionsListState.SuccessState(subscriptionsValidByPurchaseStatus)
    }

    /**
     * Set error state
     *
     */
    private fun setErrorState() {
        PayTvLogger.also {

        }
        mutableState.value = SubscriptionsListState.ErrorState2
    }
}
