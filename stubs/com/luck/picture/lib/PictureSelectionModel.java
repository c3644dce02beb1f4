// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel): only what this app calls.
package com.luck.picture.lib;

/** The picker's settings, kept as given; forResult starts the pick. */
public class PictureSelectionModel {
    final PictureSelector selector;
    final boolean camera;
    final int mimeType;
    int maxSelectNum = 9;
    boolean enableCrop;
    boolean circleDimmedLayer;
    boolean compress;
    int cropCompressQuality = 90;
    int minimumCompressSizeKb = 100;
    int aspectRatioX;
    int aspectRatioY;

    PictureSelectionModel(PictureSelector selector, boolean camera, int mimeType) {
        this.selector = selector;
        this.camera = camera;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    /**
     * Stored but never read in these stubs. The library's crop screen shows a circular dimmed
     * frame, whereas this stub's crop is an automatic centre crop with no screen.
     */
    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        cropCompressQuality = quality;
        return this;
    }

    /** Files up to this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSizeKb = kb;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public void forResult(int requestCode) {
        selector.start(this, requestCode);
    }
}
