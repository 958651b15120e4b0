/*
 * Holds three account balance amounts as doubles and is Java-serializable.
 */
package com.dramevik.rider.modules.wallet.entity

import java.io.Serializable

data class AccountMoney(var PersonMoney :Double,var BKTXMoney :Double,var KTXMoney :Double) : Serializable
