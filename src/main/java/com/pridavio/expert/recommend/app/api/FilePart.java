package com.pridavio.expert.recommend.app.api;

import java.io.File;

/**
 * One file of a multipart upload, under its form field name.
 */
public class FilePart {
    private final String partName;
    private final File file;

    public FilePart(String partName, File file) {
        this.partName = partName;
        this.file = file;
    }

    public String getPartName() {
        return partName;
    }

    public File getFile() {
        return file;
    }
}
