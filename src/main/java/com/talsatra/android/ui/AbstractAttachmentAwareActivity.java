/*
 * Base activity for message screens that carry attachments. It tracks picked files as an ordered
 * set of paths plus a list of detail helpers kept in step with it. Picks come from the camera, the
 * file picker activity or the gallery launcher and are routed through FilePicker back to
 * onPickerResult, where a usable bitmap is recorded and handed to the subclass through
 * addAttachmentView. Upload tasks live in the holder. Each UploadAttachmentTaskCallback marks its
 * attachment uploaded and, once no upload task remains, hides the working dialog and calls
 * sendMessages if a submit was requested. The protected save and restore helpers carry the
 * attachment state across a Bundle.
 */
package com.talsatra.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.fragment.app.FragmentActivity;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.R;
import com.talsatra.android.Throwables2;
import com.talsatra.android.Utils;
import com.talsatra.android.model.Branding;
import com.talsatra.android.model.InlineFileUploadResponse;
import com.talsatra.android.model.forms.FieldContainer;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.service.MediaPickerService;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.filePicker.FileMetadata;
import com.talsatra.android.service.filePicker.FilePicker;
import com.talsatra.android.service.filePicker.FilePickerIntentInitiator;
import com.talsatra.android.service.filePicker.FilePickerListener;
import com.talsatra.android.ui.fragments.AttachmentOptionsDialogFragment;
import com.talsatra.android.ui.fragments.FollowersPostFragment;
import com.talsatra.android.ui.fragments.MessagePostingFragment;
import com.talsatra.android.ui.presenters.AttachmentPresenter;
import com.talsatra.android.ui.tasks.InjectingAsyncTask;
import com.talsatra.android.ui.tasks.InterfaceActivityHolder;
import com.talsatra.android.ui.tasks.UploadAttachmentTask;
import com.talsatra.android.ui.utils.NoAppFoundDialogBuilderKt;
import com.talsatra.android.widget.helper.AttachmentDetailsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.springframework.http.HttpStatus;

import timber.log.Timber;

