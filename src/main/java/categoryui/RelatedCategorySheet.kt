/*
 * Compose sheet listing related categories in a vertical scroll, each drawn by a
 * RelatedCategoryItemView hosted in AndroidView. The title's weight pushes the close mark to the
 * row's end, and tapping the mark calls onDismiss.
 */
package categoryui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.torlanix.R
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.product.secondscreen.ui.RelatedCategoryItemView

/** The related categories under a title with a close button; a tap on one goes to [onClick]. */
@Composable
fun RelatedCategorySheet(categories: List<RelatedCategory>, onClick: (RelatedCategory) -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.product_related_category), Modifier.weight(1f))
            Text("✕", Modifier.clickable(onClick = onDismiss))
        }
        // AndroidView's factory makes each item view once, and the update block rebinds it to its
        // category on every recomposition. The tap therefore always reports the current category.
        categories.forEach { category ->
            AndroidView({ RelatedCategoryItemView(it) }, Modifier.fillMaxWidth()) { it.bind(category) { onClick(category) } }
        }
    }
}
