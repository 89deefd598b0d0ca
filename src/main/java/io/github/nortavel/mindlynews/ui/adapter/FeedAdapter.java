/*
 * Supplies a RecyclerView with the articles stored for one catalog id, which updateItems reloads
 * from the local store. While loading, a single progress-bar row sits at position 0, so adapter
 * positions map to Items indexes minus one. Clicking a row records it as Current and passes its
 * HTML to the listener. HasNextItem, GetNextItem, HasPrevItem and GetPrevItem then step from that
 * index, so a click must come before any stepping. The overflow button opens the shared
 * FeedContextMenuManager menu for that row.
 */
package io.github.nortavel.mindlynews.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.nortavel.mindlynews.FeedFeedback;
import io.github.nortavel.mindlynews.Models.Article;
import io.github.nortavel.mindlynews.R;
import io.github.nortavel.mindlynews.ui.view.FeedContextMenu;
import io.github.nortavel.mindlynews.ui.view.FeedContextMenuManager;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_LOADER = 1;

    private Context Context;
    private int Cid;
    private List<Article> Items = new ArrayList<>();
    /**
     * Index into Items of the article being read. It is -1 until a row is clicked, which makes
     * HasPrevItem false and HasNextItem true whenever Items is non-empty.
     */
    private int Current = -1;
    /**
     * When true, one extra loader row is shown at the top and every article index shifts by one.
     */
    private boolean Loading;
    private FeedFeedback Feedback;
    private OnFeedItemClickListener onFeedItemClickListener;

    public FeedAdapter(Context context, int cid) {
        Context = context;
        Cid = cid;
    }

    /**
     * Takes effect only at the next updateItems call; the list on screen is not reloaded here.
     */
    public void SetCid(int cid) {
        Cid = cid;
    }

    public void AcceptFeedbackDelegate(FeedFeedback feedback) {
        Feedback = feedback;
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener listener) {
        onFeedItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The loader row, when present, is always at position 0. Every other row uses view type 0,
        // the article layout.
        return Loading && position == 0 ? VIEW_TYPE_LOADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            // A bare holder around a ProgressBar. onBindViewHolder skips it because it is not an
            // ArticleViewHolder.
            return new RecyclerView.ViewHolder(new ProgressBar(Context)) {
            };
        }
        final ArticleViewHolder holder = new ArticleViewHolder(LayoutInflater.from(Context).inflate(R.layout.item_feed, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it stays right
                // after the loader row appears or disappears.
                Current = ItemOf(holder);
                // setOnFeedItemClickListener must have been called before any row is clicked.
                onFeedItemClickListener.onArticleClick(Items.get(Current).Html);
            }
        });
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedContextMenuManager.getInstance().toggleContextMenuFromView(v, ItemOf(holder), onFeedItemClickListener);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            Article article = Items.get(ItemOf(holder));
            holder.tvTitle.setText(article.Title);
            holder.tvIntro.setText(article.Intro);
            holder.tvSource.setText(article.Source);
            holder.tvDate.setText(article.TimeStamp);
        }
    }

    private int ItemOf(RecyclerView.ViewHolder holder) {
        // For example, with the loader shown, adapter position 3 maps to Items index 2.
        return holder.getAdapterPosition() - (Loading ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return Items.size() + (Loading ? 1 : 0);
    }

    public void updateItems(boolean animated) {
        // The count is taken before Items and Loading change, so the removal notice below covers
        // every old row, including the loader.
        int count = getItemCount();
        // Replaces the list with a fresh query for rows whose CID equals Cid, passing the id as a
        // string argument.
        Items = Article.find(Article.class, "CID = ?", "" + Cid);
        Loading = false;
        // The animated path reports all old rows removed and all new rows inserted, so the item
        // animator plays. notifyDataSetChanged redraws without animation.
        if (animated) {
            notifyItemRangeRemoved(0, count);
            notifyItemRangeInserted(0, Items.size());
        } else {
            notifyDataSetChanged();
        }
        // Feedback must have been set through AcceptFeedbackDelegate before a non-empty update.
        // When no articles are stored, the preloader stays visible.
        if (!Items.isEmpty()) {
            Feedback.hidePreloader();
        }
    }

    public void showLoadingView() {
        Loading = true;
        // A full refresh is used here, so the new row 0 is rebuilt as the loader.
        notifyDataSetChanged();
    }

    public boolean HasNextItem() {
        // For example, with 3 items, Current 1 has a next item (2 < 3) and Current 2 does not.
        return Current + 1 < Items.size();
    }

    public String GetNextItem() {
        // The pre-increment moves Current before reading, so the article returned becomes the
        // current one.
        return Items.get(++Current).Html;
    }

    public boolean HasPrevItem() {
        return Current > 0;
    }

    public String GetPrevItem() {
        // Moves Current back one place before reading. HasPrevItem must have returned true first,
        // or the index becomes -1.
        return Items.get(--Current).Html;
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvIntro) TextView tvIntro;
        @BindView(R.id.tvSource) TextView tvSource;
        @BindView(R.id.tvDate) TextView tvDate;
        @BindView(R.id.btnMore) View btnMore;

        ArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The click listener also handles the context-menu callbacks, because the same object is
     * passed on to FeedContextMenuManager.
     */
    public interface OnFeedItemClickListener extends FeedContextMenu.OnFeedContextMenuItemClickListener {
        void onArticleClick(String html);
    }
}
