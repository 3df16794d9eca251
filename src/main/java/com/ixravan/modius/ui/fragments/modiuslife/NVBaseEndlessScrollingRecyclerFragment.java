package com.ixravan.modius.ui.fragments.modiuslife;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the forum lists that load page after page: when the list is scrolled near its end,
 * loadNextPage is called.
 */
public abstract class NVBaseEndlessScrollingRecyclerFragment extends Fragment {

    /**
     * Rows left below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 3;

    protected EndlessScrollListener endlessScrollListener;

    protected void setUpEndlessScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        endlessScrollListener = new EndlessScrollListener(layoutManager);
    }

    protected abstract void loadNextPage();

    protected void hideSoftKeyboard() {
        View view = getView();
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A page is asked for once per growth of the list: loading ends when more rows arrive, or
     * when resetLoading is called after a failed request.
     */
    protected class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private boolean loading;
        private int previousItemCount;

        EndlessScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int itemCount = layoutManager.getItemCount();
            if (loading && itemCount > previousItemCount) {
                loading = false;
            }
            if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= itemCount) {
                loading = true;
                previousItemCount = itemCount;
                loadNextPage();
            }
        }

        public void resetLoading() {
            loading = false;
        }

        /**
         * For a list that starts again from its first page.
         */
        public void resetState() {
            loading = false;
            previousItemCount = 0;
        }
    }
}
