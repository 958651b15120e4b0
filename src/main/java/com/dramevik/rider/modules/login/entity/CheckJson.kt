/*
 * Carries a code, a phone number and a Types value as strings.
 */
package com.dramevik.rider.modules.login.entity

data class CheckJson(val Code: String, val Tel: String, val Types: String)
