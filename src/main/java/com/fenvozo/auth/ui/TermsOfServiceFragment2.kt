/*
 * Shows a list of terms-of-service items, lets the user agree to each one or to all at once, and
 * reports the outcome through resultCallback after the fragment pops itself. The caller sets terms
 * and resultCallback first. onActivityCreated then builds the list to display. For Korea the raw
 * terms are shown. Otherwise each SERVICE term is merged with the USEAGREE term that has the same
 * serviceId into one required row, and the pair is recorded in serviceTermsMap. Item and
 * select-all clicks change the copies held by the adapter, show push-consent toasts, and keep the
 * night push row tied to the day push row. The start button writes agreement back into terms by
 * sequence, mirrors each merged SERVICE decision onto its USEAGREE term, and returns terms as a
 * success.
 */
package com.fenvozo.auth.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.binding.TermsOfServiceBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * 약관 리스트를 보여주는 화면.
 *
 * 사용자 동작 완료 시 `resultCallback`을 통해 결과를 전달한다.
 */
class TermsOfServiceFragment2 : Fragment(), CancelableScreen {

    /**
     * Called right after dismissFragment. Cancel paths pass an empty list. The start button passes
     * terms itself, with its items' isAgreed changed in place.
     */
    @JvmField
    var resultCallback: ((Result, List<TermsOfServiceData>) -> Unit)? = null
    /**
     * Recomputed on every onActivityCreated from the first term's countryCode. When true, terms
     * are shown without merging.
     */
    var isKoreanCountry = false

    private var binding: TermsOfServiceBinding? = null
    /**
     * Keeps "view.terms" to one log per fragment instance, even though onConfigurationChanged
     * makes onActivityCreated run again.
     */
    private var viewLogged: Boolean = false

    /**
     * Must be assigned before onActivityCreated runs. Its items are only changed when the start
     * button is pressed.
     */
    var terms: List<TermsOfServiceData> = emptyList()
    /**
     * The first value is whether any day push term exists and the second whether any night push
     * term exists. It says nothing about agreement.
     */
    private var pushAvailability: Pair<Boolean, Boolean> = Pair(false, false)
    /**
     * Remembers the progress visibility so a view created later, or rebuilt after detach/attach,
     * shows the same state.
     */
    private var rootVisibility = View.GONE
    /**
     * Built once and reused when the view is recreated, so the merged rows and their toggled
     * agreement survive a configuration change.
     */
    private val displayedTerms = ArrayList<TermsOfServiceData>()
    /**
     * Keyed by serviceId. first is a copy of the SERVICE term, second a copy of its USEAGREE term,
     * third the merged row that is displayed. The merged row is a copy of the SERVICE term, so it
     * keeps that term's sequence and identifier.
     */
    @JvmField
    internal val serviceTermsMap = LinkedHashMap<
        String,
        Triple<TermsOfServiceData, TermsOfServiceData, TermsOfServiceData>,
            >()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TermsOfServiceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // pushAvailability records which push kinds exist in the list at all, not whether they are
        // agreed. The select-all toasts depend on it.
        terms.let {
            val dayPushAvailable = it.any { term -> term.isDayPush }
            val nightPushAvailable = it.any { term -> term.isNightPush }

            pushAvailability = Pair(dayPushAvailable, nightPushAvailable)
        }

        // Reapplies the remembered visibility to the freshly inflated view.
        binding?.progress?.root?.visibility = rootVisibility

