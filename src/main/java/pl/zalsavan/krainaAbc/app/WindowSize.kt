/*
 * Three window size classes, ordered from Compact to Expanded.
 */
package pl.zalsavan.krainaAbc.app

enum class WindowSize {
    Compact, Medium, Expanded
}
