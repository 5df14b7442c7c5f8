package com.fenvozo.view;

import com.fenvozo.base.result.Result;

/**
 * UI-thread task that delivers the exit view data and its result to the ButtonViewHolder callback.
 */
public final class ExitDataCallback extends g.b0.c.j implements g.b0.b.a {

    public final ButtonViewHolder owner;
    public final Result result;
    public final ExitViewData data;

    public ExitDataCallback(ButtonViewHolder owner, Result result,
                            ExitViewData data) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.data = data;
    }

    @Override
    public Object b() {
        // The data may be null when the result is a failure, because no null check is done here.
        this.owner.callback.invoke(this.result, this.data);
        return g.v.a;
    }
}
