/*
 * Contract for a task that pulls content into a given repository.
 */
package io.github.nortavel.mindlynews;

public interface IContentSyncTask <T>{

    void DoSynchronize(ISynchronizableContent<T> repository);
}
