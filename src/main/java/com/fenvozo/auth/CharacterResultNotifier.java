/*
 * Packages a three-argument callback, a Result and two Character values into a no-argument
 * function; invoking it calls the stored callback with the Result and both characters, in that
 * order, and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CharacterResultNotifier extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function3 flow;
    public final Result result;
    public final Character first;
    public final Character second;

    public CharacterResultNotifier(kotlin.jvm.functions.Function3 tokenFlowState, Result result, Character character, Character character2) {
        // Arity 0 matches Function0, because the deferred call takes no arguments.
        super(0);
        this.flow = tokenFlowState;
        this.result = result;
        this.first = character;
        this.second = character2;
    }

    @Override
    public Object invoke() {
        flow.invoke(result, first, second);
        return Unit.INSTANCE;
    }
}
