/*
 * Produces a new CompositeBinder on every get() call by resolving twelve of its thirteen stored
 * providers and casting each result to the type the binder's constructor expects. sessionProvider
 * is handed over as a Provider rather than its value. The providers are called in field
 * declaration order each time, and a provider that returns an object of the wrong type makes the
 * call fail with a ClassCastException.
 */
package app.widget;

import core.Environment;
import core.Registry;
import inject.Provider;
import layout.LayoutHelper;
import render.Renderer;
import report.ErrorReporter;
import resource.ResourceCache;
import state.StateController;
import state.StateStore;
import support.Coordinator;

public final class CompositeProvider implements Provider {

    public final Provider rootProvider;
    public final Provider settingsProvider;
    public final Provider sessionProvider;
    public final Provider stateProvider;
    public final Provider deviceProvider;
    public final Provider profileProvider;
    public final Provider cacheProvider;
    public final Provider networkProvider;
    public final Provider optionsProvider;
    public final Provider styleProvider;
    public final Provider configProvider;
    public final Provider pluginProvider;
    public final Provider layoutProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public CompositeProvider(Provider rootProvider,
                      Provider settingsProvider,
                      Provider sessionProvider,
                      Provider stateProvider,
                      Provider deviceProvider,
                      Provider profileProvider,
                      Provider cacheProvider,
                      Provider networkProvider,
                      Provider optionsProvider,
                      Provider styleProvider,
                      Provider configProvider,
                      Provider pluginProvider,
                      Provider layoutProvider) {
        this.rootProvider = rootProvider;
        this.settingsProvider = settingsProvider;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.deviceProvider = deviceProvider;
        this.profileProvider = profileProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.optionsProvider = optionsProvider;
        this.styleProvider = styleProvider;
        this.configProvider = configProvider;
        this.pluginProvider = pluginProvider;
        this.layoutProvider = layoutProvider;
    }

    @Override
    public Object get() {
        // Each provider feeds a fixed constructor slot: for example, deviceProvider supplies the
        // Renderer, profileProvider the ChildBinder and networkProvider the StateStore. Reordering
        // the arguments means moving each cast together with its provider.
        return new CompositeBinder(
                (Limits) rootProvider.get(),
                (Environment) settingsProvider.get(),
                sessionProvider,
                (Coordinator) stateProvider.get(),
                (Renderer) deviceProvider.get(),
                (ChildBinder) profileProvider.get(),
                (BinderSupport) cacheProvider.get(),
                (StateStore) networkProvider.get(),
                (StateController) optionsProvider.get(),
                (LayoutHelper) styleProvider.get(),
                (Registry) configProvider.get(),
                (ErrorReporter) pluginProvider.get(),
                (ResourceCache) layoutProvider.get()
        );
    }
}
