package app.ui2;

import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

public final class RatingSubmitListener implements RatingBar.OnRatingBarChangeListener {
    public final AppCompatButton button;

    public RatingSubmitListener(AppCompatButton appCompatButton) {
        this.button = appCompatButton;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating of 3 or less gives "Feedback", anything above gives "Submit". The label reads
        // getRating() rather than rating, and a null button is skipped.
        String text = ratingBar.getRating() <= 3.0f ? "Feedback" : "Submit";
        AppCompatButton appCompatButton = this.button;
        if (appCompatButton != null) {
            appCompatButton.setText(text);
        }
    }
}
