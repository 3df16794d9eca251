/*
 * Shows a list of documents fetched from a list service and opens the chosen one in a web view
 * activity. onCreate reads the view type and title from the launching intent, and loadListView
 * shows a progress dialog and picks the service call by view type. The listener then either opens
 * a lone document directly or fills the list through setupListList and GenericListAdapter. The
 * click handler records the chosen item's label and version, which onBackPressed returns to the
 * caller as the activity result together with the view type.
 */
package com.ixravan.modius.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.R
import com.ixravan.modius.databinding.ActivityBasicListViewBinding
import com.ixravan.modius.network.ApiErrorResponse
import com.ixravan.modius.network.ApiResponseListener
import com.ixravan.modius.network.services.ListApiService
import com.ixravan.modius.ui.activities.web.InjectedJSWebviewActivity
import com.ixravan.modius.ui.activities.web.WebViewActivity
import com.ixravan.modius.utils.NVUtil
import com.ixravan.modius.utils.ThemeManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BasicListViewActivity : AppCompatActivity() {
  private lateinit var binding: ActivityBasicListViewBinding
  private var mListViewAdapter: GenericListAdapter? = null
  private var mViewType: String? = null
  /**
   * These stay empty until an item is clicked, so going back before any click returns empty
   * strings.
   */
  private var mSelectedLabel: String = ""
  private var mSelectedVersion: String = ""

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityBasicListViewBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val extras = intent.extras
    // The "Title" fallback applies only when the key is missing; if the intent has no extras at
    // all, the text is set to null.
    binding.txtListTitle.text = extras?.getString(VIEW_TITLE_EXTRA, "Title")
    binding.txtListTitle.typeface = ThemeManager.getPrimaryTypeface(this)

    // The !! means a launch with no extras throws here; a missing type key defaults to the user
    // guide list.
    mViewType = extras!!.getString(VIEW_TYPE_EXTRA, USER_GUIDE_VIEW)
    loadListView(mViewType)
  }

  /**
   * Always returns RESULT_OK with the view type and the last clicked label and version, even when
   * nothing was clicked.
   */
  override fun onBackPressed() {
    val intent = Intent()
    intent.putExtra(VIEW_TYPE_EXTRA, mViewType)
    intent.putExtra(SELECTED_LABEL_EXTRA, mSelectedLabel)
    intent.putExtra(SELECTED_VERSION_EXTRA, mSelectedVersion)
    setResult(RESULT_OK, intent)
    finish()
  }

  /**
   * Replaces any earlier adapter with one over the whole result array; the click listener reads
   * keys through this adapter, so it must be set before any click arrives.
   */
  fun setupListList(result: JSONArray, viewType: String?) {
    mListViewAdapter = GenericListAdapter(result, this)
    binding.basicListView.adapter = mListViewAdapter
    mListViewAdapter!!.notifyDataSetChanged()

    binding.basicListView.setOnItemClickListener { _, _, position, _ ->
      val intent: Intent
      val bundle = Bundle()

      when (viewType) {
        // FAQ and policy types open the script-injecting web view, which receives the view type
        // and the item's url.
        GETTING_STARTED_VIEW, TROUBLESHOOTING_VIEW, COU_VIEW, PP_VIEW -> {
          intent = Intent(this, InjectedJSWebviewActivity::class.java)
          bundle.putString(
            "com.ixravan.ui.faqwebview.viewtype",
            viewType
          )
          bundle.putString(
            "com.ixravan.ui.faqwebview.viewurl",
            mListViewAdapter!!.getKeyForPosition("url", position)
          )
        }

        // The user guide always gets the fixed title "User Guide" rather than the list title.
        USER_GUIDE_VIEW -> {
          intent = Intent(this, WebViewActivity::class.java)
          bundle.putString("com.ixravan.ui.webview.viewtitle", "User Guide")
          bundle.putString(
            "com.ixravan.ui.webview.viewurl",
            mListViewAdapter!!.getKeyForPosition("url", position)
          )
        }

        else -> {
          // Any other type, such as an ispig list with more than one entry, uses this list's own
          // title for the web view.
          intent = Intent(this, WebViewActivity::class.java)
          bundle.putString(
            "com.ixravan.ui.webview.viewtitle",
            binding.txtListTitle.text.toString()
          )
          bundle.putString(
            "com.ixravan.ui.webview.viewurl",
            mListViewAdapter!!.getKeyForPosition("url", position)
          )
        }
      }
      // An item without a "label" or "version" key yields an empty string here instead of
      // throwing.
      mSelectedLabel = mListViewAdapter!!.getKeyForPosition("label", position)
      mSelectedVersion = mListViewAdapter!!.getKeyForPosition("version", position)

      intent.putExtras(bundle)
      startActivity(intent)
    }
  }

  private fun loadListView(viewType: String?) {
    val dialog = NVUtil.showProgress(this, getString(R.string.working))
    dialog.window!!.decorView.contentDescription = "Sweet Alert"

    val listener = object : ApiResponseListener<JSONArray> {
      override fun onSuccess(result: JSONArray) {
        // A conditions of use or privacy policy result with exactly one entry skips the list. Its
        // url opens directly and this activity finishes, so onBackPressed never sets a result for
        // it.
        if ((viewType == COU_VIEW || viewType == PP_VIEW) && result.length() == 1) {
          val intent = Intent(this@BasicListViewActivity, InjectedJSWebviewActivity::class.java)
          val bundle = Bundle()
          bundle.putString("com.ixravan.ui.faqwebview.viewtype", viewType)
          bundle.putString(
            "com.ixravan.ui.faqwebview.viewurl",
            result.getJSONObject(0).getString("url")
          )
          intent.putExtras(bundle)
          startActivity(intent)
          finish()
        } else if (viewType == ISPIG_VIEW && result.length() == 1) {
          val intent = Intent(this@BasicListViewActivity, WebViewActivity::class.java)
          val bundle = Bundle()
          bundle.putString("com.ixravan.ui.webview.viewtitle", getString(R.string.pref_ispig))
          bundle.putString(
            "com.ixravan.ui.webview.viewurl",
            result.getJSONObject(0).getString("url")
          )
          intent.putExtras(bundle)
          startActivity(intent)
          finish()
        } else {
          setupListList(result, viewType)
        }
        // Runs after whichever branch was taken, including after finish() has been called.
        dialog.dismissWithAnimation()
      }

      // Turns the progress dialog into an error dialog instead of dismissing it; confirming the
      // dialog closes this activity.
      override fun onError(error: ApiErrorResponse) {
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE)
        dialog.setTitleText(getString(R.string.unable_to_open_title))
        var msg = getString(R.string.connection_offline)
        // Only parse and field errors show the error's own message; every other code shows the
        // offline text.
        if (error.errorCode == "parse_error" || error.errorCode == "field_error") {
          msg = error.message
        }
        dialog.setContentText(msg)
        dialog.setConfirmClickListener { finish() }
      }
    }

    // Each known view type maps to one service call; an unknown or null type loads the user
    // guides, matching the default in onCreate.
    when (viewType) {
      GETTING_STARTED_VIEW -> ListApiService(this).listGettingStartedFAQ(listener)
      TROUBLESHOOTING_VIEW -> ListApiService(this).listTroubleshootingFAQ(listener)
      COU_VIEW -> ListApiService(this).listConditionsOfUse(listener)
      ISPIG_VIEW -> ListApiService(this).listIspig(listener)
      PP_VIEW -> ListApiService(this).listPrivacyPolicies(listener)
      else -> ListApiService(this).listUserGuides(listener)
    }
  }

  /**
   * Adapts a JSONArray of JSON objects to the list, with one row per array entry showing that
   * object's "label" value.
   */
  class GenericListAdapter(private val mList: JSONArray, context: Context) : BaseAdapter() {
    private val mInflater: LayoutInflater =
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Returns null instead of throwing when the entry is not an object or the index is out of
     * range.
     */
    override fun getItem(position: Int): Any? {
      var jsonObj: JSONObject? = null
      try {
        jsonObj = mList.getJSONObject(position)
      } catch (e: JSONException) {
        Log.e(TAG, "Couldn't get json object")
      }
      return jsonObj
    }

    /**
     * Every row reports id 0, so the click handler works only with positions.
     */
    override fun getItemId(position: Int): Long {
      return 0
    }

    /**
     * Returns "" when the item or the key is missing. For {"label":"Setup"}, the key "url" gives
     * "" and "label" gives "Setup"; a numeric value such as "version":2 comes back as "2".
     */
    fun getKeyForPosition(key: String, position: Int): String {
      var retVal = ""
      if (getItem(position) != null) {
        try {
          retVal = (getItem(position) as JSONObject).getString(key)
        } catch (e: JSONException) {
          Log.e(TAG, "Couldn't get $key")
        }
      }
      return retVal
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
      // A recycled row is reused when one is given; otherwise the row is inflated without being
      // attached to the parent.
      val _convertView = convertView ?: mInflater.inflate(R.layout.basic_list_view_item, parent, false)

      val fieldNameView = _convertView.findViewById<TextView>(R.id.text_label)
      fieldNameView.text = getKeyForPosition("label", position)
      fieldNameView.typeface = ThemeManager.getPrimaryTypeface(fieldNameView.context)

      return _convertView
    }

    override fun getCount(): Int {
      return mList.length()
    }
  }

  companion object {
    /**
     * JvmField exposes each key as a plain static field to Java callers.
     */
    @JvmField
    val VIEW_TYPE_EXTRA = "com.ixravan.ui.listview.view_type"
    @JvmField
    val VIEW_TITLE_EXTRA = "com.ixravan.ui.listview.view_title"
    @JvmField
    val SELECTED_LABEL_EXTRA = "com.ixravan.ui.listview.selected_label"
    @JvmField
    val SELECTED_VERSION_EXTRA = "com.ixravan.ui.listview.selected_version"

    /**
     * These view type values travel in VIEW_TYPE_EXTRA and are compared in loadListView and in the
     * click handler.
     */
    @JvmField
    val USER_GUIDE_VIEW = "user_guide"
    @JvmField
    val GETTING_STARTED_VIEW = "getting_started"
    @JvmField
    val TROUBLESHOOTING_VIEW = "troubleshooting"
    @JvmField
    val COU_VIEW = "conditions_of_use"
    @JvmField
    val ISPIG_VIEW = "ispig"
    @JvmField
    val PP_VIEW = "privacy_policy"

    private const val TAG = "BasicListViewActivity"
  }
}
