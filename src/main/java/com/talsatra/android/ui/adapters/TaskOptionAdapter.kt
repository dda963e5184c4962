/*
 * Renders TaskListOption rows through a ListAdapter, whose diff callback decides which rows change
 * when a new list is submitted. Each row shows the option's name and a check mark, and is dimmed
 * for flagged options. filterSelectionListener is read when a row is tapped, but customTypeface is
 * read only when a row is bound.
 */
package com.talsatra.android.ui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsatra.android.databinding.TaskOptionItemBinding
import com.talsatra.android.model.TaskListOption

class TaskOptionAdapter : ListAdapter<TaskListOption, TaskListOptionViewHolder>(TaskOptionDiffCallback()) {
    var filterSelectionListener: ((TaskListOption, Int) -> Unit)? = null
    var customTypeface: Typeface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListOptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = TaskOptionItemBinding.inflate(layoutInflater, parent, false)
        return TaskListOptionViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: TaskListOptionViewHolder, position: Int) {
        val taskOption = getItem(position)
        val isEnabled = taskOption.isDisabled

        with(holder.itemView) {
            // With no filterSelectionListener set, clicks do nothing. The listener receives the
            // holder's current adapter position at click time.
            setOnClickListener {
                val currentPosition = holder.adapterPosition
                // A holder whose item was removed, or whose position is not yet laid out, has no
                // position, so the tap is dropped.
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                filterSelectionListener?.let {
                    // The item is looked up again rather than taken from taskOption, so a list
                    // submitted after binding is reflected.
                    val optionAtPosition = getItem(currentPosition)
                    it(optionAtPosition, currentPosition)
                }
            }
            // When isDisabled is true, the row is drawn at 45% opacity and its view is disabled.
            if (isEnabled) {
                alpha = 0.45f
                this.isEnabled = false
            } else {
                alpha = 1.0f
                this.isEnabled = true
            }
        }
        customTypeface?.let { holder.name.typeface = it }
        holder.name.text = taskOption.name
        // INVISIBLE keeps the check mark's space, so names stay aligned whether checked or not.
        holder.checked.visibility = if (taskOption.isChecked) View.VISIBLE else View.INVISIBLE
    }
}
