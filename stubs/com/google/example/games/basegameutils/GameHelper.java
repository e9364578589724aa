/*
 * Stand-in for the Play Games sample's sign-in helper GameHelper (not served here). Sign-in only
 * starts when the user asks: it is connecting until the result arrives a second later on the main
 * thread, as from the real service, and then the listener hears of it.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public static final int CLIENT_GAMES = 1;

    private static final long SIGN_IN_MILLISECONDS = 1000;

    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mConnecting;
    private boolean mSignedIn;

    public GameHelper(Activity pActivity, int pClientsToUse) {
    }

    public void setup(GameHelperListener pListener) {
        mListener = pListener;
    }

    /** The stand-in never signs in by itself, whatever the number. */
    public void setMaxAutoSignInAttempts(int pMaxAutoSignInAttempts) {
    }

    public void onStart(Activity pActivity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int pRequestCode, int pResponseCode, Intent pIntent) {
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public void beginUserInitiatedSignIn() {
        if (mConnecting || mSignedIn) {
            return;
        }
        mConnecting = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                mSignedIn = true;
                mListener.onSignInSucceeded();
            }
        }, SIGN_IN_MILLISECONDS);
    }

    public void signOut() {
        mSignedIn = false;
    }

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }
}
