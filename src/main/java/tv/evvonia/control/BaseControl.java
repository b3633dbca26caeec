/*
 * Holds the Context used to build requests and the receiver replies are addressed to; without a
 * separate target, both are the same object.
 */
package tv.evvonia.control;

import android.content.Context;

public class BaseControl {
    public Context mContext;
    public Object target;

    public BaseControl(Context _context) {
        this.mContext = _context;
        this.target = _context;
    }

    public BaseControl(Context _context, Object _target) {
        this.mContext = _context;
        this.target = _target;
    }

}
