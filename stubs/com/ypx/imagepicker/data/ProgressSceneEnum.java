// Stand-in for YImagePicker's com.ypx.imagepicker.data.ProgressSceneEnum (library not served).
package com.ypx.imagepicker.data;

/**
 * What a progress dialog asked of the presenter is waiting for.
 */
public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
