// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: only the members the app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

/**
 * Where picked media came from.
 */
public enum MediaSource {
    GALLERY,
    CAMERA_IMAGE
}
