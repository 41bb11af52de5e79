/*
 * Defines every navigation destination as an AppDestination whose route() string and arguments()
 * list are what a navigation graph registers and what callers navigate to. Screens without
 * arguments are objects that return a constant route and an empty list. Screens with arguments
 * share one pattern: the class's route() returns a template built by its companion's buildRoute,
 * with each key wrapped in braces. The companion object itself extends the class, so
 * ClassName.route() and ClassName.arguments() yield that template, while createRoute returns an
 * anonymous subclass whose route() carries real values. Routes are built with Uri.Builder as a
 * path followed by query parameters, so argument values are percent-encoded.
 */
package pl.zalsavan.krainaAbc.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType

/**
 * Sealed class representing the various destinations within the application,
 * providing a structured and type-safe approach to navigation.
 */
sealed class AppDestinations {

    /**
     * A plain destination with a fixed route and no arguments, like the other objects below that
     * only return constants.
     */
    object Test: AppDestination{
        override fun route() = "test"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    /**
     * Returns an empty route string and no arguments, so it matches no screen route declared in
     * this file.
     */
    object Empty : AppDestination {
        override fun route(): String = ""
        override fun arguments(): List<NamedNavArgument> = emptyList()
    }

    /**
     * Represents the splash screen destination.
     */
    object Splash : AppDestination {
        override fun route() = "splash"
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /** Represents the profile selection screen. */
    object SelectProfile : AppDestination {
        override fun route() = "SelectProfile"
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /**
     * A fixed route with no arguments; the string is used as the route exactly as written, so its
     * case matters.
     */
    object FavList : AppDestination {
        override fun route() = "FavList"
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /**
     * Represents a destination shown in the parent panel, carrying a title and an icon.
     *
     * @property title The title to be displayed.
     * @property icon The icon to be displayed.
     */
    open class BottomAppDestination(val title: String, val icon: Int) : AppDestination

    /**
     * Sealed class representing the various destinations within the parent panel.
     * Extends [BottomAppDestination].
     *
     * @property title The title of the parent panel.
     * @property icon The icon associated with the parent panel.
     */
    sealed class ParentPanel(title: String, icon: Int) : BottomAppDestination(title, icon) {
        /**
         * Represents the root of the parent panel's navigation graph.
         * Contains constants for navigation arguments and helper functions for building routes.
         */
        open class Root : ParentPanel("ParentPanel", -1) {

            // Defines the static base path used in navigation graphs.
            override fun path(): String = "ParentPanel"

            /**
             * Defines the route template including placeholders for required arguments.
             */
            override fun route(): String {
                // Passing the keys wrapped in braces turns buildRoute into a template generator,
                // and both are non-null, so unlike a real call neither query parameter is left
                // out.
                return buildRoute("{$KEY_ID}", "{$KEY_REDIRECT}")
            }

            /**
             * Defines the navigation arguments using [navArgument].
             */
            override fun arguments(): List<NamedNavArgument> {
                // Both arguments are nullable, which lets the concrete route omit either one, as
                // buildRoute does for nulls, and still match this destination.
                return listOf(
                    navArgument(KEY_ID) {
                        type = NavType.StringType
                        // Without nullable = true, a route built with profileId = null would lack
                        // a value for a non-null argument.
                        nullable = true
                    },
                    navArgument(KEY_REDIRECT) {
                        type = UrlEncodedStringType
                        nullable = true
                    }
                )
            }

            /**
             * Companion object containing the constants and route builder functions for this class.
             */
            companion object: Root() {
                /**
                 * These keys appear both in the route template and in arguments(), so renaming one
                 * key changes both places together.
                 */
                const val KEY_ID = "profile_id"
                const val KEY_REDIRECT = "redirect"

                /**
                 * Builds a final route string for navigation.
                 */
                fun buildRoute(profileId: String? = null, redirect: String?): String {
                    // Null arguments are left out of the query.
                    return Uri.Builder()
                        .path(path())
                        .apply {
                            // Example: buildRoute(null, null) gives just "ParentPanel", and
                            // buildRoute("7", null) gives "ParentPanel?profile_id=7".
                            if (profileId != null) {
                                appendQueryParameter(KEY_ID, profileId)
                            }
                            // The redirect value is percent-encoded by appendQueryParameter, so a
                            // redirect that holds its own '?' or '&' stays a single parameter.
                            if (redirect != null) {
                                appendQueryParameter(KEY_REDIRECT, redirect)
                            }
                        }.toString()
                }

                /** Creates a fully constructed [Root] destination. */
                fun createRoute(profileId: String? = null, redirect: String? = null): Root {
                    // The anonymous subclass keeps path() and arguments() from Root and changes
                    // only route(), so it is the same destination with concrete values.
                    return object : Root() {
                        override fun route(): String = buildRoute(profileId, redirect)
                    }
                }
            }
        }

