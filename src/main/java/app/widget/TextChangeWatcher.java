/*
 * Runs every stored TextHandler against an input view's text after each edit. Only
 * afterTextChanged does any work. It reads the full current text from the view rather than from
 * the Editable, and it applies the handlers in list order.
 */
package app.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import core.BindingContext;
import input.TextHandler;
import view.InputView;

public final class TextChangeWatcher implements TextWatcher {

    public final BindingContext listener;
    public final InputBinder adapter;
    public final InputView editText;
    public final List<TextHandler> items;

    public TextChangeWatcher(ArrayList<TextHandler> items,
                      InputBinder adapter,
                      InputView editText,
                      BindingContext listener) {
        // The list is stored, not copied, so handlers added to it later are applied on the next
        // edit.
        this.items = items;
        this.adapter = adapter;
        this.editText = editText;
        this.listener = listener;
	}

    public void afterTextChanged(Editable e) {
        // A null Editable skips all handlers for that call.
        if(e == null) return;

        for (TextHandler source : items)
            InputBinder.applyHandler(adapter, source, String.valueOf(editText.getText()), editText, listener);
    }


    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
