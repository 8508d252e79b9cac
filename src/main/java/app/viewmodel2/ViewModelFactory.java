/*
 * Contract for producing a ViewModelFactory from a class and ComponentScope.
 */
package app.viewmodel2;

import components.ComponentScope;

public interface ViewModelFactory {
    ViewModelFactory create(Class cls, ComponentScope scope);
}
