/*
 * Lists genres as underlined, comma-separated entries in a RecyclerView and sends the tapped genre
 * to a StringCallback. setGenres fills the list and refreshes the adapter, and each bound row
 * formats its text through TimeFormatUtils.capitalizeWords.
 */
package ui.detail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import java.util.ArrayList;
import java.util.List;

import app.schedule2.StringCallback;

import app.extensions.TimeFormatUtils;

public class GenreListAdapter extends RecyclerView.Adapter<GenreListAdapter.GenreViewHolder> {

    private final List<String> genres = new ArrayList<>();
    private final LayoutInflater inflater;
    private final StringCallback listener;
    public GenreListAdapter(Context context, StringCallback listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, final int position) {
        String genre = genres.get(position);
        // A comma follows every genre except the last, and a single genre gets none. Example:
        // [drama, comedy] shows capitalizeWords("drama") + "," and then capitalizeWords("comedy").
        String sGenre = (genres.size() > 1 && position != genres.size() - 1) ? TimeFormatUtils.capitalizeWords(genre) + "," : TimeFormatUtils.capitalizeWords(genre);
        holder.genreView.setText(sGenre);
        holder.genreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the raw stored genre, not the formatted text with its comma.
                    listener.onResult(genre);
                }
            }
        });
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_detail_genre, null, false);
        return new GenreViewHolder(itemView);
    }

    public void setGenres(List<String> genreNames) {
        // A null or empty list is ignored, so the previous genres stay on screen.
        if (genreNames != null && !genreNames.isEmpty()) {
            genres.clear();
            genres.addAll(genreNames);
            notifyDataSetChanged();
        }
    }

    class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView genreView;
        GenreViewHolder(View itemView) {
            super(itemView);
            genreView = (TextView) itemView.findViewById(R.id.text_genre);
            // Underlining is added once per holder through the paint flags, keeping any flags
            // already set.
            genreView.setPaintFlags(genreView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
