/*
 * Binds a list of sentence entries to RecyclerView rows. Each row is inflated from item_sentence
 * and filled with the entry's English text above its Khmer translation. The adapter keeps a
 * reference to the caller's list, not a copy, so the row count always follows that list's current
 * size.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.translate.dictionary.englishtokhmertranslator.R;

import java.util.ArrayList;

import model.SentenceEntry;

/**
 * Rows of an English sentence above its Khmer translation.
 */
public class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.SentenceHolder> {
    private final ArrayList<SentenceEntry> list;
    private final Context context;

    public SentenceAdapter(ArrayList<SentenceEntry> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public SentenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's. attachToRoot is false
        // because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sentence, parent, false);
        return new SentenceHolder(view);
    }

    @Override
    public void onBindViewHolder(SentenceHolder holder, int position) {
        // Rows are recycled, so both text views are set on every bind and no text from an earlier
        // entry remains.
        SentenceEntry entry = list.get(position);
        holder.english.setText(entry.getEnglish());
        holder.khmer.setText(entry.getKhmer());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SentenceHolder extends RecyclerView.ViewHolder {
        final TextView english;
        final TextView khmer;

        SentenceHolder(View itemView) {
            super(itemView);
            english = itemView.findViewById(R.id.tv_sentence_english);
            khmer = itemView.findViewById(R.id.tv_sentence_khmer);
        }
    }
}
