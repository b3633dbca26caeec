package tv.evvonia.activity;

import tv.evvonia.view.SearchView;

class SearchActivity$1 implements SearchView.SearchViewListener {
    final SearchActivity activity;

    SearchActivity$1(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onRefreshAutoComplete(String str) {
    }

    /**
     * Every submitted query goes straight to findNick, and autocomplete refreshes are ignored.
     */
    public void onSearch(String str) {
        this.activity.findControl.findNick(str);
    }
}
