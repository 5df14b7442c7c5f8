/*
 * Shows a terms-of-service page full screen in a WebView. onCreateView inflates and stores the
 * binding. onActivityCreated then sets the title, hides the back button when the back stack is
 * shallow, wires the back and close buttons, enables JavaScript, installs a WebViewClient that
 * toggles the progress view, and loads url. title and url must be set before onActivityCreated
 * runs. Back, onCanceled and close each pop the back stack when state is not saved, then report a
 * cancel to resultCallback.
 */
package com.fenvozo.auth.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvozo.auth.ui.binding.TermsOfServiceWebViewBinding;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TermsOfServiceFragment extends Fragment implements CancelableScreen {

  /**
   * Receives the screen's outcome. When it is null, dismissing only pops the back stack.
   */
  public Function1<? super Result, Unit> resultCallback;

  /**
   * An empty title makes onPageFinished show the loaded page's own title instead.
   */
  public String title = "";
  public String url = "";

  /**
   * Assigned in onCreateView and null before then, so every use checks it first.
   */
  public TermsOfServiceWebViewBinding binding;

  @Override
  public void onCanceled() {
    FragmentManager fragmentManager = getFragmentManager();
    // FragmentManager throws on back stack changes after state is saved, so the pop is skipped
    // then. The cancel is still reported even though the screen stays.
    if (fragmentManager != null && !fragmentManager.isStateSaved()) {
      fragmentManager.popBackStack();
    }
    final Function1<? super Result, Unit> _resultCallback = resultCallback;
    if (_resultCallback != null) {
      _resultCallback.invoke(Result.Companion.getCanceledResult());
    }
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    TermsOfServiceWebViewBinding _binding = binding;
    if (_binding != null) {
      TextView it = _binding.title;
      if (it != null) {
        it.setText(title);
        // Uniform autosizing shrinks the title to fit. The next line bounds it to 12 through 18 dp
        // in 1 dp steps.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 12, 18, 1, TypedValue.COMPLEX_UNIT_DIP);
      }
    }
    FragmentManager fragmentManager = requireFragmentManager();
    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
    // With at most one back stack entry the back button is hidden. INVISIBLE rather than GONE
    // keeps its space, so the title does not shift.
    if (backStackEntryCount <= 1) {
      _binding = binding;
      if (_binding != null) {
        Button _backButton = _binding.backButton;
        if (_backButton != null) {
          _backButton.setVisibility(View.INVISIBLE);
        }
      }
    }
    _binding = binding;
    if (_binding != null) {
      Button _backButton = _binding.backButton;
      if (_backButton != null) {
        _backButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
              fragmentManager.popBackStack();
            }
            final Function1<? super Result, Unit> _resultCallback = resultCallback;
            if (_resultCallback != null) {
              // Back reports the shared canceled Result, exactly as onCanceled does.
              _resultCallback.invoke(Result.Companion.getCanceledResult());
            }
          }
        });
      }
    }
    _binding = binding;
    if (_binding != null) {
      Button _closeButton = _binding.closeButton;
      if (_closeButton != null) {
        _closeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View it) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
              fragmentManager.popBackStack();
            }
            final Function1<? super Result, Unit> _resultCallback = resultCallback;
            if (_resultCallback != null) {
              // Close reports the EmailUI canceledResult marker instead of the shared canceled
              // Result. A receiver can compare against that marker to tell a close from a back
              // press.
              _resultCallback.invoke(EmailUI.canceledResult);
            }
          }
        });
      }
    }
    _binding = binding;
    if (_binding != null) {
      WebView _webView = _binding.webView;
      if (_webView != null) {
        WebSettings settings = _webView.getSettings();
        if (settings != null) {
          // JavaScript is enabled before loadUrl, so scripts on the first page can already run.
          settings.setJavaScriptEnabled(true);
        }
      }
    }
    _binding = binding;
    if (_binding != null) {
      WebView _webView = _binding.webView;
      if (_webView != null) {
        _webView.setWebViewClient(new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page's title is used only when no title was supplied. A null view leaves the
            // title text null.
            if (title.length() == 0) {
              TermsOfServiceWebViewBinding _binding = binding;
              if (_binding != null) {
                TextView _title = _binding.title;
                if (_title != null) {
                  _title.setText(view != null ? view.getTitle() : null);
                }
              }
            }
            TermsOfServiceWebViewBinding _binding = binding;
            if (_binding != null) {
              ViewDataBinding progressBinding = _binding.progress;
              if (progressBinding != null) {
                View progressBindingRoot = progressBinding.getRoot();
                if (progressBindingRoot != null) {
                  // The progress view hides when a page finishes and shows again on every page
                  // start, so later navigations inside the WebView show it too.
                  progressBindingRoot.setVisibility(View.GONE);
                }
              }
            }
          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            TermsOfServiceWebViewBinding _binding = binding;
            if (_binding != null) {
              ViewDataBinding progressBinding = _binding.progress;
              if (progressBinding != null) {
                View progressBindingRoot = progressBinding.getRoot();
                if (progressBindingRoot != null) {
                  progressBindingRoot.setVisibility(View.VISIBLE);
                }
              }
            }
          }
        });
      }
    }
    _binding = binding;
    if (_binding != null) {
      WebView _webView = _binding.webView;
      if (_webView != null) {
        // Loading comes last, so the settings and WebViewClient above are already in place for the
        // first page.
        _webView.loadUrl(url);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned root to the container.
    TermsOfServiceWebViewBinding _binding = TermsOfServiceWebViewBinding.inflate(inflater, container, false);
    Intrinsics.checkNotNullExpressionValue(_binding, "StoveAuthUiTermsOfServic\u2026flater, container, false)");
    binding = _binding;
    ConstraintLayout root = _binding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }
}
