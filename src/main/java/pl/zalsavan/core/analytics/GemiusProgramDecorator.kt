/*
 * Base class for types that attach custom name/value attributes to a Gemius ProgramData.
 * Subclasses supply the list, and decorateEvent adds each pair in list order, doing nothing when
 * the list is null.
 */
package pl.zalsavan.core.analytics

import com.gemius.sdk.stream.ProgramData

abstract class GemiusProgramDecorator {

    class ExtraParam(var attributeName: String?, var attributeValue: String?) {
        fun addValue(event: ProgramData) {
            event.addCustomParameter(attributeName, attributeValue)
        }
    }

    protected abstract val decoratorValues: List<ExtraParam>?

    fun decorateEvent(programData: ProgramData) {
        decoratorValues?.let { decoratorValues ->
            for (extraParam in decoratorValues) {
                extraParam.addValue(programData)
            }
        }
    }
}
