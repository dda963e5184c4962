/*
 * Fetches the offline data kinds one after another from the account's server and writes each into
 * the account's data store: types, rules, i18n, calendars and uritemplates, in that order. The
 * calendar hash is also recorded in preferences. All of this happens in a single blocking call
 * that shares one RestTemplate. An exception from any step stops the steps after it, and
 * resetEnvironment only runs last. Files written before the failure stay in place. The offline
 * evaluator controller does two jobs here: it unpacks the rules and it is told to rebuild once
 * everything is stored.
 */
package com.talsatra.android.service.offline;

import android.net.Uri;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.talsatra.android.AccountExtraData;
import com.talsatra.android.TalsatraPreferences;
import com.talsatra.android.database.AccountDataDb;
import com.talsatra.android.database.AccountDataDbProvider;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TemplateFactory;
import com.talsatra.android.service.tracing.TalsatraPerformanceService;
import com.talsatra.uri.UriTemplateProvider;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Keeps the data the offline evaluator runs on in the current account's folders: the system types,
 * the system rules of the session's offline bundle version, the localized i18n bundles, the system
 * calendars and the offline URI templates, all downloaded from the account's server.
 */
@Singleton
public class SailEnvironmentService {

    /**
     * offlineDataUri appends the kind and the bundle version to this path. For bundle version B
     * and kind "rules" that gives /rest/a/sail/latest/offline/rules/B, which is then resolved
     * against the account's server.
     */
    static final String OFFLINE_DATA_PATH = "/rest/a/sail/latest/offline/";

    private final TemplateFactory templates;
    private final AccountsProvider accountsProvider;
    private final AccountDataDbProvider accountDataDbProvider;
    private final ClientHttpRequestFactory requestFactory;
    private final OfflineEvaluatorController offlineEvaluatorController;
    private final SessionManager session;
    private final TalsatraPreferences preferences;
    private final TalsatraPerformanceService performanceService;

    @Inject
    public SailEnvironmentService(TemplateFactory templates, AccountsProvider accountsProvider,
                                  AccountDataDbProvider accountDataDbProvider, ClientHttpRequestFactory requestFactory,
                                  OfflineEvaluatorController offlineEvaluatorController, SessionManager session,
                                  TalsatraPreferences preferences, TalsatraPerformanceService performanceService) {
        this.templates = templates;
        this.accountsProvider = accountsProvider;
        this.accountDataDbProvider = accountDataDbProvider;
        this.requestFactory = requestFactory;
        this.offlineEvaluatorController = offlineEvaluatorController;
        this.session = session;
        this.preferences = preferences;
        this.performanceService = performanceService;
    }

