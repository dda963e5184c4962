/*
 * Exposes a native module named AuthModule to React. The accounts provider, intent provider and
 * auth data manager are passed in once at construction and kept for the module's lifetime. It
 * declares no React methods, so JavaScript can find it by name but has nothing to call on it.
 */
package com.talsatra.android.react.modules;

import androidx.annotation.NonNull;

import com.talsatra.android.service.AccountsProvider;
import com.talsatra.android.service.IntentProvider;
import com.talsatra.android.ui.authdata.AuthDataManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * React module registered by the app's React package under the name "AuthModule".
 */
@ReactModule(name = AuthModule.NAME)
public class AuthModule extends ReactContextBaseJavaModule {

    /**
     * Used both by the ReactModule annotation and by getName, so the two names always agree.
     */
    public static final String NAME = "AuthModule";
    private final AccountsProvider accountsProvider;
    private final IntentProvider intentProvider;
    private final AuthDataManager authDataManager;

    public AuthModule(ReactApplicationContext reactContext, AccountsProvider accountsProvider,
            IntentProvider intentProvider, AuthDataManager authDataManager) {
        super(reactContext);
        this.accountsProvider = accountsProvider;
        this.intentProvider = intentProvider;
        this.authDataManager = authDataManager;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
