/*
 * Builds an object graph of providers in one constructor pass. Most fields wrap a constructor
 * argument, a parent provider, or a TemplateProvider keyed by templateReplacement and an index,
 * and later providers take earlier ones as inputs, so the order of assignments matters. Switching
 * providers choose what to build from their trailing int id; for SwitchingProvider, for example,
 * id 1 yields a ViewRenderer and id 8 a ToggleWidget. Two delegates, sourceDelegate and
 * workerDelegate, are handed to consumers before they have a target and are pointed at real
 * providers near the end, which lets providers depend on one another in a cycle. The three getters
 * read through workerDelegate, appConfigProvider and sessionScopeProvider.
 */
package app.injection;

import android.view.ContextThemeWrapper;

import app.common.CallbacksFactory;
import app.config.ConfigSource;
import app.content.ContentSwitchingProvider;
import app.core.CoreFactories;
import app.core.SessionScope;
import app.core.WorkerResult;
import app.core.WorkerResultProvider;
import app.event.EventBusFactory;
import app.event.EventSource;
import app.module.ComponentConfig;
import app.module.TemplateProvider;
import app.module.TemplateReplacement;
import app.service.ServiceRegistryFactory;
import app.state.StateStoreFactory;
import app.template.TemplateReplacementSerializer;
import app.ui.AppConfig;
import app.ui.ThemeFactory;
import app.widget.CompositeProvider;
import app.widget.VariantProvider;
import app.widget.WidgetDefaults;

/**
 * Its public final provider fields are also read by ScopedComponent's second constructor, which
 * reuses contextWrapperProvider, headerProvider, footerProvider, serializerProvider,
 * workerDelegate, resultListener, baseProvider and dbProvider.
 */
public final class AppComponent implements AppGraph {
  /**
   * Source of every TemplateProvider built here; each one pairs it with an index, for example 22
   * for themeOptionsProvider and 24 for appContextProvider.
   */
  public final TemplateReplacement templateReplacement;

  public final ComponentConfig config;

  /**
   * Parent graph; the constructor reads its holder, moduleProvider, routerProvider and
   * sessionProvider to feed resourcesProvider, sessionStoreProvider, valueFormatterProvider and
   * scopedSessionStateProvider.
   */
  public final ScopedComponent scopedComponent;

  public final AppComponent selfComponent = this;

  /**
   * Wraps the ContextThemeWrapper argument; it is the first input of themeResolverProvider and
   * contextThemeProvider.
   */
  public final bh.c_2 contextWrapperProvider;

  public final nh.a_2 themeResolverProvider;

  public final TemplateProvider appContextProvider;

  public final nh.a_2 resourcesProvider;

  public final nh.a_2 layoutSpecProvider;

  public final nh.a_2 primaryProvider;

  public final TemplateProvider repositoryProvider;

  public final nh.a_2 cacheProvider;

  /**
   * Handed to listContentProvider and eventDispatcherProvider before it has a target; the
   * constructor later sets its b field once, to a provider built from primaryProvider and
   * workerDelegate.
   */
  public final bh.a_2 sourceDelegate;

  public final TemplateProvider clockProvider;

  public final TemplateProvider storeProvider;

  public final TemplateProvider authProvider;

  public final TemplateProvider executorProvider;

  public final nh.a_2 sessionStoreProvider;

  public final nh.a_2 sessionScopeProvider;

  public final nh.a_2 dispatcherProvider;

  public final TemplateProvider headerProvider;

  public final TemplateProvider footerProvider;

  public final TemplateProvider pathProvider;

  public final nh.a_2 serializerProvider;

  public final nh.a_2 documentProvider;

  public final nh.a_2 baseProvider;

  public final nh.a_2 listContentProvider;

  public final TemplateProvider optionsProvider;

  public final TemplateProvider filterProvider;

  public final TemplateProvider orderProvider;

  public final nh.a_2 primaryVariantProvider;

