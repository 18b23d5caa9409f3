package com.uber.autodispose.android.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.LifecycleEndedException;
import com.uber.autodispose.LifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Provides a scope bound to an Android Architecture {@link Lifecycle}.
 * <p>
 * The default map of corresponding events is as follows:
 * <ul>
 * <li>{@link Lifecycle.Event#ON_CREATE} -&gt; {@link Lifecycle.Event#ON_DESTROY}
 * <li>{@link Lifecycle.Event#ON_START} -&gt; {@link Lifecycle.Event#ON_STOP}
 * <li>{@link Lifecycle.Event#ON_RESUME} -&gt; {@link Lifecycle.Event#ON_PAUSE}
 * <li>{@link Lifecycle.Event#ON_PAUSE} -&gt; {@link Lifecycle.Event#ON_STOP}
 * </ul>
 * Any other last event means the lifecycle has ended.
 */
public final class a implements LifecycleScopeProvider<Lifecycle.Event> {

  /**
   * This is the default map from the last seen event to the event that ends the scope. For
   * example, if the last event was ON_START, the scope ends at ON_STOP. A last event of ON_STOP,
   * ON_DESTROY or anything else throws LifecycleEndedException, because no later end event can come.
   */
  private static final Function<Lifecycle.Event, Lifecycle.Event> DEFAULT_CORRESPONDING_EVENTS =
      new Function<Lifecycle.Event, Lifecycle.Event>() {
        @Override
        public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws Exception {
          switch (lastEvent) {
            case ON_CREATE:
              return Lifecycle.Event.ON_DESTROY;
            case ON_START:
              return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
              return Lifecycle.Event.ON_PAUSE;
            // A paused owner stops next, so the scope ends at ON_STOP, not ON_RESUME.
            case ON_PAUSE:
              return Lifecycle.Event.ON_STOP;
            default:
              throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
          }
        }
      };

  /**
   * Built once per provider from the Lifecycle passed in, so the provider holds the Lifecycle
   * itself, not its owner.
   */
  private final LifecycleEventsObservable lifecycleObservable;
  private final Function<Lifecycle.Event, Lifecycle.Event> boundaryResolver;

  private a(
      Lifecycle lifecycle,
      Function<Lifecycle.Event, Lifecycle.Event> correspondingEvents) {

    this.lifecycleObservable = new LifecycleEventsObservable(lifecycle);
    this.boundaryResolver = correspondingEvents;
  }

  /**
   * Creates a provider for the given {@link LifecycleOwner}, using the default map of
   * corresponding events.
   *
   * @param lifecycleOwner the lifecycle owner to use.
   * @return a new provider.
   */
  public static a from(LifecycleOwner lifecycleOwner) {
    // The owner overloads read getLifecycle() only once, at creation.
    return from(lifecycleOwner.getLifecycle());
  }

  /**
   * Creates a provider for the given {@link LifecycleOwner}, using the given function to map
   * the last event to the event that ends the scope.
   *
   * @param lifecycleOwner    the lifecycle owner to use.
   * @param correspondingEvents the function mapping lifecycle events to their end events.
   * @return a new provider.
   */
  public static a from(
      LifecycleOwner lifecycleOwner,
      Function<Lifecycle.Event, Lifecycle.Event> correspondingEvents) {
    return from(lifecycleOwner.getLifecycle(), correspondingEvents);
  }

  /**
   * Creates a provider for the given {@link Lifecycle}, using the default map of
   * corresponding events.
   *
   * @param lifecycle the lifecycle to use.
   * @return a new provider.
   */
  public static a from(Lifecycle lifecycle) {
    // The default map holds no state, so one shared instance serves every provider built this way.
    return from(lifecycle, DEFAULT_CORRESPONDING_EVENTS);
  }

  /**
   * Creates a provider for the given {@link Lifecycle}, using the given function to map
   * the last event to the event that ends the scope.
   *
   * @param lifecycle          the lifecycle to use.
   * @param correspondingEvents the function mapping lifecycle events to their end events.
   * @return a new provider.
   */
  public static a from(
      Lifecycle lifecycle,
      Function<Lifecycle.Event, Lifecycle.Event> correspondingEvents) {
    return new a(lifecycle, correspondingEvents);
  }

  /**
   * Creates a provider for the given {@link LifecycleOwner} whose scope always ends at the
   * given event.
   *
   * @param lifecycleOwner the lifecycle owner to use.
   * @param event          the event to bind this scope to.
   * @return a new provider.
   */
  public static a from(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
    return from(lifecycleOwner.getLifecycle(), event);
  }

  /**
   * Creates a provider for the given {@link Lifecycle} whose scope always ends at the
   * given event.
   *
   * @param lifecycle          the lifecycle to use.
   * @param correspondingEvent the event to bind this scope to.
   * @return a new provider.
   */
  public static a from(Lifecycle lifecycle, Lifecycle.Event correspondingEvent) {
    // Every last event maps to the given event, so this variant never throws for an ended
    // lifecycle.
    return from(lifecycle, new UntilEventFunction(correspondingEvent));
  }

  @Override
  public Lifecycle.Event peekLifecycle() {
    lifecycleObservable.backfillEvents();
    return lifecycleObservable.getValue();
  }

  @Override
  public Function<Lifecycle.Event, Lifecycle.Event> correspondingEvents() {
    return boundaryResolver;
  }

  @Override
  public Observable<Lifecycle.Event> lifecycle() {
    return lifecycleObservable;
  }

  /** Maps every event to one fixed end event. */
  private static class UntilEventFunction implements Function<Lifecycle.Event, Lifecycle.Event> {

    private final Lifecycle.Event untilEvent;

    UntilEventFunction(Lifecycle.Event event) {
      this.untilEvent = event;
    }

    @Override
    public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws Exception {
      return untilEvent;
    }
  }
}
