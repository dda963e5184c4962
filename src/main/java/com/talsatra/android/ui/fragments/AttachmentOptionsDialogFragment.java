/*
 * Shows a list dialog in one of two modes. In add mode it offers four ways to add an attachment:
 * take or choose a photo, and take or choose a video. In actions mode it offers to view or play an
 * existing attachment, or to remove it. onCreateDialog builds the rows, an adapter that draws each
 * row's icon and label, and a click handler that maps the tapped row position back to the position
 * constants. The mode is set through setIsActions before showing and is restored from saved state
 * after recreation, while the actions-mode attachment is read from the argument bundle under
 * BUNDLE_KEY_ATTACHMENT_DIALOG.
 */
package com.talsatra.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talsatra.android.R;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.ui.AbstractAttachmentAwareActivity;
import com.talsatra.android.ui.BaseTalsatraActivity;
import com.talsatra.android.ui.ImageViewerActivity;
import com.talsatra.android.ui.fragments.state.ImageData;
import com.talsatra.android.widget.helper.AttachmentDetailsHelper;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class AttachmentOptionsDialogFragment extends DialogFragment {
  private static final String BUNDLE_KEY_IS_ACTIONS = "isActions";
  public static final String BUNDLE_KEY_ATTACHMENT_DIALOG = "bundleAttachmentDialog";

  /**
   * Receives removal callbacks, and camera permission requests when it is a BaseTalsatraActivity;
   * while it is null, remove and capture taps do nothing.
   */
  private Actions listener;
  /**
   * True selects the view/remove menu and false the four add options; it is not in the arguments,
   * so it survives recreation only through onSaveInstanceState.
   */
  private boolean isActions;

  /**
   * These are row positions in the add menu, so they must match the order in which onCreateDialog
   * adds the four items.
   */
  private static final int DIALOG_TAKE_PHOTO = 0;
  private static final int DIALOG_CHOOSE_PHOTO = 1;
  private static final int DIALOG_TAKE_VIDEO = 2;
  private static final int DIALOG_CHOOSE_VIDEO = 3;

  /**
   * Row positions in the actions menu: view or play first, remove second.
   */
  private static final int DIALOG_VIEW_ATTACHMENT = 0;
  private static final int DIALOG_CLEAR_IMAGE = 1;

  public static final String ATTACHMENT_DIALOG_TAG = "attachmentDialog";
  /**
   * isVideo decides by this suffix alone, so "clip.mp4" is played as video while "clip.MP4" or
   * "clip.mov" open in the image viewer.
   */
  private static final String VIDEO_EXTENSION = ".mp4";

  @NonNull
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Activity activity = getActivity();

    List<AttachmentItem> dialogMenuItems = new ArrayList<>();
    AttachmentDetailsHelper helper = null;

    // Restores the mode after recreation, when setIsActions is not called again.
    if (savedInstanceState != null) {
      isActions = savedInstanceState.getBoolean(BUNDLE_KEY_IS_ACTIONS);
    }

    if (isActions) {
      // In actions mode the arguments must hold the helper with a non-null path, since both are
      // used immediately to pick the first row's label.
      helper = getArguments().getParcelable(BUNDLE_KEY_ATTACHMENT_DIALOG);
      String path = helper.getAttachmentPath();
      if(isVideo(path)){
        dialogMenuItems.add(new AttachmentItem(R.string.attachment_play_video, R.drawable.ic_action_play));
      }else{
        dialogMenuItems.add(new AttachmentItem(R.string.attachment_view_image, R.drawable.ic_action_full_screen));
      }
      dialogMenuItems.add(new AttachmentItem(R.string.attachment_clear_image, R.drawable.ic_action_remove));
    } else {
      dialogMenuItems.add(new AttachmentItem(R.string.file_upload_take_photo, R.drawable.ic_action_image_photo_camera));
      dialogMenuItems.add(new AttachmentItem(R.string.file_upload_choose_photo, R.drawable.ic_action_image_photo));
      dialogMenuItems.add(new AttachmentItem(R.string.attachment_take_video, R.drawable.ic_action_video));
      dialogMenuItems.add(new AttachmentItem(R.string.attachment_choose_video, R.drawable.ic_action_av_movie));
    }

    // helper is reassigned above, so effectively final copies are needed for the anonymous adapter
    // and the click lambda to capture them.
    AttachmentDetailsHelper finalHelper = helper;
    List<AttachmentItem> finalDialogMenuItems = dialogMenuItems;
    ArrayAdapter<AttachmentItem> adapter = new ArrayAdapter<AttachmentItem>(activity, android.R.layout.select_dialog_item, android.R.id.text1, finalDialogMenuItems) {
      public View getView(int position, View convertView, ViewGroup parent) {
        // Use super class to create the View
        View v = super.getView(position, convertView, parent);
        TextView textView = v.findViewById(android.R.id.text1);
        //Style the text, then put the icon and label on the TextView
        if (listener instanceof Activity) {
          final Resources res = ((Activity) listener).getResources();
          textView.setTextColor(res.getColor(R.color.deemphasized_text));
          textView.setCompoundDrawablePadding((int) res.getDimension(R.dimen.attachment_dialog_margin_icon_text));
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(finalDialogMenuItems.get(position).iconId, 0, 0, 0);
        textView.setText(finalDialogMenuItems.get(position).textId);
        return v;
      }
    };

    return new AlertDialog.Builder(activity)
        .setAdapter(adapter, (dialog, which) -> {
          // which is the tapped row position, compared against the constants of the menu that was
          // built for the current mode.
          if (isActions) {
            switch (which) {
              case DIALOG_CLEAR_IMAGE:
                if (listener != null) {
                  listener.onAttachmentRemoved(finalHelper);
                }
                break;
              case DIALOG_VIEW_ATTACHMENT:
                // Repeats the suffix test so the action matches the label chosen at build time: a
                // .mp4 path goes to an external player, anything else to the image viewer as a
                // one-item list in the "IMAGES" extra.
                String path = finalHelper.getAttachmentPath();
                if(isVideo(path)){
                  tryPlayVideo(path,activity);
                }
                else{
                  final Intent viewerIntent = ImageViewerActivity.getViewerIntent(activity);
                  viewerIntent.putExtra("IMAGES", Parcels.wrap(Lists.newArrayList(ImageData.localFile(new File(path)))));
                  ImageViewerActivity.startViewerActivity(activity, viewerIntent);
                }
                break;
              default:
                break;
            }
          } else if (listener instanceof BaseTalsatraActivity) {
            switch (which) {
              case DIALOG_CHOOSE_PHOTO:
                if (activity instanceof AbstractAttachmentAwareActivity) {
                  ((AbstractAttachmentAwareActivity) activity).startImagePicker();
                }
                break;
              case DIALOG_CHOOSE_VIDEO:
                if (activity instanceof AbstractAttachmentAwareActivity) {
                  ((AbstractAttachmentAwareActivity) activity).startVideoPicker();
                }
                break;
              case DIALOG_TAKE_VIDEO:
                ((BaseTalsatraActivity) listener).performWithPermission(new String[]{Manifest.permission.CAMERA}, 4);
                break;
              case DIALOG_TAKE_PHOTO: //take photo
                ((BaseTalsatraActivity) listener).performWithPermission(new String[]{Manifest.permission.CAMERA}, 2);
                break;
              default:
                //This cannot happen since no other cases are possible
                break;
            }
          }
        })
        .create();
  }

  /**
   * Case-sensitive suffix test; the path must not be null.
   */
  private boolean isVideo(String path) {
    return path.endsWith(VIDEO_EXTENSION);
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(BUNDLE_KEY_IS_ACTIONS, isActions);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A listener given to setActionListener before attach is replaced here when the host activity
    // implements Actions.
    if(activity instanceof Actions){
      this.listener = (Actions) activity;
    }
  }

  public void setActionListener(Actions listener){
    this.listener = listener;
  }

  public void setIsActions(boolean isActions) {
    this.isActions = isActions;
  }

  public interface Actions {
    void onAttachmentRemoved(AttachmentDetailsHelper attachment);
    void onAttachmentPicked(File attachment);
  }

  private static class AttachmentItem {
    private final int textId;
    private final int iconId;

    AttachmentItem(Integer textId, Integer iconId) {
      this.textId = textId;
      this.iconId = iconId;
    }
  }

  /**
   * Opens the file with ACTION_VIEW through a shareable URI and a read grant so the receiving app
   * can read it; any failure, such as no app handling video, is logged and shown as a short toast
   * instead of propagating.
   */
  private void tryPlayVideo(@NonNull String videoPath, @NonNull Activity context) {
    try {
      Intent galleryIntent = new Intent(Intent.ACTION_VIEW);
      galleryIntent.setDataAndType(FileManager.getSharableUri(context, new File(videoPath)), "video/*");
      galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      startActivity(galleryIntent);
    } catch (Exception ex) {
      Timber.e(ex, "Unable to open video: ");
      Toast.makeText(context, R.string.attachment_video_not_supported_message, Toast.LENGTH_SHORT).show();
    }
  }
}
