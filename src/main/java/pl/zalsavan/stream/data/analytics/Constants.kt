/*
 * Gathers the strings that analytics events are sent with: event names, fixed values, parameter
 * keys and screen names. Most of them are compile-time constants. The two Pattern classes build
 * names that carry a number at runtime. The string values, not the Kotlin names, are what reach
 * the provider, and several of them differ, such as REGISTER_FINISH sending "register".
 */
package pl.zalsavan.stream.data.analytics

object Constants {

    object Event {

        /**
         * Implemented by names that need a runtime number, so callers call name() instead of
         * reading a constant.
         */
        interface Pattern {
            fun name(): String
        }

        /**
         * Event names; LOGIN_FINISH, REGISTER_FINISH, VIDEO_AD_START and START_CHROMECAST send
         * strings that differ from their constant names.
         */
        object Name {
            const val NAVIGATION_MENU_CLICK = "navigation"
            const val MY_ACCOUNT = "my_account"
            const val ADD_TO_FAVOURITES = "add_to_favourites"
            const val REGISTER_START = "register_start"
            const val REGISTER_FINISH = "register"
            const val REGISTER_ERROR = "register_error"
            const val PASSWORD_RESET_START = "password_reset_start"
            const val PASSWORD_RESET_FINISH = "password_reset_finish"
            const val LOGIN_START = "login_start"
            const val LOGIN_FINISH = "login"
            const val LOGIN_ERROR = "login_error"
            const val LOGOUT_START = "logout_start"
            const val LOGOUT_FINISH = "logout_finish"
            const val SCREEN_VIEW = "screen_view"
            const val SEARCH = "search"
            const val APP_RULES = "app_rules"
            const val PRIVACY_POLICY = "privacy_policy"
            const val FAVOURITES_PICK = "favourites_pick"
            const val VIDEO_DETAILS = "video_details"
            const val VIDEO_START = "video_start"
            const val VIDEO_FINISH = "video_finish"
            const val VIDEO_ERROR = "video_error"
            const val VIDEO_FULL_SCREEN = "video_full_screen"
            const val VIDEO_AD_START = "video_commercials"
            const val VIDEO_AD_CLICK = "video_commercials_click"
            const val VIDEO_AD_FINISH = "video_commercials_finish"
            const val VIDEO_PLAY_FROM_BEGINNING = "video_play_from_beginning"
            const val VIDEO_PLAYER_OFF = "video_player_off"
            const val START_CHROMECAST = "video_wifi_share"
            const val VIDEO_SUBTITLES_ON_OFF = "video_subtitles"

            /**
             * Builds a progress event name from the given number, for example 25 gives
             * "video_progress_25"; the number is used as given, with no range check.
             */
            class VideoProgressPercentile(val percentile: Int) : Pattern {
                override fun name(): String = "video_progress_$percentile"
            }
        }

        /**
         * Parameter values rather than keys; PLATFORM_ANDROID sends "app".
         */
        object Value {
            const val UNDEFINED = "undefined"

            const val PLATFORM_ANDROID = "app"
        }

        /**
         * Parameter keys; the unit appears only in some Kotlin names, since VIDEO_DURATION_SECONDS
         * sends "length" and WATCHING_TIME_SECONDS sends "watching_time".
         */
        object Parameter {
            const val SCREEN_NAME = "screen_name"
            const val PLATFORM = "platform"
            const val METHOD = "method"
            const val ERROR_TYPE = "error_type"
            const val SEARCH_TERM = "search_term"
            const val IS_PAID = "paid"
            const val CHANNEL = "channel"
            const val SUB_CATEGORY_2 = "sub_category_2"
            const val IF_LIVE = "if_live"
            const val VIDEO_ID = "video_id"
            const val NAME = "name"
            const val VIDEO_DURATION_SECONDS = "length"
            const val WATCHING_TIME_SECONDS = "watching_time"
            const val CATCHUP_START_TIME = "catchup_time"
            const val USER_ID = "user_id"
            const val COMMERCIALS_WATCHING_TIME = "commercials_watching_time"
            const val IF_ABO_ACTIVE = "if_abo_active"

            /**
             * These keys, together with SOUND_ON_OFF, are the ten keys that
             * VideoAdMetadata.toAnalyticsParamMap fills.
             */
            const val VIDEO_AD_CONFIG_AD_NUMBER = "video_ad_config_ad_number"
            const val VIDEO_AD_CONFIG_ID = "video_ad_config_id"
            const val VIDEO_AD_CONFIG_NAME = "video_ad_config_name"
            const val AD_TYPE = "ad_type"
            const val AD_DURATION = "ad_length"
            const val VIDEO_AD_CONFIG_AD_DURATION = "video_ad_config_ad_duration"
            const val AD_NAME = "ad_name"
            const val AD_ID = "ad_id"
            const val AD_POSITION = "ad_position"

            /**
             * These are values, not keys: toAdMetadata stores one of them as the ad type for a
             * linear ad with pod index 0 (PREROLL) or -1 (POSTROLL).
             */
            const val PREROLL = "PREROLL"
            const val POSTROLL = "POSTROLL"

            const val CONTENT_TYPE = "content_type"
            const val SUB_CATEGORY_1 = "sub_category_1"
            const val SUB_CATEGORY_3 = "sub_category_3"
            const val SOUND_ON_OFF = "sounds"
            const val DISTRIBUTION_MODE = "distributrion_mode"
            const val AGE_CATEGORY = "age_category"
            const val PREMIERE_YEAR = "premiere_year"
            const val EPISODE = "episode"
            const val SEASON = "season"
            const val SUBTITLES_ON_OFF = "subtitles"
            const val MAIN_CATEGORY = "main_category"
            const val SUB_CATEGORY_4 = "sub_category_4"
            const val SECTION = "section"

            /**
             * Ad type value for a linear ad in a later pod, for example pod index 2 gives
             * "MIDROLL_2".
             */
            class Midroll(val position: Int) : Pattern {
                override fun name(): String = "MIDROLL_$position"
            }
        }
    }

    /**
     * Screen name strings, kept apart from the event names and the parameter keys.
     */
    object ScreenName {
        const val DETAILS = "details"
        const val PLAYER = "player"
        const val FAVORITES = "favorites"
        const val CATCHUP = "catchup"
        const val NOTIFICATIONS = "notifications"
        const val REGISTER = "register"
        const val PASSWORD_RESET = "password_reset"
        const val LOGIN = "login"
        const val PROFILE = "profile"
        const val SETTINGS = "settings"
        const val SEARCH = "search"
        const val STREAM = "stream"
        const val PROMOTED = "promoted"
    }
}