        // With one or no back stack entries there is nothing to return to. INVISIBLE hides the
        // button but keeps its layout space.
        if (requireFragmentManager()
                .backStackEntryCount <= 1
        ) {
            binding?.backButton?.visibility = View.INVISIBLE
        }
        binding?.backButton?.setOnClickListener {
            logTermsEvent("click.terms.cancel")
            dismissFragment()
            resultCallback?.invoke(Result.canceledResult, emptyList())
        }
        binding?.closeButton?.setOnClickListener {
            logTermsEvent("click.terms.close")
            dismissFragment()
            resultCallback?.invoke(EmailUI.canceledResult, emptyList())
        }
        val termsOfServiceAdapter = TermsOfServiceAdapter().apply {
            // The handler reads isAgreed as the state after the click. Unchecking any row clears
            // select-all. Checking a row restores select-all only when every row, optional ones
            // included, is agreed.
            onItemClick = { terms ->
                if (terms.isAgreed.not()) {
                    logTermsEvent(
                        event = "click.terms.disagree",
                        termsTypeIds = buildTermsTypeIds(terms)
                    )
                    binding?.selectAllCheckBox?.isChecked = false
                } else {
                    logTermsEvent("click.terms.agree", buildTermsTypeIds(terms))
                    if (allTermsAgreed(currentList)) {
                        binding?.selectAllCheckBox?.isChecked = true
                    }
                }

                // item click에서도 안내 토스트 표시
                if (terms.isDayPush) {
                    // If day push is withdrawn while night push is still agreed, the combined
                    // message is shown, because disableNightPush below also withdraws night push.
                    val nightPushAgreed = currentList.find { it.isNightPush }?.isAgreed ?: false
                    val message = if (!terms.isAgreed && nightPushAgreed) {
                        getCombinedPushText(false)
                    } else {
                        getDayPushText(terms.isAgreed)
                    }
                    showToast(message)
                } else if (terms.isNightPush) {
                    showToast(getNightPushText(terms.isAgreed))
                }

                binding?.startButton?.isEnabled = allRequiredAgreed(currentList)

                // 주간약관 체크 상태에 따라 야간푸시 동의 항목 처리
                if (terms.isDayPush) {
                    // This runs after the toast and after the start button update. The night push
                    // row is found as the first isNightPush item in the adapter list.
                    if (terms.isAgreed) {
                        // 주간약관에 동의하면 야간약관 항목을 활성화
                        enableNightPush(this)
                    } else {
                        // 주간약관 동의를 해제하면 야간약관도 비활성화 및 미동의로 처리
                        disableNightPush(this)
                    }
                }
            }
            onLinkClick = { info ->
                showTermsDetail(info.url, info.title, info.identifier)
            }
        }

        // An empty terms list gives false here, so the merge branch runs and yields an empty
        // display list.
        isKoreanCountry = terms.firstOrNull()?.countryCode == "KR"

        if (termsOfServiceAdapter.currentList.isEmpty()) {
            termsOfServiceAdapter.submitList(
                if (isKoreanCountry) {
                    terms
                } else {
                    // A non-empty displayedTerms means the view is being rebuilt, so the earlier
                    // rows and their state are reused.
                    if (displayedTerms.isEmpty()) {
                        // 같은 serviceId의 SERVICE / USEAGREE 약관을 하나의 항목으로 묶는다
                        val serviceTerms = terms.filter { it.type == "SERVICE" }
                        val useAgreeTerms = terms.filter { it.type == "USEAGREE" }
                        // Each SERVICE term is compared with each USEAGREE term. If several
                        // USEAGREE terms share a serviceId, the last one checked stays in the map.
                        for (service in serviceTerms) {
                            for (useAgree in useAgreeTerms) {
                                if (service.serviceId == useAgree.serviceId) {
                                    val parent = service.copy(
                                        title = getString(R.string.stove_auth_ui_terms_of_service_use_and_policy),
                                        isRequired = true,
                                    )
                                    serviceTermsMap[service.serviceId] = Triple(
                                        first = service.copy(),
                                        second = useAgree.copy(),
                                        third = parent
                                    )
                                }
                            }
                        }

                        // Walks terms in their original order. Paired USEAGREE terms are dropped,
                        // and a paired SERVICE term is replaced by its merged row at the same
                        // position. Everything else is added as a copy, so toggling never touches
                        // terms before the start button is pressed.
                        for (term in terms) {
                            if (term.type == "USEAGREE" && serviceTermsMap.containsKey(term.serviceId)) {
                                continue
                            }
                            val hiddenTerms = if (term.type == "SERVICE") {
                                serviceTermsMap[term.serviceId]
                            } else {
                                null
                            }
                            displayedTerms.add(
                                hiddenTerms?.third
                                    ?: term.copy()
                            )
                        }

                        for (term in displayedTerms) {
                            // Link handlers are attached only in the merged branch. Korean rows
                            // keep whatever listener they already carry.
                            term.listener = TermsOfServiceLinkHandler(term, this@TermsOfServiceFragment2)
                        }
                    }
                    displayedTerms
                }
            )
        }

