/*
 * A RecyclerView list adapter that shows ProviderData rows, each held in a LoginItemBinding. When
 * a row is created, it gets two click listeners: ResultButtonClickListener for the whole row and
 * LoginHistoryClickListener for the icon. Each listener receives the row's binding and this
 * adapter, which holds the loginListener and removeListener callbacks. Binding only sets the row's
 * view model, because the listeners are attached once per holder.
 */
package com.fenvozo.auth.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.auth.LoginHistory;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.ui.binding.LoginItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginProviderAdapter extends ListAdapter {
    /**
     * ListAdapter uses these two checks to diff each newly submitted list against the current one.
     */
    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            ProviderData item = (ProviderData) obj;
            ProviderData item2 = (ProviderData) obj2;
            Intrinsics.checkNotNullParameter(item, "oldItem");
            Intrinsics.checkNotNullParameter(item2, "newItem");
            // Contents match when ProviderData equals says so.
            return Intrinsics.areEqual(item, item2);
        }

        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            ProviderData item = (ProviderData) obj;
            ProviderData item2 = (ProviderData) obj2;
            Intrinsics.checkNotNullParameter(item, "oldItem");
            Intrinsics.checkNotNullParameter(item2, "newItem");
            // Row identity is judged by hashCode alone. Items with equal hashes count as the same
            // row, and equals then decides whether that row is rebound.
            return item.hashCode() == item2.hashCode();
        }
    };
    /**
     * Public callbacks that take a Provider and a LoginHistory. Both are null until something
     * assigns them.
     */
    public Function2<? super Provider, ? super LoginHistory, Unit> loginListener;
    public Function2<? super Provider, ? super LoginHistory, Unit> removeListener;

    public LoginProviderAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoginItemViewHolder h = (LoginItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(h, "holder");
        LoginItemBinding binding = h.binding;
        // getItem reads from the list last submitted to ListAdapter. The cast fails if a submitted
        // item is not ProviderData.
        binding.setViewModel((ProviderData) getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewGroup viewGroup = parent;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the view its layout params.
        LoginItemBinding inflate = LoginItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "StoveAuthUiLoginItemBind\u2026tInflater, parent, false)");
        LoginItemViewHolder viewHolder = new LoginItemViewHolder(inflate);
        // Listeners are set once per holder rather than on each bind. They capture the binding,
        // not a position, so they work with whichever item is bound to it later.
        viewHolder.binding.rootLayout.setOnClickListener(new ResultButtonClickListener(viewHolder.binding, this));
        viewHolder.binding.iconView.setOnClickListener(new LoginHistoryClickListener(viewHolder.binding, this));
        return viewHolder;
    }

    public static final class LoginItemViewHolder extends RecyclerView.ViewHolder {
        public final LoginItemBinding binding;

        static {
            new Companion();
        }

        public LoginItemViewHolder(LoginItemBinding binding1) {
            super(binding1.getRoot());
            binding = binding1;
        }

        public static final class Companion {
        }
    }
}