  public final nh.a_2 variantStateProvider;

  public final nh.a_2 orderStateProvider;

  public final nh.a_2 widgetHostProvider;

  public final TemplateProvider inputProvider;

  public final TemplateProvider taskProvider;

  public final nh.a_2 contentSourceProvider;

  public final TemplateProvider toggleFlagProvider;

  public final nh.a_2 toggleWidgetProvider;

  public final nh.a_2 eventBusProvider;

  public final nh.a_2 eventDispatcherProvider;

  /**
   * Taken as a dependency by several widget, variant and composite providers; its b field is
   * assigned workerResultProvider only after all of them exist, and getSettings reads through it.
   */
  public final bh.a_2 workerDelegate;

  public final nh.a_2 hostVariantProvider;

  public final nh.a_2 hostStateProvider;

  public final TemplateProvider formatOptionsProvider;

  public final nh.a_2 valueFormatterProvider;

  public final nh.a_2 footerWidgetProvider;

  public final nh.a_2 headerWidgetProvider;

  public final nh.a_2 bannerWidgetProvider;

  public final TemplateProvider widgetOptionsProvider;

  public final nh.a_2 hostContentProvider;

  public final nh.a_2 widgetDefaultsProvider;

  public final nh.a_2 widgetVariantProvider;

  public final nh.a_2 taskStateProvider;

  public final nh.a_2 templateSerializerProvider;

  public final TemplateProvider prefsProvider;

  public final nh.a_2 themeProvider;

  public final bh.c_2 moduleProvider;

  public final nh.a_2 activityLifecycleCallbacksProvider;

  public final nh.a_2 contextProvider;

  public final nh.a_2 extrasProvider;

  public final nh.a_2 apiProvider;

  public final TemplateProvider jsonProvider;

  /**
   * Stored as the bare switching provider rather than passed through bh.b_2.a like most providers
   * here; wrapperProvider and variantProvider are stored the same way.
   */
  public final ContentSwitchingProvider exporterProvider;

  public final PairSwitchingProvider wrapperProvider;

  public final nh.a_2 sessionProvider;

  public final TemplateProvider dbProvider;

  public final VariantProvider variantProvider;

  public final nh.a_2 listWidgetProvider;

  public final nh.a_2 gridWidgetProvider;

  public final nh.a_2 serviceRegistryProvider;

  public final nh.a_2 searchWidgetProvider;

  public final nh.a_2 executorStateProvider;

  public final nh.a_2 serviceStateProvider;

  public final nh.a_2 appConfigProvider;

  public final nh.a_2 scopedSessionStateProvider;

  public final nh.a_2 contextThemeProvider;

  public final nh.a_2 resourceLoaderProvider;

  /**
   * Template index 21; ScopedComponent's second constructor uses it as the first input of its
   * session provider.
   */
  public final TemplateProvider resultListener;

