/*
 * Repository contract for categories; adds nothing beyond ISynchronizableContent of Category.
 */
package io.github.nortavel.mindlynews;

import io.github.nortavel.mindlynews.Models.Category;

public interface ICatalogRepository extends ISynchronizableContent<Category> {
}
