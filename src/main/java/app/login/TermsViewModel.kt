/*
 * Holds the address a terms screen should load, exposed as read-only LiveData.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.UrlParameterHelper
import viewmodel.BaseViewModel

class TermsViewModel(private val urlUtils: UrlParameterHelper) : BaseViewModel() {

    private val _terms = MutableLiveData<SourceState>()

    fun getTerms(): LiveData<SourceState> = _terms

    fun loadTerms(termsUrl: String) {
        // postValue accepts calls from any thread. PDF links are wrapped in an embedded online
        // viewer address, with termsUrl appended unchanged.
        _terms.postValue(SourceState.Url(if (urlUtils.isPdfUrl(termsUrl))
            "http://docs.google.com/gview?embedded=true&url=".plus(termsUrl) else termsUrl))
    }
}
