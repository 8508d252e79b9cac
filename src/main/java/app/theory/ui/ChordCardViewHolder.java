/*
 * Caches the card, the three text views and the staff of one chord card, found once by id so
 * ScoreAdapter's chord-mode binds can fill them directly.
 */
package app.theory.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.selrara.musikteori.R;
import com.selrara.musikteori.utils.fm_score.FM_Score;

public final class ChordCardViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final FM_Score staffView;

    /**
     * Each id must exist in the inflated layout; a missing one leaves its field null and the bind
     * fails when it uses it.
     */
    public ChordCardViewHolder(View inflatedView) {
        super(inflatedView);
        cardView = inflatedView.findViewById(R.id.theory_card_chord);
        titleText = inflatedView.findViewById(R.id.text_chord_title);
        subtitleText = inflatedView.findViewById(R.id.text_chord_notes);
        detailText = inflatedView.findViewById(R.id.text_chord_detail);
        staffView = inflatedView.findViewById(R.id.fm_score_chord);
    }
}
