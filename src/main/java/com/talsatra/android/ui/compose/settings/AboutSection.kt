/*
 * Renders the settings About section with a version entry and a licenses entry, and builds the
 * license list when the licenses entry is clicked. The version is read from the package manager
 * and falls back to a string resource when versionName is null. On click, the bundled raw license
 * JSON is read into a map and its values are kept. Values from a generated asset JSON are appended
 * when that file exists, and the combined list is handed to the view model.
 */
package com.talsatra.android.ui.compose.settings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.talsatra.android.Json
import com.talsatra.android.R
import com.talsatra.android.model.License
import com.talsatra.android.ui.viewmodels.SettingsViewModel
import com.fasterxml.jackson.core.type.TypeReference
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * The file name that getJsLicenses looks for inside the generated sail-client asset folder.
 */
private const val LICENSES_FILE_NAME = "licenses.json"

/**
 * The about section in the settings page.
 * It contains the app version and licenses preferences.
 */
@Composable
fun AboutSection(viewModel: SettingsViewModel) {
    val context = LocalContext.current
    Section(
        titleResId = R.string.section_about,
        modifier = Modifier.testTag("section_about")
    ) {
        val version =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
                ?: stringResource(R.string.version_unknown)
        TextPreference(
            modifier = Modifier.testTag("text_preference_version"),
            title = stringResource(id = R.string.preference_version),
            summary = version
        )
        TextPreference(
            modifier = Modifier.testTag("text_preference_licenses"),
            title = stringResource(id = R.string.licenses),
            onClick = remember(context, viewModel) { { viewModel.onShowLicenses(getAllLicenses(context)) } }
        )
    }
}

/**
 * Map keys are discarded and only License values are returned. An IOException while reading or
 * parsing the raw resource yields an empty list.
 */
private fun getAllLicenses(context: Context): List<License> {
    var licenses: MutableList<License>
    try {
        val licensesJson = context.resources.openRawResource(R.raw.android_license)
        val licenseMap: Map<String, License> = Json.m().readValue(
            licensesJson,
            object :
                TypeReference<Map<String, License>>() {} // NOSONAR - we cannot use diamond operator here.
        )
        licenses = ArrayList(licenseMap.values)

        val jsLicenses = getJsLicenses(context)
        // A null result leaves only the licenses from the raw resource.
        jsLicenses?.let { licenses.addAll(it.values) }
    } catch (e: IOException) {
        Timber.w("Unable to load licenses.")
        licenses = ArrayList()
    }

    return licenses
}

@Suppress("NestedBlockDepth")
private fun getJsLicenses(context: Context): Map<String, License>? {
    val licensesLocationPathSegment = "generated" + File.separator + "sail-client"
    val licensesFilePathSegment =
        licensesLocationPathSegment + File.separator + LICENSES_FILE_NAME
    try {
        // AssetManager.list may return null, in which case the loop is skipped and null is
        // returned.
        val assets = context.assets.list(licensesLocationPathSegment)
        assets?.forEach {
            if (it == LICENSES_FILE_NAME) {
                val licensesJson = context.assets.open(licensesFilePathSegment)
                return Json.m().readValue(
                    licensesJson,
                    object : // NOSONAR - we cannot use diamond operator here.
                    TypeReference<Map<String, License>>() { }
                )
            }
        }
    } catch (e: IOException) {
        Timber.w("Unable to open sail client generated assets")
    }
    Timber.w("Sail client licenses not found.")
    return null
}
