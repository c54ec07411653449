package com.belrovex.tubidy.downloader.bean;

/**
 * A downloaded file: its title, its file name and its full path
 */

public class Music {
    private String title;
    private String fileName;
    private String path;

    /**
     * The fields are set only here and have no setters, so a Music never changes after it is
     * built.
     */
    public Music(String title, String fileName, String path) {
        this.title = title;
        this.fileName = fileName;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
