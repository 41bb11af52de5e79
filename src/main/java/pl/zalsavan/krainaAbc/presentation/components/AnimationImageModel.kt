package pl.zalsavan.krainaAbc.presentation.components

/**
 * Because animation is Any, callers can pass sources other than strings, but every shared instance
 * below uses a String path.
 */
data class AnimationImageModel(
    val animation: Any,
) {
    companion object {
        private const val ASSET_ROOT = "file:///android_asset"
        private const val ANIMATIONS_DIR = "$ASSET_ROOT/komunikaty-new-bigger"

        val smallErrorAnimation = AnimationImageModel(
            animation = "$ANIMATIONS_DIR/6_2_MALY_BLAD_master.webp",
        )
        val bigErrorAnimation = AnimationImageModel(
            animation = "$ANIMATIONS_DIR/6_1_DUZY_BLAD_master.webp",
        )
        val noRemainingTime = AnimationImageModel(
            animation = "$ANIMATIONS_DIR/5_1_CZAS_UPLYNAL_master.webp",
        )

        val remainingTime15MinAnimation = AnimationImageModel(
            animation = "$ANIMATIONS_DIR/5_2_POZOSTALO_15_MINUT_master.webp",
        )

        val parentHelpNeededAnimation = AnimationImageModel(
            animation = "$ANIMATIONS_DIR/4_EKRAN_POMOCY_GOLABEK_master.webp",
                )
    }
}
