/*
 * Renders a pair as key=value text, so ("id", 3) gives id=3.
 */
package pl.zalsavan.krainaAbc

private val DebugStringFormat: (Pair<String, Any>) -> CharSequence = { "${it.first}=${it.second}" }
