// Stand-in for EasyImage (pl.aprilapps.easyphotopicker, served by no registry here): opens the camera with a new
// file in the cache as its output and, on the activity result, hands back that file, or the file a "file:" result
// uri names.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class EasyImage {

    public static final int REQ_TAKE_PICTURE = 34961;

    public interface Callbacks {
        void onImagePickerError(Throwable error, MediaSource source);

        void onCanceled(MediaSource source);

        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);
    }

    private final Context context;
    private File cameraFile;

    private EasyImage(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The picture always stays in the app's cache (the app passes false). */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        /** One picture is always taken (the app passes false). */
        public Builder allowMultiple(boolean allow) {
            return this;
        }

        public EasyImage build() {
            return new EasyImage(context);
        }
    }

    public void openCameraForImage(Fragment fragment) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        cameraFile = new File(dir, "ei_" + System.currentTimeMillis() + ".jpg");
        // The camera gets a file: uri of the cache file, while EasyImage gives it a content uri
        // from its own FileProvider.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        fragment.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_TAKE_PICTURE) return;
        File file = cameraFile;
        Uri uri = data == null ? null : data.getData();
        if (uri != null && "file".equals(uri.getScheme())) file = new File(uri.getPath());
        if (resultCode != Activity.RESULT_OK) {
            if (cameraFile != null) cameraFile.delete();
            callbacks.onCanceled(MediaSource.CAMERA_IMAGE);
        } else if (file == null || !file.isFile() || file.length() == 0) {
            callbacks.onImagePickerError(new IOException("No picture at " + file), MediaSource.CAMERA_IMAGE);
        } else {
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(Uri.fromFile(file), file)}, MediaSource.CAMERA_IMAGE);
        }
        cameraFile = null;
    }
}
