// Stands in for xUtils 3 (org.xutils.common.Callback): the callback types of x.http().
package org.xutils.common;

public interface Callback {

    /** Answered on the main thread: onSuccess or onError or onCancelled, then always onFinished. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
