/*
 * Mutable holder for one match centre entry, with a getter and a setter for each of its four
 * string fields, so code can build entries rather than only parse them.
 */
package com.sylevo.cp365.caibodata;

/**
 * One entry of the match centre feed.
 */
public class MatchCenter {
    private String url;
    private String name;
    private String id;
    private String lei;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLei() {
        return lei;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLei(String lei) {
        this.lei = lei;
    }
}
