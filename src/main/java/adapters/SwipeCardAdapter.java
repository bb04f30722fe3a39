/*
 * Supplies word cards to an AdapterView-based deck. Each card shows the English word and the
 * meaning formatted by WordAdapter.readableMeaning. One mode flag, shared by all cards, decides
 * whether the meaning is shown or removed from the layout.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.translate.dictionary.englishtokhmertranslator.R;

import java.util.ArrayList;

import adapter.WordAdapter;
import model.WordData;

/**
 * Word cards for the learn deck; the Khmer meaning shows only in explanation mode.
 */
public class SwipeCardAdapter extends BaseAdapter {
    private final ArrayList<WordData> list;
    private boolean explanationMode;

    public SwipeCardAdapter(ArrayList<WordData> list) {
        this.list = list;
    }

    public void setExplanationMode(boolean explanationMode) {
        this.explanationMode = explanationMode;
        // notifyDataSetChanged makes the deck call getView again, so cards already on screen pick
        // up the new visibility.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WordData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Every field is set again below, including the
        // meaning's visibility, so nothing from a previous word carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_card, parent, false);
        WordData word = list.get(position);
        ((TextView) view.findViewById(R.id.tv_card_word)).setText(word.getEngWord());
        TextView meaning = view.findViewById(R.id.tv_card_meaning);
        meaning.setText(WordAdapter.readableMeaning(word.getExplanations()));
        meaning.setVisibility(explanationMode ? View.VISIBLE : View.GONE);
        return view;
    }
}
