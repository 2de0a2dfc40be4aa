/*
 * Shows ScoreItem rows in a RecyclerView. setScores copies the given list into the adapter's own
 * list and redraws everything. onCreateViewHolder inflates a row_score row, and onBindViewHolder
 * fills that row's four views from the item at the same position. Because the adapter owns its
 * copy, changes to the caller's list only reach the screen through another setScores call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.hamgaman.R;

import java.util.ArrayList;
import java.util.List;

/** The driver's scores, each with its company, stars, points and comment. */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.Holder> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private final Context context;
    private final List<ScoreItem> scores = new ArrayList<>();

    public ScoreAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; null clears them. */
    public void setScores(List<ScoreItem> scores) {
        // Clearing first replaces the old rows rather than adding to them. For example, two calls
        // with three items each leave three rows, not six.
        this.scores.clear();
        if (scores != null) {
            this.scores.addAll(scores);
        }
        // The whole list is redrawn, because old and new rows are not compared.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_score, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScoreItem score = scores.get(position);
        holder.company.setText(score.getCompanyName());
        holder.rating.setRating(score.getRating());
        // Points arrive as a String, so they go in as text with no number formatting.
        holder.points.setText(score.getPoints());
        holder.description.setText(score.getDescription());
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView company;
        final RatingBar rating;
        final TextView points;
        final TextView description;

        Holder(View view) {
            super(view);
            company = view.findViewById(R.id.txtCompany);
            rating = view.findViewById(R.id.ratingScore);
            points = view.findViewById(R.id.txtPoints);
            description = view.findViewById(R.id.txtDescription);
        }
    }
}
