/*
 * Builds the Android intents the app uses to pick media and files, capture photos and video, share
 * content and links, open system settings, scan barcodes and open in-app screens, and adds two
 * thin wrappers that launch an intent from an activity. Each create method returns a new,
 * unstarted Intent, so the caller decides whether to start it plainly or for a result. Several
 * methods first pass their own name to the injected analytics service as a breadcrumb. Camera and
 * video capture go through a shared media-store helper, and the link share wraps a send intent in
 * a chooser that hides a fixed set of social apps.
 */
package com.talsatra.android.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.ShareCompat;

import com.talsatra.android.TalsatraConfigurations;
import com.talsatra.android.R;
import com.talsatra.android.model.records.Facet;
import com.talsatra.android.ui.AccountsActivity;
import com.talsatra.android.ui.BarcodeScanningActivity;
import com.talsatra.android.ui.DrawNoteActivity;
import com.talsatra.android.ui.ErrorDetailsComposeActivity;
import com.talsatra.android.ui.FiltersActivity;
import com.talsatra.android.ui.HomeActivity;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.parceler.Parcels;

@SuppressWarnings("PMD.AvoidFileStream")
public class TempoIntentProvider extends AbstractIntentProvider {

    private static final int DEFAULT_CAMERA_ID = 0;

    private static final String PACKAGE = "package:";

    private static final String IMAGE = "image/*";

    private static final String VIDEO = "video/*";

    private static final String VIDEO_OR_IMAGE_FILE = "image/video";

    private static final String ANY_FILE = "*/*";

    private static final String BLANK_SCANNING_PROMPT = "";

    private static final String PLAIN_TEXT = "text/plain";

    /**
     * Package names whose share targets are removed from the link-share chooser; matching is
     * exact, so any other package from the same vendor still appears.
     */
    private static final Set<String> excludedPackages = new HashSet<>(
            Arrays.asList(
                    "com.facebook.katana",
                    "com.flickr.android",
                    "com.sina.weibo",
                    "com.twitter.android",
                    "com.instagram.android",
                    "com.vimeo.android.videoapp"
            ));

    @Inject
    AnalyticsService analyticsService;

    @Inject
    TalsatraConfigurations talsatraConfigurations;

    /**
     * Empty constructor for injection; both fields are filled by field injection after
     * construction, so neither may be used from here.
     */
    @Inject
    public TempoIntentProvider() {
    }

    /**
     * Supplies both dependencies directly without relying on injection.
     */
    public TempoIntentProvider(final AnalyticsService analyticsService, final TalsatraConfigurations talsatraConfigurations) {
        this.analyticsService = analyticsService;
        this.talsatraConfigurations = talsatraConfigurations;
    }

