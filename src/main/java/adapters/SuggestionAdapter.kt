/*
 * Shows a list of strings as tappable chips. Each tap is reported through the onClick callback
 * with the chip's text and the row's current adapter position.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.translate.dictionary.englishtokhmertranslator.R

/**
 * A horizontal row of suggestion chips; a tap hands the chip's text and position to onClick.
 */
class SuggestionAdapter(
    private val list: ArrayList<String>,
    private val context: Context,
    private val onClick: (String, Int) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.ChipHolder>() {

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * A layout manager already set by the caller is kept. Only a list without one gets a
         * horizontal, non-reversed LinearLayoutManager.
         */
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val chip = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false) as TextView
        return ChipHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val text = list[position]
        holder.chip.text = text
        // The text is captured at bind time, but the position is read when the tap happens, so it
        // reflects later inserts or removals. It is RecyclerView.NO_POSITION if the row is no
        // longer bound.
        holder.chip.setOnClickListener { onClick(text, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
