// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: only the members the app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

/**
 * Receives the outcome of EasyImage.handleActivityResult: the picked files, an error, or a
 * cancel.
 */
public abstract class DefaultCallback {

    /** The picked images, each copied into a local file. */
    public abstract void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source);

    /** Picking failed, e.g. a picked image could not be read. */
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    /** The user left the picker without choosing anything. */
    public void onCanceled(MediaSource source) {
    }
}
