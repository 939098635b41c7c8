// Stand-in for the image cropper's view (not served): only its guidelines setting is named.
package com.standlib.crop;

public class CropImageView {

    public enum c {
        ON
    }
}
