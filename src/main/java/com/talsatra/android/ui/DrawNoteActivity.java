/*
 * Lets the user draw on a DrawingCanvas and saves the drawing as a PNG at the path of the Uri in
 * the launching intent's MediaStore.EXTRA_OUTPUT extra. Any touch on the canvas sets changesMade
 * and enables Save and Clear, and Clear resets all three. Save renders drawingView into a bitmap,
 * checks the path with Files2.isValidTalsatraFile, writes the file and finishes with RESULT_OK, or
 * with RESULT_CANCELED if the path is rejected. changesMade also decides whether Back finishes at
 * once.
 */
package com.talsatra.android.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.Files2;
import com.talsatra.android.R;
import com.talsatra.android.databinding.DrawNoteBinding;
import com.talsatra.android.service.FileManager;
import com.talsatra.android.widget.DrawingCanvas;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class DrawNoteActivity extends BaseTalsatraActivity {

    private static final String MATCH_LABEL_PARAM = "MATCH_LABEL_PARAM";
    /**
     * Opaque ARGB red, applied with MULTIPLY so the Clear button's background keeps its shading
     * but takes a red tint.
     */
    protected static final int FILTER_RED = 0xffee0000;

    private DrawNoteBinding drawNoteBinding;

    private DrawingCanvas canvas;

    /**
     * True once any touch reaches the canvas since the last clear; onBackPressed reads it to
     * choose between finishing and showing a dialog.
     */
    private boolean changesMade;

    /**
     * Set by DrawNoteActivity_MembersInjector.injectFileManager, which can assign it directly
     * because the field is package-private.
     */
    @Inject
    FileManager fileManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawNoteBinding = DrawNoteBinding.inflate(getLayoutInflater());
        setContentView(drawNoteBinding.getRoot());

        updateActionBar(getString(R.string.file_upload_draw_note), 0);

        changesMade = false;

        boolean allCapsEnabled = !MATCH_LABEL_PARAM
                .equalsIgnoreCase(((TalsatraApplication) getApplicationContext()).getBranding().getButtonLabelCase());

        // Move the save button to the end of the button row
        ViewGroup parent = (ViewGroup) drawNoteBinding.saveButton.getParent();
        // The removal must come first, because adding a view that still has a parent throws
        // IllegalStateException.
        parent.removeView(drawNoteBinding.saveButton);
        parent.addView(drawNoteBinding.saveButton);

        drawNoteBinding.saveButton.setEnabled(false);
        drawNoteBinding.saveButton.setAllCaps(allCapsEnabled);
        // The Uri is read from the intent on each click. If the extra is missing, save gets null,
        // and its getPath call throws into the error dialog.
        drawNoteBinding.saveButton.setOnClickListener(view -> save((Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT)));

        drawNoteBinding.clearButton.setEnabled(false);
        drawNoteBinding.clearButton.setAllCaps(allCapsEnabled);
        drawNoteBinding.clearButton.getBackground().setColorFilter(FILTER_RED, PorterDuff.Mode.MULTIPLY);
        drawNoteBinding.clearButton.setOnClickListener(view -> {
            canvas.clear();
            changesMade = false;
            drawNoteBinding.saveButton.setEnabled(false);
            drawNoteBinding.clearButton.setEnabled(false);
        });

        canvas = new DrawingCanvas(this, null);
        canvas.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                changesMade = true;
                drawNoteBinding.saveButton.setEnabled(true);
                drawNoteBinding.clearButton.setEnabled(true);
                // Returning false leaves the event unconsumed, so the canvas still handles it and
                // draws. Every event, even a bare down, counts as a change.
                return false;
            }
        });

        drawNoteBinding.drawingView.addView(canvas);
    }

    /**
     * Renders all of drawingView, not only the canvas, into an ARGB_8888 bitmap of its current
     * size. A zero width or height makes createBitmap throw, and the catch turns that into the
     * error dialog.
     */
    private void save(final Uri saveUri) {
        FileOutputStream out = null;
        try {

            // Create a bitmap of the content, draw it on a new canvas to get the correct background color, then compress it as a PNG
            Bitmap contentBitmap = Bitmap.createBitmap(drawNoteBinding.drawingView.getWidth(), drawNoteBinding.drawingView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(contentBitmap);
            cv.drawColor(Color.TRANSPARENT);
            drawNoteBinding.drawingView.draw(cv);

            String currentFile = saveUri.getPath();
            // The check runs after rendering. A rejected path cancels and finishes without writing
            // a file or showing the error dialog.
            if(!Files2.isValidTalsatraFile(this, currentFile)) {
                Timber.d("Not valid talsatra file, as it is not inside app sandbox: %s", currentFile);
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            out = new FileOutputStream(currentFile);
            // PNG is lossless, so the quality value 90 has no effect.
            contentBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();

            setResult(RESULT_OK);
            finish();

        } catch (Exception e) {
            showErrorDialog(R.string.drawing_save_error_title, R.string.drawing_save_error_message);
            Timber.e(e, "Error saving drawing");
        } finally {
            if (out != null) {
                try {
                    // An IOException from close is swallowed; RESULT_OK and finish have already
                    // been issued by then.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Neither branch calls super.onBackPressed, so unsaved strokes keep the activity open
        // until the dialog is handled.
        if (!changesMade) {
            finish();
        } else {
            showDialog(776);
        }
    }

    protected void showErrorDialog(int titleResId, int messageResId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        alert.setTitle(getString(titleResId))
                .setMessage(getString(messageResId));
        AlertDialog dialog = alert.create();
        dialog.show();
    }
}
