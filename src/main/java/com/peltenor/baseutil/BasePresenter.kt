/*
 * Empty open type that bounds the presenter type parameter of BaseActivity.
 */
package com.peltenor.baseutil

open class BasePresenter
