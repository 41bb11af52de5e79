/*
 * Sealed parent for remote block payloads; DriverBlockPojo is one subtype.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.block

sealed class BlockPojo
