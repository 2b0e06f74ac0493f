// Stand-in for EasyImage's MediaSource (pl.aprilapps.easyphotopicker, served by no registry here): where a picked
// file came from.
package pl.aprilapps.easyphotopicker;

/**
 * Only these two sources exist here, while EasyImage also has DOCUMENTS, CAMERA_VIDEO and CHOOSER.
 */
public enum MediaSource { CAMERA_IMAGE, GALLERY }
