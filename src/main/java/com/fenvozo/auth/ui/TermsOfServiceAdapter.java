/*
 * Shows TermsOfServiceData rows in a RecyclerView. Each submitted list is diffed with one shared
 * TermsOfServiceDiffCallback. onCreateViewHolder inflates a row binding and wires the checkbox to
 * a TermsAgreeClickListener and the icon to a TermsClickListener, each given the binding and this
 * adapter. onBindViewHolder only sets the row's item on the binding. onItemClick and onLinkClick
 * start null and are set from outside.
 */
package com.fenvozo.auth.ui;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.binding.TermsOfServiceItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TermsOfServiceAdapter extends ListAdapter<TermsOfServiceData, TermsOfServiceAdapter.TermsOfServiceViewHolder> {

  /**
   * The diff callback keeps no state, so one static instance is shared by every adapter.
   */
  public static final TermsOfServiceDiffCallback itemCallback = new TermsOfServiceDiffCallback();

  public Function1<? super TermsOfServiceData, Unit> onItemClick;
  public Function1<? super TermsOfServiceData, Unit> onLinkClick;

  public TermsOfServiceAdapter() {
    super(itemCallback);
  }

  @Override
  public void onBindViewHolder(TermsOfServiceViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Setting the item is the only per-position work. The listeners and movement method stay as
    // they were set at creation.
    holder.binding.setTermsOfService(getItem(position));
  }

  @Override
  public TermsOfServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    TermsOfServiceItemBinding binding = TermsOfServiceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "StoveAuthUiTermsOfServic\u2026tInflater, parent, false)");
    TermsOfServiceViewHolder holder = new TermsOfServiceViewHolder(binding);
    // Click listeners are attached once per holder and reused for every item later bound to it.
    holder.binding.checkBox.setOnClickListener(new TermsAgreeClickListener(holder.binding, this));
    holder.binding.icon.setOnClickListener(new TermsClickListener(holder.binding, this));
    TextView it = holder.binding.label;
    Intrinsics.checkNotNullExpressionValue(it, "label");
    // LinkMovementMethod makes link spans in the label text react to taps. It is set once, since
    // the same label view is reused across binds.
    it.setMovementMethod(LinkMovementMethod.getInstance());
    return holder;
  }

  public static final class TermsOfServiceViewHolder extends RecyclerView.ViewHolder {
    public final TermsOfServiceItemBinding binding;

    public TermsOfServiceViewHolder(TermsOfServiceItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public static final class Companion {
    }

    static {
      new Companion();
    }
  }

  private static final class TermsOfServiceDiffCallback extends DiffUtil.ItemCallback<TermsOfServiceData> {

      @Override
      public boolean areItemsTheSame(TermsOfServiceData oldItem, TermsOfServiceData newItem) {
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          // Rows count as the same item when their hash codes match. TermsOfServiceData.hashCode
          // therefore decides whether DiffUtil updates a row in place or replaces it.
          return oldItem.hashCode() == newItem.hashCode();
      }

      @Override
      public boolean areContentsTheSame(TermsOfServiceData oldItem, TermsOfServiceData newItem) {
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          // Contents match only when the two items are equal by equals, which decides whether a
          // matched row is rebound.
          return Intrinsics.areEqual(oldItem, newItem);
      }

  }

}