        /**
         * Each tab's route is the Root companion's path plus the object's simple class name, so
         * Main.route() yields "ParentPanel_Main". Renaming the object changes the route.
         */
        object Main : ParentPanel("Profil", R.drawable.ic_user) {
            override fun route(): String {
                // Root.path() resolves to the companion object, which is itself a Root, so no
                // separate instance is needed.
                return Root.path() + "_" + this::class.simpleName
            }
        }

        object Settings : ParentPanel("Ustawienia", R.drawable.ic_settings) {
            override fun route(): String {
                return Root.path() + "_" + this::class.simpleName
            }
        }

        object Policies : ParentPanel("Polityka prywatności", R.drawable.ic_is_shield) {
            override fun route(): String {
                return Root.path() + "_" + this::class.simpleName
            }
        }

        object Competitions : ParentPanel("Konkursy", R.drawable.ic_competitions) {
            override fun route(): String {
                return Root.path() + "_" + this::class.simpleName
            }
        }

        object Opinions : ParentPanel("Opinie", R.drawable.ic_opinions) {
            override fun route(): String {
                return Root.path() + "_" + this::class.simpleName
            }
        }

        object Faq : ParentPanel("Faq", R.drawable.ic_faq) {
            override fun route(): String {
                return Root.path() + "_" + this::class.simpleName
            }
        }

        /**
         * The tab objects below are the ones meant to be listed in the parent panel.
         */
        companion object {
            /**
             * Built on first access and cached afterwards. Policies is not in this list, so
             * anything built from children leaves it out.
             */
            val children by lazy {
                listOf(
                    Main,
                    Settings,
                    Competitions,
                    Opinions,
                    Faq,
                )
            }
        }
    }

    object LoginSelectMethod : AppDestination {
        override fun route() = "LoginEntry"
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    object BasicLogin : AppDestination {
        override fun route() = "BasicLogin"
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /**
     * Represents the login screen destination.
     */
    object Login : AppDestination {
        override fun route() = "auth" // Route for authentication
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /**
     * Represents the welcome screen destination.
     */
    object Welcome : AppDestination {
        override fun route() = "welcome" // Route for the welcome screen
        override fun arguments() = emptyList<NamedNavArgument>()
    }

    /**
     * Represents the categories screen destination.
     */
    object Categories : AppDestination {

        override fun route(): String = "categories"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    /**
     * Represents the add profile screen destination.
     */
    object AddProfile : AppDestination {
        override fun route(): String = "AddProfile"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    object AddProfileStep1 : AppDestination {
        /**
         * Step routes are derived from AddProfile.route(), for example "AddProfile_Step1", so
         * changing the AddProfile route moves all three steps with it.
         */
        override fun route(): String = AddProfile.route() + "_Step1"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    object AddProfileStep2 : AppDestination {
        override fun route(): String = AddProfile.route() + "_Step2"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    object AddProfileStep3 : AppDestination {
        override fun route(): String = AddProfile.route() + "_Step3"

        override fun arguments(): List<NamedNavArgument> = emptyList()

    }

    /**
     * The destination for viewing a list of items within a specific category,
     * identified by the category id and type arguments.
     */
    open class Category : AppDestination {

        /**
         * The template uses the "categories" path from Categories.route(), so the two destinations
         * share a path and differ only in their query parameters.
         */
        override fun route(): String = buildRoute("{$KEY_CATEGORY_ID}", "{$KEY_CATEGORY_TYPE}")

        /**
         * The id is declared IntType, so the value placed in the route must parse as an integer.
         * createRoute guarantees this by converting an Int.
         */
        override fun arguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(KEY_CATEGORY_ID) { type = NavType.IntType },
                navArgument(KEY_CATEGORY_TYPE) { type = NavType.StringType }
            )
        }

        /**
         * Because the companion is a Category, Category.route() gives the template and
         * Category.arguments() gives the argument list for graph registration.
         */
        companion object : Category() {
            const val KEY_CATEGORY_ID = "id"
            const val KEY_CATEGORY_TYPE = "type"

            /**
             * Example: buildRoute("5", "abc") gives "categories?id=5&type=abc".
             */
            fun buildRoute(categoryId: String, type: String): String {
                return Uri.Builder()
                    .path(Categories.route())
                    .appendQueryParameter(KEY_CATEGORY_ID, categoryId)
                    .appendQueryParameter(KEY_CATEGORY_TYPE, type)
                    .toString()
            }

            /**
             * The type travels as CategoryType.key, so the screen receives the key string, not the
             * enum itself.
             */
            fun createRoute(categoryId: Int, type: CategoryType): Category {
                return object : Category() {
                    /**
                     * route() is recomputed on each call from the captured categoryId and type.
                     */
                    override fun route(): String = buildRoute(categoryId.toString(), type.key)
                }
            }
        }
    }

    open class WebsiteDetails : AppDestination {

        /**
         * Same template pattern as Category, but with the "website" path defined inside
         * buildRoute.
         */
        override fun route(): String = buildRoute("{$KEY_ID}", "{$KEY_TYPE}")

        override fun arguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(KEY_ID) { type = NavType.IntType },
                navArgument(KEY_TYPE) { type = NavType.StringType }
            )
        }

        /**
         * KEY_PARENT_ID is declared here, but neither route() nor arguments() refers to it.
         */
        companion object : WebsiteDetails() {

            const val KEY_ID = "id"
            const val KEY_PARENT_ID = "parentId"
            const val KEY_TYPE = "type"

            /**
             * The parameters are typed Any and passed through toString(), which is how the
             * template accepts brace strings while createRoute passes an Int.
             */
            fun buildRoute(id: Any, type: Any): String {
                return Uri.Builder()
                    .path("website")
                    .appendQueryParameter(KEY_ID, id.toString())
                    .appendQueryParameter(KEY_TYPE, type.toString())
                    .toString()
            }

            /**
             * Example: createRoute(12) gives "website?id=12&type=VIDEO", because type defaults to
             * "VIDEO".
             */
            fun createRoute(id: Int, type: String = "VIDEO"): WebsiteDetails {
                return object : WebsiteDetails() {
                    override fun route(): String = buildRoute(id, type)
                }
            }
        }
    }


    /**
     * The destination for viewing a game screen.
     */
    open class Game : AppDestination {

        /**
         * The id is declared IntType and the url uses UrlEncodedStringType, while both go into the
         * template the same way.
         */
        override fun route(): String = buildRoute("{$KEY_ID}", "{$KEY_URL}")

        override fun arguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(KEY_ID) { type = NavType.IntType },
                navArgument(KEY_URL) { type = UrlEncodedStringType }
            )
        }

        /**
         * The companion doubles as the template instance, so Game.route() and Game.arguments()
         * describe the graph entry.
         */
        companion object : Game() {
            const val KEY_ID = "id"
            const val KEY_URL = "url"

            /**
             * The url is percent-encoded as a query value, so characters such as '&' or '=' inside
             * it do not split the route's own query.
             */
            fun buildRoute(id: String, url: String): String {
                return Uri.Builder()
                    .path("game")
                    .appendQueryParameter(KEY_ID, id)
                    .appendQueryParameter(KEY_URL, url)
                    .toString()
            }

            /**
             * Creates a fully constructed [Game] destination.
             */
            fun createRoute(id: Int, url: String): Game {
                // The Int id is converted with toString() to match buildRoute's String parameter
                // and the IntType argument.
                return object : Game() {
                    override fun route(): String = buildRoute(id.toString(), url)
                }
            }
        }
    }

