/*
 * Callback that hides a loading indicator; MainActivity implements it.
 */
package io.github.nortavel.mindlynews;

public interface FeedFeedback {
    void hidePreloader();
}
