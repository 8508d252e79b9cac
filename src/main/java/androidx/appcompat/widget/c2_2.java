package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadNotes;

/**
 * Item-selected listener of a spinner; kind 4 sets the triad game's root letter, kind 5 stores the
 * note-reading picker's note count.
 */
public final class c2_2 implements AdapterView.OnItemSelectedListener {
    public final Fragment owner;
    public final int kind;

    public c2_2(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FragmentExerciseSelectReadNotes fragment = (FragmentExerciseSelectReadNotes) this.owner;
        fragment.editor.putInt(fragment.getString(2132018912), position);
        fragment.editor.apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
