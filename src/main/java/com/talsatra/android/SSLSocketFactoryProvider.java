/*
 * Builds TLS socket factories that authenticate the client with one key chain entry. create() puts
 * a KeyChainKeyManager for the alias and the injected trust manager into a fresh SSLContext.
 * During a handshake, the context asks the key manager for the alias, then for its certificate
 * chain and private key. Those are read from KeyChain at that moment, and any load failure is
 * returned as null rather than thrown.
 */
package com.talsatra.android;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyChainException;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.inject.Inject;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

/**
 * Builds socket factories that present a client certificate from the device's key chain, and
 * trust the servers the given trust manager trusts.
 */
public class SSLSocketFactoryProvider {
  private final X509TrustManager trustManager;
  private final Context context;

  @Inject
  public SSLSocketFactoryProvider(X509TrustManager trustManager, Context context) {
    this.trustManager = trustManager;
    this.context = context;
  }

  /**
   * A socket factory that authenticates with the key chain entry of the given alias.
   */
  public SSLSocketFactory create(String alias) throws GeneralSecurityException {
    SSLContext sslContext = SSLContext.getInstance("TLS");
    // The null third argument lets the platform choose its default SecureRandom. Each call gets
    // its own context, so factories for different aliases share no key manager.
    sslContext.init(new KeyManager[] {new KeyChainKeyManager(context, alias)},
        new TrustManager[] {trustManager}, null);
    return sslContext.getSocketFactory();
  }

  /**
   * Offers exactly one client alias whatever key types or issuers are asked for, and never acts
   * for the server side.
   */
  private static final class KeyChainKeyManager implements X509KeyManager {
    private final Context context;
    private final String alias;

    KeyChainKeyManager(Context context, String alias) {
      this.context = context;
      this.alias = alias;
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
      return alias;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
      try {
        return KeyChain.getCertificateChain(context, alias);
      } catch (KeyChainException e) {
        Timber.e(e, "Unable to load certificate chain for alias %s", alias);
        return null;
      } catch (InterruptedException e) {
        // Catching InterruptedException clears the thread's interrupt flag, so it is set again
        // here for code further up the stack to see.
        Thread.currentThread().interrupt();
        Timber.e(e, "Interrupted while loading certificate chain for alias %s", alias);
        return null;
      }
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
      try {
        // Uses the alias passed in, not the field; the two are the same when the alias came from
        // chooseClientAlias.
        return KeyChain.getPrivateKey(context, alias);
      } catch (KeyChainException e) {
        Timber.e(e, "Unable to load private key for alias %s", alias);
        return null;
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        Timber.e(e, "Interrupted while loading private key for alias %s", alias);
        return null;
      }
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
      return new String[] {alias};
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
      // Client-side only: with no server aliases, this key manager cannot serve the server end of
      // a handshake.
      return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
      return null;
    }
  }
}
