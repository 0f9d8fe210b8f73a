/*
 * Wraps a given item view as the container for synthetic view lookups.
 */
package com.drake.brv

import android.view.View
import kotlinx.android.extensions.LayoutContainer

class ItemLayoutContainer(override val containerView: View) : LayoutContainer
