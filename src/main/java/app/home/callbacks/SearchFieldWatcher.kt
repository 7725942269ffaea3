/*
 * Updates input icons as the user types, with caseId choosing the host screen. Cases 0 and 1
 * toggle a clear icon on HomeScreen or PreviewResultScreen. Any other value filters the
 * StylesScreen adapter and swaps its search and clear icons. All work happens in onTextChanged;
 * the before and after callbacks and the private per-screen helpers are empty. The host is cast on
 * every call, so caseId must match the activity passed in, or a ClassCastException follows.
 */
package app.home.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.StyleAdapter
import app.ui.StyleFilter
import androidx.appcompat.app.AppCompatActivity
import com.example.dreamify.activities.HomeScreen
import com.example.dreamify.activities.PreviewResultScreen
import com.example.dreamify.activities.StylesScreen

/**
 * TextWatcher для полей ввода.
 * case_0: HomeScreen — видимость кнопки очистки по длине текста.
 * case_1: PreviewResultScreen — видимость кнопки очистки по длине текста.
 * else: StylesScreen — фильтрация стилей и переключение иконок поиска.
 */
class SearchFieldWatcher(
    val host: AppCompatActivity,
    val caseId: Int
) : TextWatcher {

    private fun homeAfterTextChanged(editable: Editable?) {}

    private fun previewAfterTextChanged(editable: Editable?) {}

    private fun stylesAfterTextChanged(editable: Editable?) {}

    private fun homeBeforeTextChanged(start: Int, count: Int, after: Int, sequence: CharSequence?) {}

    private fun previewBeforeTextChanged(start: Int, count: Int, after: Int, sequence: CharSequence?) {}

    private fun stylesBeforeTextChanged(start: Int, count: Int, after: Int, sequence: CharSequence?) {}

    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Each branch asserts that text is non-null. A length of 0 counts as empty, and any length of
     * 1 or more shows the clear control.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (caseId) {
            0 -> {
                // Example: deleting the last character gives length 0, which hides the icon with
                // INVISIBLE so its layout space is kept.
                if (text!!.length < 1) {
                    (host as HomeScreen).getMainBinding().clearIcon.visibility = View.INVISIBLE
                } else {
                    (host as HomeScreen).getMainBinding().clearIcon.visibility = View.VISIBLE
                }
            }
            1 -> {
                if (text!!.length < 1) {
                    (host as PreviewResultScreen).mainBinding.clearIcon.visibility = View.INVISIBLE
                } else {
                    (host as PreviewResultScreen).mainBinding.clearIcon.visibility = View.VISIBLE
                }
            }
            else -> {
                val adapter: StyleAdapter = (host as StylesScreen).stylesAdapter
                // A new StyleFilter is built on every change and filters by the full current text.
                // Typing "ab" filters first by "a", then by "ab".
                StyleFilter(adapter).filter(text.toString())
                if (text!!.length >= 1) {
                    host.mainBinding.clearSearchButton.visibility = View.VISIBLE
                    host.mainBinding.searchIcon.visibility = View.INVISIBLE
                } else {
                    // An empty search hides the clear button with GONE, which removes its space,
                    // while cases 0 and 1 use INVISIBLE.
                    host.mainBinding.clearSearchButton.visibility = View.GONE
                    host.mainBinding.searchIcon.visibility = View.VISIBLE
                }
            }
        }
    }
}
