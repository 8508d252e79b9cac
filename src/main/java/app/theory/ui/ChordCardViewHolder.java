package app.theory.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.selrara.musikteori.utils.fm_score.FM_Score;

public final class ChordCardViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final FM_Score staffView;

    /**
     * Looks up child views once by id; each id must exist in the inflated layout, since
     * findViewById returns null otherwise.
     */
    public ChordCardViewHolder(View inflatedView) {
        super(inflatedView);
        cardView = inflatedView.findViewById(2131363752);
        titleText = inflatedView.findViewById(2131363663);
        subtitleText = inflatedView.findViewById(2131363661);
        detailText = inflatedView.findViewById(2131363662);
        staffView = inflatedView.findViewById(2131362634);
    }
}
