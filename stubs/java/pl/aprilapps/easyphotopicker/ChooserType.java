// Stand-in for the EasyImage photo picker library (pl.aprilapps.easyphotopicker), which no registry
// serves: only the members the app calls, written from its callers.
package pl.aprilapps.easyphotopicker;

/**
 * Which sources the picker's chooser offers.
 */
public enum ChooserType {
    /** The camera and the gallery (any app that hands out images). */
    CAMERA_AND_GALLERY
}
