/*
 * Exception that carries an optional numeric code with its message, defaulting to zero.
 */
package com.calvono.basemodule.error

class BaseDataException : Exception {
    var code: Int = 0

    constructor(message: String) : super(message)
    constructor(code: Int, message: String) : super(message) {
        this.code = code
    }
}
