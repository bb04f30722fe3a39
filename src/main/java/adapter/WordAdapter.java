package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.khmerdictionary.kh_act.DetailActivity;
import com.translate.dictionary.englishtokhmertranslator.R;

import java.util.ArrayList;

import model.WordData;

/**
 * Rows of words with their Khmer meaning; a tap opens the word in DetailActivity.
 */
public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordHolder> {
    private final ArrayList<WordData> list;
    private final Activity activity;

    public WordAdapter(ArrayList<WordData> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Turns stored explanations such as "book\u0002[s]សៀវភៅ[/][s]កក់[/]" into "សៀវភៅ, កក់":
     * the text after the \u0002 mark, one entry per [s]…[/] pair.
     */
    public static String readableMeaning(String explanations) {
        if (explanations == null) {
            return "";
        }
        String text = explanations.substring(explanations.indexOf('\u0002') + 1);
        StringBuilder out = new StringBuilder();
        for (String part : text.replace("[s]", "[/]").split("\\[/\\]")) {
            String entry = part.trim();
            if (entry.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(entry);
        }
        return out.toString();
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new WordHolder(view);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        final WordData word = list.get(position);
        holder.word.setText(word.getEngWord());
        holder.meaning.setText(readableMeaning(word.getExplanations()));
        holder.itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, DetailActivity.class).putExtra("selectedword", word.getEngWord())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView meaning;

        WordHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.tv_item_word);
            meaning = itemView.findViewById(R.id.tv_item_meaning);
        }
    }
}
