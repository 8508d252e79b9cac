/*
 * Builds a new object on each get call, choosing by the id fixed at construction among eleven
 * types: ids 0 to 9 have their own cases and any other id falls to the default, which builds a
 * ModelSnapshot. Every case except 4 reads all four providers in order, first to fourth, and casts
 * their values to the parameter types of the object built, so a provider wired into the wrong slot
 * fails with a ClassCastException when get runs.
 */
package app.injection;

import android.content.Context;

import app.config.ConfigCache;
import app.config.ConfigReader;
import app.core.ContentSource;
import app.core.CoreSource;
import app.core.LayoutSpec;
import app.core.ScreenScope;
import app.core.SessionBuilder;
import app.core.ValueFormatter;
import app.core.ViewRenderer;
import app.data.DataRepository;
import app.event.EventBus;
import app.event.EventDispatcher;
import app.model.ModelSnapshot;
import app.module.Limits;
import app.module.ModuleDocument;
import app.module.ModuleIndex;
import app.module.OutputSink;
import app.module.TaskQueue;
import app.runtime.RuntimeEnvironment;
import app.runtime.RuntimeOptions;
import app.service.ServiceRegistry;
import app.settings.SettingsStore;
import app.state.StateStore;
import app.widget.BannerWidget;
import app.widget.FooterWidget;
import app.widget.GridWidget;
import app.widget.HeaderWidget;
import app.widget.ListWidget;
import app.widget.SearchWidget;
import app.widget.ToggleWidget;
import app.widget.WidgetHost;
import app.widget.WidgetTheme;

import util.Helpers;

/**
 * Creates one of several objects, chosen by id, from up to four providers.
 */
public final class SwitchingProvider implements nh.a_2 {
  /**
   * AppComponent uses ids 0 to 9; ScopedComponent uses 10, which has no case of its own and lands
   * in default.
   */
  public final int id;

  public final nh.a_2 firstProvider;

  public final nh.a_2 secondProvider;

  public final nh.a_2 thirdProvider;

  public final nh.a_2 fourthProvider;

  public SwitchingProvider(
      nh.a_2 firstProvider,
      nh.a_2 secondProvider,
      nh.a_2 thirdProvider,
      nh.a_2 fourthProvider,
      int id
  ) {
    this.id = id;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public final Object get() {
    // Any id outside 0 to 9 takes the default branch, so that id's first provider must yield a
    // ScreenScope.
    switch (id) {
      case 0:
        {
          CoreSource source = (CoreSource) firstProvider.get();
          OutputSink sink = (OutputSink) secondProvider.get();
          // The third value is fetched and handed to Helpers.failIfNotNull, then dropped;
          // ModuleDocument receives only the other three.
          Helpers.failIfNotNull(thirdProvider.get());
          SettingsStore settings = (SettingsStore) fourthProvider.get();
          return new ModuleDocument(source, sink, settings);
        }

      // AppComponent's primaryProvider uses this id, with the theme resolver's value as the
      // Context.
      case 1:
        return new ViewRenderer(
            (Context) firstProvider.get(),
            (RuntimeOptions) secondProvider.get(),
            (LayoutSpec) thirdProvider.get(),
            (RuntimeEnvironment) fourthProvider.get()
        );

      case 2:
        return new SessionBuilder(
            (ModuleIndex) firstProvider.get(),
            (Limits) secondProvider.get(),
            (TaskQueue) thirdProvider.get(),
            (WidgetTheme) fourthProvider.get()
        );

      // The header case and the footer case (id 5) take identical argument types, so swapping
      // their ids changes only which widget class is built.
      case 3:
        return new HeaderWidget(
            (WidgetHost) firstProvider.get(),
            (DataRepository) secondProvider.get(),
            (ValueFormatter) thirdProvider.get(),
            (StateStore) fourthProvider.get()
        );

      case 4:
        // The last dependency is handed over as a provider, not resolved here.
        return new BannerWidget(
            (WidgetHost) firstProvider.get(),
            (EventDispatcher) secondProvider.get(),
            (EventBus) thirdProvider.get(),
            fourthProvider
        );

      case 5:
        return new FooterWidget(
            (WidgetHost) firstProvider.get(),
            (DataRepository) secondProvider.get(),
            (ValueFormatter) thirdProvider.get(),
            (StateStore) fourthProvider.get()
        );

      case 6:
        return new ListWidget(
            (WidgetHost) firstProvider.get(),
            (ContentSource) secondProvider.get(),
            (ConfigCache) thirdProvider.get(),
            (StateStore) fourthProvider.get()
        );

      case 7:
        return new GridWidget(
            (WidgetHost) firstProvider.get(),
            (ContentSource) secondProvider.get(),
            (ConfigCache) thirdProvider.get(),
            (StateStore) fourthProvider.get()
        );

      // The fourth value is cast to Boolean: a null passes through unchanged, while a value of any
      // other type throws ClassCastException.
      case 8:
        return new ToggleWidget(
            (WidgetHost) firstProvider.get(),
            (ContentSource) secondProvider.get(),
            (DataRepository) thirdProvider.get(),
            (Boolean) fourthProvider.get()
        );

      case 9:
        return new SearchWidget(
            (WidgetHost) firstProvider.get(),
            (ConfigReader) secondProvider.get(),
            (TaskQueue) thirdProvider.get(),
            (ServiceRegistry) fourthProvider.get()
        );

      default:
        {
          ScreenScope scope = (ScreenScope) firstProvider.get();
          OutputSink sink = (OutputSink) secondProvider.get();
          // As in case 0, the third value is only checked and never passed on.
          Helpers.failIfNotNull(thirdProvider.get());
          SettingsStore settings = (SettingsStore) fourthProvider.get();
          return new ModelSnapshot(scope, sink, settings);
        }
    }
  }
}
