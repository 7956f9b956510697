package com.synetec.omnidriver.api

/**
 * How the contactless reader is opened; value is the code the service takes.
 */
enum class OpenMode(val value: Int) {
    TYPEA(0);
}
