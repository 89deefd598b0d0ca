/*
 * Saves synced articles one at a time; Flush empties the article table.
 */
package io.github.nortavel.mindlynews;

import io.github.nortavel.mindlynews.Models.Article;

public class NewsRepository implements INewsRepository, ISynchronizableContent<Article> {
    @Override
    public void Synchronize(Article object) {
        object.save();
    }

    @Override
    public void Flush() {
        Article.deleteAll(Article.class);
        // Also resets SQLite's autoincrement counter, so new rows are numbered from 1 again.
        Article.executeQuery("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'ARTICLE'");
    }
}
