package com.elvaren.rehost

/**
 * A named set of base URLs: index 0 is the workflow server, index 1 the app's API.
 */
data class ConfCase(val name: String, val urls: MutableList<String>)