public abstract class AbstractAttachmentAwareActivity extends BaseTalsatraActivity implements
    AttachmentPresenter, AttachmentOptionsDialogFragment.Actions, FilePickerListener, FilePickerIntentInitiator {

  protected static final String BUNDLE_KEY_ATTACHMENTS = "attachments";
  protected static final String BUNDLE_KEY_ATTACHMENT_DETAILS_LIST = "attachmentDetailsList";
  protected static final String BUNDLE_KEY_IN_SUBMIT_PROCESS = "inSubmitProcess";
  /**
   * Dialog ids shared by showInvalidAttachmentDialog, showDuplicateAttachmentDialog,
   * onCreateDialogAttachments and onPrepareDialogAttachments; they must stay distinct.
   */
  private static final int DIALOG_INVALID_FILE = 201;
  private static final int DIALOG_DUPLICATE_FILE = 301;

  protected static final String BUNDLE_KEY_LAST_ATTACHMENT = "lastAttachment";

  /**
   * Passed unchanged as the size limit to both gallery metadata builders.
   */
  private static final long MAX_ALLOWED_FILE_SIZE = -1;
  /**
   * Gallery picks request one item, which matches onPickerResult reading only the first metadata
   * entry.
   */
  private static final int MAX_SELECTIONS = 1;

  // Request code used when launching the file picker activity
  private static final int FILE_PICKER_REQUEST_CODE = 7603;

  @Inject FileManager fileManager;
  @Inject SessionManager session;
  @Inject MediaPickerService mediaPickerService;

  /**
   * If these three fields are already non-null when onCreate runs, they are re-bound to this
   * activity instead of being recreated.
   */
  @ActivityPersistent public InterfaceActivityHolder<FragmentActivity, FieldContainer> holder;
  @ActivityPersistent public FilePicker filePicker;
  @ActivityPersistent private FilePicker.UploadActivityMetadata lastUploadMetadata;

  /**
   * The most recently picked file, set by onAttachmentPicked and restored from the Bundle by path.
   */
  private File attachmentFile;
  // file full paths of attachments
  private Set<String> attachments = new LinkedHashSet<>();
  // details of attachments
  private ArrayList<AttachmentDetailsHelper> attachmentDetailsList = new ArrayList<>();

  /**
   * True while a send waits for uploads; onTaskFinally sends only when this is still set, and
   * onTaskException clears it.
   */
  protected boolean isInSubmitProcess;
  private AlertDialog workingDialog;
  Branding branding;

  /**
   * Registered in onCreate; the picker start methods do nothing while it is null.
   */
  ActivityResultLauncher<PickVisualMediaRequest> chooseFromGalleryResultLauncher = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    branding = ((TalsatraApplication) app).getBranding();

    // Reattaching an existing holder keeps its tracked upload tasks; replacing it would lose them.
    if (holder == null) {
      holder = new InterfaceActivityHolder<>(this, null);
    } else {
      holder.attach(this);
    }

    // An existing picker is kept but pointed at this instance as listener and intent initiator, so
    // results are not delivered to a destroyed activity.
    if (filePicker == null) {
      filePicker = new FilePicker(this, this, this, intentProvider, fileManager, false);
    } else {
      filePicker.updateListener(this);
      filePicker.updateIntentInitiator(this);
    }
    // The gallery result goes through the same FilePicker paths as onActivityResult. A null data
    // intent is treated as a cancel, and lastUploadMetadata must already be set by
    // startImagePicker or startVideoPicker.
    chooseFromGalleryResultLauncher =
        mediaPickerService.registerForActivityResult(this, null, (resultCode, data) -> {
          if (data != null) {
            filePicker.onFilePickerResult(data, lastUploadMetadata, true);
          } else {
            filePicker.onPickerCancelled(lastUploadMetadata);
          }
        });
  }

  protected abstract void addAttachmentView(Bitmap bitmap, String absolutePath);

  protected abstract void sendMessages();

  protected abstract void showAttachmentOptionsDialog();

  @Override
  public void onPickerResult(String opaqueId, String absolutePath, FileMetadata... fileMetadataList) {
    // Only the first entry is read. Statuses other than the three checked here, and an empty or
    // null array, produce no UI change.
    if (fileMetadataList != null && fileMetadataList.length > 0) {
      FileMetadata fileMetadata = fileMetadataList[0];
      if ("INVALID_ATTACHMENT".equals(fileMetadata.getStatus())) {
        showInvalidAttachmentDialog(this);
      } else if ("DUPLICATE_ATTACHMENT".equals(fileMetadata.getStatus())) {
        showDuplicateAttachmentDialog(this);
      } else if ("BITMAP_CREATED".equals(fileMetadata.getStatus())) {
        // The file is recorded before the view is added, so getAttachmentFile already returns it
        // while the subclass builds the view.
        onAttachmentPicked(fileMetadata.getFile());
        addAttachmentView(fileMetadata.getBitmap(), fileMetadata.getAbsolutePath());
      }
    }
  }

  @Override
  public void startActivityWithResult(Intent activityIntent,
      FilePicker.UploadActivityMetadata uploadActivityMetadata) {
    // Stored so the matching onActivityResult can hand the same metadata back to FilePicker.
    lastUploadMetadata = uploadActivityMetadata;
    startActivityForResult(activityIntent, FILE_PICKER_REQUEST_CODE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    final boolean result = RESULT_OK == resultCode;

    switch (requestCode) {
      case FILE_PICKER_REQUEST_CODE:
        // Any result code other than RESULT_OK, including a user cancel, goes to onPickerCancelled
        // with the stored metadata.
        if (result) {
          filePicker.onFilePickerResult(data, lastUploadMetadata, true);
        } else {
          filePicker.onPickerCancelled(lastUploadMetadata);
        }
        break;
      default:
        // nop
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (holder != null) {
      holder.detach();
    }
  }

  @Override
  public void finish() {
    // Downloaded files are cleared before the activity finishes.
    fileManager.clearDownloadedFiles();
    super.finish();
  }

  @Override
  public boolean removeAttachment(String path) {
    // The detail entry is matched by prefix, while the set below is matched exactly. Only the
    // first match is hidden and removed, and the loop stops right after removing it so the list is
    // not iterated again after the change. Returns whether the exact path was in the set.
    for (AttachmentDetailsHelper a : attachmentDetailsList) {
      if (a.getAttachmentPath().startsWith(path)) {
        if (a.getView() != null) {
          a.getView().setVisibility(View.GONE);
        }
        attachmentDetailsList.remove(a);
        break;
      }
    }
    return attachments.remove(path);
  }

  @Override
  public Set<String> getAttachments() {
    return attachments;
  }

  @Override
  public void showInvalidAttachmentDialog(Activity activity) {
    activity.showDialog(DIALOG_INVALID_FILE);
  }

  @Override
  public void showDuplicateAttachmentDialog(Activity activity) {
    activity.showDialog(DIALOG_DUPLICATE_FILE);
  }

  @Override
  public ArrayList<AttachmentDetailsHelper> getAttachmentDetailsList() {
    return attachmentDetailsList;
  }

  @Override
  public void addedNewAttachmentView(AttachmentDetailsHelper attachment, ProgressBar progressBar) {
    // Reattaches a running upload to a newly created progress bar by comparing paths ignoring
    // case; only the first matching task gets the bar.
    List<UploadAttachmentTask> uploadList =
        holder.getTasksOfType(UploadAttachmentTask.class);
    if (uploadList != null && !uploadList.isEmpty()) {
      for (UploadAttachmentTask task : uploadList) {
        if (task.getPath().equalsIgnoreCase(attachment.getAttachmentPath())) {
          progressBar.setVisibility(View.VISIBLE);
          task.updateProgressIndicator(progressBar);
          break;
        }
      }
    }
  }

  @Override
  public void addAttachment(AttachmentDetailsHelper attachmentDetailsHelper,
      ProgressBar progressBar) {
    // The exact path is the duplicate key. A repeat is ignored, so the set and the list gain
    // entries together or not at all.
    if (attachments.contains(attachmentDetailsHelper.getAttachmentPath())) {
      return;
    }
    attachments.add(attachmentDetailsHelper.getAttachmentPath());
    attachmentDetailsList.add(attachmentDetailsHelper);
  }

  @Override
  public void onAttachmentPicked(File attachmentFile) {
    this.attachmentFile = attachmentFile;
  }

  @Override
  public void onAttachmentRemoved(AttachmentDetailsHelper attachmentDetailsHelper) {
    // Entries with no view or a blank path are left untouched, in both the UI and the collections.
    if (attachmentDetailsHelper.getView() != null
        && !Utils.isStringBlank(attachmentDetailsHelper.getAttachmentPath())) {
      attachmentDetailsHelper.getView().setVisibility(View.GONE);
      removeAttachment(attachmentDetailsHelper.getAttachmentPath());
    }
  }

  @Override
  public boolean isDuplicateAttachment(String path) {
    return attachments.contains(path);
  }

  protected void toSaveAttachmentInformation(Bundle outState) {
    // The array is sized to the set, and the set's insertion order is preserved in the Bundle.
    final String[] array = new String[attachments.size()];
    outState.putStringArray(BUNDLE_KEY_ATTACHMENTS, attachments.toArray(array));
    if (attachmentFile != null) {
      outState.putString(
          BUNDLE_KEY_LAST_ATTACHMENT, attachmentFile.getAbsolutePath());
    }

    // Save the AttachmentDetailsHelper list instance.
    if (attachmentDetailsList != null && attachmentDetailsList.size() > 0) {
      outState.putParcelableArrayList(
          BUNDLE_KEY_ATTACHMENT_DETAILS_LIST, attachmentDetailsList);
    }
  }

  protected void onCreateDialogAttachments(int id, AlertDialog.Builder builder) {
    switch (id) {
      case DIALOG_INVALID_FILE:
        configureInvalidAttachmentDialog(builder);
        break;
      case DIALOG_DUPLICATE_FILE:
        configureDuplicateAttachmentDialog(builder);
        break;
      default:
        return;
    }
  }

  public void configureInvalidAttachmentDialog(AlertDialog.Builder builder) {
    builder.setMessage(R.string.attachment_file_not_valid);
    builder.setPositiveButton(R.string.ok, null);
    builder.setCancelable(true);
  }

  public void configureDuplicateAttachmentDialog(AlertDialog.Builder builder) {
    builder.setMessage(R.string.attachment_duplicate_file);
    builder.setPositiveButton(R.string.ok, null);
    builder.setCancelable(true);
  }

  protected void onPrepareDialogAttachments(int id) {
    switch (id) {
      case DIALOG_INVALID_FILE:
        removeDialog(DIALOG_INVALID_FILE);
        break;
      case DIALOG_DUPLICATE_FILE:
        removeDialog(DIALOG_DUPLICATE_FILE);
        break;
      default:
    }
  }

  protected void initializeAttachmentsFromSavedState(Bundle savedInstanceState) {
    String lastAttachment = savedInstanceState.getString(BUNDLE_KEY_LAST_ATTACHMENT);
    if (lastAttachment != null) {
      attachmentFile = new File(lastAttachment);
    }

    String[] attachmentsArray =
        savedInstanceState.getStringArray(BUNDLE_KEY_ATTACHMENTS);
    if (attachmentsArray != null) {
      // Restored paths are added to the current set rather than replacing it.
      for (String attachment : attachmentsArray) {
        attachments.add(attachment);
      }
    }

    ArrayList<AttachmentDetailsHelper> list =
        savedInstanceState.getParcelableArrayList(BUNDLE_KEY_ATTACHMENT_DETAILS_LIST);
    // The list is replaced only when the Bundle holds one, so a missing key leaves the current
    // list in place.
    if (list != null) {
      attachmentDetailsList = savedInstanceState.getParcelableArrayList(
          BUNDLE_KEY_ATTACHMENT_DETAILS_LIST);
    }

    // Missing key means false. If a submit was pending and uploads are still running, the blocking
    // dialog is shown again so the user cannot act until onTaskFinally sends.
    isInSubmitProcess = savedInstanceState.getBoolean(BUNDLE_KEY_IN_SUBMIT_PROCESS, false);
    if (isInSubmitProcess && !isAttachmentsReady()) {
      showWorkingDialog();
    }
  }

  protected Set<String> getAttachmentOpaqueIds() {
    // The LinkedHashSet drops repeated ids and keeps the list order; entries are taken as they
    // are, uploaded or not.
    Set<String> attachmentOpaqueIds = new LinkedHashSet<>();
    for (AttachmentDetailsHelper attachment : getAttachmentDetailsList()) {
      attachmentOpaqueIds.add(attachment.getOpaqueId());
    }
    return attachmentOpaqueIds;
  }

  protected boolean isAttachmentsReady() {
    // Ready when there is no holder at all, or when the holder has no UploadAttachmentTask left.
    return (holder == null || !holder.containsTasksOfType(UploadAttachmentTask.class));
  }

  protected void showWorkingDialog() {
    // The dialog is built once, non-cancelable, and reused on later calls.
    if (workingDialog == null) {
      workingDialog = com.talsatra.android.widget.ProgressBar.buildProgressDialog(this);
      workingDialog.setMessage(getString(R.string.working));
      workingDialog.setCancelable(false);
    }
    workingDialog.show();
  }

  /**
   * Assumes showWorkingDialog has already built the dialog; onTaskFinally checks for null before
   * calling it.
   */
  protected void hideWorkingDialog() {
    workingDialog.dismiss();
  }

  protected void updateAttachmentUploadStatus(AttachmentDetailsHelper current) {
    // Does nothing unless current is uploaded. Otherwise every entry with the same path, compared
    // ignoring case, is marked uploaded, which covers copies restored from the Bundle.
    for (AttachmentDetailsHelper each : getAttachmentDetailsList()) {
      if (current.isUploaded() && each.getAttachmentPath().equalsIgnoreCase(current.getAttachmentPath())) {
        each.setUploaded(current.isUploaded());
      }
    }
  }

  /**
   * Ties one upload task to the detail helper it updates; created per upload.
   */
  protected class UploadAttachmentTaskCallback
      implements SimpleTaskCallback<InlineFileUploadResponse> {

    final UploadAttachmentTask uploadAttachmentTask;
    final AttachmentDetailsHelper uploadedAttachmentDetail;

    UploadAttachmentTaskCallback(UploadAttachmentTask uploadAttachmentTask,
        AttachmentDetailsHelper uploadedAttachmentDetail) {
      this.uploadAttachmentTask = uploadAttachmentTask;
      this.uploadedAttachmentDetail = uploadedAttachmentDetail;
    }

    @Override
    public void onTaskSuccess(InlineFileUploadResponse result) {
      // The opaque id from the server response is stored on the helper, then the uploaded flag is
      // copied to matching entries.
      if (uploadAttachmentTask != null && uploadAttachmentTask.isForPath(
          uploadAttachmentTask.getPath())) {
        uploadedAttachmentDetail.setOpaqueId(result.getOpaqueId());
        uploadedAttachmentDetail.setUploaded(true);

        updateAttachmentUploadStatus(uploadedAttachmentDetail);
      }
    }

    @Override
    public void onTaskException(Exception ex) {
      // Cleared before the 404 check, so a failed upload never triggers an automatic send in
      // onTaskFinally. A 404 is dropped silently, and any other error goes to handleServerError.
      isInSubmitProcess = false;
      if (Throwables2.isStatusCode(ex, HttpStatus.NOT_FOUND)) {
        return;
      }
      handleServerError(ex);
    }

    @Override
    public void onTaskFinally(InjectingAsyncTask<?> task) {
      // The finished task is released first, so the readiness check no longer counts it. Sending
      // happens once no upload remains and a submit is pending.
      holder.completeTask(task);
      if (isAttachmentsReady()) {
        if (workingDialog != null) {
          hideWorkingDialog();
        }
        if (isInSubmitProcess) {
          sendMessages();
        }
      }
    }
  }

  @Override
  protected void onPermissionGranted(int permissionCode) {
    super.onPermissionGranted(permissionCode);
    // failedRequestCode is set before each capture call, so the catch below logs and reports the
    // code that actually failed.
    final int NO_REQUEST_CODE = -1;
    int failedRequestCode = NO_REQUEST_CODE;
    try {
      switch(permissionCode) {
        // Code 2 starts a photo capture and code 4 a video capture, each with a fresh random UUID.
        // Any other code does nothing here beyond the superclass handling.
        case 2:
          failedRequestCode = permissionCode;
          filePicker.takePhoto(null, UUID.randomUUID().toString(), "", false, null);
          break;
        case 4:
          failedRequestCode = permissionCode;
          filePicker.takeVideo(null, UUID.randomUUID().toString(), "");
          break;
      }
    } catch(ActivityNotFoundException ex) {
      Timber.d(ex, "No app found on this device for request code: %s", failedRequestCode);
      NoAppFoundDialogBuilderKt.getDialog(
          failedRequestCode == 6,
          getResources())
          .show(getSupportFragmentManager(), "genericDialogFragmentTag");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_add_participant:
        ((MessagePostingFragment) getCurrentVisibleTabFragment())
            .getRecipientsInput().pickNewItem();
        break;
      case R.id.menu_add_attachment:
        showAttachmentOptionsDialog();
        break;
      // Both send and close-task run sendMessages; every item then still falls through to the
      // superclass.
      case R.id.menu_send_messages:
      case R.id.menu_close_task:
        sendMessages();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.send_messages_menu, menu);

    // Menu items are removed after inflation. Attachments require session support, close-task is
    // hidden for ComposeMessageActivity, and add-participant is shown only on a
    // FollowersPostFragment tab.
    if (!session.areAttachmentsSupported()) {
      menu.removeItem(R.id.menu_add_attachment);
    }

    // Do not show close-task option if this activity is for user to create new message.
    if (this instanceof ComposeMessageActivity) {
      menu.removeItem(R.id.menu_close_task);
    }

    // Do not show Add-Participant option if this activity is not for followers section.
    if (getCurrentVisibleTabFragment() == null || !(getCurrentVisibleTabFragment() instanceof FollowersPostFragment)) {
      menu.removeItem(R.id.menu_add_participant);
    }

    return super.onCreateOptionsMenu(menu);
  }

  public File getAttachmentFile() {
    return attachmentFile;
  }

  /**
   * Metadata is recorded before launch so the callback registered in onCreate can pass it to
   * FilePicker. Each pick gets a new UUID and the temp folder path.
   */
  public void startImagePicker() {
    if (chooseFromGalleryResultLauncher != null) {
      lastUploadMetadata = FilePicker.UploadActivityMetadata
          .forPhotoGallery(null, UUID.randomUUID().toString(),
              fileManager.getTempFolderPath(), MAX_ALLOWED_FILE_SIZE, MAX_SELECTIONS);
      mediaPickerService.startImagePicker(chooseFromGalleryResultLauncher);
    }
  }

  /**
   * Same flow as startImagePicker but with video gallery metadata; both share the one launcher and
   * the single lastUploadMetadata slot.
   */
  public void startVideoPicker() {
    if (chooseFromGalleryResultLauncher != null) {
      lastUploadMetadata = FilePicker.UploadActivityMetadata
          .forVideoGallery(null, UUID.randomUUID().toString(),
              fileManager.getTempFolderPath(), MAX_ALLOWED_FILE_SIZE, MAX_SELECTIONS);
      mediaPickerService.startVideoPicker(chooseFromGalleryResultLauncher);
    }
  }
}