    /**
     * Downloads the offline data for the session's offline bundle version, the given locale's
     * bundles, and the offline URI templates (added to the session's), then resets the evaluator
     * so that the next form builds its environment from them. Nothing is done for a server without
     * dynamic offline or without a current account. Rules already stored for the bundle version are
     * kept.
     */
    public void cacheDynamicOfflineData(UriTemplateProvider uriTemplateProvider, Locale locale) throws IOException {
        final Account account = accountsProvider.getCurrentAccount();
        final String bundleVersion = session.getOfflineBundleVersion();
        // Each of the three conditions ends the call before any file is touched. No download is
        // tried and the evaluator is not reset.
        if (account == null || bundleVersion == null || !session.serverSupportsDynamicOffline()) {
            return;
        }
        final AccountDataDb db = accountDataDbProvider.get(account);
        // The UTF-8 string converter makes each getForObject below return the response body as
        // decoded text, which is written out unchanged.
        final RestTemplate template = templates.createTemplate(new StringHttpMessageConverter(StandardCharsets.UTF_8));

        // The types file is overwritten on every call, whether or not the bundle version changed.
        Files.asCharSink(db.getSystemTypesFile(), StandardCharsets.UTF_8)
                .write(template.getForObject(offlineDataUri(account, "types", bundleVersion), String.class));

        final File rulesFolder = db.getSystemRulesFolder(bundleVersion);
        // list() returns null when the folder is missing or cannot be read. That case is treated
        // like an empty folder, so the rules are downloaded. A folder that already holds files
        // skips the download completely.
        final String[] storedRules = rulesFolder.list();
        if (storedRules == null || storedRules.length == 0) {
            // The rules are fetched through the raw request factory, not the template, so that the
            // body stream can go straight to unzipRules. As a result the status is not checked for
            // us, and the code checks it itself just below.
            final ClientHttpResponse rules = requestFactory
                    .createRequest(URI.create(offlineDataUri(account, "rules", bundleVersion)), HttpMethod.GET).execute();
            try {
                // Short-circuit order matters here. unzipRules is only called on a 2xx status. A
                // non-2xx status or a false result from unzipRules both lead to the same cleanup
                // and exception.
                if (!rules.getStatusCode().is2xxSuccessful()
                        || !offlineEvaluatorController.unzipRules(rules.getBody(), rulesFolder)) {
                    // A folder left non-empty would make the next call skip the download at the
                    // check above. That is why the bundle is handed to
                    // deleteFailedSystemRuleBundle before the IOException is thrown.
                    db.deleteFailedSystemRuleBundle(bundleVersion);
                    throw new IOException("The system rules of bundle " + bundleVersion + " could not be stored");
                }
            } finally {
                // The finally block closes the response on every path: after success, after the
                // thrown IOException, and after any exception from getBody or unzipRules.
                rules.close();
            }
        }
        // This point is only reached when the current bundle's rules were already stored or have
        // just been stored. A failed download therefore never triggers this cleanup.
        db.deleteUnusedSystemRuleBundles(bundleVersion);

        // The locale becomes a query parameter. For example, a Canadian French locale gives the
        // tag "fr-CA", so the URI is .../offline/i18n/B?locale=fr-CA.
        final String i18nUri = Uri.parse(offlineDataUri(account, "i18n", bundleVersion)).buildUpon()
                .appendQueryParameter("locale", locale.toLanguageTag()).build().toString();
        Files.asCharSink(db.getI18nBundlesFile(), StandardCharsets.UTF_8)
                .write(template.getForObject(i18nUri, String.class));

        // The calendars are stored under the hash of their content, which the account keeps.
        final String calendars = template.getForObject(offlineDataUri(account, "calendars", bundleVersion), String.class);
        // HashCode.toString() gives the SHA-256 digest as lowercase hex. Identical calendar text
        // always maps to the same file name, so refetching unchanged calendars rewrites the same
        // file.
        final String calendarHash = Hashing.sha256().hashString(calendars, StandardCharsets.UTF_8).toString();
        Files.asCharSink(db.getSystemCalendarsFile(calendarHash), StandardCharsets.UTF_8).write(calendars);
        // The file is written before the hash is recorded. If the write throws, the account keeps
        // its previous hash instead of pointing to a file that was never written. The extra data
        // is read, changed and saved back as one whole object.
        final AccountExtraData extraData = preferences.getAccountsExtraData(account.getId());
        extraData.setCalendarHash(calendarHash);
        preferences.updateExtraData(account.getId(), extraData);
        db.deleteUnusedSystemCalendars();

        // The URI templates are fetched last, and resetEnvironment runs only after every earlier
        // write has succeeded.
        offlineEvaluatorController.storeUriTemplatesFromOfflineData(
                template.getForObject(offlineDataUri(account, "uritemplates", bundleVersion), String.class));
        offlineEvaluatorController.resetEnvironment();
        Timber.d("Cached the offline data of bundle %s", bundleVersion);
    }

    /**
     * Builds an absolute string from the account's server and the path, for example
     * OFFLINE_DATA_PATH + "types/" + bundleVersion.
     */
    private static String offlineDataUri(Account account, String kind, String bundleVersion) {
        return account.getServerRelativeUri(OFFLINE_DATA_PATH + kind + "/" + bundleVersion).toString();
    }
}