    @Override
    public Intent createPhotoGalleryIntent(boolean allowMultiple) {
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createPhotoGalleryIntent", "");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The multiple-selection extra is only added when requested; without it the picker returns
        // a single item.
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public Intent createPhotoAndVideoGalleryIntent(final boolean allowMultiple) {
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createPhotoAndVideoGalleryIntent", "");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(VIDEO_OR_IMAGE_FILE);
        // Even though the app says it will return video/image file types, it doesn't. This adds both image file types and video file types
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{IMAGE, VIDEO});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public Intent createVideoGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(VIDEO);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    public Intent createCameraIntent(final Context context, final File saveFileUri) {
        // A non-null value from the configuration replaces the standard image-capture action in
        // the helper call below; null falls back to MediaStore.ACTION_IMAGE_CAPTURE.
        String customCameraAppPackage = talsatraConfigurations.getCustomCameraIntent();
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createCameraIntent", customCameraAppPackage);

        if (customCameraAppPackage != null) {
            return createInternalMediaStoreIntent(context, saveFileUri, customCameraAppPackage);
        }

        return createInternalMediaStoreIntent(context, saveFileUri, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Override
    public Intent createDrawNoteIntent(final Context context, final File saveFile) {
        Intent intent = new Intent(context, DrawNoteActivity.class);
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI is not a URI where images should be saved to, it is for photo gallery
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        return intent;
    }

    @Override
    public Intent createWebBrowserIntent(Uri uriLink) {
        return new Intent(Intent.ACTION_VIEW).setData(uriLink);
    }

    @Override
    public Intent createShareIntent(final Activity activity, final Uri uri, final String mimeType) {
        // ShareCompat builds an ACTION_SEND intent with the URI as its stream extra.
        Intent intent = ShareCompat.IntentBuilder.from(activity).setStream(uri).getIntent();
        //noinspection deprecation We need to use setDataAndType since some third party apps won't share correctly otherwise
        intent.setDataAndType(uri, mimeType);
        // Gives the receiving app temporary read access to the shared content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public Intent createTextShareIntent(final Activity activity, final String text) {
        Intent intent = ShareCompat.IntentBuilder.from(activity).setText(text).getIntent();
        intent.setType(PLAIN_TEXT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public Intent createLinkShareIntent(final Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(PLAIN_TEXT);
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(context.getString(R.string.share_subject), context.getString(R.string.app_name)));
        intent.putExtra(Intent.EXTRA_TEXT, url);

        // The chooser wraps the plain send intent, while the exclusion lookup below resolves that
        // inner intent, because the chooser itself would not list the share targets.
        Intent mShareIntent = Intent.createChooser(intent, context.getString(R.string.share_using));
        final Parcelable[] excludedActivities = excludeShareOptions(context, intent).toArray(new Parcelable[0]);
        mShareIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedActivities);
        return mShareIntent;
    }

    /**
     * Finds the apps that can handle the share intent and creates a list of certain apps that we do not want to share with
     * the implicit intent system to show in the app chooser.
     *
     * @param intent the share intent
     * @return a list of Component names that the appChooser should excludes from the implicit intent system
     */
    private ArrayList<ComponentName> excludeShareOptions(final Context context, final Intent intent) {
        // Resolves every activity that accepts the send intent and keeps only those whose package
        // is in excludedPackages. For example, if the resolvers are a twitter activity and a mail
        // app, the result holds one ComponentName, built from the twitter package and its activity
        // name. No resolvers gives an empty list, so the chooser excludes nothing.
        final ArrayList<ComponentName> excludedComponents = new ArrayList<>();
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        // Empty result skips the loop and returns the empty list.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo ri : resInfo) {
                String pkg = ri.activityInfo.packageName;

                if (excludedPackages.contains(pkg)) {
                    // The component needs both the package and the activity class name, since the
                    // chooser excludes by exact component.
                    excludedComponents.add(new ComponentName(pkg, ri.activityInfo.name));
                }
            }
        }
        return excludedComponents;
    }

    @Override
    public Intent createVideoIntent(Context context, File saveFile) {
        return createInternalMediaStoreIntent(context, saveFile, MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Override
    public Intent createAnyFileChooserIntent(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(ANY_FILE);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createAnyFileChooserIntent", "");
        return intent;
    }

    @Override
    public Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form "package:" followed by this app's package name, which the
        // details screen uses to pick the app to show.
        intent.setData(Uri.parse(PACKAGE + context.getPackageName()));
        // NEW_TASK lets the settings screen start from a non-activity context, NO_HISTORY drops it
        // from the back stack once the user leaves, and EXCLUDE_FROM_RECENTS keeps it out of the
        // recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createAppSettingsIntent", "");
        return intent;
    }

    @Override
    public Intent createLocationSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Same flags as the app settings intent, for the same reasons.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createLocationSettingsIntent", "");
        return intent;
    }

    @Override
    public Intent createBarcodeScanningIntent(final Activity activity, final Collection<String> formats) {
        // Configures the scanner to use camera index 0, the in-app BarcodeScanningActivity, an
        // empty prompt and no beep; formats limits which barcode types are decoded.
        final IntentIntegrator integrator = new IntentIntegrator(activity)
                .setDesiredBarcodeFormats(formats)
                .setCameraId(DEFAULT_CAMERA_ID)
                .setCaptureActivity(BarcodeScanningActivity.class)
                .setPrompt(BLANK_SCANNING_PROMPT)
                .setBeepEnabled(false);
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createBarcodeScanningIntent", "");
        // createScanIntent only builds the intent, so the caller must start it for a result to
        // receive the scan.
        return integrator.createScanIntent();
    }

    @Override
    public Intent createAccountsListIntent(Activity activity) {
        final Intent intent = new Intent(activity, AccountsActivity.class);
        // CLEAR_TOP removes any activities above an existing AccountsActivity in its task instead
        // of stacking a second copy on top.
        final int intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(intentFlags);
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createAccountsListIntent", "");
        return intent;
    }

    @Override
    public Intent createHomeIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    public Intent createFiltersIntent(final Context context, final List<Facet> recordTypeFacets) {
        // Copies the list into an ArrayList before Parcels.wrap turns it into a Parcelable, so it
        // can travel as an extra; the "RECORD_FACETS" key must match what the receiving screen
        // reads.
        Parcelable facets = Parcels.wrap(new ArrayList<>(recordTypeFacets));
        return new Intent(context, FiltersActivity.class).putExtra("RECORD_FACETS", facets);
    }

    @Override
    public Intent createErrorDetailsIntent(final Context context, final String errorSummary, final String stackTrace) {
        Intent intent = new Intent(context, ErrorDetailsComposeActivity.class);
        // The extra keys "ERROR_SUMMARY" and "EXPRESSION_ERROR_STACKTRACE" are the contract with
        // the error details screen.
        intent.putExtra("ERROR_SUMMARY", errorSummary)
                .putExtra("EXPRESSION_ERROR_STACKTRACE", stackTrace);
        analyticsService.dropBreadCrumb(getClass().getSimpleName(), "createErrorDetailsIntent", "");
        return intent;
    }

    @Override
    public void startActivity(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        // The result comes back to the activity's onActivityResult carrying this requestCode,
        // which the caller uses to tell results apart.
        activity.startActivityForResult(intent, requestCode);
    }
}
