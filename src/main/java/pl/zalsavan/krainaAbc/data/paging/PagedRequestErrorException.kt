/*
 * Unchecked exception that carries an AppError so the catcher can read it back.
 */
package pl.zalsavan.krainaAbc.data.paging

import pl.zalsavan.krainaAbc.data.AppError

class PagedRequestErrorException(val error: AppError) : RuntimeException()
