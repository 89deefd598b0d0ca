/*
 * Empty task type returned by SyncBuilder.GetTask.
 */
package io.github.nortavel.mindlynews;

public class SynchTask {
}
