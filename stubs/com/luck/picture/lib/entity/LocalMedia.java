// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): only what this app calls.
package com.luck.picture.lib.entity;

/** A picked file: its path and the path of its compressed copy (the same file when it needed no compression). */
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
