// Stand-in for PictureSelector (the served builds are AndroidX only). openGallery(...).forResult(code) starts the
// system's image picker (ACTION_GET_CONTENT, image/*) for a result with that request code; obtainMultipleResult turns
// the returned Uris into LocalMedia with a file path (content is copied into the cache directory) and, where
// compress was asked, a JPEG copy in the compress directory. externalPicturePreview opens the image at that position
// with the system's viewer (ACTION_VIEW). It has no gallery, camera, crop or preview screens of its own.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final int COMPRESS_QUALITY = 60;

    /** The selection whose result is awaited: obtainMultipleResult reads its options. */
    static PictureSelectionModel pending;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    Context context() {
        return activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Shows the image at position (the last one if position is past the end) in the system's viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias.isEmpty()) return;
        String path = medias.get(Math.min(position, medias.size() - 1)).getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    /**
     * The images already selected (selectionMedia) followed by those the picker returned, at most maxSelectNum of
     * them. A returned image whose content cannot be read is left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = pending;
        List<LocalMedia> result = new ArrayList<>(model.selected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = model.selector.context();
        for (int i = 0; i < uris.size() && result.size() < model.maxSelectNum; i++) {
            try {
                LocalMedia media = new LocalMedia();
                media.setPath(toFile(context, uris.get(i), i).getPath());
                if (model.compress) media.setCompressPath(compress(context, model, new File(media.getPath()), i));
                result.add(media);
            } catch (IOException e) {
                // unreadable content: not part of the result
            }
        }
        return result;
    }

    private static File toFile(Context context, Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** A JPEG copy of an image larger than minimumCompressSize KB; null (no copy) otherwise or if it is no image. */
    private static String compress(Context context, PictureSelectionModel model, File file, int index)
            throws IOException {
        if (file.length() <= model.minimumCompressSize * 1024L) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return null;
        File dir = model.compressSavePath != null ? new File(model.compressSavePath) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream);
        }
        return out.getPath();
    }
}
