/*
 * Keeps at most one feed context menu on screen, through a lazily created singleton shared by all
 * callers. A toggle call opens a new menu just below the pressed view, or only closes the menu
 * that is already open. hideContextMenu and onScrolled both close it.
 */
package io.github.nortavel.mindlynews.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FeedContextMenuManager {

    private static FeedContextMenuManager instance;

    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    public void toggleContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        // While a menu is open, any toggle closes it and returns, even when it comes from a
        // different row's button.
        if (contextMenuView != null) {
            hideContextMenu();
            return;
        }
        ViewGroup root = openingView.getRootView().findViewById(android.R.id.content);
        contextMenuView = new FeedContextMenu(openingView.getContext());
        contextMenuView.bindToItem(feedItem);
        contextMenuView.setOnFeedMenuItemClickListener(listener);
        int[] at = new int[2], base = new int[2];
        openingView.getLocationInWindow(at);
        root.getLocationInWindow(base);
        // Offsets the menu to the bottom edge of the opening view within the content root. For
        // example, a view at window y 500 in a root at y 80 with height 48 gives 468.
        contextMenuView.setTranslationY(at[1] - base[1] + openingView.getHeight());
        // The menu is added last, so it draws above the activity's content, aligned to the end
        // edge.
        root.addView(contextMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void hideContextMenu() {
        if (contextMenuView != null) {
            ((ViewGroup) contextMenuView.getParent()).removeView(contextMenuView);
            contextMenuView = null;
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        hideContextMenu();
    }
}
