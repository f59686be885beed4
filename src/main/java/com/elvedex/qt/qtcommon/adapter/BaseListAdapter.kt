/*
 * Adapts a nullable mutable list to a RecyclerView, treating a null list as empty, and optionally
 * forwards item clicks and long clicks with the row position. Subclasses create and fill their
 * view holders and must call this onBindViewHolder for the listeners to be attached. setData swaps
 * the list reference and redraws every row, while removeItem only changes the list, so its caller
 * must notify the adapter.
 */
package com.elvedex.qt.qtcommon.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvedex.qt.qtcommon.assitant.ClickListener

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(context: Context, list: MutableList<T>? = null) :
    RecyclerView.Adapter<VH>() {
    protected var mContext: Context = context
    /**
     * Held by reference, not copied, so later changes to the passed list show up after the next
     * notify.
     */
    private var mDataList: MutableList<T>? = list
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemLongClickListener: OnItemLongClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    fun setData(data: MutableList<T>?) {
        mDataList = data
        notifyDataSetChanged()
    }

    protected fun removeItem(position: Int): T? {
        // Bounds come from itemCount, which is 0 for a null list; with 3 items, position 3 or -1
        // gives null instead of throwing.
        return if (position < 0 || position >= itemCount) {
            null
        } else mDataList?.removeAt(position)
    }

    fun getItem(position: Int): T? {
        return if (position < 0 || position >= itemCount) {
            null
        } else mDataList?.get(position)
    }

    override fun getItemCount(): Int {
        return if (mDataList == null) 0 else mDataList!!.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        mOnItemLongClickListener = listener
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // Listeners are attached only if set before binding, and read the holder's position on
        // click, so rows after a removal report their current place.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(object : ClickListener() {
                override fun onViewClick(v: View?) {
                    if (v != null) {
                        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) once the row is
                        // gone, and getItem turns that into null.
                        mOnItemClickListener?.onItemClick(v, viewHolder.bindingAdapterPosition)
                    }
                }
            })
        }
        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener { view -> handleLongClick(viewHolder.bindingAdapterPosition, view) }
        }
    }

    private fun handleLongClick(position: Int, view: View?): Boolean {
        if (view != null) {
            mOnItemLongClickListener?.onItemLongClick(view, position)
        }
        // Returning true consumes the long press, so the click listener does not fire as well.
        return true
    }
}
