/*
 * Shows ZXing's scanner screen with a torch button laid over it. onCreate adds the icon. The icon
 * click and the volume keys flip the isTorchOn flag through toggleTorch, which also animates the
 * icon swap, and onResume pushes that flag to the camera view again. onResume also subscribes to
 * the current account's data sync state to toast a finished manual sync, and onPause clears that
 * subscription, so at most one stays live per resume. Each lifecycle method also forwards to the
 * screen security service.
 */
package com.talsatra.android.ui;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talsatra.android.R;
import com.talsatra.android.model.Account;
import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.DataSyncStateRepository;
import com.talsatra.android.service.ScreenSecurityService;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import timber.log.Timber;

public class BarcodeScanningActivity extends CaptureActivity {

  /*
    This class just extends ZXing's CaptureActivity to add additional button for toggling flash.
    Logic relating to detecting barcodes is still housed within the ZXing library.
   */

  private static final int TORCH_ICON_ANIMATION_DURATION = 100; // ms

  @Inject
  DataSyncStateRepository dataSyncStateRepository;
  @Inject
  AccountsProvider accountsProvider;
  @Inject
  ScreenSecurityService screenSecurityService;

  private final CompositeDisposable dataSyncResultDisposable = new CompositeDisposable();

  private ImageView flashIcon;
  private Drawable flashOnDrawable;
  private Drawable flashOffDrawable;
  private boolean isTorchOn;
  private DecoratedBarcodeView barcodeScannerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    screenSecurityService.onActivityCreate(this);
    flashOnDrawable = ContextCompat.getDrawable(this, R.drawable.ic_flash_on_white_24dp);
    flashOffDrawable = ContextCompat.getDrawable(this, R.drawable.ic_flash_off_white_24dp);
    View content = findViewById(android.R.id.content);
    // Without a ViewGroup root there is nowhere to add the torch icon, so the screen closes
    // instead.
    if (!(content instanceof ViewGroup)) {
      finish();
      return;
    }
    ViewGroup contentView = (ViewGroup) content;
    // inflate(layout, root) attaches the icon layout to the content root, over the scanner views
    // that super.onCreate set up; that is why super.onCreate runs first.
    getLayoutInflater().inflate(R.layout.flash_icon_layout, contentView);
    flashIcon = contentView.findViewById(R.id.flash_icon);
    barcodeScannerView = findViewById(com.talsatra.usf.R.id.zxing_barcode_scanner);
    flashIcon.setImageDrawable(getTorchDrawable());
    flashIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // toggleTorch only updates the flag and the icon, so the next line pushes the new flag to
        // the camera.
        toggleTorch(!isTorchOn, flashIcon);
        barcodeScannerView.getBarcodeView().setTorch(isTorchOn);
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    screenSecurityService.onActivityPause(this);

    // clear() rather than dispose() keeps the container usable, so onResume can add a new
    // subscription; a disposed CompositeDisposable would dispose anything added later at once.
    dataSyncResultDisposable.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    screenSecurityService.onActivityResume(this);

    // Show manual sync result
    Account currentAccount = accountsProvider.getCurrentAccount();
    // Both early returns here also skip the torch re-application at the end of this method.
    if (currentAccount == null) {
      return;
    }

    PublishSubject<DataSyncStateRepository.DataSyncStateInfo> dataSyncStateSubject =
      dataSyncStateRepository.getDataSyncStateSubject(currentAccount.getId());
    if (dataSyncStateSubject == null) {
      Timber.e("Data sync state subject is null for account: %d", currentAccount.getId());
      return;
    }
    // A PublishSubject delivers only events emitted after subscribing, so a sync that finishes
    // while paused gives no toast. The toast goes through runOnUiThread because the event arrives
    // on whatever thread emits it.
    dataSyncResultDisposable.add(
      dataSyncStateSubject
        .subscribe((DataSyncStateRepository.DataSyncStateInfo dataSyncStateInfo) -> {
          if (dataSyncStateInfo.isManualSyncSuccess()) {
            runOnUiThread(() -> Toast.makeText(this, getString(R.string.syncing_complete),
              Toast.LENGTH_LONG).show());
          }
        })
    );

    // re-applies the current torch state once the scanner view is ready
    barcodeScannerView.post(
      new Runnable() {
        public void run() {
          barcodeScannerView.getBarcodeView().setTorch(isTorchOn);
        }
      }
    );

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // detect phone volume button decrease or increase and toggle the torch if needed
    if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && !isTorchOn) {
      toggleTorch(true, flashIcon);
    } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && isTorchOn) {
      toggleTorch(false, flashIcon);
    }
    return super.onKeyDown(keyCode, event);
  }

  private Drawable getTorchDrawable() {
    return isTorchOn ? flashOnDrawable : flashOffDrawable;
  }

  /**
   * The flag is set before animating so that onAnimationEnd, through getTorchDrawable, shows the
   * new state. The icon slides down by its height, swaps image, jumps to minus its height and
   * slides back: for a 48 px icon, 0 → 48, then −48 → 0, at 100 ms each.
   */
  private void toggleTorch(boolean shouldTorchBeOn, ImageView flashIcon) {
    this.isTorchOn = shouldTorchBeOn;
    ViewPropertyAnimator animator = flashIcon.animate()
      .translationY(flashIcon.getHeight())
      .setDuration(TORCH_ICON_ANIMATION_DURATION);
    animator.setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        flashIcon.setImageDrawable(getTorchDrawable());
        flashIcon.setTranslationY(-flashIcon.getHeight());
        // setListener(null) is needed because animate() returns the same per-view animator, which
        // keeps its listener; otherwise the end of this slide would run onAnimationEnd again and
        // loop.
        flashIcon.animate().translationY(0).setDuration(TORCH_ICON_ANIMATION_DURATION).setListener(null).start();
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    animator.start();
  }
}