        // Start is enabled only when every isRequired row is agreed. Merged rows are always
        // required.
        binding?.startButton?.isEnabled = allRequiredAgreed(termsOfServiceAdapter.currentList)
        binding?.listView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = termsOfServiceAdapter
        }

        binding?.selectAllCheckBox?.setOnClickListener {
            // Like item clicks, this is the checkbox state after the click.
            val isChecked = binding?.selectAllCheckBox?.isChecked ?: false
            val eventName = if (isChecked) "click.terms.all.agree" else "click.terms.all.disagree"
            logTermsEvent(eventName)

            val dayPushAvailable = pushAvailability.first
            val nightPushAvailable = pushAvailability.second

            // Read before setAllAgreed overwrites the states. The night value comes from the last
            // row that is night push but not day push.
            val (currentDay, currentNight) = termsOfServiceAdapter.currentList.let { list ->
                val day = list.lastOrNull { it.isDayPush }?.isAgreed ?: false
                val night = list.lastOrNull { !it.isDayPush && it.isNightPush }?.isAgreed ?: false
                Pair(day, night)
            }

            // This block only picks a toast. Example when checking all while both kinds exist:
            // neither agreed gives the combined message, day agreed with night not agreed gives
            // the night message only, and night already agreed gives no toast.
            if (!isChecked) {
                // 전체 해제 버튼 클릭
                if (dayPushAvailable && nightPushAvailable) {
                    val currentDayAgreed =
                        termsOfServiceAdapter.currentList.firstOrNull { it.isDayPush }?.isAgreed ?: false
                    showToast(
                        if (currentDayAgreed && isChecked) {
                            getNightPushText(isChecked)
                        } else {
                            getCombinedPushText(isChecked)
                        }
                    )
                } else if (dayPushAvailable) {
                    showToast(getDayPushText(isChecked))
                } else if (nightPushAvailable) {
                    showToast(getNightPushText(isChecked))
                }
            } else {
                if (dayPushAvailable && nightPushAvailable) {
                    if (currentDay || currentNight) {
                        // 동의가 하나라도 있다면 야간약관만 동의 안내 표시
                        if (!currentNight) {
                            showToast(getNightPushText(isChecked))
                        }
                    } else {
                        // 전체 동의 버튼 클릭 시
                        showToast(getCombinedPushText(isChecked))
                    }
                } else if (dayPushAvailable) {
                    showToast(getDayPushText(isChecked))
                }
            }

            // Also enables or disables the night push row to match, so after unchecking all, night
            // push cannot be toggled until day push is agreed.
            setAllAgreed(termsOfServiceAdapter, isChecked)
            // Checking all agrees every required row too, so start is enabled. Unchecking all
            // disables it.
            binding?.startButton?.isEnabled = isChecked
        }

        binding?.startButton?.setOnClickListener {
            logTermsEvent("click.terms")

            // 변경된 동의 상태 적용
            termsOfServiceAdapter.currentList.forEach { updatedTerm ->
                terms.forEach { originalTerm ->
                    if (originalTerm.sequence == updatedTerm.sequence) {
                        // Matching is by sequence. Because a merged row shares its SERVICE term's
                        // sequence, the SERVICE original receives the merged row's agreement.
                        originalTerm.isAgreed = updatedTerm.isAgreed
                    }
                }
            }

            // 개인정보 약관 및 이용 약관 처리
            for (term in terms) {
                // For each USEAGREE term that was hidden behind a merged row, copy the agreement
                // just written to its SERVICE original. Terms without an entry in serviceTermsMap
                // are skipped.
                if (term.type != "USEAGREE") continue

                val serviceTerm = serviceTermsMap[term.serviceId]?.first ?: continue
                terms.firstOrNull { it.sequence == serviceTerm.sequence }?.let {
                    term.isAgreed = it.isAgreed
                }
            }

            dismissFragment()
            // The same list object the caller set, now holding the user's choices.
            resultCallback?.invoke(Result.successResult, terms)
        }

        if (viewLogged.not()) {
            viewLogged = true
            logTermsEvent("view.terms")
        }
    }

    /**
     * Behaves like the back button: logs the cancel, pops, and reports a canceled result with an
     * empty list.
     */
    override fun onCanceled() {
        logTermsEvent("click.terms.cancel")
        dismissFragment()
        resultCallback?.invoke(Result.canceledResult, emptyList())
    }

    fun dismissFragment() {
        val fragmentManager = fragmentManager
        // Pops only when the manager has not saved its state. Otherwise nothing is popped, while
        // callers still invoke the callback.
        if (fragmentManager?.isStateSaved?.not() == true) {
            fragmentManager.popBackStack()
        }
    }

    private fun allTermsAgreed(terms: List<TermsOfServiceData>): Boolean {
        return terms.all { it.isAgreed }
    }

    private fun allRequiredAgreed(terms: List<TermsOfServiceData>): Boolean {
        // Optional rows are ignored. An empty list counts as all agreed, since all returns true on
        // empty input.
        return terms.all { !it.isRequired || it.isAgreed }
    }

    /**
     * With remember false the change applies only to the current view and is not restored when the
     * view is rebuilt.
     */
    fun setRootVisibility(visibility: Int, remember: Boolean = true) {
        if (remember) {
            this.rootVisibility = visibility
        }
        binding?.progress?.root?.visibility = visibility
    }

    fun logTermsEvent(event: String, termsTypeIds: JSONArray? = null, termsTypeId: String? = null) {
        Logger.v("addLogEvent($event) termsTypeIds($termsTypeIds) termsTypeId($termsTypeId)")
        // The verbose log always runs. The analytics event is skipped when the fragment has no
        // context.
        val ctx = context ?: return
        // Parameters stay null when neither id is given. When both are given, both keys are put.
        val params = if (termsTypeIds == null && termsTypeId == null) {
            null
        } else {
            JSONObject().apply {
                termsTypeIds?.let {
                    putIgnoreException("terms_type_ids", it)
                }
                termsTypeId?.let {
                    putIgnoreException("terms_type_id", it)
                }
            }
        }
        Log.add(ctx, LogEvent(name = event, parameters = params))
    }

    /**
     * A merged row reports both identifiers, first the SERVICE term's and then its hidden USEAGREE
     * term's. Every other row reports only its own.
     */
    private fun buildTermsTypeIds(terms: TermsOfServiceData): JSONArray {
        return JSONArray().apply {
            put(terms.identifier)
            if (terms.type == "SERVICE" && serviceTermsMap.containsKey(terms.serviceId)) {
                serviceTermsMap[terms.serviceId]?.second?.identifier?.let {
                    put(it)
                }
            }
        }
    }

    /**
     * Reached from the adapter's link click and from the link handlers attached to merged-branch
     * rows. The detail result goes to TermsDetailResultHandler with the same id.
     */
    fun showTermsDetail(displayUrl: String, title: String, termsTypeId: String) {
        logTermsEvent("view.terms.detail", termsTypeId = termsTypeId)
        TermsOfServiceUI.showTermsWebView(
            fragment = this@TermsOfServiceFragment2,
            url = displayUrl,
            title = title,
            listener = TermsDetailResultHandler(this@TermsOfServiceFragment2, termsTypeId)
        )
    }

    private fun getDayPushText(isChecked: Boolean): String {
        // The date is today's date in the default locale's medium style. The string resource is
        // formatted with the date and then the app name.
        val currentDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        val appName = Utils.getAppName(requireContext())
        return if (isChecked) {
            getString(R.string.stove_auth_ui_terms_of_service_day_push_agree, currentDate, appName)
        } else {
            getString(
                R.string.stove_auth_ui_terms_of_service_day_push_disagree,
                currentDate,
                appName
            )
        }
    }

    private fun getNightPushText(isChecked: Boolean): String {
        val currentDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        val appName = Utils.getAppName(requireContext())
        return if (isChecked) {
            getString(
                R.string.stove_auth_ui_terms_of_service_night_push_agree,
                currentDate,
                appName
            )
        } else {
            getString(
                R.string.stove_auth_ui_terms_of_service_night_push_disagree,
                currentDate,
                appName
            )
        }
    }

    private fun getCombinedPushText(isChecked: Boolean): String {
        val currentDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        val appName = Utils.getAppName(requireContext())
        val dayPushMessage: String
        val nightPushMessage: String
        if (isChecked) {
            dayPushMessage = getString(
                R.string.stove_auth_ui_terms_of_service_day_push_agree,
                currentDate,
                appName
            )
            nightPushMessage = getString(
                R.string.stove_auth_ui_terms_of_service_night_push_agree,
                currentDate,
                appName
            )
        } else {
            dayPushMessage = getString(
                R.string.stove_auth_ui_terms_of_service_day_push_disagree,
                currentDate,
                appName
            )
            nightPushMessage = getString(
                R.string.stove_auth_ui_terms_of_service_night_push_disagree,
                currentDate,
                appName
            )
        }
        // The day line comes first and the night line second, separated by a newline, both for the
        // same agree or disagree state.
        return "$dayPushMessage\n$nightPushMessage"
    }

    private fun showToast(message: String) {
        // requireContext throws if the fragment is detached, so this must only be called while
        // attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // 구성 변경 처리
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        OrientationHelper.instance.applyLocale(requireContext(), newConfig.orientation)

        // Detaching and attaching rebuilds the view, so onCreateView and onActivityCreated run
        // again with the saved fields. commitAllowingStateLoss lets this run even after state has
        // been saved.
        val fm = getFragmentManager() ?: return
        fm.beginTransaction()
            .detach(this)
            .attach(this)
            .commitAllowingStateLoss()
    }

    /**
     * Only the first night push row is examined. The adapter is notified only when enabled
     * actually changes.
     */
    private fun enableNightPush(adapter: TermsOfServiceAdapter) {
        val currentList = adapter.currentList
        for (i in currentList.indices) {
            val term = currentList[i]
            if (term.isNightPush) {
                if (!term.enabled) {
                    term.enabled = true
                    adapter.notifyItemChanged(i, term)
                }
                break
            }
        }
    }

    /**
     * Disabling also clears agreement, so a withdrawn day push cannot leave night push reported as
     * agreed when start is pressed.
     */
    private fun disableNightPush(adapter: TermsOfServiceAdapter) {
        val currentList = adapter.currentList
        for (i in currentList.indices) {
            val term = currentList[i]
            if (term.isNightPush) {
                if (term.enabled) {
                    term.enabled = false
                    term.isAgreed = false
                    adapter.notifyItemChanged(i, term)
                }
                break
            }
        }
    }

    /**
     * Every row is set, including disabled ones. Only night push rows have enabled changed, to
     * match the new state.
     */
    private fun setAllAgreed(adapter: TermsOfServiceAdapter, isChecked: Boolean) {
        val currentList = adapter.currentList
        for (i in currentList.indices) {
            val term = currentList[i]
            term.isAgreed = isChecked
            if (term.isNightPush) {
                term.enabled = isChecked
            }
            adapter.notifyItemChanged(i, term)
        }
    }

}
