/*
 * Screen callbacks that redraw the feed and rebuild the catalog menu.
 */
package io.github.nortavel.mindlynews;

public interface FeedUI {
    void RefreshFeed();

    void UpdateMenu();
}
