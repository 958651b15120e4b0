/*
 * Holds one CheckJson; the property name sets its JSON key.
 */
package com.dramevik.rider.modules.login.entity

data class CheckCodeRes(val CheckJson: CheckJson)
