/*
 * Groups one page of a picture article: the SportsHomeInfo.Beans it belongs to, a title, its
 * content and a page marker, all changeable through setters except the beans reference.
 */
package com.sylevo.cp365.caibodata;

/**
 * One page of a picture article: the article, the page number, its title and text.
 */
public class PictureList {
    /**
     * Not set by the constructor, so it stays null until setCurrentPage is called.
     */
    private String currentPage;
    private String title;
    private SportsHomeInfo.Beans beans;
    private String content;

    public PictureList(SportsHomeInfo.Beans beans, String title, String content) {
        this.beans = beans;
        this.title = title;
        this.content = content;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getTitle() {
        return title;
    }

    public SportsHomeInfo.Beans getBeans() {
        return beans;
    }

    public String getContent() {
        return content;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
