package com.telbeza.testzapp.splitscreen;

/**
 * Whether the study screen's search is open (true) or closed, kept for the process.
 */
public class SearchStatus {

    private static SearchStatus instance;
    private boolean searchStatusValue;

    private SearchStatus() {
    }

    public static SearchStatus getInstance() {
        if (instance == null) {
            instance = new SearchStatus();
        }
        return instance;
    }

    public void setSearchStatusValue(boolean searchStatusValue) {
        this.searchStatusValue = searchStatusValue;
    }
}
