// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: only the members the app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo picker. openChooser starts a system chooser offering the gallery (any app that hands out
 * images) and, for CAMERA_AND_GALLERY, the camera, which writes into a file in the cache folder
 * shared through the app's FileProvider ("&lt;package&gt;.provider"). handleActivityResult copies
 * each chosen image into a local file and hands them to the callback as MediaFile objects. The
 * pending camera file is kept through the EasyImageStateHandler, so it survives the activity being
 * recreated while the camera is open.
 */
public class EasyImage {

    /** Request code of the chooser; other results are ignored. */
    private static final int REQUEST_CODE = 34961;
    private static final String KEY_CAMERA_FILE = "easy_image_camera_file";
    private static final String TAG = "EasyImage";

    /**
     * Keeps the picker's state (the pending camera file) for it across activity recreation.
     */
    public interface EasyImageStateHandler {
        void saveEasyImageState(Bundle state);

        Bundle restoreEasyImageState();
    }

    private final String chooserTitle;
    private final boolean allowMultiple;
    private final ChooserType chooserType;
    private final EasyImageStateHandler stateHandler;

    private EasyImage(Builder builder) {
        chooserTitle = builder.chooserTitle;
        allowMultiple = builder.allowMultiple;
        chooserType = builder.chooserType;
        stateHandler = builder.stateHandler;
    }

    /**
     * Starts the chooser; its result comes back to the activity's onActivityResult, which passes
     * it to handleActivityResult.
     */
    public void openChooser(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        Bundle state = new Bundle();
        if (chooserType == ChooserType.CAMERA_AND_GALLERY) {
            try {
                File cameraFile = newLocalFile(activity, "jpg");
                Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                state.putString(KEY_CAMERA_FILE, cameraFile.getPath());
            } catch (IOException | IllegalArgumentException e) {
                // No file to shoot into: the chooser offers the gallery only.
                Log.w(TAG, "Camera not offered", e);
            }
        }
        saveState(state);
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    /**
     * Handles the chooser's result (other request codes are ignored): the gallery's picked
     * images (data's Uri or ClipData) or else the camera's photo go to onMediaFilesPicked; a
     * cancelled or empty pick to onCanceled; an unreadable image to onImagePickerError.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Bundle state = stateHandler != null ? stateHandler.restoreEasyImageState() : null;
        String cameraPath = state != null ? state.getString(KEY_CAMERA_FILE) : null;
        File cameraFile = cameraPath != null ? new File(cameraPath) : null;
        saveState(new Bundle());

        List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        picked.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        boolean fromCamera = picked.isEmpty() && cameraFile != null && cameraFile.length() > 0;
        MediaSource source = fromCamera ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode != Activity.RESULT_OK || (picked.isEmpty() && !fromCamera)) {
            deleteUnused(cameraFile);
            callback.onCanceled(source);
            return;
        }
        try {
            MediaFile[] files;
            if (fromCamera) {
                files = new MediaFile[]{new MediaFile(cameraFile)};
            } else {
                files = new MediaFile[picked.size()];
                for (int i = 0; i < picked.size(); i++) {
                    files[i] = new MediaFile(copyToLocalFile(activity, picked.get(i)));
                }
                deleteUnused(cameraFile);
            }
            callback.onMediaFilesPicked(files, source);
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, source);
        }
    }

    private void saveState(Bundle state) {
        if (stateHandler != null) {
            stateHandler.saveEasyImageState(state);
        }
    }

    private static void deleteUnused(File cameraFile) {
        if (cameraFile != null) {
            cameraFile.delete();
        }
    }

    /** A new empty file in the cache folder "EasyImage" (covered by the FileProvider). */
    private static File newLocalFile(Context context, String extension) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("ei_" + System.currentTimeMillis() + "_", "." + extension, dir);
    }

    /** Copies the image at uri into a new local file, keeping its type's extension. */
    private static File copyToLocalFile(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        String type = resolver.getType(uri);
        if (type != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = "jpg";
        }
        File file = newLocalFile(context, extension);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Collects the picker's settings.
     */
    public static class Builder {
        private String chooserTitle = "";
        private boolean allowMultiple;
        private ChooserType chooserType = ChooserType.CAMERA_AND_GALLERY;
        private EasyImageStateHandler stateHandler;

        public Builder(Context context) {
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        /** Accepted and ignored: this stand-in keeps camera photos in the app's cache only. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            this.chooserType = chooserType;
            return this;
        }

        /** Accepted and ignored, as no photo is copied to the public pictures. */
        public Builder setFolderName(String folderName) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public Builder setStateHandler(EasyImageStateHandler stateHandler) {
            this.stateHandler = stateHandler;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