    open class WebView : AppDestination {

        /**
         * The only argument is the url, declared with UrlEncodedStringType, like Game's url.
         */
        override fun route(): String = buildRoute("{$KEY_URL}")

        override fun arguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(KEY_URL) { type = UrlEncodedStringType }
            )
        }

        /**
         * The companion extends WebView, so WebView.route() gives the template.
         */
        companion object : WebView() {
            const val KEY_URL = "url"

            fun buildRoute(url: String): String {
                return Uri.Builder()
                    .path("webview")
                    .appendQueryParameter(KEY_URL, url)
                    .toString()
            }

            /**
             * Example: a url of "a&b" is percent-encoded in the query, so the whole string stays
             * one url parameter.
             */
            fun createRoute(url: String): WebView {
                return object : WebView() {
                    override fun route(): String = buildRoute(url)
                }
            }
        }
    }

    /**
     * The destination for the search screen.
     */
    open class Search : AppDestination {

        /**
         * The query argument is a non-null StringType, so every route built here must carry a
         * query value.
         */
        override fun route(): String = buildRoute("{$KEY_QUERY}")

        override fun arguments(): List<NamedNavArgument> {
            return listOf(
                navArgument(KEY_QUERY) { type = NavType.StringType }
            )
        }

        companion object : Search() {
            const val KEY_QUERY = "query"

            fun buildRoute(query: String): String {
                // The path ends in a slash, so createRoute("cats") gives "search/?query=cats". The
                // template uses the same path, so both forms agree.
                return Uri.Builder()
                    .path("search/")
                    .appendQueryParameter(KEY_QUERY, query)
                    .toString()
            }

            /**
             * Returns an anonymous Search subclass whose route() holds the given query, and it
             * inherits arguments() unchanged.
             */
            fun createRoute(query: String): Search {
                return object : Search() {
                    override fun route(): String = buildRoute(query)
                }
            }
        }
    }
}
