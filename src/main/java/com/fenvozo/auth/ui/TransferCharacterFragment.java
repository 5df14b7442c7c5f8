/*
 * Shows a confirmation screen for transferring a game character, with text summaries of the source
 * and target characters. Back, close, cancel and system cancel each ask for confirmation in a
 * dialog. Confirming one of them pops the back stack and reports a cancel result through
 * resultCallback. Confirming continue shows a progress overlay and starts
 * GameProfile.transferCharacter with a CharacterConnectCallback. onCreateView must create the
 * binding before onActivityCreated wires the buttons, and the stored visibility lets the overlay
 * state be reapplied to a new binding.
 */
package com.fenvozo.auth.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.Character;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.User;
import com.fenvozo.auth.ui.binding.TransferCharacterBinding;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.localization.Localization;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.log.Log;
import com.fenvozo.log.LogEvent;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransferCharacterFragment extends Fragment implements CancelableScreen {
    /**
     * Receives the final outcome; when it is null, outcomes are dropped.
     */
    public Function1<? super Result, Unit> resultCallback;
    /**
     * Character handed to transferCharacter on confirm; onCreateView reads it and targetCharacter
     * to build the summaries, so set both before the view is created.
     */
    public Character character;
    public Character targetCharacter;
    /**
     * Ensures the view event is logged once per fragment instance, even when onActivityCreated
     * runs again after the view is recreated.
     */
    public boolean viewLogged;
    public TransferCharacterBinding binding;
    /**
     * Last visibility stored for the progress overlay, starting as GONE.
     */
    public int visibility = View.GONE;

    // Bit 2 of defaultMask means saveVisibility was left at its default (true).
    public static void setBindingVisibility(TransferCharacterFragment fragment, int newVisibility, boolean saveVisibility, int defaultMask) {
        // Example: the continue flow passes (VISIBLE, false, 2); bit 2 is set, so VISIBLE is
        // stored even though saveVisibility is false. onActivityCreated passes (stored value,
        // false, 0), so it only applies the stored value.
        if ((defaultMask & 2) != 0 ? true : saveVisibility) {
            fragment.visibility = newVisibility;
        }
        // The overlay view is changed only when the binding and its progress root exist, so a call
        // before onCreateView updates just the stored value.
        TransferCharacterBinding transferCharacterBinding = fragment.binding;
        final ViewDataBinding progressBinding = transferCharacterBinding != null ? transferCharacterBinding.progress : null;
        if (progressBinding != null) {
            View root = progressBinding.getRoot();
            if (root != null) {
                root.setVisibility(newVisibility);
            }
        }
    }

    /**
     * A fragment that is added but has already saved its state also counts as not added.
     */
    public static final boolean isFragmentNotAdded(TransferCharacterFragment fragment) {
        return !fragment.isAdded() || fragment.isStateSaved();
    }

    public final void showAlertDialog(Fragment fragment, Function1<? super Integer, Unit> resultCallback) {
        // Converts the dialog's Number button index to an int for the optional caller callback;
        // with a null callback the dialog result does nothing.
        final class IntResultCallback extends Lambda implements Function1 {
            private final Function1 callback;

            IntResultCallback(Function1 resultCallback) {
                super(1);
                this.callback = resultCallback;
            }

            @Override
            public Object invoke(Object p1) {
                int it = ((Number) p1).intValue();
                Function1 resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.invoke(it);
                }
                return Unit.INSTANCE;
            }
        }

        String title = fragment.getString(StringResourceIds.stove_auth_ui_transfer_character_cancel);
        String positiveButton = fragment.getString(StringResourceIds.stove_auth_ui_confirm);
        String negativeButton = fragment.getString(StringResourceIds.stove_auth_ui_cancel);
        // The dialog reports the pressed button through IntResultCallback, and the handlers in
        // this class treat 1 as confirm.
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(null, title, positiveButton, negativeButton, null, new IntResultCallback(resultCallback));
        confirmDialogFragment.show(fragment.requireFragmentManager(), "alertFragment");
    }

    /**
     * Returns null for a null character; otherwise it builds "label : value" lines: the last-login
     * date as a medium date in the app's language locale, then the nickname, then one line per
     * extras entry.
     */
    public final String buildCharacterInfo(Character sourceCharacter) {
        if (sourceCharacter == null) {
            return null;
        }

        Context context = requireContext();
        StringBuilder builder = new StringBuilder();
        Locale locale = Localization.getLanguageLocale(context);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        builder.append(context.getString(StringResourceIds.stove_auth_ui_transfer_character_last_login_date)).append(" : ")
                .append(dateFormat.format(new Date(sourceCharacter.getLastLoginTimeMillis()))).append("\n")
                .append(context.getString(StringResourceIds.stove_auth_ui_transfer_character_name)).append(" : ")
                .append(sourceCharacter.getNickname()).append("\n");

        // Extras are read as a JSON array of objects with name and value keys; a malformed entry
        // ends the loop, but lines already appended are kept.
        try {
            int length = sourceCharacter.getExtras().length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = sourceCharacter.getExtras().getJSONObject(i);
                String name = jsonObject.getString("name");
                String value = jsonObject.getString("value");
                builder.append(name).append(" : ").append(value).append("\n");
            }
        } catch (JSONException e) {
            // nop
        }

        return builder.toString();
    }

    public final void addLogEvent(String event) {
        Logger.v("addLogEvent(" + event + ')');
        // getContext is null when the fragment is not attached, so the event is skipped then.
        Context ct = getContext();
        if (ct == null) {
            return;
        }
        Log.add(ct, new LogEvent(event, null, null, null, null, null, false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies the stored overlay visibility to the newly inflated binding; with
        // saveVisibility false and mask 0 the stored value is not rewritten.
        setBindingVisibility(this, visibility, false, 0);

        FragmentManager fm = requireFragmentManager();

        // With at most one back-stack entry there is no earlier screen, so the back button is
        // hidden; INVISIBLE keeps its layout space, and it still gets a listener below.
        if (fm.getBackStackEntryCount() <= 1) {
            TransferCharacterBinding transferCharacterBinding = binding;
            Button backButton = transferCharacterBinding != null ? transferCharacterBinding.backButton : null;
            if (backButton != null) {
                backButton.setVisibility(View.INVISIBLE);
            }
        }
        TransferCharacterBinding transferCharacterBinding = binding;
        Button backButton = transferCharacterBinding != null ? transferCharacterBinding.backButton : null;
        if (backButton != null) {
            // Back, close and cancel all confirm first: only button 1 pops the screen and reports,
            // and any other button leaves it open.
            backButton.setOnClickListener(v -> {
                addLogEvent("click.settings.character.connect.select.cancel");

                showAlertDialog(this, (button -> {
                    if (button == 1) {
                        popBackStackSafely(this);
                        if (resultCallback != null) {
                            resultCallback.invoke(Result.Companion.getCanceledResult());
                        }
                    }
                    return Unit.INSTANCE;
                }));
            });
        }

        TransferCharacterBinding transferCharacterBinding3 = binding;
        Button closeButton = transferCharacterBinding3 != null ? transferCharacterBinding3.closeButton : null;
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                addLogEvent("click.settings.character.connect.select.close");

                showAlertDialog(this, (button -> {
                    if (button == 1) {
                        popBackStackSafely(this);
                        if (resultCallback != null) {
                            // Close reports EmailUI.canceledResult, while back and cancel report
                            // the generic canceled result.
                            resultCallback.invoke(EmailUI.canceledResult);
                        }
                    }
                    return Unit.INSTANCE;
                }));
            });
        }

        TransferCharacterBinding transferCharacterBinding4 = binding;
        Button cancelButton = transferCharacterBinding4 != null ? transferCharacterBinding4.cancelButton : null;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> {
                addLogEvent("click.settings.character.connect.select.cancel");

                showAlertDialog(this, (button -> {
                    if (button == 1) {
                        popBackStackSafely(this);
                        if (resultCallback != null) {
                            resultCallback.invoke(Result.Companion.getCanceledResult());
                        }
                    }
                    return Unit.INSTANCE;
                }));
            });
        }

        TransferCharacterBinding transferCharacterBinding5 = binding;
        Button continueButton = transferCharacterBinding5 != null ? transferCharacterBinding5.continueButton : null;
        if (continueButton != null) {
            continueButton.setOnClickListener(v -> {
                addLogEvent("click.settings.character.connect.select.confirm");

                // Runs when the continue dialog returns; on button 1 with a character set, it
                // shows the overlay and starts the transfer, and CharacterConnectCallback receives
                // the outcome.
                final class TransferConfirmAction extends Lambda implements Function1 {
                    TransferConfirmAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        if (((Number) p1).intValue() == 1) {
                            Character target = character;
                            if (target != null) {
                                // Mask 2 stores VISIBLE despite saveVisibility being false, so the
                                // overlay comes back if the view is recreated during the transfer.
                                setBindingVisibility(TransferCharacterFragment.this, View.VISIBLE, false, 2);
                                AccessToken accessToken = Auth.getAccessToken();

                                // Without an access token, user or game profile, no transfer is
                                // started.
                                if (accessToken != null) {
                                    User user = accessToken.getUser();

                                    if (user != null) {
                                        GameProfile gameProfile = user.getGameProfile();

                                        if (gameProfile != null) {
                                            Context context = requireContext();
                                            gameProfile.transferCharacter(context, target, new CharacterConnectCallback(TransferCharacterFragment.this));
                                        }
                                    }
                                }
                            }
                        }

                        return Unit.INSTANCE;
                    }
                }

                TransferConfirmAction confirmAction = new TransferConfirmAction();
                String message = getString(StringResourceIds.stove_auth_ui_transfer_character_continue);
                String positiveButton = getString(StringResourceIds.stove_auth_ui_confirm);
                String negativeButton = getString(StringResourceIds.stove_auth_ui_cancel);
                // Continue uses its own message and wraps the action in IntCallbackAdapter2
                // instead of going through showAlertDialog.
                ConfirmDialogFragment.newInstance(null, message, positiveButton, negativeButton, null, new IntCallbackAdapter2(confirmAction))
                        .show(requireFragmentManager(), "alertFragment");
            });
        }

        if (!viewLogged) {
            viewLogged = true;
            addLogEvent("view.settings.character.connect.select");
        }
    }

    @Override
    public void onCanceled() {
        // System cancel uses the same confirmation as the cancel button and reports the generic
        // canceled result on button 1.
        final class CancelAction extends Lambda implements Function1 {
            CancelAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                int button = ((Number) p1).intValue();
                if (button == 1) {
                    popBackStackSafely(TransferCharacterFragment.this);
                    Function1<? super Result, Unit> callback = resultCallback;
                    if (callback != null) {
                        callback.invoke(Result.Companion.getCanceledResult());
                    }
                }
                return Unit.INSTANCE;
            }
        }

        showAlertDialog(this, new CancelAction());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null source summary becomes an empty string, while the target summary is passed as is,
        // even when null.
        TransferCharacterBinding transferCharacterBinding = TransferCharacterBinding.inflate(inflater, container, false);
        String characterInfo = buildCharacterInfo(character);
        transferCharacterBinding.setViewModel(new TransferCharacterData(characterInfo == null ? "" : characterInfo, buildCharacterInfo(targetCharacter)));
        binding = transferCharacterBinding;
        View root = transferCharacterBinding.getRoot();
        return root;
    }

    public static final void popBackStackSafely(TransferCharacterFragment transferCharacterFragment) {
        // Logs the cancel click event on every call, so confirming close records both the close
        // event and this one.
        transferCharacterFragment.addLogEvent("click.settings.character.connect.select.cancel");

        FragmentManager fm = transferCharacterFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        boolean stateSaved = fm.isStateSaved();
        // Popping after the manager has saved its state would throw, so the pop is skipped;
        // callers still report their result afterwards.
        if (stateSaved) {
            return;
        }

        fm.popBackStack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        OrientationHelper localeConfigurator = OrientationHelper.instance;
        Context ct = requireContext();
        int orientation = newConfig.orientation;
        // Passes the new orientation to OrientationHelper.applyLocale with this fragment's context
        // before the view is rebuilt.
        localeConfigurator.applyLocale(ct, orientation);

        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Detaching and reattaching in one transaction recreates this fragment's view for the
            // new configuration; commitAllowingStateLoss lets it commit even after state is saved.
            FragmentTransaction transaction = fm.beginTransaction();
            if (transaction != null) {
                FragmentTransaction detached = transaction.detach(this);
                if (detached != null) {
                    FragmentTransaction attached = detached.attach(this);
                    if (attached != null) {
                        attached.commitAllowingStateLoss();
                    }
                }
            }
        }
    }
}
