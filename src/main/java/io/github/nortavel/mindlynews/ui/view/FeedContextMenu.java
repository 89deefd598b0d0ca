/*
 * A vertical white menu of buttons built in code. It remembers which feed item it was opened for
 * and tells a listener which button was pressed, passing that item. FeedContextMenuManager creates
 * it, binds the item and the listener, and places it on screen.
 */
package io.github.nortavel.mindlynews.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FeedContextMenu extends LinearLayout {

    /**
     * The order matters, because a button's index selects the callback in Choose. Index 3, Cancel,
     * falls through to the default branch.
     */
    private static final String[] CHOICES = {"Report", "Share", "Copy share URL", "Cancel"};

    /**
     * Stays -1 until bindToItem is called, and -1 is what the callbacks receive if it never is.
     */
    private int feedItem = -1;
    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setElevation(8);
        for (int i = 0; i < CHOICES.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own index
            // rather than the loop variable.
            final int choice = i;
            Button button = new Button(context);
            button.setText(CHOICES[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Choose(choice);
                }
            });
            addView(button);
        }
    }

    public void bindToItem(int feedItem) {
        this.feedItem = feedItem;
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void Choose(int choice) {
        // setOnFeedMenuItemClickListener must have been called before any button is pressed,
        // because the listener is used without a check.
        switch (choice) {
            case 0: onItemClickListener.onReportClick(feedItem); break;
            case 1: onItemClickListener.onSharePhotoClick(feedItem); break;
            case 2: onItemClickListener.onCopyShareUrlClick(feedItem); break;
            default: onItemClickListener.onCancelClick(feedItem);
        }
    }

    public interface OnFeedContextMenuItemClickListener {
        void onReportClick(int feedItem);

        void onSharePhotoClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);
    }
}
