/*
 * Feed item animations use DefaultItemAnimator's behaviour unchanged.
 */
package io.github.nortavel.mindlynews.ui.adapter;

import android.support.v7.widget.DefaultItemAnimator;

public class FeedItemAnimator extends DefaultItemAnimator {
}
