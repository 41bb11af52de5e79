/*
 * Drives a settings menu shown in one RecyclerView. A main group lists the categories, and the
 * quality, speed and audio groups are its children, with the main group as their parent. Clicking
 * a main item opens the child group matching its menuId, except subtitles, which launches the
 * system captioning settings. Back returns to the current group's parent. Opening a group swaps
 * the list adapter, title and back button with a short animation. The update and setSelected
 * methods push player state into the main adapter for summaries and enabling, and into the child
 * adapters.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import pl.zalsavan.player.databinding.TvpPlayerLayerControlsSettingsBinding
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.ui.base.OnItemClicked
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.SettingsGroup
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.audio.AudioTracksGroup
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.main.MainGroup
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.main.MainItem
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality.TrackSelectedListener
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality.TracksGroup
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.speed.PlaybackSpeedGroup

class SettingsController(
    private val context: Context,
    private val binding: TvpPlayerLayerControlsSettingsBinding
) {
    companion object {
        /**
         * Menu ids carried by MainItem; obtainGroupById maps every id except the subtitles id to a
         * group.
         */
        private const val MENU_QUALITY_ID = 1001L
        private const val MENU_SPEED_ID = 1002L
        private const val MENU_AUDIO_TRACKS_ID = 1003L
        private const val MENU_SUBTITLES_ID = 1004L
    }

    private val LOG_TAG = "SettingsController"
    private val mainGroup = MainGroup()
    private val qualityGroup = TracksGroup(mainGroup)
    private val speedGroup = PlaybackSpeedGroup(mainGroup)
    private val audioTracksGroup = AudioTracksGroup(mainGroup)

    /**
     * The group whose adapter the list shows. It starts as the main group and changes only through
     * openSettingsGroup.
     */
    private var currentSettingsGroup: SettingsGroup = mainGroup

    private val mainListener = object : OnItemClicked<MainItem> {
        override fun onClick(item: MainItem) {

            if (item.menuId == MENU_SUBTITLES_ID) {
                // NEW_TASK lets the start succeed from a context that is not an activity.
                val intent = Intent(Settings.ACTION_CAPTIONING_SETTINGS).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "Twój system nie wspiera modyfikacji napisów", Toast.LENGTH_LONG).show()
                }

                // Subtitles has no child group, so the menu stays on the current group.
                return
            }

            val settingsGroup = obtainGroupById(item.menuId)

            settingsGroup?.let { openSettingsGroup(it) }
        }
    }

    init {
        mainGroup.setListener(mainListener)

        binding.menuBack.setOnClickListener { handleBack() }

        // Binds the main group at construction so the list is filled before any click.
        onSettingsGroup(currentSettingsGroup)
    }

    private fun handleBack() {
        // The main group has no parent, so back does nothing there; bindView also hides the button
        // for it.
        val parentSettingsGroup = currentSettingsGroup.parentGroup
        parentSettingsGroup?.let { openSettingsGroup(it) }
    }

    private fun openSettingsGroup(settingsGroup: SettingsGroup) {
        currentSettingsGroup = settingsGroup
        onSettingsGroup(currentSettingsGroup)
    }

    private fun onSettingsGroup(settingsGroup: SettingsGroup) {
        bindView(settingsGroup)
    }

    private fun bindView(settingsGroup: SettingsGroup) {
        val transition = prepareTransition(binding)
        TransitionManager.beginDelayedTransition(binding.root, transition)
        val visibility = if (settingsGroup.parentGroup == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.menuBack.visibility = visibility
        binding.menuList.adapter = settingsGroup.adapter
        binding.menuTitle.text = settingsGroup.name

        binding.root.contentDescription = settingsGroup.name
        // The content description is set to the group name first, so the focus action announces
        // which menu opened.
        ViewCompat.performAccessibilityAction(binding.root, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    private fun prepareTransition(binding: TvpPlayerLayerControlsSettingsBinding): Transition {
        return AutoTransition().apply {
            setDuration(250L)
            // List rows are excluded because the adapter swap replaces them; only the back button
            // and title changes animate.
            excludeChildren(binding.menuList, true)
        }
    }

    private fun obtainGroupById(menuId: Long): SettingsGroup? {
        return when (menuId) {
            MENU_QUALITY_ID -> qualityGroup
            MENU_SPEED_ID -> speedGroup
            MENU_AUDIO_TRACKS_ID -> audioTracksGroup
            else -> {
                Log.d(LOG_TAG, "Unrecognized menuId")
                null
            }
        }
    }

    fun updateVideoFormats(availableFormats: List<VideoFormat>) {
        // Quality is selectable only with more than one format. For example, a single format gives
        // size 1, so the item is disabled, but the quality list is still filled.
        val itemsEnabled = availableFormats.size > 1
        mainGroup.adapter.setQualityEnabled(itemsEnabled)
        qualityGroup.adapter.replaceItems(availableFormats)
    }

    fun updateAudioFormats(availableAudioFormats: List<AudioFormat>) {
        val itemsEnabled = availableAudioFormats.size > 1
        mainGroup.adapter.setAudioTracksEnabled(itemsEnabled)
        audioTracksGroup.adapter.replaceItems(availableAudioFormats)
    }

    fun updateAvailableSubtitles(availableSubtitles: List<SubsTrackFormat>) {
        // Subtitles only needs at least one track, since the item opens system settings rather
        // than a track list.
        val isSubtitleAvailable = availableSubtitles.isNotEmpty()
        mainGroup.adapter.setSubsEnabled(isSubtitleAvailable)
    }

    fun setSelectedVideoFormat(selectedVideoFormat: VideoFormat?) {
        mainGroup.adapter.setSelectedVideoFormat(selectedVideoFormat)
        // Both adapters get the selection so the main summary and the checked row stay in
        // agreement.
        qualityGroup.adapter.selectedVideoFormat = selectedVideoFormat
    }

    fun setSelectedAudioFormat(selectedAudioFormat: AudioFormat?) {
        mainGroup.adapter.setSelectedAudioFormat(selectedAudioFormat)
        audioTracksGroup.adapter.setSelectedAudioFormat(selectedAudioFormat)
    }

    fun setSelectedPlaybackSpeed(playbackSpeed: Float?) {
        mainGroup.adapter.setSelectedPlaybackSpeed(playbackSpeed)
        speedGroup.adapter.currentSelection = playbackSpeed
    }

    fun setTrackSelectedListener(listener: TrackSelectedListener) {
        qualityGroup.adapter.setTrackSelectedListener(listener)
        audioTracksGroup.adapter.setTrackSelectedListener(listener)
    }

    fun setPlaybackSpeedClickListener(listener: OnItemClicked<Float>) {
        speedGroup.adapter.listener = listener
    }

}
