/*
 * Holds a set of providers in one of two layouts. The root form takes a CoreModule and a Context,
 * builds its providers from CoreModuleProvider entries 0 to 4, and stores a provider derived from
 * authProvider as holder, which AppComponent casts to a provider. The child form takes a parent
 * ScopedComponent, an AppComponent and a ScreenScope, reuses that AppComponent's header, footer,
 * serializer, workerDelegate, resultListener, base and db providers, and sets holder to itself. In
 * the root form parent points to the component itself.
 */
package app.injection;

import android.content.Context;

import app.core.CoreFactories;
import app.core.ScreenScope;
import app.module.CoreModule;
import app.module.CoreModuleProvider;
import app.support.SupportDefaults;

public final class ScopedComponent implements ScopedGraph {
  public final ScopedComponent parent;

  public final Object owner;

  public final Object holder;

  public final nh.a_2 contextProvider;

  public final nh.a_2 registryProvider;

  public final nh.a_2 moduleProvider;

  public final nh.a_2 fetchProvider;

  public final nh.a_2 cacheProvider;

  public final nh.a_2 sessionProvider;

  public final nh.a_2 routerProvider;

  public final nh.a_2 dispatchProvider;

  public final nh.a_2 authProvider;

  /**
   * cacheProvider, sessionProvider and routerProvider are assigned before dispatchProvider, which
   * takes all three.
   */
  public ScopedComponent(CoreModule module, Context ctx) {
    this.parent = this;
    this.owner = module;

    this.contextProvider = bh.c_2.a(ctx);
    this.registryProvider =
        new CoreModuleProvider(module, 4);
    this.moduleProvider =
        bh.b_2.a(
            new PairSwitchingProvider(this.contextProvider, this.registryProvider, 1));
    this.fetchProvider =
        bh.b_2.a(
            new CoreModuleProvider(module, 3));
    this.cacheProvider =
        new CoreModuleProvider(module, 2);
    nh.a_2 supportProvider = bh.b_2.a(SupportDefaults.INSTANCE);
    this.sessionProvider =
        new TripleSwitchingProvider(this.cacheProvider, this.fetchProvider, supportProvider, 4);
    this.routerProvider =
        new CoreModuleProvider(module, 1);
    this.dispatchProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(this.cacheProvider, this.sessionProvider, this.routerProvider, 3));
    this.authProvider =
        bh.b_2.a(
            new CoreModuleProvider(module, 0));
    // AppComponent reads this value as scopedHolder and feeds it to its resourcesProvider.
    this.holder =
        bh.b_2.a(
            new SingleSwitchingProvider(this.authProvider, 3));
  }

  /**
   * builder must be fully constructed, since its final provider fields such as workerDelegate and
   * resultListener stay null until AppComponent's constructor assigns them.
   */
  public ScopedComponent(ScopedComponent parentComponent, AppComponent builder, ScreenScope scoped) {
    this.holder = this;
    this.parent = parentComponent;
    this.owner = builder;

    this.contextProvider = bh.b_2.a(CoreFactories.SCOPED_CONTEXT);
    this.registryProvider =
        bh.b_2.a(
            new PairSwitchingProvider(builder.contextWrapperProvider, this.contextProvider, 9));
    this.moduleProvider = bh.c_2.a(scoped);
    // SwitchingProvider id 10 falls to the default branch, building a ModelSnapshot from the
    // ScreenScope, the builder's header as OutputSink and its serializer as SettingsStore; the
    // footer value only goes to Helpers.failIfNotNull.
    this.fetchProvider =
        bh.b_2.a(
            new SwitchingProvider(
                this.moduleProvider,
                builder.headerProvider,
                builder.footerProvider,
                builder.serializerProvider,
                10));
    this.cacheProvider =
        bh.b_2.a(
            new PairSwitchingProvider(this.moduleProvider, builder.workerDelegate, 13));
    nh.a_2 workerStateProvider =
        bh.b_2.a(
            new PairSwitchingProvider(this.moduleProvider, builder.workerDelegate, 14));
    this.sessionProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(builder.resultListener, this.cacheProvider, workerStateProvider, 2));
    this.routerProvider =
        bh.b_2.a(
            new SingleSwitchingProvider(this.moduleProvider, 11));
    this.dispatchProvider = bh.b_2.a(CoreFactories.DISPATCHER);
    this.authProvider =
        bh.b_2.a(
            new TripleSwitchingProvider(builder.baseProvider, builder.dbProvider, this.dispatchProvider, 6));
  }
}
