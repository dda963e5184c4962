package com.talsatra.android.inject.component;

import android.app.Application;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesDatePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFeedSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesFollowersPostFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGenericAlertDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesImageViewerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesLegacySailTimePickerFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesPendingFormsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactRecordDetailsActivity;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReactSailFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordNewsFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordTypesListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRecordsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesRelatedActionsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesReportsListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSailDialogMenuFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSearchListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSitesTaskListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesSocialTaskFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskAcceptanceDialog;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTaskListOptionsDialogFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTasksFeedListFragment;
import com.talsatra.android.inject.module.AndroidComponentsModule_ContributesTempoFilterDialogFragment;
import com.talsatra.android.inject.module.ApplicationProvidesModule;
import dagger.internal.Provider;

/**
 * The component implementation is a private nested class, so code outside this file can use it
 * only through the ApplicationComponent interface it implements.
 */
public final class DaggerApplicationComponent {
  /**
   * This is the root of the graph. Every subcomponent factory built below is given this instance,
   * so the subcomponents it creates resolve application-level bindings from this same object
   * rather than from a separate copy.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * These provider fields are not final because initialize5 fills them in after the object
     * exists, not the constructor. Reading one before initialize5 has run yields null, and calling
     * get on it then throws.
     */
    private Provider<AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory> datePickerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory> feedSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.Factory> followersPostFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent.Factory> genericAlertDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent.Factory> gridLayoutValidationMessagesDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent.Factory> imageViewerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent.Factory> legacySailTimePickerFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent.Factory> pendingFormsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent.Factory> reactRecordDetailsActivitySubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory> reactSailFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent.Factory> recordNewsFeedListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent.Factory> recordSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent.Factory> recordTypesListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent.Factory> recordsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent.Factory> relatedActionsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent.Factory> reportSearchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent.Factory> reportsListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent.Factory> sailDialogMenuFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent.Factory> searchListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent.Factory> sitesTaskListFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent.Factory> socialTaskFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent.Factory> taskAcceptanceDialogSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent.Factory> taskListOptionsDialogFragmentSubcomponentFactoryProvider;

    private Provider<AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent.Factory> tasksFeedListFragmentSubcomponentFactoryProvider;

    /**
     * This is an alias of this that the anonymous Provider classes below refer to. It is final and
     * set by a field initializer, so it is non-null before any method of this instance can run,
     * including initialize5. Inside the anonymous classes the bare name resolves to this field of
     * the enclosing instance.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Each assignment only allocates a small Provider object. No factory or subcomponent is built
     * until get is called, so no assignment depends on another and their order does not matter.
     * The sequence here does not follow the field declaration order; the date picker, time picker,
     * alert dialog, task acceptance and activity entries come last. Running this a second time
     * would replace every provider with an equivalent one, since none of them keeps state of its
     * own.
     */
    private void initialize5(final ApplicationProvidesModule applicationProvidesModule,
        final Application applicationParam) {
      // Every call to get constructs a new factory and nothing is cached at this level. Two
      // results from the same provider are therefore distinct objects, and callers must not
      // compare them by identity or expect shared state between them.
      this.feedSearchListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesFeedSearchListFragment.FeedSearchListFragmentSubcomponent.Factory get() {
          // The factory receives the root component rather than any narrower object. This is what
          // lets the subcomponent it later creates reach application-scoped bindings held by the
          // root.
          return new FeedSearchListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.followersPostFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesFollowersPostFragment.FollowersPostFragmentSubcomponent.Factory get() {
          return new FollowersPostFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.gridLayoutValidationMessagesDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesGridLayoutValidationMessagesDialogFragment.GridLayoutValidationMessagesDialogFragmentSubcomponent.Factory get() {
          return new GridLayoutValidationMessagesDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.imageViewerFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesImageViewerFragment.ImageViewerFragmentSubcomponent.Factory get() {
          return new ImageViewerFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.pendingFormsListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesPendingFormsListFragment.PendingFormsListFragmentSubcomponent.Factory get() {
          return new PendingFormsListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reactSailFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReactSailFragment.ReactSailFragmentSubcomponent.Factory get() {
          return new ReactSailFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recordNewsFeedListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRecordNewsFeedListFragment.RecordNewsFeedListFragmentSubcomponent.Factory get() {
          return new RecordNewsFeedListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recordSearchListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRecordSearchListFragment.RecordSearchListFragmentSubcomponent.Factory get() {
          return new RecordSearchListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recordTypesListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRecordTypesListFragment.RecordTypesListFragmentSubcomponent.Factory get() {
          return new RecordTypesListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.recordsListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRecordsListFragment.RecordsListFragmentSubcomponent.Factory get() {
          return new RecordsListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.relatedActionsListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesRelatedActionsListFragment.RelatedActionsListFragmentSubcomponent.Factory get() {
          return new RelatedActionsListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reportSearchListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReportSearchListFragment.ReportSearchListFragmentSubcomponent.Factory get() {
          return new ReportSearchListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.reportsListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReportsListFragment.ReportsListFragmentSubcomponent.Factory get() {
          return new ReportsListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.sailDialogMenuFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSailDialogMenuFragment.SailDialogMenuFragmentSubcomponent.Factory get() {
          return new SailDialogMenuFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.searchListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSearchListFragment.SearchListFragmentSubcomponent.Factory get() {
          return new SearchListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.sitesTaskListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSitesTaskListFragment.SitesTaskListFragmentSubcomponent.Factory get() {
          return new SitesTaskListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.socialTaskFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesSocialTaskFragment.SocialTaskFragmentSubcomponent.Factory get() {
          return new SocialTaskFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.taskListOptionsDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTaskListOptionsDialogFragment.TaskListOptionsDialogFragmentSubcomponent.Factory get() {
          return new TaskListOptionsDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.tasksFeedListFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTasksFeedListFragment.TasksFeedListFragmentSubcomponent.Factory get() {
          return new TasksFeedListFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.tempoFilterDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTempoFilterDialogFragment.TempoFilterDialogFragmentSubcomponent.Factory get() {
          return new TempoFilterDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.datePickerFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesDatePickerFragment.DatePickerFragmentSubcomponent.Factory get() {
          return new DatePickerFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.legacySailTimePickerFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesLegacySailTimePickerFragment.LegacySailTimePickerFragmentSubcomponent.Factory get() {
          return new LegacySailTimePickerFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.genericAlertDialogFragmentSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesGenericAlertDialogFragment.GenericAlertDialogFragmentSubcomponent.Factory get() {
          return new GenericAlertDialogFragmentSubcomponentFactory(applicationComponentImpl);
        }
      };
      this.taskAcceptanceDialogSubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesTaskAcceptanceDialog.TaskAcceptanceDialogSubcomponent.Factory get() {
          return new TaskAcceptanceDialogSubcomponentFactory(applicationComponentImpl);
        }
      };
      // This entry targets an activity, while the entries above target fragments and dialogs. It
      // is wired the same way, with the same lazy, uncached get and the same root component passed
      // to its factory.
      this.reactRecordDetailsActivitySubcomponentFactoryProvider = new Provider<AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent.Factory>() {
        @Override
        public AndroidComponentsModule_ContributesReactRecordDetailsActivity.ReactRecordDetailsActivitySubcomponent.Factory get() {
          return new ReactRecordDetailsActivitySubcomponentFactory(applicationComponentImpl);
        }
      };
    }
  }
}
