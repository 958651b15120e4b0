/*
 * Mutable holder for phone, code, accept flag and password, defaulting empty/false.
 */
package com.dramevik.rider.modules.login.entity

class LoginParam(var phone: String = "", var code: String = "", var accept: Boolean = false,var pwd:String="")
