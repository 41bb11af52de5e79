package pl.zalsavan.player.ui.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * The base adapter that holds objects in a [List].
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var objects: MutableList<T> = mutableListOf()

    /**
     * Adds a new object to the list and notifies about inserting.
     *
     * @param item the object
     */
    fun add(item: T) {
        // Capture the insert position before adding. Afterwards the size already counts the new
        // item.
        val position = objects.size
        objects.add(item)
        notifyItemInserted(position)
    }

    /**
     * Checks whether the given object is in the list.
     *
     * @param item the object
     * @return true if the list contains the object
     */
    operator fun contains(item: T): Boolean {
        return objects.contains(item)
    }

    /**
     * Adds collection of objects to the list and notifies about inserting.
     *
     * @param items the objects to add
     */
    fun addAll(items: Collection<T>) {
        // The first new index is the old size. An empty collection notifies a zero-length range.
        val startPosition = objects.size
        objects.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }

    /**
     * Clears the list and replaces the old objects with the given collection.
     *
     * @param items the objects to replace
     */
    fun replaceItems(items: Collection<T>) {
        clear()
        addAll(items)
    }

    /**
     * Replaces objects with the given collection and calculates difference between old and new
     * list.
     *
     * @param items        the objects to replace
     * @param diffCallback the DiffUtil callback
     */
    fun replaceItems(items: Collection<T>, diffCallback: DiffUtil.Callback?) {
        // A null callback falls back to clear-and-add, which notifies a full removal and then a
        // full insertion rather than a diff.
        if (diffCallback == null) {
            replaceItems(items)
        } else {
            // The diff is calculated before the list is replaced, so the callback must hold its
            // own view of the old and new items. After this step, the old items are gone from
            // objects.
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            objects.clear()
            objects.addAll(items)
            // Dispatch only after objects holds the new items, so the adapter reports positions
            // against the new list.
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Removes an object from the list and notifies about the item removed event.
     *
     * @param item the object
     */
    fun remove(item: T) {
        // indexOf and remove both act on the first equal element, so the notified position matches
        // the element removed.
        val position = objects.indexOf(item)
        if (position != -1) {
            objects.remove(item)
            notifyItemRemoved(position)
        }
    }

    /**
     * Returns an unmodifiable view of specified list.
     *
     * @return the unmodifiable view of the list
     */
    fun unmodifiableList(): List<T> {
        // This is a read-only view, not a copy. It reflects later changes made through this
        // adapter.
        return Collections.unmodifiableList(objects)
    }

    /**
     * Clears the list and notifies about the removing event.
     */
    fun clear() {
        // Read the count before clearing. An empty list notifies a zero-length range.
        val size = itemCount
        objects.clear()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Returns an object from a specific position.
     *
     * @param position the position of the object
     * @return the object
     */
    fun getItem(position: Int): T {
        return objects[position]
    }

    override fun getItemCount(): Int {
        return objects.size
    }
}
