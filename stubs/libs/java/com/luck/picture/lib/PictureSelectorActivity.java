// Stand-in for PictureSelector 2.0's picker screens: hands the choice to the system's picker (or camera), copies
// what was picked into the app's cache, writes a JPEG copy at the asked quality when compression is on, and
// returns the files as LocalMedia under PictureConfig.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private static final int PICK = 1;
    private static final int LONGEST_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        int mimeType = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        Intent pick;
        if (getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_CAMERA, false)) {
            pick = new Intent(mimeType == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(PictureMimeType.toIntentType(mimeType))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 1) > 1);
        }
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> media = collect(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(media.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
                        finish();
                    }
                });
            }
        }).start();
    }

    private ArrayList<LocalMedia> collect(Intent data) {
        int mimeType = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        int max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 1);
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        try {
            // The camera is started without EXTRA_OUTPUT, so the camera app returns only a small
            // thumbnail in the "data" extra, and a camera photo here is that thumbnail. The
            // library's camera screen saves the full-size picture to a file instead.
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File file = new File(dir, "camera_" + stamp + ".jpg");
                writeJpeg((Bitmap) thumbnail, file, 100);
                media.add(compressIfAsked(new LocalMedia(file.getPath(), PictureMimeType.ofImage()), dir));
            }
            // The system picker lets the user choose more than the maximum, so picks past it are
            // dropped here. The library's own grid stops the user from choosing more than the
            // maximum.
            for (int i = 0; i < uris.size() && media.size() < max; i++) {
                File file = new File(dir, "pick_" + stamp + "_" + i);
                try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                media.add(compressIfAsked(new LocalMedia(file.getPath(), mimeType), dir));
            }
        } catch (IOException | RuntimeException e) {
            // what was copied before the failure is still returned
        }
        return media;
    }

    /** An image is decoded at most LONGEST_SIDE pixels on its longer side and written again as a JPEG. */
    private LocalMedia compressIfAsked(LocalMedia media, File dir) throws IOException {
        if (!getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false)) {
            return media;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return media;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > LONGEST_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) {
            return media;
        }
        File file = new File(dir, new File(media.getPath()).getName() + "_compressed.jpg");
        writeJpeg(bitmap, file, getIntent().getIntExtra(PictureSelectionModel.EXTRA_QUALITY, 90));
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        return media;
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
