/*
 * Serves as one Provider class for four binder types, chosen by the int kind fixed at
 * construction: 0 builds a ChildBinder, 1 a ContainerBinder, 2 a PagerBinder and any other value a
 * SliderBinder. Each get() call creates a new binder from the six stored providers, resolving most
 * of them and casting the results.
 */
package app.widget;

import core.Environment;
import inject.Provider;
import layout.LayoutBuilder;
import layout.LayoutHelper;
import report.ErrorReporter;
import resource.ResourceLoader;
import state.StateController;
import state.StateStore;
import style.StyleResolver;

public final class VariantProvider implements Provider {

    public final int kind;
    public final Provider contextProvider;
    public final Provider dataProvider;
    public final Provider styleProvider;
    public final Provider optionsProvider;
    public final Provider flagProvider;
    public final Provider extraProvider;

    public VariantProvider(Provider contextProvider,
                    Provider dataProvider,
                    Provider styleProvider,
                    Provider optionsProvider,
                    Provider flagProvider,
                    Provider extraProvider,
                    int kind) {
        // The same six provider slots mean different things for each kind, so a provider set up
        // for one kind fails with a ClassCastException under another. For example, contextProvider
        // must yield a LayoutBuilder for kind 0 but Limits for every other kind.
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.styleProvider = styleProvider;
        this.optionsProvider = optionsProvider;
        this.flagProvider = flagProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            // Listed first, but only taken when kind is not 0, 1 or 2, for example kind 3 or -1.
            default:
                return new SliderBinder(
                        (Limits) contextProvider.get(),
                        (LayoutHelper) dataProvider.get(),
                        (StyleResolver) styleProvider.get(),
                        (ResourceLoader) optionsProvider.get(),
                        (ErrorReporter) flagProvider.get(),
                        (Boolean) extraProvider.get()
                );
            case 0:
                return new ChildBinder(
                        (LayoutBuilder) contextProvider.get(),
                        (LayoutHelper) dataProvider.get(),
                        (BinderSupport) styleProvider.get(),
                        (Boolean) optionsProvider.get(),
                        (Boolean) flagProvider.get(),
                        (Boolean) extraProvider.get()
                );
            case 1:
                // dataProvider and flagProvider are passed as providers rather than values, so
                // they are not called here.
                return new ContainerBinder(
                        (Limits) contextProvider.get(),
                        dataProvider,
                        (StateStore) styleProvider.get(),
                        (StateController) optionsProvider.get(),
                        flagProvider,
                        (ErrorReporter) extraProvider.get()
                );
            case 2:
                // styleProvider is likewise passed unresolved, while each of the others is called
                // once, in argument order.
                return new PagerBinder(
                        (Limits) contextProvider.get(),
                        (Environment) dataProvider.get(),
                        styleProvider,
                        (StateController) optionsProvider.get(),
                        (ChildBinder) flagProvider.get(),
                        (WeakRegistry) extraProvider.get()
                );

        }
    }
}
