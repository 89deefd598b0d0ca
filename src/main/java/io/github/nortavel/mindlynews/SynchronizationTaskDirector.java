/*
 * Director type built from a SyncBuilder; its constructor does no work.
 */
package io.github.nortavel.mindlynews;

public class SynchronizationTaskDirector {

    public SynchronizationTaskDirector(SyncBuilder builder) {

    }
}
