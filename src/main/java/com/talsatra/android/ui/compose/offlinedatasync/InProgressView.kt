/*
 * Renders the full-screen syncing state: a spinner in the primary dark color, a bold heading and a
 * body-text detail line, stacked and centred both ways. Both text lines go through the private
 * SyncText helper, which stretches each to full width and centres its text. Sizes and spacing come
 * from DataSyncScreenConstants. Both font families are nullable; a null leaves the family set by
 * the passed TextStyle in effect.
 */
package com.talsatra.android.ui.compose.offlinedatasync

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import com.talsatra.android.R

@Composable
fun InProgressView(
    family: FontFamily?,
    headingFamily: FontFamily?
) {
    // The test tag sits on the whole column, not the spinner alone, so tests find the entire
    // in-progress layout under the CircularProgressIndicator tag.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(DataSyncScreenConstants.COLUMN_PADDING)
            .testTag("CircularProgressIndicator"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            color = colorResource(id = R.color.app_primary_dark_color)
        )
        // The same spacer height separates the spinner from the heading and the heading from the
        // detail text.
        Spacer(modifier = Modifier
            .height(DataSyncScreenConstants.TEXT_BOTTOM_PADDING)
        )
        SyncText(
            stringId = R.string.syncing_data,
            style = TextStyle(
                fontSize = DataSyncScreenConstants.DATA_SYNC_HEADING_FONT_SIZE,
                fontWeight = FontWeight.Bold
            ),
            family = headingFamily
        )
        Spacer(modifier = Modifier
            .height(DataSyncScreenConstants.TEXT_BOTTOM_PADDING)
        )
        // body1 comes from the ambient MaterialTheme, so this line follows the app theme, while
        // the heading's size is fixed by the constant above.
        SyncText(
            stringId = R.string.syncing_network_details,
            style = MaterialTheme.typography.body1,
            family = family
        )
    }
}

@Composable
private fun SyncText(
    @StringRes stringId: Int,
    style: TextStyle,
    family: FontFamily?
) {
    // With fillMaxWidth, TextAlign.Center centres against the column's width rather than the
    // text's own measured width.
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(id = stringId),
        fontFamily = family,
        style = style,
        textAlign = TextAlign.Center
    )
}
