/*
 * Application class: SugarApp setup runs first, then Timber debug logging is turned on.
 */
package io.github.nortavel.mindlynews;

import com.orm.SugarApp;

import timber.log.Timber;

public class InstaMaterialApplication extends SugarApp {

  @Override public void onCreate() {
    super.onCreate();
    Timber.plant(new Timber.DebugTree());
  }
}
