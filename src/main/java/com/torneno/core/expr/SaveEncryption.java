/*
 * Wraps a saveInto string for the client by prefixing the context's salt, encrypting the result
 * and enclosing the ciphertext in "<<" and ">>". When the value comes back, the markers are
 * stripped, the text is decrypted and the salt is checked. The public prepareSaveForClient
 * overloads resolve the string, salt and cryptographer supplier and pass them to one private
 * method. prepareSaveForServer takes the salt and environment from the context, delegates to
 * prepareSaveForServer0 and wraps TalsatraRuntimeException failures. Both directions share one
 * lazily created static Cryptographer for KeyAlias.SAVE_VALUE. When dynamic offline is supported
 * and enabled, values pass through in plain form.
 */
package com.torneno.core.expr;

import com.torneno.core.crypto.Cryptographer;
import com.torneno.core.crypto.CryptographerSupplier;
import com.torneno.core.crypto.KeyAlias;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.monitoring.IllegalStatesMetricsObserver;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.core.util.PortableStrings;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the encryption for Saves. The saveInto parts of the save operator are encrypted before being sent to the
 * client and decrypted when they come back.
 *
 * An encrypted save has the following structure: << ENCRYPTED_SAVE >>
 *
 * Once the marker brackets are stripped, we validate that after decrypting, the beginning of the decrypted string
 * matches the current SaveEncryptionSalt value found in the ScriptContext.
 */
public final class SaveEncryption {

	private static final String ENCRYPTED_SAVE_MARKER_AFTER = ">>";
	private static final String ENCRYPTED_SAVE_MARKER_BEFORE = "<<";
	private static final Logger LOG = LoggerFactory.getLogger(SaveEncryption.class);
	/**
	 * The supplier passed on the first call decides this instance, and later calls reuse it
	 * whatever supplier they pass, until resetStatics clears it.
	 */
	private static Cryptographer cryptographer;

	private SaveEncryption() {
	}

	private static Cryptographer getCryptographer(CryptographerSupplier cryptographerSupplier) {
		if (cryptographer == null) {
			cryptographer = cryptographerSupplier.getCryptographer(KeyAlias.SAVE_VALUE);
		}
		return cryptographer;
	}

	public static String prepareSaveForClient(String codedEvalPath, TalsatraScriptContext context) {
		PortablePreconditions.checkNotNull(codedEvalPath);
		return prepareSaveForClient(
				codedEvalPath,
				context.getSaveEncryptionSalt(),
				context.getExpressionEnvironment().getCryptographerSupplier(),
				context);
	}

	public static String prepareSaveForClient(EvalPath evalPath, TalsatraScriptContext context) {
		PortablePreconditions.checkNotNull(evalPath);
		return prepareSaveForClient(
				evalPath.toCodedString(context),
				context.getSaveEncryptionSalt(),
				context.getExpressionEnvironment().getCryptographerSupplier(),
				context);
	}

	/**
	 * Passes a null context, so the offline pass-through never applies and any non-empty, unmarked
	 * name is encrypted.
	 */
	public static String prepareSaveForClient(Id globalBinding, String saveEncryptionSalt, CryptographerSupplier cryptographerSupplier) {
		return prepareSaveForClient(globalBinding.getName(), saveEncryptionSalt, cryptographerSupplier, null);
	}

	private static String prepareSaveForClient(
			String decryptedSaveInto,
			String saveEncryptionSalt,
			CryptographerSupplier cryptographerSupplier, TalsatraScriptContext context) {
		PortablePreconditions.checkNotNull(saveEncryptionSalt);
		// Null or empty input yields null rather than an encrypted bare salt.
		if (PortableStrings.isNullOrEmpty(decryptedSaveInto)) {
			return null;
		}

		// A value already wrapped in both markers is rejected, so it cannot be encrypted twice.
		if (decryptedSaveInto.startsWith(ENCRYPTED_SAVE_MARKER_BEFORE) && decryptedSaveInto.endsWith(ENCRYPTED_SAVE_MARKER_AFTER)) {
			throw new TalsatraRuntimeException(ErrorCode.CRYPTOGRAPHER_INVALID_ENCRYPTION, String.valueOf(KeyAlias.SAVE_VALUE), decryptedSaveInto);
		}

		if (context != null && context.isDynamicOfflineSupportedAndEnabled()) {
			return decryptedSaveInto;
		}

		Cryptographer cryptographer = getCryptographer(cryptographerSupplier);
		try {
			// The salt is prepended so the server can tie the value to this context: with salt
			// "s1" and path "a!b", the text "s1a!b" is encrypted and the result is returned as
			// "<<" + ciphertext + ">>".
			String encryptedSaveInto = cryptographer.encrypt(saveEncryptionSalt + decryptedSaveInto, false);
			StringBuilder result = new StringBuilder(
					ENCRYPTED_SAVE_MARKER_BEFORE.length() + encryptedSaveInto.length() + ENCRYPTED_SAVE_MARKER_AFTER.length());
			result.append(ENCRYPTED_SAVE_MARKER_BEFORE);
			result.append(encryptedSaveInto);
			result.append(ENCRYPTED_SAVE_MARKER_AFTER);
			return result.toString();
		} catch (Exception e) {
			LOG.error("Error encountered while encrypting saveInto", e);
			throw new ExpressionRuntimeException(ErrorCode.CRYPTOGRAPHER_INVALID_ENCRYPTION,
					new Object[]{String.valueOf(KeyAlias.SAVE_VALUE)});
		}

	}