  /**
   * Each provider is created after every provider it receives, except sourceDelegate and
   * workerDelegate, which are passed around empty and filled in once the providers that need them
   * exist.
   */
  public AppComponent(ScopedComponent scopedComponent, TemplateReplacement templateReplacement,
      ContextThemeWrapper wrapperArg, Integer integer, ComponentConfig config, ConfigSource moduleArg) {
    this.scopedComponent = scopedComponent;
    this.templateReplacement = templateReplacement;
    this.config = config;
    this.contextWrapperProvider = bh.c_2.a(wrapperArg);
    // Together with contextWrapperProvider and template index 22, this wrapped Integer forms the
    // three inputs of themeResolverProvider.
    bh.c_2 integerProvider = bh.c_2.a(integer);
    TemplateProvider themeOptionsProvider = new TemplateProvider(templateReplacement, 22);
    // Its value becomes the Context of the ViewRenderer built by primaryProvider and is also an
    // input of templateSerializerProvider.
    this.themeResolverProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(
                this.contextWrapperProvider, integerProvider, themeOptionsProvider, 0));
    this.appContextProvider = new TemplateProvider(templateReplacement, 24);
    TemplateProvider resourceSourceProvider = new TemplateProvider(templateReplacement, 25);
    TemplateProvider resourceOptionsProvider = new TemplateProvider(templateReplacement, 15);
    // Kept local: it pairs template indices 25 and 15 and only feeds resourcesProvider.
    nh.a_2 resourceLoader =
        bh.b_2.a(new PairSwitchingProvider(resourceSourceProvider, resourceOptionsProvider, 0));
    // The cast requires the parent's holder to be an nh.a_2; a ClassCastException is thrown here
    // otherwise.
    nh.a_2 scopedHolder = (nh.a_2) scopedComponent.holder;
    this.resourcesProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(
                this.appContextProvider, resourceLoader, scopedHolder, 1));
    // Used as the LayoutSpec of the ViewRenderer and as the first input of workerResultProvider.
    this.layoutSpecProvider = bh.b_2.a(CoreFactories.LAYOUT_SPEC);
    TemplateProvider rendererOptionsProvider = new TemplateProvider(templateReplacement, 16);
    // SwitchingProvider id 1 builds a ViewRenderer from the theme resolver as Context,
    // resourcesProvider as RuntimeOptions, the layout spec, and template index 16 as
    // RuntimeEnvironment; many widget providers below take it.
    this.primaryProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.themeResolverProvider,
                this.resourcesProvider,
                this.layoutSpecProvider,
                rendererOptionsProvider,
                1));
    this.repositoryProvider = new TemplateProvider(templateReplacement, 11);
    // Reads the same repositoryProvider as dispatcherProvider below; the two differ only by id, 8
    // here and 7 there.
    this.cacheProvider = bh.b_2.a(new SingleSwitchingProvider(this.repositoryProvider, 8));
    this.sourceDelegate = new bh.a_2();
    this.clockProvider = new TemplateProvider(templateReplacement, 13);
    this.storeProvider = new TemplateProvider(templateReplacement, 4);
    this.authProvider = new TemplateProvider(templateReplacement, 9);
    this.executorProvider = new TemplateProvider(templateReplacement, 0);
    TemplateProvider sessionKeyProvider = new TemplateProvider(templateReplacement, 23);
    TemplateProvider sessionOptionsProvider = new TemplateProvider(templateReplacement, 26);
    nh.a_2 scopedModuleProvider = scopedComponent.moduleProvider;
    // Combines the parent's moduleProvider with template indices 23 and 26; its value becomes the
    // WidgetTheme argument of the SessionBuilder built next.
    this.sessionStoreProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(
                scopedModuleProvider, sessionKeyProvider, sessionOptionsProvider, 5));
    // SwitchingProvider id 2 casts the store, auth, executor and session store values to
    // ModuleIndex, Limits, TaskQueue and WidgetTheme for a SessionBuilder.
    nh.a_2 sessionBuilderProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.storeProvider,
                this.authProvider,
                this.executorProvider,
                this.sessionStoreProvider,
                2));
    EventSource eventSource = CoreFactories.EVENT_SOURCE;
    // getSessionScope returns this provider's value cast to SessionScope.
    this.sessionScopeProvider =
        bh.b_2.a(new PairSwitchingProvider(eventSource, sessionBuilderProvider, 11));
    this.dispatcherProvider = bh.b_2.a(new SingleSwitchingProvider(this.repositoryProvider, 7));
    this.headerProvider = new TemplateProvider(templateReplacement, 6);
    this.footerProvider = new TemplateProvider(templateReplacement, 5);
    this.pathProvider = new TemplateProvider(templateReplacement, 10);
    this.serializerProvider = bh.b_2.a(new SingleSwitchingProvider(this.pathProvider, 4));
    // SwitchingProvider id 0 builds a ModuleDocument from the dispatcher as CoreSource, the header
    // as OutputSink and the serializer as SettingsStore; the footer value is only passed to
    // Helpers.failIfNotNull and not kept.
    this.documentProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.dispatcherProvider,
                this.headerProvider,
                this.footerProvider,
                this.serializerProvider,
                0));
    this.baseProvider = bh.b_2.a(StateStoreFactory.INSTANCE);
    // Receives sourceDelegate while the delegate still has no target; that target is set near the
    // end of this constructor.
    this.listContentProvider =
        bh.b_2.a(
            new ContentSwitchingProvider(
                this.sourceDelegate,
                this.clockProvider,
                this.sessionScopeProvider,
                this.documentProvider,
                this.baseProvider,
                1));
    this.optionsProvider = new TemplateProvider(templateReplacement, 20);
    this.filterProvider = new TemplateProvider(templateReplacement, 18);
    this.orderProvider = new TemplateProvider(templateReplacement, 17);
    // Reused by variantStateProvider, widgetVariantProvider, templateSerializerProvider and
    // apiProvider.
    this.primaryVariantProvider =
        bh.b_2.a(
            new VariantProvider(
                this.executorProvider,
                this.storeProvider,
                this.sessionStoreProvider,
                this.optionsProvider,
                this.filterProvider,
                this.orderProvider,
                0));
    this.variantStateProvider =
        bh.b_2.a(new SingleSwitchingProvider(this.primaryVariantProvider, 9));
    this.orderStateProvider = bh.b_2.a(new SingleSwitchingProvider(this.orderProvider, 6));
    // Hub of the widget graph: most providers below take it first, and SwitchingProvider casts
    // that first value to WidgetHost for every id from 3 to 9.
    this.widgetHostProvider =
        bh.b_2.a(
            new ContentSwitchingProvider(
                this.cacheProvider,
                this.listContentProvider,
                this.serializerProvider,
                this.variantStateProvider,
                this.orderStateProvider,
                2));
    this.inputProvider = new TemplateProvider(templateReplacement, 1);
    this.taskProvider = new TemplateProvider(templateReplacement, 14);
    this.contentSourceProvider =
        bh.b_2.a(new PairSwitchingProvider(this.inputProvider, this.taskProvider, 10));
    this.toggleFlagProvider = new TemplateProvider(templateReplacement, 19);
    // SwitchingProvider id 8 builds a ToggleWidget and casts the fourth value, from template index
    // 19, to Boolean.
    this.toggleWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.contentSourceProvider,
                this.repositoryProvider,
                this.toggleFlagProvider,
                8));
    this.eventBusProvider = bh.b_2.a(EventBusFactory.INSTANCE);
    // The second of the two consumers that get sourceDelegate before it is assigned.
    this.eventDispatcherProvider =
        bh.b_2.a(new PairSwitchingProvider(this.eventBusProvider, this.sourceDelegate, 2));
    this.workerDelegate = new bh.a_2();
    // Takes workerDelegate as an input while workerResultProvider, the delegate's later target,
    // takes this provider, so the delegate is what closes that cycle.
    this.hostVariantProvider =
        bh.b_2.a(
            new VariantProvider(
                this.widgetHostProvider,
                this.primaryProvider,
                this.eventDispatcherProvider,
                this.eventBusProvider,
                this.workerDelegate,
                this.baseProvider,
                1));
    this.hostStateProvider = bh.b_2.a(new SingleSwitchingProvider(this.widgetHostProvider, 10));
    this.formatOptionsProvider = new TemplateProvider(templateReplacement, 3);
    nh.a_2 scopedRouterProvider = scopedComponent.routerProvider;
    // Mixes template index 3 with the parent's routerProvider; both header and footer widgets cast
    // its value to ValueFormatter.
    this.valueFormatterProvider =
        bh.b_2.a(new PairSwitchingProvider(this.formatOptionsProvider, scopedRouterProvider, 8));
    // Same four inputs as headerWidgetProvider; only the id differs, 5 building a FooterWidget and
    // 3 a HeaderWidget.
    this.footerWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.repositoryProvider,
                this.valueFormatterProvider,
                this.baseProvider,
                5));
    this.headerWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.repositoryProvider,
                this.valueFormatterProvider,
                this.baseProvider,
                3));
    // Id 4 gives BannerWidget workerDelegate as an unresolved provider, so building the banner
    // does not call get on the delegate whose target is workerResultProvider.
    this.bannerWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.eventDispatcherProvider,
                this.eventBusProvider,
                this.workerDelegate,
                4));
    this.widgetOptionsProvider = new TemplateProvider(templateReplacement, 12);
    this.hostContentProvider =
        bh.b_2.a(
            new ContentSwitchingProvider(
                this.widgetHostProvider,
                this.primaryProvider,
                this.workerDelegate,
                this.eventBusProvider,
                this.widgetOptionsProvider,
                4));
    this.widgetDefaultsProvider = bh.b_2.a(WidgetDefaults.INSTANCE);
    this.widgetVariantProvider =
        bh.b_2.a(
            new VariantProvider(
                this.widgetHostProvider,
                this.primaryProvider,
                this.workerDelegate,
                this.eventBusProvider,
                this.primaryVariantProvider,
                this.widgetDefaultsProvider,
                2));
    this.taskStateProvider = bh.b_2.a(new SingleSwitchingProvider(this.taskProvider, 1));
    // Nine providers go in, including the theme resolver, resources and session scope built at the
    // top of the constructor.
    this.templateSerializerProvider =
        bh.b_2.a(
            new TemplateReplacementSerializer(
                this.widgetHostProvider,
                this.primaryProvider,
                this.resourcesProvider,
                this.taskStateProvider,
                this.primaryVariantProvider,
                this.storeProvider,
                this.sessionScopeProvider,
                this.eventBusProvider,
                this.themeResolverProvider));
    this.prefsProvider = new TemplateProvider(templateReplacement, 8);
    this.themeProvider = bh.b_2.a(ThemeFactory.INSTANCE);
    this.moduleProvider = bh.c_2.a(moduleArg);
    this.activityLifecycleCallbacksProvider = bh.b_2.a(CallbacksFactory.INSTANCE);
    this.contextProvider =
        bh.b_2.a(
            new ContentSwitchingProvider(
                this.moduleProvider,
                this.executorProvider,
                this.baseProvider,
                this.storeProvider,
                this.activityLifecycleCallbacksProvider,
                0));
    // Has the same inputs as sessionProvider below; only the id differs, 4 here and 3 there.
    this.extrasProvider =
        bh.b_2.a(new PairSwitchingProvider(this.baseProvider, this.contextProvider, 4));
    // Thirteen inputs, among them workerDelegate and extrasProvider.
    this.apiProvider =
        bh.b_2.a(
            new CompositeProvider(
                this.widgetHostProvider,
                this.primaryProvider,
                this.workerDelegate,
                this.prefsProvider,
                this.themeProvider,
                this.primaryVariantProvider,
                this.sessionStoreProvider,
                this.eventDispatcherProvider,
                this.eventBusProvider,
                this.storeProvider,
                this.sessionScopeProvider,
                this.baseProvider,
                this.extrasProvider));
    this.jsonProvider = new TemplateProvider(templateReplacement, 7);
    this.exporterProvider =
        new ContentSwitchingProvider(
            this.widgetHostProvider,
            this.jsonProvider,
            this.headerProvider,
            this.footerProvider,
            this.serializerProvider,
            3);
    this.wrapperProvider =
        new PairSwitchingProvider(this.widgetHostProvider, this.widgetDefaultsProvider, 12);
    this.sessionProvider =
        bh.b_2.a(new PairSwitchingProvider(this.baseProvider, this.contextProvider, 3));
    this.dbProvider = new TemplateProvider(templateReplacement, 2);
    this.variantProvider =
        new VariantProvider(
            this.widgetHostProvider,
            this.storeProvider,
            this.taskProvider,
            this.sessionProvider,
            this.baseProvider,
            this.dbProvider,
            3);
    this.listWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.contentSourceProvider,
                this.extrasProvider,
                this.baseProvider,
                6));
    this.gridWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.contentSourceProvider,
                this.extrasProvider,
                this.baseProvider,
                7));
    this.serviceRegistryProvider = bh.b_2.a(ServiceRegistryFactory.INSTANCE);
    this.searchWidgetProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.widgetHostProvider,
                this.sessionProvider,
                this.executorProvider,
                this.serviceRegistryProvider,
                9));
    // Gathers nineteen providers, from the layout spec to the widget defaults, and becomes
    // workerDelegate's target just below.
    nh.a_2 workerResultProvider =
        bh.b_2.a(
            new WorkerResultProvider(
                this.layoutSpecProvider,
                this.toggleWidgetProvider,
                this.hostVariantProvider,
                this.hostStateProvider,
                this.footerWidgetProvider,
                this.headerWidgetProvider,
                this.bannerWidgetProvider,
                this.hostContentProvider,
                this.widgetVariantProvider,
                this.templateSerializerProvider,
                this.apiProvider,
                this.exporterProvider,
                this.wrapperProvider,
                this.variantProvider,
                this.listWidgetProvider,
                this.gridWidgetProvider,
                this.searchWidgetProvider,
                this.serializerProvider,
                this.widgetDefaultsProvider));
    // Close the dependency cycles through the two delegates; each may be set only once.
    bh.a_2 resultDelegate = this.workerDelegate;
    if (resultDelegate.b != null) {
      throw new IllegalStateException();
    }
    resultDelegate.b = workerResultProvider;
    bh.a_2 delegate = this.sourceDelegate;
    // PairSwitchingProvider id 7 pairs the ViewRenderer provider with workerDelegate;
    // listContentProvider and eventDispatcherProvider reach this provider through sourceDelegate.
    nh.a_2 sourceProvider =
        bh.b_2.a(new PairSwitchingProvider(this.primaryProvider, this.workerDelegate, 7));
    if (delegate.b != null) {
      throw new IllegalStateException();
    }
    delegate.b = sourceProvider;
    // The providers from here on are created after both delegates are set, and none of them is an
    // input of workerResultProvider.
    this.executorStateProvider =
        bh.b_2.a(new PairSwitchingProvider(this.executorProvider, this.baseProvider, 6));
    this.serviceStateProvider =
        bh.b_2.a(new SingleSwitchingProvider(this.serviceRegistryProvider, 5));
    // getAppConfig returns this provider's value, built from template index 8 and themeProvider.
    this.appConfigProvider =
        bh.b_2.a(new PairSwitchingProvider(this.prefsProvider, this.themeProvider, 5));
    nh.a_2 scopedSession = scopedComponent.sessionProvider;
    this.scopedSessionStateProvider = bh.b_2.a(new SingleSwitchingProvider(scopedSession, 2));
    this.contextThemeProvider =
        bh.b_2.a(new SingleSwitchingProvider(this.contextWrapperProvider, 0));
    this.resourceLoaderProvider = bh.b_2.a(CoreFactories.RESOURCE_LOADER);
    this.resultListener = new TemplateProvider(templateReplacement, 21);
  }

  /**
   * Resolves through workerDelegate, so it returns whatever workerResultProvider yields, cast to
   * WorkerResult.
   */
  public final WorkerResult getSettings() {
    return (WorkerResult) workerDelegate.get();
  }

  public final AppConfig getAppConfig() {
    return (AppConfig) appConfigProvider.get();
  }

  public final SessionScope getSessionScope() {
    return (SessionScope) sessionScopeProvider.get();
  }
}
