/*
 * Shows the entries of a folder named after the app's name string on external storage as a
 * two-column staggered grid. Tapping one opens it full screen, where the user can delete it, share
 * it or set it as wallpaper. onCreate lists the folder into parallel arrays, and GalleryAdapter
 * reads imagePaths by position to decode each entry and to wire its dialog. After a delete, the
 * arrays are rebuilt from the folder and a fresh adapter is set, so positions index the new
 * listing. The empty-state image is shown when there are no files or when the listing step fails.
 */
package com.BelsaLix.b620photoediter.Activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BelsaLix.b620photoediter.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class Mycreationactivity extends AppCompatActivity {

    /**
     * Grid of saved images; it gets a new layout manager and adapter each time the listing is
     * rebuilt.
     */
    RecyclerView galleryGrid;
    private LinearLayout bannerContainer;
    /**
     * The folder that is listed in onCreate and listed again after each delete.
     */
    File appDirectory;
    /**
     * imagePaths, imageNames and imageFiles are filled together from one listFiles call, so index
     * i refers to the same file in all three.
     */
    private String[] imagePaths;
    private String[] imageNames;
    private File[] imageFiles;
    private ImageView emptyView, backgroundView;
    private AdView adView;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreationactivity);

        backgroundView = findViewById(R.id.bg);
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(backgroundView);

        // Builds a NoInternetDialog that uses one color for all three gradient stops, which gives
        // a flat fill, and has cancelling turned off.
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setBgGradientStart(Color.parseColor("#066fcc"));
        builder.setBgGradientCenter(Color.parseColor("#066fcc"));
        builder.setBgGradientEnd(Color.parseColor("#066fcc"));
        builder.setCancelable(false);
        builder.build();

        // Kept in a field because the item click handler in GalleryAdapter calls loadInterstitial
        // on it again.
        adManager = new AdManager(this);
        adManager.loadInterstitial();

        adView = findViewById(R.id.adView);
        bannerContainer = findViewById(R.id.banner_container);
        adManager.loadBanner(bannerContainer, adView);

        galleryGrid = findViewById(R.id.grid);
        emptyView = findViewById(R.id.no_image);
        Toolbar toolbar = findViewById(R.id.tool);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The folder path is the external storage root, a separator, then R.string.app_name; every
        // entry in it, image or not, becomes a grid item.
        appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));

        try {
            // When the path is not a directory, the arrays stay null and nothing is thrown here;
            // the next block deals with that in its catch.
            if (appDirectory.isDirectory()) {
                imageFiles = appDirectory.listFiles();
                imagePaths = new String[imageFiles.length];
                imageNames = new String[imageFiles.length];

                for (int i = 0; i < imageFiles.length; i++) {
                    imagePaths[i] = imageFiles[i].getAbsolutePath();
                    imageNames[i] = imageFiles[i].getName();
                }
            }
        } catch (Exception ignored) {
        }

        try {
            // With no folder, imageFiles is null, so this length check throws and the catch shows
            // the empty view without setting an adapter. With an empty folder, the else branch
            // sets an adapter whose count is 0.
            if (imageFiles.length != 0) {
                emptyView.setVisibility(View.GONE);
                GalleryAdapter adapter = new GalleryAdapter();
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                galleryGrid.setLayoutManager(layoutManager);
                galleryGrid.setAdapter(adapter);

            } else {
                GalleryAdapter adapter = new GalleryAdapter();
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                galleryGrid.setLayoutManager(layoutManager);
                galleryGrid.setAdapter(adapter);
                emptyView.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An untyped adapter whose overrides hand off to typed helpers; getItemCount reads imagePaths
     * at call time, so it follows whichever array the field currently holds.
     */
    class GalleryAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageHolder((ImageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return imagePaths.length;
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.my, parent, false);
            return new ImageViewHolder(view);
        }

        public void bindImageHolder(ImageViewHolder holder, final int position) {
            // Each bind decodes the whole file on the calling thread and passes the Bitmap to
            // Glide; decodeFile returns null for a file it cannot decode.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[position]);
            Glide.with(Mycreationactivity.this).load(bitmap).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap on a grid item calls loadInterstitial again before the dialog is
                    // built.
                    adManager.loadInterstitial();
                    final Dialog dialog = new Dialog(Mycreationactivity.this, R.style.FullScreenDialogStyle);
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.click_to_show, null);
                    dialog.setContentView(view);
                    ImageView img = view.findViewById(R.id.img);
                    // Decoded again at full size for the dialog; share and wallpaper below use
                    // this same bitmap instead of reading the file again.
                    Bitmap fullSizeBitmap = BitmapFactory.decodeFile(imagePaths[position]);
                    img.setImageBitmap(fullSizeBitmap);
                    ImageView delete = view.findViewById(R.id.delete);
                    ImageView share = view.findViewById(R.id.share);
                    ImageView wallpaper = view.findViewById(R.id.wallpaper);
                    ImageView back = view.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The interstitial call comes before the delete; any exception in
                                // this handler is swallowed, and the dialog then stays open.
                                AdManager.getInstance(Mycreationactivity.this).showInterstitial();
                                File file = new File(imagePaths[position]);
                                // The confirmation shows only if the file was deleted.
                                if (file.delete()) {
                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "Image Delete.....", Snackbar.LENGTH_LONG);
                                    snackbar.setActionTextColor(Color.parseColor("#ffffff"));
                                    snackbar.show();
                                }
                                // The scan request for the path is sent whether or not the delete
                                // succeeded.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                // Rebuilds the arrays the same way onCreate does. A fresh adapter
                                // is needed because old positions no longer match: if the listing
                                // goes from a, b, c to a, c, position 1 now means c.
                                if (appDirectory.isDirectory()) {
                                    imageFiles = appDirectory.listFiles();
                                    imagePaths = new String[imageFiles.length];
                                    imageNames = new String[imageFiles.length];

                                    for (int i = 0; i < imageFiles.length; i++) {
                                        imagePaths[i] = imageFiles[i].getAbsolutePath();
                                        imageNames[i] = imageFiles[i].getName();
                                    }
                                }

                                // With files left, the empty view is hidden again. When the last
                                // file is removed, the grid gets an empty adapter and the empty
                                // view is shown, as in onCreate.
                                if (imageFiles.length != 0) {
                                    emptyView.setVisibility(View.GONE);
                                    GalleryAdapter adapter = new GalleryAdapter();
                                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    galleryGrid.setLayoutManager(layoutManager);
                                    galleryGrid.setAdapter(adapter);

                                } else {
                                    GalleryAdapter adapter = new GalleryAdapter();
                                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    galleryGrid.setLayoutManager(layoutManager);
                                    galleryGrid.setAdapter(adapter);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // Reached only when no step above threw, so the dialog closes only
                                // after the grid is rebuilt.
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager.getInstance(Mycreationactivity.this).showInterstitial();
                            // The dialog closes before sharing starts, so a failure below leaves
                            // nothing on screen, and its exception is swallowed.
                            dialog.dismiss();
                            try {
                                // insertImage stores the bitmap in MediaStore under the title
                                // "title" and returns a content URI string, which is parsed and
                                // becomes the shared stream.
                                Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), fullSizeBitmap, "title", null));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/png");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                // The text extra is a store link built from getPackageName, so it
                                // follows whatever package this app is installed as.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                // createChooser shows the system picker titled Share instead of
                                // going straight to a default app.
                                startActivity(Intent.createChooser(shareIntent, "Share"));

                            } catch (Exception e) {
                            }
                        }

                    });
                    wallpaper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager.getInstance(Mycreationactivity.this).showInterstitial();
                            dialog.dismiss();
                            // The dialog is already closed here, so the snackbar below appears
                            // over the gallery screen.
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(Mycreationactivity.this);
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int screenHeight = displaymetrics.heightPixels;
                            int screenWidth = displaymetrics.widthPixels;
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                // Sets the decoded bitmap at its own size. The options and screen
                                // sizes above are not passed to this call. A file that is not an
                                // image decodes to null and is not set.
                                if (fullSizeBitmap == null) return;
                                // setBitmap can throw IOException; in that case the stack trace is
                                // printed and no snackbar is shown.
                                wallpaperManager.setBitmap(fullSizeBitmap);
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "Wallpaper Set.........", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.parseColor("#ffffff"));
                                snackbar.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    dialog.show();

                }
            });

        }

        /**
         * Holder for one grid cell inflated from R.layout.my; it keeps only the img view, and
         * bindImageHolder sets both the picture and the click handler on it.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }
}
