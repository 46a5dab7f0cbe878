/*
 * Names six hash algorithm choices as constants with no data or behavior.
 */
package com.jalvonex.clean.utils

enum class Hash {
    MD5,
    SHA1,
    SHA224,
    SHA256,
    SHA384,
    SHA512
}
