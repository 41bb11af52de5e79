/*
 * Drives an error overlay held in a view binding. showError fills in the message and the formatted
 * code, and builds the icon's accessibility description from them. It shows the refresh controls
 * only when a retry listener is given, then reveals the root and sends a focused accessibility
 * event from the icon. Pressing refresh calls that listener and then hideError, which hides the
 * root and wipes the texts, the description and the listener, so each showError starts from an
 * empty state.
 */
package pl.zalsavan.player.ui.widget.player.layers.error

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent

import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerLayerErrorBinding

class ErrorLayer(val binding: TvpPlayerLayerErrorBinding) {
    private val context: Context = binding.root.context
    private var errorDelegate: View.OnClickListener? = null

    init {
        binding.btnRefresh.setOnClickListener {
            // Runs before hideError because resetState clears errorDelegate, and after that there
            // would be nothing left to call.
            errorDelegate?.onClick(it)
            hideError()
        }
    }

    private fun setErrorMessage(message: String) {
        binding.errorMessage.text = message
    }

    private fun setErrorCode(code: Int) {
        binding.errorCode.text = context.getString(R.string.tvp_player_f_error_code, code)
    }

    private fun setDelegateListener(delegateListener: View.OnClickListener?) {
        errorDelegate = delegateListener
        // Refresh controls are only offered when someone handles the retry
        if (delegateListener == null) {
            binding.btnRefresh.visibility = View.GONE
            binding.errorRefreshMessage.visibility = View.GONE
        } else {
            binding.btnRefresh.visibility = View.VISIBLE
            binding.errorRefreshMessage.visibility = View.VISIBLE
        }
    }

    private fun updateRootContentDescription() {
        // Reads the text views, so it must run after the message and code are set; the result is
        // the title, the message, a comma, then the code text.
        binding.errorIcon.contentDescription = (context.getString(R.string.tvp_player_accessibility_error_title)
                + binding.errorMessage.text
                + ", "
                + binding.errorCode.text)
    }

    private fun resetState() {
        binding.errorMessage.text = ""
        binding.errorCode.text = ""
        binding.errorIcon.contentDescription = ""
        errorDelegate = null
    }

    fun showError(errorMessage: String, errorCode: Int, delegateListener: View.OnClickListener?) {
        setErrorMessage(errorMessage)
        setErrorCode(errorCode)
        updateRootContentDescription()
        setDelegateListener(delegateListener)
        binding.errorRoot.visibility = View.VISIBLE
        binding.errorIcon.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    fun hideError() {
        binding.errorRoot.visibility = View.GONE
        resetState()
    }
}
