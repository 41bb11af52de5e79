// Stand-in for the Gemius SDK, which the registry doesn't serve: where audience hits are addressed.
package com.gemius.sdk.audience

class AudienceConfig private constructor() {
    var hitCollectorHost: String? = null
    var scriptIdentifier: String? = null

    companion object {
        private val singleton = AudienceConfig()

        @JvmStatic
        fun getSingleton(): AudienceConfig = singleton
    }
}
