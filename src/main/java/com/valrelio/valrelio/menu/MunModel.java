package com.valrelio.valrelio.menu;

/**
 * One entry of the side menu: its title and the linker it opens.
 */
public class MunModel {
    private final String title;
    private final String link;

    public MunModel(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
