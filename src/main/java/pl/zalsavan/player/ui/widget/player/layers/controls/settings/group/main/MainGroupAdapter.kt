/*
 * Holds the top-level settings entries (quality, audio track, playback speed, subtitle
 * customization) as fixed MainItem instances, each shown with a next-arrow icon and its current
 * value as the description. The value setters change an entry's description in place and refresh
 * only that row, and only if the entry is listed. The enable toggles add or remove an entry, sort
 * by id and redraw everything. Because MainItem equality uses menuId, contains, indexOf and remove
 * all match entries by id.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.main

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import pl.zalsavan.player.R
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.BaseSettingsAdapter
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsItemViewHolder
import pl.zalsavan.player.utils.text.Formatter

class MainGroupAdapter : BaseSettingsAdapter<MainItem>() {
    /**
     * These entries live in fields, so a description can be updated while the entry is hidden and
     * appears once the entry is listed again.
     */
    private val videoQuality = MainItem(ITEM_QUALITY_ID, "Jakość", null)
    private val audioTracks = MainItem(ITEM_AUDIO_TRACKS_ID, "Ścieżka dźwiękowa", null)
    private val playbackSpeed = MainItem(ITEM_PLAYBACK_SPEED_ID, "Prędkość odtwarzania", null)
    private val subsCustomization = MainItem(ITEM_SUBS_CUSTOMIZATION_ID, "Dostosuj napisy", null)

    init {
        // The starting order puts audio tracks (1003) before playback speed (1002). After the
        // first enable toggle, sortById reorders the list to quality, speed, audio, subtitles.
        addAll(listOf(videoQuality, audioTracks, playbackSpeed, subsCustomization))
    }

    override fun onHolderCreated(context: Context, holder: SettingsItemViewHolder) {
        holder.menuRightIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.tvp_player_ic_menu_next))
    }

    override fun bindToHolder(item: MainItem, holderItem: SettingsItemViewHolder) {
        holderItem.menuName.text = item.menuName
        holderItem.menuDescription.text = item.menuDescription
    }

    private fun sortById() {
        // Sorting makes the order independent of the toggle order. For example, quality re-enabled
        // after being disabled is appended at the end and then moved back to first by its id,
        // 1001.
        if (objects.size > 1) objects.sortBy { it.menuId }
    }

    private fun addIfNotContain(menuItem: MainItem) {
        if (!objects.contains(menuItem)) objects.add(menuItem)
    }

    /**
     * Each entry's id is its fixed constant, so an entry keeps the same id when rows shift.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return item.menuId
    }

    fun setSelectedVideoFormat(selectedVideoFormat: VideoFormat?) {
        // A null format falls back to the fixed default label.
        videoQuality.menuDescription = selectedVideoFormat?.formatName ?: "Automatycznie"
        val indexOf = objects.indexOf(videoQuality)
        // A hidden entry has no row, so no row is refreshed.
        if (indexOf != -1) {
            notifyItemChanged(indexOf)
        }
    }

    fun setSelectedAudioFormat(selectedVideoFormat: AudioFormat?) {
        val label = selectedVideoFormat?.format?.label
        // A null format, a null label or a blank label such as "  " all fall back to the alternate
        // label.
        val description = if (label.isNullOrBlank()) "Alternatywna" else label

        audioTracks.menuDescription = description
        val indexOf = objects.indexOf(audioTracks)
        if (indexOf != -1) {
            notifyItemChanged(indexOf)
        }
    }

    fun setSelectedPlaybackSpeed(speed: Float?) {
        // A null speed shows "100%". Any other value goes through Formatter.PERCENTAGE.
        playbackSpeed.menuDescription = speed?.let { Formatter.PERCENTAGE.format(it) } ?: "100%"
        val indexOf = objects.indexOf(playbackSpeed)
        if (indexOf != -1) {
            notifyItemChanged(indexOf)
        }
    }

    fun setSubsEnabled(isEnabled: Boolean) {
        when {
            // addIfNotContain stops enabling twice from adding a duplicate row, and removing an
            // entry that is absent does nothing.
            isEnabled -> addIfNotContain(subsCustomization)
            else -> objects.remove(subsCustomization)
        }
        sortById()
        // A full redraw is used because adding, removing or sorting can shift several rows.
        notifyDataSetChanged()
    }

    fun setQualityEnabled(isEnabled: Boolean) {
        when {
            isEnabled -> addIfNotContain(videoQuality)
            else -> objects.remove(videoQuality)
        }
        sortById()
        notifyDataSetChanged()
    }

    fun setAudioTracksEnabled(isEnabled: Boolean) {
        when {
            isEnabled -> addIfNotContain(audioTracks)
            else -> objects.remove(audioTracks)
        }
        sortById()
        notifyDataSetChanged()
    }

    companion object {
        const val ITEM_QUALITY_ID = 1001L
        const val ITEM_PLAYBACK_SPEED_ID = 1002L
        const val ITEM_AUDIO_TRACKS_ID = 1003L
        const val ITEM_SUBS_CUSTOMIZATION_ID = 1004L
    }
}
