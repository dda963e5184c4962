package com.talsatra.android.database;

import com.talsatra.android.service.AnalyticsService;
import com.talsatra.android.service.TypeService;

/**
 * Manages a pending offline form opened again for editing. When the form changed on the server
 * since it was saved (a conflict), its saved changes are written again onto the new form.
 */
public class OfflineFormEditManager extends OfflineFormManager {

    private final boolean conflicted;
    private final boolean modernFormDownload;

    public OfflineFormEditManager(String offlineFormUuid, boolean conflicted, AccountDataDb db,
                                  CacheController cacheController, TypeService typeService,
                                  AnalyticsService analyticsService, CacheControllerProvider cacheProvider,
                                  boolean modernFormDownload) {
        super(offlineFormUuid, db, typeService, analyticsService, cacheProvider);
        this.conflicted = conflicted;
        this.modernFormDownload = modernFormDownload;
    }

    public boolean isConflicted() {
        return conflicted;
    }

    public boolean isModernFormDownload() {
        return modernFormDownload;
    }
}
