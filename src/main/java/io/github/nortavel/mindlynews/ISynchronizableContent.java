/*
 * Storage contract with a per-item Synchronize and a Flush operation.
 */
package io.github.nortavel.mindlynews;

public interface ISynchronizableContent<T> {

    void Synchronize(T object);

    void Flush();
}
