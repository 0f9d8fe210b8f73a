/*
 * Checks a response DTO and turns authorization failure codes into an exception.
 */
package com.velvilin.jxbfield.apis

import com.velvilin.jxbfield.dto.BaseDto
import com.elvaren.support.exceptions.InvalidAuthException

/**
 * Throws InvalidAuthException carrying msg when code is 423 or 406. Otherwise it returns the same
 * receiver, so calls can be chained.
 */
fun <T : BaseDto> T.check(): T =
        apply {
            when {
                code == 423 || code == 406 -> throw InvalidAuthException(msg)
                else -> return@apply
            }
        }
