package com.elvaren.support.exceptions

/**
 * The server refused the login token (codes 406/423).
 */
class InvalidAuthException(message: String?) : RuntimeException(message)
