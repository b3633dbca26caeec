/*
 * Keeps one process-wide registry of weak references to activities, keyed by each activity's
 * toString, so that all of them can be finished together. getInstance lazily builds the single
 * instance. recordActivity adds an activity once per key and logs the registry. The static destroy
 * finishes every live activity that is not already finishing and then empties the map. Because the
 * references are weak, recorded activities can still be garbage-collected.
 */
package tv.application;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ActivityHelper {
    private static final String TAG = ActivityHelper.class.getSimpleName();

    /**
     * Entries are only removed by destroy, so references whose activity has been collected stay in
     * the map until then.
     */
    private Map<String, ActivityRef> activityRefs = new HashMap<String, ActivityRef>();

    private static ActivityHelper instance;

    public synchronized static final ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    private ActivityHelper() {

    }

    public synchronized void recordActivity(Activity ac) {
        if (ac != null) {
            String key = ac.toString();
            // Recording the same activity again (same toString) is ignored, and the first
            // reference is kept.
            if (!this.activityRefs.containsKey(key)) {
                this.activityRefs.put(key, new ActivityRef(ac));
            }

            dump();
        }
    }

    /**
     * Does nothing if getInstance has never been called.
     */
    public synchronized static void destroy() {
        if (instance != null) {
            // 1.destory the record activity
            Collection<ActivityRef> refs = instance.activityRefs.values();
            for (ActivityRef ref : refs) {
                Activity activity = ref.get();
                // Skips activities that are already collected or already finishing, so finish is
                // not called on them again.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            instance.activityRefs.clear();
        }

    }

    public void dump() {
        Log.d(TAG, "size=" + activityRefs.size() + "\n" + activityRefs.toString());
    }

    private class ActivityRef extends WeakReference<Activity> {

        public ActivityRef(Activity referent) {
            super(referent);
        }

        public ActivityRef(Activity referent,
                           ReferenceQueue<? super Activity> q) {
            super(referent, q);
        }

        /**
         * Used by dump's map printout: shows the activity while it is alive, otherwise the default
         * reference text.
         */
        @Override
        public String toString() {
            Activity act = this.get();
            if (act == null) {
                return super.toString();
            } else {
                return act.toString();
            }
        }
    }

}
