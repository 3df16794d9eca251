/*
 * Tutorial screen showing a rotating logo circle while a session is timed out. It is built through
 * newInstance, which controls whether its root view is hidden. Like the power-level tutorial, it
 * hands its finished view to an OnCompleteListener, which must be attached before onCreateView.
 */
package com.ixravan.modius.ui.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.TutorialFragmentSessionTimeoutBinding
import com.ixravan.modius.ui.fragments.dashboard.DashboardFragmentSessionState

class TutorialFragmentSessionTimeout : Fragment() {
    private lateinit var binding: TutorialFragmentSessionTimeoutBinding

    private var visible: Boolean = false
    private var mListener: DashboardFragmentSessionState.OnCompleteListener? = null

    /**
     * A fragment that does not implement OnCompleteListener makes this throw a ClassCastException
     * with a message naming it.
     */
    public fun attachOnCompleteListener(fragment: Fragment) {
        mListener = try {
            fragment as DashboardFragmentSessionState.OnCompleteListener
        }
        catch (e : ClassCastException) {
            throw ClassCastException("$fragment must implement OnCompleteListener")
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TutorialFragmentSessionTimeout.
     */
    companion object {
        @JvmStatic
        fun newInstance(visible: Boolean) =
            TutorialFragmentSessionTimeout().apply {
                this.visible = visible
            }
    }

    /**
     * Inflated against the container but not attached to it. When visible is false, the root view
     * is GONE but still goes to the listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding = TutorialFragmentSessionTimeoutBinding.inflate(inflater, container, false)
        val view = binding.root

        if (!visible) {
            view.visibility = View.GONE
        }

        mListener?.onComplete(this, view)

        return view
    }

    /**
     * The rotation starts once the view exists, and it starts even when the root view is GONE.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rotate = AnimationUtils.loadAnimation(context, R.anim.logo_circle_rotate)
        binding.logoImageCircle.startAnimation(rotate)
    }

}
