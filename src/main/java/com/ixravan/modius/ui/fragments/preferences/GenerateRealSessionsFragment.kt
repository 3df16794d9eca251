/*
 * Lists test sessions loaded from raw JSON resources and, when one is tapped, runs that session's
 * commands against the host activity's device driver while a progress dialog shows how far it has
 * got. When the view is created, the fragment finds the resources by reflection on R.raw, sorts
 * them by number, parses each into a RealSession and shows their titles. The host must be an
 * NVBluetoothActivity, because onViewCreated creates the driver that the click handler later
 * reads. Executor callbacks are moved to the main thread before they touch the dialog.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.GenerateRealSessionsFragmentBinding
import com.ixravan.modius.generators.JSONResourceReader
import com.ixravan.modius.generators.real_sessions.CommandExecutor
import com.ixravan.modius.generators.real_sessions.CommandExecutorListener
import com.ixravan.modius.generators.real_sessions.models.RealSession
import com.ixravan.modius.ui.activities.ble.NVBluetoothActivity
import com.ixravan.modius.ui.adapters.StringListAdapter
import com.ixravan.modius.utils.NVUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GenerateRealSessionsFragment : Fragment() {

    /**
     * A single executor serves every item click for as long as the fragment exists.
     */
    private val commandExecutor = CommandExecutor()
    private lateinit var binding: GenerateRealSessionsFragmentBinding
    /**
     * Positions in this list match list view positions, since the adapter is built from it in the
     * same order.
     */
    private lateinit var realSessionList: List<RealSession>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GenerateRealSessionsFragmentBinding.inflate(layoutInflater)

        // Resources are read and parsed on the main thread each time the view is created.
        realSessionList = loadAllTestFiles(discoverFileResources())

        setupListView()
        return binding.root
    }

    /**
     * The cast throws ClassCastException if another activity hosts this fragment, and item clicks
     * rely on the driver created here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NVBluetoothActivity).instantiateDriver()
    }

    private fun setupListView() {
        val context = requireContext()
        binding.realSessionsListView.apply {
            adapter = StringListAdapter(context, realSessionList.map { it.title })
            onItemClickListener = AdapterView.OnItemClickListener { _, _, index, _ ->
                val workingText = getString(R.string.working)
                val progressDialog = NVUtil.showProgress(context, workingText)
                // The dialog is already showing before execution starts, and the listener may be
                // called off the main thread, hence the Dispatchers.Main launches below.
                commandExecutor.execute(realSessionList[index], (activity as NVBluetoothActivity).deviceDriver, object : CommandExecutorListener {
                    override fun onComplete() {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Once the screen is gone, its window has taken the dialog with it.
                            if (isAdded) progressDialog.dismiss()
                        }
                    }

                    override fun onProgress(percentage: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // For example, a percentage of 40 sets the title to the working text
                            // followed by " 40%".
                            progressDialog.setTitleText("$workingText $percentage%")
                        }
                    }
                })
            }
        }
    }

    // Raw resources named "testsession_<number>_...", ordered by their number
    private fun discoverFileResources(): List<Int> {
        // Each generated R.raw field is a static int, so getInt ignores its receiver and returns
        // the resource id.
        return R.raw::class.java.declaredFields
                .filter { it.name.startsWith("testsession") }
                .sortedBy {
                    // For example, "testsession_12_sleep" becomes "12_sleep", then "12", then 12,
                    // so it sorts after 2 by number rather than by text; a name with no number
                    // after the prefix throws NumberFormatException.
                    it.name.replace("testsession_", "")
                            .substringBefore("_")
                            .toInt()
                }
                .map { it.getInt(it) }
    }

    private fun loadAllTestFiles(resourceIds: List<Int>): List<RealSession> {
        val realSessionList = ArrayList<RealSession>()
        for (resourceId in resourceIds) {
            // Results are added in the order of resourceIds, which keeps the numeric sort.
            realSessionList.add(JSONResourceReader(resources, resourceId).constructUsingGson(RealSession::class.java))
        }
        return realSessionList
    }
}
