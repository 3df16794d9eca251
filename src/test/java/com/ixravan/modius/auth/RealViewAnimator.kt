package com.ixravan.modius.auth

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Lets ViewAnimator run its own code under Robolectric. Robolectric's ShadowViewAnimator keeps a
 * displayed index of its own that ViewSwitcher.getNextView does not read, so a TextSwitcher (the
 * tutorial's helper messages) writes each new text into the child it then hides.
 */
@Implements(ViewAnimator::class)
class RealViewAnimator : ShadowViewGroup()
