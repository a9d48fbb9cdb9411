// Stand-in for the AMap search SDK's place.
package com.amap.api.services.core;

/** A place found by a search: name (title) and address (snippet). */
public class PoiItem {
    private final String title;
    private final String snippet;

    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
