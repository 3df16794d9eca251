/*
 * Lists bundled JSON test-data resources by title and, on a tap, walks the user through picking a
 * session group and then a session type before handing that group's session data, the base date
 * and the type to TestDataSessionGenerator. The resources are found by reflecting over the
 * generated raw-resource fields, ordered by their numeric segment, and each is parsed with Gson
 * into a TestData. List positions, dialog options and the backing lists share the same order, so a
 * selected index is used directly as an index into them.
 */
package com.ixravan.modius.ui.fragments.preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixravan.modius.R
import com.ixravan.modius.databinding.GenerateTestSessionsFragmentBinding
import com.ixravan.modius.generators.JSONResourceReader
import com.ixravan.modius.generators.sessions.TestDataSessionGenerator
import com.ixravan.modius.generators.sessions.TestDataSessionType
import com.ixravan.modius.generators.sessions.models.TestData
import com.ixravan.modius.generators.sessions.models.TestDataSessionGroup
import com.ixravan.modius.ui.adapters.StringListAdapter
import com.ixravan.modius.ui.views.SessionGenerationOptionsDialog
import java.util.Date

class GenerateTestSessionsFragment : Fragment() {

    private lateinit var binding: GenerateTestSessionsFragmentBinding
    private lateinit var testDataList: List<TestData>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GenerateTestSessionsFragmentBinding.inflate(layoutInflater)
        // Must run before setupListView, which reads this lateinit list to build the adapter.
        // Because this happens in onCreateView, the resources are re-read each time the view is
        // recreated.
        testDataList = loadAllTestFiles(discoverFileResources())
        setupListView()
        return binding.root
    }

    private fun setupListView() {
        binding.testSessionsListView.adapter = StringListAdapter(requireContext(), testDataList.map { it.title })
        // The adapter was built from testDataList in the same order, so the clicked position
        // indexes straight into it.
        binding.testSessionsListView.setOnItemClickListener { _, _, index, _ ->
            showSessionOptionsDialog(testDataList[index])
        }
    }

    private fun showSessionOptionsDialog(testData: TestData) {
        // A single group whose title starts with "skip_" goes straight to the log options
        if (testData.groupedData.size == 1 && testData.groupedData[0].title.startsWith("skip_")) {
            showLogOptionsDialog(testData.groupedData[0], testData.baseDate)
            return
        }
        // Capitalising only changes the displayed label, for example "morning" becomes "Morning".
        // The chosen option index still maps back to groupedData in the same order.
        val sessionGroups = testData.groupedData.map { it.title.replaceFirstChar { c -> c.titlecase() } }
        val dialog = SessionGenerationOptionsDialog(requireContext(), sessionGroups, object : SessionGenerationOptionsDialog.SessionGenerationOptionsListener {
            override fun onSelect(option: Int) {
                showLogOptionsDialog(testData.groupedData[option], testData.baseDate)
            }
        })
        dialog.show()
    }

    private fun showLogOptionsDialog(sessionGroup: TestDataSessionGroup, baseDate: Date) {
        // Labels and the lookup below both come from values(), so option n always resolves to the
        // nth enum constant.
        val sessionTypes = TestDataSessionType.values().map { it.value }
        val dialog = SessionGenerationOptionsDialog(requireContext(), sessionTypes, object : SessionGenerationOptionsDialog.SessionGenerationOptionsListener {
            override fun onSelect(option: Int) {
                TestDataSessionGenerator().create(
                    sessionGroup.sessionData,
                    baseDate,
                    TestDataSessionType.values()[option]
                )
            }
        })
        dialog.show()
    }

    // Raw resources named "testdata_<n>_..." sorted by their number
    private fun discoverFileResources(): List<Int> {
        // For example, "testdata_12_walk" becomes "12_walk", then "12", which sorts as 12, so 2
        // comes before 10 as it would not in a string sort. A matching field without a number in
        // that position makes toInt throw. getInt reads the static field, so the receiver argument
        // is not used.
        return R.raw::class.java.declaredFields
            .filter { it.name.startsWith("testdata") }
            .sortedBy {  it.name.replace("testdata_", "").substringBefore("_").toInt() }
            .map { it.getInt(it) }
    }

    private fun loadAllTestFiles(resources: List<Int>): List<TestData> {
        // this.resources is the fragment's Resources, written that way because the parameter of
        // the same name holds the resource ids.
        return resources.map { JSONResourceReader(this.resources, it)
            .constructUsingGson(TestData::class.java) }
    }

}
