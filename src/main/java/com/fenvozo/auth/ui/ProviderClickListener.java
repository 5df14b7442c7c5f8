/*
 * Click handler for one provider row. It clears the bound provider's stored map, then passes that
 * provider to the adapter's onItemClick.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.ui.binding.LinkItemBinding;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class ProviderClickListener implements View.OnClickListener {
    public final LinkAdapter adapter;
    public final LinkItemBinding holder;

    public ProviderClickListener(LinkItemBinding holder, LinkAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ProviderData item = this.holder.getItem();
        // A row with no bound item ignores the click.
        if (item == null) {
            return;
        }
        // Clearing the map comes before the click callback, so the email provider's login in
        // AccountConnectFragment always sees an empty map and opens EmailUI. The map is cleared
        // even when no onItemClick is set.
        item.provider.setMap(MapsKt.emptyMap());
        Function1 function1 = this.adapter.onItemClick;
        if (function1 == null) {
            return;
        }
        function1.invoke(item.provider);
    }
}
