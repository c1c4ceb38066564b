package com.ai.qibo.hxchat.util;

/**
 * The chat package's background task: doInBackground runs off the main thread, then onPostExecute (or
 * onCancelled) runs on it. The platform class does exactly that.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
