/*
 * A login-screen view model with no members of its own. All of its behavior comes from
 * BaseViewModel.
 */
package com.dramevik.rider.modules.login.vm

import zenbemex.base.viewmodel.BaseViewModel

class LoginViewModel : BaseViewModel()
