/*
 * A visit is allowed only for a non-null parent id that differs from Profile.parentProfile.id.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.profiles.model.Profile

internal fun sendVisitFilter(parentId: String?): Boolean =
    parentId != null && parentId != Profile.parentProfile.id