	public static String prepareSaveForServer(String encryptedSaveInto, TalsatraScriptContext context) {
		PortablePreconditions.checkNotNull(context);
		String saveEncryptionSalt = context.getSaveEncryptionSalt();
		PortablePreconditions.checkNotNull(saveEncryptionSalt);

		try {
			ExpressionEnvironment expressionEnvironment = context.getExpressionEnvironment();
			return prepareSaveForServer0(
					encryptedSaveInto,
					saveEncryptionSalt,
					expressionEnvironment.getCryptographerSupplier(),
					expressionEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver(),
					context
					);
		} catch (SaveOperatorRuntimeException e) {
			throw e;
		} catch (TalsatraRuntimeException e) {
			throw new SaveOperatorRuntimeException(e, null);
		}
	}

	private static String prepareSaveForServer0(
			String saveInto,
			String saveEncryptionSalt,
			CryptographerSupplier cryptographerSupplier,
			IllegalStatesMetricsObserver illegalStatesMetricsObserver,
			TalsatraScriptContext context) {
		if (PortableStrings.isNullOrEmpty(saveInto)) {
			return null;
		}
		// Input counts as unencrypted only when it lacks both markers. A value with just one
		// marker goes on to stripping and decryption.
		if (!saveInto.startsWith(ENCRYPTED_SAVE_MARKER_BEFORE) && !saveInto.endsWith(ENCRYPTED_SAVE_MARKER_AFTER)) {
			if (context.isDynamicOfflineSupportedAndEnabled()) {
				return saveInto;
			}
			LOG.error("Save data being prepared for server is not encrypted: " + saveInto);
			throw new TalsatraRuntimeException(ErrorCode.CRYPTOGRAPHER_INVALID_DECRYPTION_NOT_ENCRYPTED, String.valueOf(KeyAlias.SAVE_VALUE), saveInto);
		}
		// Removes two characters from each end, so "<<XYZ>>" becomes "XYZ".
		String encryptedSaveInto = saveInto.substring(ENCRYPTED_SAVE_MARKER_BEFORE.length(), saveInto.length() - ENCRYPTED_SAVE_MARKER_AFTER.length());

		Cryptographer cryptographer = getCryptographer(cryptographerSupplier);
		try {
			String decryptedText = cryptographer.decrypt(encryptedSaveInto, false);
			// With salt "s1", decrypted text "s1a!b" returns "a!b". Text from another context's
			// salt fails the check, is logged, is counted as INVALID_SAVE_SALT_PREFIX and throws.
			if (decryptedText.startsWith(saveEncryptionSalt)) {
				return decryptedText.substring(saveEncryptionSalt.length());
			}
			LOG.error("Received an encrypted save which is not associated with the context provided by the request.\nSaveInto: " + saveInto);
			illegalStatesMetricsObserver.observe(IllegalStateMetric.INVALID_SAVE_SALT_PREFIX);
			throw new TalsatraRuntimeException(ErrorCode.CRYPTOGRAPHER_INVALID_DECRYPTION);
		} catch (Exception e) {
			LOG.error("Save data being prepared for server is incorrectly encrypted: " + saveInto);
			throw new TalsatraRuntimeException(ErrorCode.CRYPTOGRAPHER_INVALID_DECRYPTION);
		}
	}

	/**
	 * After this, the next call fetches a new cryptographer from whichever supplier it is given.
	 */
	public static void resetStatics() {
		cryptographer = null;
	}
}
