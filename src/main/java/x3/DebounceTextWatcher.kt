/*
 * Debounces edits: each change cancels the pending job and starts a new one that waits delayMs, so
 * only the text of the last edit survives. With a 300 ms delay, edits at 0 and 100 ms lead to one
 * check of the second text at 400 ms.
 */
package x3

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Hands the text to onText once typing has paused for delayMs, if it differs from lastKeyword. */
class DebounceTextWatcher(
    private val lastKeyword: Ref.ObjectRef<String>,
    private val owner: LifecycleOwner,
    private val delayMs: Long,
    private val onText: (String) -> Unit,
) : TextWatcher {
    private var job: Job? = null

    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        job?.cancel()
        // The job belongs to the owner's lifecycle scope, so it is cancelled when the owner is
        // destroyed, and onText runs on the main thread.
        job = owner.lifecycleScope.launch {
            delay(delayMs)
            // The ref is shared with the caller, and a text equal to the last one handed on is
            // dropped, for example after typing a letter and deleting it again.
            if (text != lastKeyword.element) {
                lastKeyword.element = text
                onText(text)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
