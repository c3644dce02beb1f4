// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera and gallery are the device's: forResult starts ACTION_IMAGE_CAPTURE (output: a new MediaStore entry, or a
 * file in the picker's cache dir when there is none) or ACTION_GET_CONTENT image/* for the result code;
 * obtainMultipleResult reads the picked files back from the result intent (file: or content: Uris, content copied to
 * the picker's cache dir) or, for the camera, from the output it asked to be written.
 * With enableCrop and an aspect ratio the picture is centre-cropped to it (JPEG at cropCompressQuality); with compress,
 * a file above minimumCompressSize KB is scaled down and re-encoded; compressPath is that copy, else the file itself.
 */
public final class PictureSelector {
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;
    private static Context appContext;
    private static PictureSelectionModel lastModel;
    private static Uri pendingCameraUri;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true, mimeType);
    }

    void start(PictureSelectionModel model, int requestCode) {
        lastModel = model;
        Intent intent;
        if (model.camera) {
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            Uri output = null;
            try { // a MediaStore entry the camera can write; below API 30 the platform would turn a file: Uri into one anyway
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException noMediaStore) {
                Log.w("PictureSelector", "no MediaStore entry, the camera writes a file", noMediaStore);
            }
            if (output == null) output = Uri.fromFile(new File(PictureFileUtils.getCacheDir(activity), name));
            pendingCameraUri = output;
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            pendingCameraUri = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (model.maxSelectNum > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("PictureSelector", "no app takes " + intent.getAction(), e);
        }
    }

    /** The picked pictures of a result intent (null for a camera that only wrote the file). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<File> files = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) addFile(files, clip.getItemAt(i).getUri(), i);
            } else {
                addFile(files, data.getData(), 0);
            }
        }
        Uri shot = pendingCameraUri;
        if (files.isEmpty() && shot != null) {
            addFile(files, shot, 0);
            if ("content".equals(shot.getScheme()) && !files.isEmpty()) { // copied to the cache dir: drop the MediaStore entry
                pendingCameraUri = null;
                try {
                    appContext.getContentResolver().delete(shot, null, null);
                } catch (RuntimeException ignored) {
                    // the entry stays in the gallery
                }
            }
        }
        PictureSelectionModel model = lastModel;
        int max = model != null && model.maxSelectNum > 0 ? model.maxSelectNum : files.size();
        List<LocalMedia> result = new ArrayList<>();
        for (File file : files.subList(0, Math.min(max, files.size()))) {
            result.add(new LocalMedia(file.getPath(), model == null ? file.getPath() : process(file, model)));
        }
        return result;
    }

    private static void addFile(List<File> files, Uri uri, int index) {
        if (uri == null) return;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.isFile() && file.length() > 0) files.add(file);
        } else if ("content".equals(uri.getScheme()) && appContext != null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
            File copy = new File(PictureFileUtils.getCacheDir(appContext),
                    "PICK_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) throw new java.io.FileNotFoundException(uri.toString());
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                out.flush();
                if (copy.length() > 0) files.add(copy); else copy.delete();
            } catch (Exception e) {
                Log.w("PictureSelector", "cannot read " + uri, e);
                copy.delete();
            }
        }
    }

    /** Crops and/or compresses as the model asks; returns the path to upload. */
    private static String process(File file, PictureSelectionModel model) {
        boolean crop = model.enableCrop && model.aspectRatioX > 0 && model.aspectRatioY > 0;
        boolean big = model.compress && file.length() > model.minimumCompressSizeKb * 1024L;
        if ((!crop && !big) || appContext == null) return file.getPath();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (big && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= COMPRESS_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) return file.getPath();
            if (crop) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = Math.min(w, h * model.aspectRatioX / model.aspectRatioY);
                int ch = Math.min(h, w * model.aspectRatioY / model.aspectRatioX);
                if (cw > 0 && ch > 0) bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            File out = new File(PictureFileUtils.getCacheDir(appContext), "CMP_" + System.currentTimeMillis() + "_" + file.getName()
                    .replaceAll("\\.[^.]*$", "") + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, crop ? model.cropCompressQuality : COMPRESS_QUALITY, os);
            }
            return out.length() > 0 ? out.getPath() : file.getPath();
        } catch (Exception e) {
            Log.w("PictureSelector", "cannot crop or compress " + file, e);
            return file.getPath();
        }
    }
}
