/*
 * Stand-in for the unserved EasyImage library (pl.aprilapps.easyphotopicker): the sources a chooser
 * offers. Only the value the app names.
 */
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
