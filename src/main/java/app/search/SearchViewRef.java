package app.search;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Only holds the search view reference and adds no methods.
 */
public class SearchViewRef implements e.i.a.h.c {
    public final MaterialSearchView searchView;

    public SearchViewRef(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

}
