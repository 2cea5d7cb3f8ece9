package oreilly.queue.content;

import android.content.Context;
import android.content.Intent;

/**
 * A simple POJO to hold a Context and Intent together.
 */
public class CapturedIntent {

    private Context mContext;
    private Intent mIntent;

    /**
     * Both references are stored as given; neither is copied or checked, so either may be null.
     */
    public CapturedIntent(Context context, Intent intent) {
        mContext = context;
        mIntent = intent;
    }

    public Context getContext() {
        return mContext;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
