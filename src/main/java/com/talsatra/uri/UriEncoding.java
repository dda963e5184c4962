package com.talsatra.uri;

/**
 * The characters an expression may leave unencoded: U unreserved only, UF also those allowed in a
 * fragment, UR also the reserved ones.
 */
enum UriEncoding {
    U, UF, UR;

    String encode(String value) {
        switch (this) {
        case UF:
            return UriUtils.encodeFragment(value);
        case UR:
            return UriUtils.encodeReserved(value);
        default:
            return UriUtils.encode(value);
        }
    }
}
