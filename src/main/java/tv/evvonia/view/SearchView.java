/*
 * A search bar that inflates view_search and reports to one SearchViewListener. Every text change
 * in the input goes to onRefreshAutoComplete. The keyboard's search action and the search button
 * both send the current text to onSearch. Until a listener is set, both are ignored.
 */
package tv.evvonia.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import tv.evvonia.R;

/**
 * A search box: the keyboard's search key or the search button sends the text to onSearch, each edit
 * to onRefreshAutoComplete.
 */
public class SearchView extends LinearLayout {
    private EditText inputView;
    private SearchViewListener listener;

    /**
     * Both callbacks receive the raw text, untrimmed and possibly empty.
     */
    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        inputView = (EditText) findViewById(R.id.search_input);
        inputView.addTextChangedListener(new InputWatcher());
        // Only IME_ACTION_SEARCH is consumed; returning false for any other action leaves it to
        // the EditText's default handling.
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    private void search() {
        if (listener != null) {
            listener.onSearch(inputView.getText().toString());
        }
    }

    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including text set from code, so the listener is called once
            // per keystroke.
            if (listener != null) {
                listener.onRefreshAutoComplete(s.toString());
            }
        }
    }
}
