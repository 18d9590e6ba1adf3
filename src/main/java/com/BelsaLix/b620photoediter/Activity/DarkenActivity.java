package com.BelsaLix.b620photoediter.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelsaLix.b620photoediter.R;
import com.BelsaLix.b620photoediter.view.DarkenView;

/**
 * Screen for painting a darken color onto the current image, with brush and erase modes and a
 * hold-to-compare view.
 */
@SuppressLint("WrongConstant")
public class DarkenActivity extends AppCompatActivity
        implements View.OnClickListener {

    private DarkenView darkenView;

    private LinearLayout brushLayout, eraseLayout;

    private ImageView compareImageView, compareButton, brushIcon, eraseIcon;

    private TextView brushLabel, eraseLabel;

    private FrameLayout canvasContainer;

    private Bitmap sourceBitmap;

    private ImageView backButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_darken);

        AdManager adManager = new AdManager(this);
        adManager.loadInterstitial();

        // Read before initViews, which hands this bitmap to darkenView.
        sourceBitmap = home_activity.currentBitmap;

        // initialize controls
        initViews();
    }

    // initialize controls
    private void initViews() {

        // back button
        backButton = findViewById(R.id.darken_Back);
        backButton.setOnClickListener(this);

        // next button
        nextButton = findViewById(R.id.darken_Next);
        nextButton.setOnClickListener(this);

        // initialize canvas container
        canvasContainer = findViewById(R.id.darken_fl_Main);

        // initialize main drawing view
        darkenView = findViewById(R.id.darken_Imageview);
        // The image is set first. Touch is enabled and the paint is initialized next, and the
        // paint color is applied only after initPaint.
        darkenView.setImageBitmap(sourceBitmap);
        darkenView.setIsTouchAllow(true);
        darkenView.initPaint();
        darkenView.setPaintColor(getResources().getColor(R.color.darken));

        // initialize compare image view
        compareImageView = findViewById(R.id.darken_iv_CompareImage);
        // the image as it was before painting, for the compare button to show
        compareImageView.setImageBitmap(sourceBitmap.copy(sourceBitmap.getConfig(), false));

        // initialize compare button
        compareButton = findViewById(R.id.darken_iv_Compare);
        // The compare image is shown only while this button is held, so the listener handles raw
        // touches rather than clicks.
        compareButton.setOnTouchListener(new CompareTouchListener(this));

        // initialize brush mode layout
        brushLayout = findViewById(R.id.darken_ll_Brush);
        brushLayout.setOnClickListener(this);
        // initialize brush image view
        brushIcon = findViewById(R.id.darken_iv_Brush);
        // initialize brush text view
        brushLabel = findViewById(R.id.darken_tv_Brush);

        // initialize erase mode layout
        eraseLayout = findViewById(R.id.darken_ll_Erase);
        eraseLayout.setOnClickListener(this);
        // initialize erase image view
        eraseIcon = findViewById(R.id.darken_iv_Erase);
        // initialize erase text view
        eraseLabel = findViewById(R.id.darken_tv_Erase);

        // highlight brush icon && title
        brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onClick(View source) {

        switch (source.getId()) {

            // Back opens ImageEditingActivity without finishing, so this screen stays on the back
            // stack. Next below also finishes it.
            case R.id.darken_Back:
                startActivity(new Intent(DarkenActivity.this, ImageEditingActivity.class));
                break;
            case R.id.darken_Next:

                startActivity(new Intent(DarkenActivity.this, ImageEditingActivity.class));
                finish();
                break;

            // brush mode
            case R.id.darken_ll_Brush:
            /*
             * highlight brush icon and
             * title shown beneath
             */
                brushIcon.setColorFilter
                        (
                                getResources().getColor(R.color.custom_main)
                        );
                eraseIcon.setColorFilter
                        (
                                getResources().getColor(R.color.white)
                        );
                brushLabel.setTextColor
                        (
                                getResources().getColor(R.color.custom_main)
                        );
                eraseLabel.setTextColor
                        (
                                getResources().getColor(R.color.white)
                        );
                // change to brush mode in the main drawing view
                darkenView.enableBrush();

                break;

            // erase mode
            case R.id.darken_ll_Erase:
            /*
             *  highlight erase icon and
             *  title shown beneath
             * */
                eraseIcon.setColorFilter
                        (
                                getResources().getColor(R.color.custom_main)
                        );
                brushIcon.setColorFilter
                        (
                                getResources().getColor(R.color.white)
                        );
                eraseLabel.setTextColor
                        (
                                getResources().getColor(R.color.custom_main)
                        );
                brushLabel.setTextColor
                        (
                                getResources().getColor(R.color.white)
                        );
                // change to erase mode in the main drawing view
                darkenView.enableEraser();
                break;
        }
    }

    // shows the compare image while the compare button is held down
    class CompareTouchListener implements View.OnTouchListener {

        /**
         * Kept so the listener can reach the activity's compareImageView.
         */
        final DarkenActivity activity;

        CompareTouchListener(DarkenActivity darkenActivity) {
            activity = darkenActivity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                // Returning true for ACTION_DOWN is what makes the view receive the following
                // ACTION_UP, or the ACTION_CANCEL, that hides the image again.
                case MotionEvent.ACTION_DOWN:
                    activity.compareImageView.setVisibility(View.VISIBLE);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activity.compareImageView.setVisibility(View.GONE);
                    break;

                // Other actions are reported as not handled and leave the visibility as it is.
                default:
                    return false;

            }
            return true;
        }
    }
}
