/*
 * Wrapper that holds one PersonJson record under a field of the same name.
 */
package com.dramevik.rider.modules.main.entity

data class PersonQueryRes(
    var PersonJson: PersonJson
)
