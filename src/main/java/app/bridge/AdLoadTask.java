/*
 * Captures thirteen values at construction and, when run, passes them unchanged and in the same
 * order to the static p5$a.YJn. Wrapping them this way lets that call be handed to any executor or
 * thread as a plain Runnable.
 */
package app.bridge;

import com.ironsource.c0;
import com.ironsource.p5$a;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdLoadTask implements Runnable {
  public final com.ironsource.p5 provider;


  public final c0 callback;


  public final com.ironsource.ix listener;


  public final List items;


  public final Map params;


  public final String placement;


  public final com.ironsource.m5 config;


  public final JSONObject extras;


  public final JSONObject metadata;


  public final int slotIndex;


  public final long startTime;


  public final int mode;


  public final String sessionId;


  /**
   * Each argument is stored as given, with no null or range checks, so whatever arrives here
   * reaches YJn on every run.
   */
  public AdLoadTask(
      com.ironsource.p5 provider,
      c0 callback,
      com.ironsource.ix listener,
      List items,
      Map params,
      String placement,
      com.ironsource.m5 config,
      JSONObject extras,
      JSONObject metadata,
      int slotIndex,
      long startTime,
      int mode,
      String sessionId) {
    this.provider = provider;
    this.callback = callback;
    this.listener = listener;
    this.items = items;
    this.params = params;
    this.placement = placement;
    this.config = config;
    this.extras = extras;
    this.metadata = metadata;
    this.slotIndex = slotIndex;
    this.startTime = startTime;
    this.mode = mode;
    this.sessionId = sessionId;
  }


  @Override
  public final void run() {
    // The argument order must match YJn's parameter list exactly. The fields are final, so
    // repeated runs pass identical values.
    p5$a.YJn(
        this.provider,
        this.callback,
        this.listener,
        this.items,
        this.params,
        this.placement,
        this.config,
        this.extras,
        this.metadata,
        this.slotIndex,
        this.startTime,
        this.mode,
        this.sessionId);
  }
}
