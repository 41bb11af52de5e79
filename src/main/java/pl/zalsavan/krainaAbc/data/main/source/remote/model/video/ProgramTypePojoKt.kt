/*
 * Copies id, type and title unchanged into ProgramType; all three are already non-null.
 */
@file:JvmName("ProgramTypePojoKt")

package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import pl.zalsavan.krainaAbc.domain.model.program.ProgramType

fun ProgramTypePojo.toDomainModel(): ProgramType {
    return ProgramType(
        id = id, type = type, title = title
    )
}
