/*
 * Shows up to three cast names as underlined, comma-separated entries in a RecyclerView and
 * reports the tapped name to a StringCallback. setCasts replaces the stored names and refreshes
 * the whole adapter, and onBindViewHolder reads from that list by position.
 */
package ui.detail;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import java.util.ArrayList;
import java.util.List;

import app.schedule2.StringCallback;

public class CastListAdapter extends RecyclerView.Adapter<CastListAdapter.CastViewHolder> {

    /**
     * Maximum number of names that setCasts keeps.
     */
    private final int itemLimit = 3;
    private final List<String> casts = new ArrayList<>();
    private final LayoutInflater inflater;
    private final StringCallback listener;

    public CastListAdapter(Context context, StringCallback listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    private String getCast(int position) {
        return casts.get(position);
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, final int position) {
        // Every name except the last gets a trailing comma. Example: [A, B, C] shows "A,", "B,"
        // and "C".
        String sNames = (position != casts.size() - 1) ? getCast(position) + "," : getCast(position);
        // Ponemos el texto en un spannable string para poder ponerlo subrayado.
        SpannableString textCast = new SpannableString(sNames);
        Object underlineSpan = new UnderlineSpan();
        textCast.setSpan(underlineSpan, 0, textCast.length(), 0);
        holder.castNameView.setText(textCast);
        // The listener gets the bare name without the comma, and taps do nothing when the listener
        // is null.
        holder.castNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(getCast(position));
                }
            }
        });
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_detail_cast, null, false);
        return new CastViewHolder(itemView);
    }

    public void setCasts(List<String> castNames) {
        // An empty list leaves the previously shown names untouched and sends no refresh.
        if(castNames.isEmpty()){
            return;
        }
        casts.clear();
        // Example: five names keep the first three, and two names keep both.
        int maxItems = Math.min(castNames.size(), itemLimit);
        // addAll copies the elements into this adapter's own list, so later changes to castNames
        // do not reach the adapter.
        casts.addAll(castNames.subList(0, maxItems));
        notifyDataSetChanged();
    }

    class CastViewHolder extends RecyclerView.ViewHolder {
        TextView castNameView;
        CastViewHolder(View itemView) {
            super(itemView);
            castNameView = (TextView) itemView.findViewById(R.id.text_cast);
        }
    }
}
