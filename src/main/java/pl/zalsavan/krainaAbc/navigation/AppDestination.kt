package pl.zalsavan.krainaAbc.navigation

import androidx.navigation.NamedNavArgument

interface AppDestination {
    fun arguments(): List<NamedNavArgument> = emptyList()

    // Defaults to the simple name of the implementing class
    fun path(): String = this::class.simpleName.toString()

    /**
     * Navigator passes this string to navigate(); defaults to path().
     */
    fun route(): String = path()
}
