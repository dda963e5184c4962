/*
 * Shows a fixed list of server name strings in a RecyclerView, one row per string, and passes a
 * tapped row's name to the supplied listener. Each row is inflated from the suggested-server item
 * binding and filled by index, so getItemCount bounds every bound position.
 */
package com.talsatra.android.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatra.android.databinding.SuggestedServerItemBinding

class SuggestedServersListAdapter(
    private val suggestedServersList: List<String>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SuggestedServersListAdapter.SuggestedServerHolder>() {

    interface OnItemClickListener {
        fun onSuggestedServerClick(serverName: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedServerHolder {
        val itemBinding = SuggestedServerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestedServerHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SuggestedServerHolder, position: Int) {
        val currentItem = suggestedServersList[position]
        holder.serverText.text = currentItem
        // The lambda captures the name bound here, and rebinding a recycled row replaces it, so a
        // reused row reports its new name.
        holder.itemView.setOnClickListener { listener.onSuggestedServerClick(currentItem) }
    }

    override fun getItemCount(): Int {
        return suggestedServersList.size
    }

    class SuggestedServerHolder(viewBinding: SuggestedServerItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val serverText: TextView = viewBinding.suggestedServerItem
    }
}
