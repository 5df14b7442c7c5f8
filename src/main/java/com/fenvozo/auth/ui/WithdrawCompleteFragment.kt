/*
 * Final screen after an account withdrawal, showing today's date in the default locale's medium
 * format. The confirm button and onCanceled both pop the screen when state is not saved and report
 * successResult tagged AuthUI.Withdrawal, so every way out is reported as a completed withdrawal.
 * The view event is logged once per instance. On configuration change, the locale is applied for
 * the new orientation, and then the fragment is detached and reattached to rebuild its view.
 */
package com.fenvozo.auth.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.binding.WithdrawCompletedBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.text.DateFormat
import java.util.Date

internal class WithdrawCompleteFragment : Fragment(), CancelableScreen {

    @JvmField
    internal var resultCallback: ((result: Result) -> Unit)? = null
    /**
     * Guards the view log so the rebuild in onConfigurationChanged does not log it again.
     */
    private var isLogged = false

    override fun onCanceled() {
        fragmentManager?.run {
            if (!isStateSaved)
                popBackStack()
        }
        resultCallback?.invoke(Result.successResult.copy(userInfo = AuthUI.Withdrawal))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.confirmButton?.setOnClickListener {
            fragmentManager?.run {
                if (!isStateSaved)
                    popBackStack()
            }

            resultCallback?.invoke(Result.successResult.copy(userInfo = AuthUI.Withdrawal))
        }

        if (!isLogged) {
            isLogged = true
            val name = "view.settings.withdraw.complete"
            Logger.v("addLogEvent($name)")
            context?.let { context ->
                val logEvent = LogEvent(name)
                Log.add(context, logEvent)
            }
        }
    }

    private var binding: WithdrawCompletedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WithdrawCompletedBinding.inflate(inflater, container, false)
        // The date is read at inflation, so each rebuild shows the date current at that moment.
        binding.setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date()))
        this.binding = binding
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Applied before the detach/attach so the rebuilt view inflates with the updated
        // resources.
        OrientationHelper.instance.applyLocale(requireContext(), newConfig.orientation)

        fragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.attach(this)
            ?.commitAllowingStateLoss()
    }
}
