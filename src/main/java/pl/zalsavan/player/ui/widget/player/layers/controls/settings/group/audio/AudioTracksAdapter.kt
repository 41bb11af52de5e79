/*
 * Lists the available audio formats as settings rows and shows a check icon and a selected state
 * on the current one. A tap is reported to the TrackSelectedListener, but the adapter does not
 * change its own selection on tap. The caller must pass the chosen format back through
 * setSelectedAudioFormat before the check mark moves.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import pl.zalsavan.player.R
import pl.zalsavan.player.databinding.TvpPlayerISettingsItemBinding
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.ui.base.BaseAdapter
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsItemViewHolder
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality.TrackSelectedListener

class AudioTracksAdapter : BaseAdapter<AudioFormat>() {
    private var selectedAudioFormat: AudioFormat? = null
    private var listener: TrackSelectedListener? = null

    fun setSelectedAudioFormat(audioFormat: AudioFormat?) {
        // Formats are compared with equals, so passing the same format again skips the rebind. Any
        // real change redraws every row because both the old and the new checked row change.
        if (audioFormat != selectedAudioFormat) {
            selectedAudioFormat = audioFormat
            notifyDataSetChanged()
        }
    }

    fun setTrackSelectedListener(trackSelectedListener: TrackSelectedListener?) {
        // Null detaches the listener, and taps are then ignored.
        listener = trackSelectedListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        return SettingsItemViewHolder(
            TvpPlayerISettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        ).apply {
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onAudioFormatSelected(getItem(adapterPosition))
                }
            }
            // The check icon is set once for each holder. Binding only toggles whether it is
            // visible.
            menuRightIcon.setImageDrawable(AppCompatResources.getDrawable(parent.context, R.drawable.tvp_player_ic_menu_checked))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding uses the position given at bind time. The click handler reads adapterPosition
        // when the tap happens instead.
        bindVideoFormat(holder as SettingsItemViewHolder, getItem(position))
    }

    private fun bindVideoFormat(holder: SettingsItemViewHolder, format: AudioFormat) {
        holder.menuName.text = format.format.label
        val isSelected = selectedAudioFormat == format
        // INVISIBLE, unlike GONE, keeps the icon's space, so labels stay in the same place whether
        // or not a row is checked.
        val iconVisibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.menuRightIcon.visibility = iconVisibility
        // The selected flag on the row root lets any state-based drawables on the row show the
        // current choice.
        holder.root.isSelected = isSelected
    }

    override fun getItemCount() = objects.size
}
