/*
 * Two security levels, where DEFAULT has ordinal 0 and ADVANCED has ordinal 1.
 */
package com.samsung.android.rampart.data

enum class SecurityLevel {
    DEFAULT,
    ADVANCED;
}
