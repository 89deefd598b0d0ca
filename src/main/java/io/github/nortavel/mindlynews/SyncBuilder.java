/*
 * Abstract builder whose subclasses supply a SynchTask through GetTask.
 */
package io.github.nortavel.mindlynews;

public abstract class SyncBuilder {
    abstract SynchTask GetTask();
}
