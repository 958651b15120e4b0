package com.dramevik.rider.modules.login.entity

/**
 * 登录成功返回结果
 */
data class LogInResult(
    val LoginJson: UserInfo,
    val RoleJson: List<RoleJson>
)
