/*
 * Ordered levels whose ordinal grows from None (0) to Verbose (5).
 */
package com.peltenor.baseutil.common

/**
 * 日志级别，越靠后越详细
 */
enum class LogLevel {
    None, Error, Warning, Info, Debug, Verbose
}
