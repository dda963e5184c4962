/*
 * Reusable Compose building blocks for a settings screen: a titled section that stacks the
 * caller's content under a coloured heading, and two Material list rows for preferences. Both rows
 * follow the same pattern. A blank summary gives the title extra padding instead of an empty
 * secondary line, a disabled row shows its summary in a lighter grey, and a divider follows unless
 * turned off. The boolean row keeps its own saveable switch state, copies in the caller's checked
 * value, and reports each toggle through its callback.
 */
package com.talsatra.android.ui.compose.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.talsatra.android.R

@Composable
fun Section(
    @StringRes titleResId: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        Text(
            text = stringResource(titleResId),
            modifier = StyleConstants.sectionPadding,
            color = colorResource(id = R.color.app_primary_color),
            fontSize = StyleConstants.titleFontSize,
            fontWeight = FontWeight.SemiBold
        )
        // The caller's content sits below the heading in the same top-aligned, start-aligned
        // column.
        content()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextPreference(
    modifier: Modifier,
    title: String,
    summary: String = "",
    enabled: Boolean = true,
    showDivider: Boolean = true,
    onClick: () -> Unit = { },
) {
    // A summary that is empty or only whitespace counts as blank, so the title gets
    // StyleConstants.titlePadding; otherwise the summary line follows and no extra padding is
    // added.
    val titlePadding = if (summary.isBlank()) StyleConstants.titlePadding else Modifier
    val secondaryTextColor: Color = if (enabled) Color.Gray else Color.LightGray

    // With enabled false the clickable stays attached but ignores taps.
    ListItem(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        secondaryText = {
            if (!summary.isBlank()) {
                Text(
                    text = summary,
                    modifier = StyleConstants.preferenceSummaryTextPadding,
                    color = secondaryTextColor
                )
            }
        },
        text = {
            Text(text = title, modifier = titlePadding)
        }
    )
    if (showDivider) {
        Divider()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BooleanPreference(
    modifier: Modifier,
    title: String,
    summary: String = "",
    checked: Boolean,
    enabled: Boolean = true,
    showDivider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    val titlePadding = if (summary.isBlank()) StyleConstants.titlePadding else Modifier
    val secondaryColor = if (enabled) Color.Gray else Color.LightGray
    // This local copy lets the switch flip at once, and rememberSaveable keeps it across
    // recreation.
    var isChecked by rememberSaveable { mutableStateOf(checked) }

    // This reruns only when checked changes, for example from false to true, and copies the new
    // value into isChecked; if the caller keeps passing the same value, the local state is left as
    // it is.
    LaunchedEffect(checked) {
        isChecked = checked
    }

    // A disabled row gets no clickable modifier at all.
    val rowModifier = if (enabled) {
        modifier.clickable {
            // The state is flipped first, so the callback receives the value after the toggle.
            isChecked = !isChecked
            onCheckedChange(isChecked)
        }
    } else modifier

    ListItem(
        modifier = rowModifier,
        text = {
            Text(text = title, modifier = titlePadding)
        },
        secondaryText = {
            if (summary.isNotBlank()) {
                Text(
                    text = summary,
                    modifier = StyleConstants.preferenceSummaryTextPadding,
                    color = secondaryColor
                )
            }
        },
        trailing = {
            Switch(
                modifier = Modifier.testTag("boolean_preference_switch"),
                checked = isChecked,
                onCheckedChange = {
                    isChecked = !isChecked
                    onCheckedChange(isChecked)
                },
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(id = R.color.app_primary_color),
                    checkedTrackColor = colorResource(id = R.color.app_accent_color_selected),
                    uncheckedTrackColor = Color.Gray,
                ),
            )
        }
    )
    if (showDivider) {
        Divider()
    }
}
