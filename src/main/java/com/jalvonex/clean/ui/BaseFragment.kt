/*
 * Open empty Fragment subclass that screens in this package extend.
 */
package com.jalvonex.clean.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
