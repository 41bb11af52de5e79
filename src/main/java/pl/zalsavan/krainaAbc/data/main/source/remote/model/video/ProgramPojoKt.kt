@file:JvmName("ProgramPojoKt")

package pl.zalsavan.krainaAbc.data.main.source.remote.model.video

import pl.zalsavan.krainaAbc.data.main.source.remote.model.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.program.Program
import pl.zalsavan.stream.data.model.toDomainModel

/**
 * Image, program type and cycle are mapped only when present; otherwise the domain fields stay
 * null.
 */
fun ProgramPojo.toDomainModel(): Program {
    return Program(
        id = id.orEmpty(),
        type = type.orEmpty(),
        title = title.orEmpty(),
        year = year,
        lang = lang.orEmpty(),
        image = image?.toDomainModel(),
        programType = programTypePojo?.toDomainModel(),
        cycle = cycle?.toDomainModel()
    )
}
