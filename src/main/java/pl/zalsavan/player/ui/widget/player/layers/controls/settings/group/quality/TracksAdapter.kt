/*
 * Lists video formats for the quality menu after one leading automatic row, and shows a check icon
 * on the row that matches selectedVideoFormat, where null stands for the automatic row. A click is
 * only passed on as a TrackSelectedListener call and the adapter never changes its own selection,
 * so the caller must write selectedVideoFormat back to move the check.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerISettingsItemBinding
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.ui.base.BaseAdapter
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsItemViewHolder

class TracksAdapter : BaseAdapter<VideoFormat>() {

    private var listener: TrackSelectedListener? = null

    /**
     * Compared with equals; the list redraws only when the value really changes, so setting the
     * same format again does nothing.
     */
    var selectedVideoFormat: VideoFormat? = null
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    fun setTrackSelectedListener(trackSelectedListener: TrackSelectedListener?) {
        listener = trackSelectedListener
    }

    // The first row is the automatic selection entry, followed by the formats
    override fun getItemCount(): Int = if (objects.isEmpty()) 0 else objects.size + DEFAULT_FORMATS_COUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = TvpPlayerISettingsItemBinding.inflate(from, parent, false)
        val holder = SettingsItemViewHolder(binding)
        // Reads the holder's position at click time rather than a position captured at bind time;
        // row 0 is the automatic entry, and NO_POSITION is skipped for a row that is being removed
        // or not yet laid out.
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == 0) {
                listener?.onDefaultVideoFormatSelected()
            } else if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // Positions are shifted by one for the automatic row: with formats [a, b, c], a
                // click on row 2 reports getItem(1), which is b.
                listener?.onVideoFormatSelected(getItem(holder.adapterPosition - 1))
            }
        }

        // The check drawable is set once per holder; binding only shows or hides it.
        val drawable = AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked)
        holder.menuRightIcon.setImageDrawable(drawable)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val settingsHolder = holder as SettingsItemViewHolder
        if (settingsHolder.adapterPosition == 0) {
            bindDefault(settingsHolder)
        } else {
            bindVideoFormat(settingsHolder, getItem(position - 1))
        }
    }

    private fun bindVideoFormat(holder: SettingsItemViewHolder, format: VideoFormat) {
        holder.menuName.text = format.formatName

        val isSelected = selectedVideoFormat == format
        // INVISIBLE keeps the icon's space, so the names in all rows stay aligned.
        holder.menuRightIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.root.isSelected = isSelected
    }

    private fun bindDefault(holder: SettingsItemViewHolder) {
        holder.menuName.setText(R.string.tvp_player_auto_track_selection)

        val isSelected = selectedVideoFormat == null
        holder.menuRightIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.root.isSelected = isSelected
    }

    companion object {
        const val DEFAULT_FORMATS_COUNT: Int = 1
    }

}
