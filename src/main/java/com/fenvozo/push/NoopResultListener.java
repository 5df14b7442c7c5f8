package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Used for registrations triggered internally, whose result no caller waits for.
 */
public final class NoopResultListener extends g.b0.c.j implements g.b0.b.l<Result, v> {
  public static final NoopResultListener INSTANCE = new NoopResultListener();

  public NoopResultListener() {
    super(1);
  }

  public v invoke(Result result) {
    return v.a;
  }
}
