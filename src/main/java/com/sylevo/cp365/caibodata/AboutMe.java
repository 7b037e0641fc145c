package com.sylevo.cp365.caibodata;

/**
 * The version and client id shown on the about screen.
 */
public class AboutMe {
    private String sid;
    private String version;

    public String getSid() {
        return sid;
    }

    public String getVersion() {
        return version;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
