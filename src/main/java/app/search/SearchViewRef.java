/*
 * Wraps a MaterialSearchView reference as an AnimationUtil.AnimationListener. It declares no
 * listener methods of its own and only stores the view.
 */
package app.search;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.miguelcatalan.materialsearchview.utils.AnimationUtil;

public class SearchViewRef implements AnimationUtil.AnimationListener {
    public final MaterialSearchView searchView;

    public SearchViewRef(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

}
