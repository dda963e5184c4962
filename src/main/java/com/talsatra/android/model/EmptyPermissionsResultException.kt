/*
 * Exception whose message lists a request code with its permissions and grant results in brackets.
 */
package com.talsatra.android.model

/**
 * For request code 5, permissions ["a"] and results [0], the message reads "requestCode=5,
 * permissions=[a], grantResults=[0]".
 */
class EmptyPermissionsResultException(requestCode: Int,
                                      permissions: Array<String>,
                                      grantResults: IntArray) :
        Exception("requestCode=$requestCode, " +
                    "permissions=${if (permissions.isEmpty()) "[]" else permissions.joinToString(prefix = "[", postfix = "]")}, " +
                    "grantResults=${if (grantResults.isEmpty()) "[]" else grantResults.joinToString(prefix = "[", postfix = "]")}")
