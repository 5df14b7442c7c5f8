/*
 * Shows a list of ProviderData rows in a RecyclerView. ListAdapter diffs each submitted list with
 * the shared LinkDiffCallback. onCreateViewHolder inflates a LinkItemBinding per row and attaches
 * a ProviderClickListener to its root. onBindViewHolder sets the row's item on that binding.
 * onItemClick starts null and is set from outside.
 */
package com.fenvozo.auth.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.Provider;
import com.fenvozo.auth.ui.binding.LinkItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LinkAdapter extends ListAdapter<ProviderData, LinkAdapter.LinkViewHolder> {

  /**
   * The diff callback holds no state, so a single static instance serves every LinkAdapter.
   */
  public static final LinkDiffCallback itemCallback = new LinkDiffCallback();

  public Function1<? super Provider, Unit> onItemClick;

  public LinkAdapter() {
    super(itemCallback);
  }

  @Override
  public void onBindViewHolder(LinkViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // getItem reads from the currently submitted list, so position must be below that list's size.
    holder.binding.setItem(getItem(position));
  }

  @Override
  public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    LinkItemBinding it = LinkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    Intrinsics.checkNotNullExpressionValue(it, "StoveAuthUiLinkItemBindi\u2026tInflater, parent, false)");
    LinkViewHolder holder = new LinkViewHolder(it);
    // The listener is attached once, when the holder is created, rather than on every bind. It
    // receives the binding and this adapter.
    holder.binding.root.setOnClickListener(new ProviderClickListener(holder.binding, this));
    return holder;
  }

  public static final class LinkViewHolder extends RecyclerView.ViewHolder {
    public final LinkItemBinding binding;

    public LinkViewHolder(LinkItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public static final class Companion {
    }

    static {
      new Companion();
    }
  }

  private static final class LinkDiffCallback extends DiffUtil.ItemCallback<ProviderData> {

      @Override
      public boolean areItemsTheSame(ProviderData oldItem, ProviderData newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
          // Rows count as the same item when their hash codes are equal. ProviderData.hashCode
          // therefore decides whether DiffUtil updates a row in place or removes it and inserts a
          // new one.
          return oldItem.hashCode() == newItem.hashCode();
      }

      @Override
      public boolean areContentsTheSame(ProviderData oldItem, ProviderData newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
          // Contents match when the two items are equal by equals, compared null-safely through
          // Intrinsics.areEqual.
          return Intrinsics.areEqual(oldItem, newItem);
      }

    }

}
