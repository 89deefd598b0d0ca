/*
 * Marker interface with no methods; NewsRepository implements it.
 */
package io.github.nortavel.mindlynews;

public interface INewsRepository {
}
