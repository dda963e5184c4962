/*
 * Lays out the settings page as a Scaffold. Its top bar holds the title and a back button, and its
 * body is a lazy column of five items, one per section. The back button finishes the hosting
 * activity rather than navigating inside it. The first and last sections take the view model, and
 * the three middle items are passed as ready-made content lambdas.
 */
package com.talsatra.android.ui.compose.settings

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.talsatra.android.R
import com.talsatra.android.ui.viewmodels.SettingsViewModel

/**
 * The settings page: preferences, developer settings, notifications, diagnostics and about, one
 * section below the other, under a bar whose back button closes the page.
 */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel) {
    // The cast throws a ClassCastException when the composition's context is not itself an
    // Activity, so this screen must be composed directly in an activity.
    val activity = LocalContext.current as Activity
    // The content lambda receives the space the top bar takes as padding, and the list applies it
    // so its first row starts below the bar.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.menu_settings)) },
            modifier = Modifier.testTag("settings_top_bar"),
            navigationIcon = {
                IconButton(onClick = { activity.finish() }, modifier = Modifier.testTag("settings_back_button"), content = lambda_1)
            },
            backgroundColor = colorResource(R.color.app_primary_dark_color),
            contentColor = colorResource(R.color.white)
        )
    }) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).testTag("settings_list")) {
            item { PreferencesSection(viewModel) }
            item(content = lambda_2)
            item(content = lambda_3)
            item(content = lambda_4)
            item { AboutSection(viewModel) }
        }
    }
}
