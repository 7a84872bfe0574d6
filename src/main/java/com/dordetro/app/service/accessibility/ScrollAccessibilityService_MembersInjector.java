/*
 * Fills the coordinator field of an already-created ScrollAccessibilityService, because Android
 * services are instantiated by the framework rather than through an injected constructor. The
 * injectMembers method takes a TrackingCoordinator from the provider and passes it to
 * injectCoordinator.
 */
package com.dordetro.app.service.accessibility;

import com.dordetro.app.service.tracking.TrackingCoordinator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ScrollAccessibilityService_MembersInjector implements MembersInjector<ScrollAccessibilityService> {
  private final Provider<TrackingCoordinator> coordinatorProvider;

  private ScrollAccessibilityService_MembersInjector(
      Provider<TrackingCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public void injectMembers(ScrollAccessibilityService instance) {
    injectCoordinator(instance, coordinatorProvider.get());
  }

  public static MembersInjector<ScrollAccessibilityService> create(
      Provider<TrackingCoordinator> coordinatorProvider) {
    return new ScrollAccessibilityService_MembersInjector(coordinatorProvider);
  }

  public static void injectCoordinator(ScrollAccessibilityService instance,
      TrackingCoordinator coordinator) {
    // This direct field write needs a coordinator field the class can reach from this package. The
    // service sees null here until injection has run.
    instance.coordinator = coordinator;
  }
}
