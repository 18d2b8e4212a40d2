/*
 * Drives Android's SpeechRecognizer for the assistant and turns its callbacks into ScreenState
 * values on stateLiveData. startRecognition creates the recognizer on first use and registers this
 * object as its listener. The recognizer then calls the RecognitionListener methods, which post
 * ReadyScreen states (listening, processing, partial text, final result or idle) or an
 * ErrorScreen. stopRecognition releases the recognizer, so the next start builds a fresh one.
 */
package app.speech

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state2.ErrorState2
import app.state2.ReadyState
import app.state2.ScreenState
import com.melvero.mca.aura.model.ui.UIAuraRequestType
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The assistant's voice input on the device's speech recognition service (Android SpeechRecognizer):
 * each step of a recognition is published as the screen state the assistant shows, the final text as
 * a ReadyResult of an AUDIO request.
 */
class SpeechController : RecognitionListener, KoinComponent {
    private val context: Context by inject()
    private val mutableState = MutableLiveData<ScreenState>()
    val stateLiveData: LiveData<ScreenState> = mutableState
    private var recognizer: SpeechRecognizer? = null

    fun startRecognition() {
        // One recognizer is reused across starts and is rebuilt only after stopRecognition has
        // cleared it.
        val current = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            recognizer = it
        }
        // Partial results are requested so that onPartialResults can show text while the user is
        // still speaking.
        current.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        )
    }

    fun stopRecognition() {
        recognizer?.apply {
            // Cancel ends any recognition in progress before destroy releases the recognizer.
            cancel()
            destroy()
        }
        recognizer = null
    }

    private fun post(state: ReadyState) {
        mutableState.value = ScreenState.ReadyScreen(state)
    }

    /**
     * Only the first candidate counts; a missing bundle, an empty list or blank text gives null.
     */
    private fun firstResult(results: Bundle?): String? =
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.takeIf { it.isNotBlank() }

    override fun onReadyForSpeech(params: Bundle?) = post(ReadyState.ReadyListening)

    override fun onEndOfSpeech() = post(ReadyState.ReadyProcessing)

    override fun onPartialResults(partialResults: Bundle?) {
        firstResult(partialResults)?.let { post(ReadyState.ReadyPartial(it)) }
    }

    /** Nothing heard is an empty answer: back to idle. */
    override fun onResults(results: Bundle?) {
        val text = firstResult(results)
        // For example, a results list of ["  "] gives null and posts ReadyIdle, while ["play
        // news"] posts ReadyResult("play news", AUDIO).
        post(if (text != null) ReadyState.ReadyResult(text, UIAuraRequestType.AUDIO) else ReadyState.ReadyIdle)
    }

    override fun onError(error: Int) {
        // The value is set directly, so these callbacks must arrive on the main thread, as
        // LiveData requires for setValue.
        mutableState.value = ScreenState.ErrorScreen(
            when (error) {
                SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> ErrorState2.NetworkError
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_NO_MATCH -> ErrorState2.TimeoutError
                SpeechRecognizer.ERROR_SERVER -> ErrorState2.ServerError
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> ErrorState2.AuthError
                else -> ErrorState2.UnknownError
            }
        )
    }

    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
