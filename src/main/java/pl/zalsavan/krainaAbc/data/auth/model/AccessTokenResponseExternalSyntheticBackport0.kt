/*
 * Declares an empty class with no members or behavior.
 */
package pl.zalsavan.krainaAbc.data.auth.model

class AccessTokenResponseExternalSyntheticBackport0
