/*
 * Lets the user crop the shared image before editing. onCreate reads home_activity.currentBitmap
 * into a CropImageView, and onClick handles taps on the nine aspect-ratio options, the two rotate
 * buttons, cancel and done. Each ratio option first clears every highlight through
 * resetOptionHighlights, then colors its own icon and label and sets the matching crop mode, so
 * exactly one option stays highlighted. Done writes the cropped bitmap back to
 * home_activity.currentBitmap and opens ImageEditingActivity; cancel and back only finish, so the
 * shared bitmap stays unchanged.
 */
package com.BelsaLix.b620photoediter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelsaLix.b620photoediter.R;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends Activity
        implements View.OnClickListener {

    /**
     * Public and static, so other classes can reach it; this class assigns it in each onCreate and
     * only reads it to fill cropView.
     */
    public static Bitmap sourceBitmap;
    CropImageView cropView;

    /**
     * Clickable containers, one per crop option; each sends its tap to onClick, which tells them
     * apart by view id.
     */
    private LinearLayout freeLayout, ratio1x1Layout, ratio3x4Layout,
            ratio4x3Layout, ratio4x6Layout, ratio6x4Layout, ratio9x16Layout,
            ratio16x9Layout, originalLayout;

    private LinearLayout bannerContainer;
    private AdView adView;

    /**
     * Icons paired one-to-one with the layouts above; together with the labels, their colors are
     * the only record of which option is selected, since no field stores it.
     */
    private ImageView freeIcon, ratio1x1Icon, ratio3x4Icon, ratio4x3Icon,
            ratio4x6Icon, ratio6x4Icon, ratio9x16Icon, ratio16x9Icon,
            originalIcon;

    private ImageView doneButton, cancelButton;


    private TextView freeLabel, ratio1x1Label, ratio3x4Label, ratio4x3Label,
            ratio4x6Label, ratio6x4Label, ratio9x16Label, ratio16x9Label,
            originalLabel;

    private ImageView rotateLeftButton, rotateRightButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_crop);

        // The same AdManager instance is asked for an interstitial here and later gets the banner
        // container and AdView once they are found.
        AdManager adManager = new AdManager(this);
        adManager.loadInterstitial();

        // Must run before the bitmap is set below: cropView is only assigned inside initViews, so
        // setting the bitmap first would dereference null.
        initViews();

        adView = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.banner_container);
        adManager.loadBanner(bannerContainer, adView);

        // The activity works on whatever bitmap home_activity.currentBitmap holds when it starts;
        // nothing here copies it.
        sourceBitmap = home_activity.currentBitmap;
        cropView.setImageBitmap(sourceBitmap);
    }


    // initialize controls
    private void initViews() {

        // initialize CropImageView
        cropView = findViewById(R.id.cropImageView);

        // initialize aspect ratio options linear layouts
        freeLayout = findViewById(R.id.lll_free);
        // All nine option layouts use this activity as their listener, so a new option needs a
        // field, a findViewById here, a case in onClick and a line in resetOptionHighlights.
        freeLayout.setOnClickListener(this);
        originalLayout = findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
        ratio1x1Layout = findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout = findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio4x3Layout = findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio4x6Layout = findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);
        ratio6x4Layout = findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);
        ratio9x16Layout = findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout = findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

        // initialize aspect ratio options image views
        freeIcon = findViewById(R.id.ll_free);
        originalIcon = findViewById(R.id.ll_Original);
        ratio1x1Icon = findViewById(R.id.ll_1_1);
        ratio3x4Icon = findViewById(R.id.ll_3_4);
        ratio4x3Icon = findViewById(R.id.ll_4_3);
        ratio4x6Icon = findViewById(R.id.ll_4_6);
        ratio6x4Icon = findViewById(R.id.ll_6_4);
        ratio9x16Icon = findViewById(R.id.ll_9_16);
        ratio16x9Icon = findViewById(R.id.ll_16_9);

        // initialize aspect ratio options text views
        freeLabel = findViewById(R.id.tv_free);
        originalLabel = findViewById(R.id.tv_Original);
        ratio1x1Label = findViewById(R.id.tv_1_1);
        ratio3x4Label = findViewById(R.id.tv_3_4);
        ratio4x3Label = findViewById(R.id.tv_4_3);
        ratio4x6Label = findViewById(R.id.tv_4_6);
        ratio6x4Label = findViewById(R.id.tv_6_4);
        ratio9x16Label = findViewById(R.id.tv_9_16);
        ratio16x9Label = findViewById(R.id.tv_16_9);

        // initialize the free option to be selected
        resetOptionHighlights();
        // The starting state matches the lll_free case in onClick: the free option is highlighted
        // and CropMode.FREE lets the frame take any shape until another option is tapped.
        freeIcon.setColorFilter(getResources().getColor(
                R.color.crop_op_bg));
        freeLabel.setTextColor(getResources().getColor(R.color.crop_op_bg));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        // initialize cancel and done buttons
        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);

        // initialize rotate left and right buttons
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View source) {
        // Only the views given this listener in initViews reach here; any other id matches no case
        // and nothing happens.
        switch (source.getId()) {

            // abort cropping
            case R.id.buttonCancel:
                // Leaves without touching home_activity.currentBitmap, so the previous image stays
                // as it was.
                finish();
                break;
            // save cropping and go to editing activity
            case R.id.buttonDone:
                // The area inside the current crop frame replaces the shared bitmap before the
                // editing screen is opened.
                home_activity.currentBitmap = cropView.getCroppedBitmap();
                startActivity(new Intent(CropActivity.this, ImageEditingActivity.class));
                // Finishing after starting the editor removes this screen from the back stack, so
                // going back from the editor does not return to cropping.
                finish();
                break;

            // rotate the image left
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees the opposite way from ROTATE_90D below;
                // two taps on either button give 180 degrees, and four bring the image back to
                // where it started.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            // rotate the image right
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            // change aspect ratio
            case R.id.lll_free:
                resetOptionHighlights();
                freeIcon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                freeLabel.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.lll_Original:
                resetOptionHighlights();
                originalIcon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                originalLabel.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                // "Original" uses FIT_IMAGE, which holds the frame to the image's own
                // width-to-height ratio; for example, a 1200x800 image gets a 3:2 frame.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.lll_1_1:
                resetOptionHighlights();
                ratio1x1Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio1x1Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.lll_3_4:
                resetOptionHighlights();
                ratio3x4Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio3x4Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.lll_4_3:
                resetOptionHighlights();
                ratio4x3Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio4x3Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.lll_4_6:
                resetOptionHighlights();
                ratio4x6Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio4x6Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                // 4:6 and 6:4 have no built-in mode, so they go through setCustomRatio with the
                // width first: (4, 6) gives a portrait frame 2 wide by 3 tall, and (6, 4) the
                // landscape 3:2.
                cropView.setCustomRatio(4, 6);
                break;
            case R.id.lll_6_4:
                resetOptionHighlights();
                ratio6x4Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio6x4Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                resetOptionHighlights();
                ratio9x16Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio9x16Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:

                resetOptionHighlights();
                ratio16x9Icon.setColorFilter(getResources().getColor(
                        R.color.crop_op_bg));
                ratio16x9Label.setTextColor(getResources().getColor(
                        R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);

                break;
        }
    }


    // reset the aspect ratio options to the default color
    private void resetOptionHighlights() {
        // Clears every icon's tint and turns every label white; each caller then highlights one
        // option, so no option keeps an old highlight.
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        ratio1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeLabel.setTextColor(getResources().getColor(R.color.white));
        originalLabel.setTextColor(getResources().getColor(R.color.white));
        ratio1x1Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio3x4Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio4x3Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio4x6Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio6x4Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio9x16Label.setTextColor(getResources().getColor(
                R.color.white));
        ratio16x9Label.setTextColor(getResources().getColor(
                R.color.white));
    }

    @Override
    public void onBackPressed() {
        // Has the same effect as cancel: the activity closes and the shared bitmap is left
        // unchanged.
        finish();
    }
}
