/*
 * Reuses the social library's share-callback activity and reports lifecycle events to the
 * NetworkBench agent, each before delegating to the superclass.
 */
package tv.evvonia.activity;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.media.WBShareCallBackActivity;

@NBSInstrumented
public class WBShareActivity extends WBShareCallBackActivity implements TraceFieldInterface {

   public void onPostCreate(Bundle bundle) {
      // The event is keyed by the runtime class's simple name, so a subclass reports under its own
      // name.
      NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
      super.onPostCreate(bundle);
   }

   public void onPostResume() {
      NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
      super.onPostResume();
   }

   public void onStart() {
      // Start and stop go to the shared application state monitor rather than the trace engine.
      NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
      super.onStart();
   }

   public void onStop() {
      NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
      super.onStop();
   }
}
