/*
 * Shows a list of license entries in a RecyclerView, one two-line platform row per entry, read
 * from the list given at construction. onCreateViewHolder inflates a row, the holder finds its two
 * text views once, and onBindViewHolder fills them for the entry at the position.
 */
package com.talsatra.android.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsatra.android.model.License

/**
 * Lists the licenses of the libraries the app is built with: the library's name, and its license
 * below it.
 */
class LicenseAdapter(private val licenses: List<License>) :
    RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>() {

    class LicenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a row layout without the text1 and text2 views fail as soon as the holder
         * is made, rather than later while binding.
         */
        val name: TextView = itemView.findViewById<TextView>(android.R.id.text1)!!
        val license: TextView = itemView.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        return LicenseViewHolder(view)
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        val license = licenses[position]
        // An entry without a name shows its repository in the name line instead.
        holder.name.text = license.name ?: license.repository
        holder.license.text = license.licenses
    }

    override fun getItemCount(): Int = licenses.size
}
