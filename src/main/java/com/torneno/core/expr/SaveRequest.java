package com.torneno.core.expr;

import com.torneno.core.API;
import com.torneno.core.data.Record;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.exceptions.SaveNotFoundEvent;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.PortableNamedTypedValue;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.PortableHashCodeBuilder;
import com.torneno.core.util.PortablePreconditions;
import com.torneno.core.util.PortableStrings;
import com.torneno.tempo.util.FeatureContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents the encapsulation of a user's intention to save data. This has a lifecycle in which it is gradually
 * changed from creation to consumption.
 */
public final class SaveRequest {

	private static final Logger LOG = LoggerFactory.getLogger(SaveRequest.class);
	private static final String LEFT_ARROW = " \u2190 ";
	private final Id assignId;
	private final Value assignValue;
	private final String trapId;
	private final String isolatedUiId;

	/**
	 * This is captured when the request is built. assertStillOnSavePath ignores calls made from
	 * any other thread.
	 */
	private final Thread saveThread = Thread.currentThread();
	/**
	 * A mutable list of {@link LocalSideEffect}s, a part of the consumption lifecycle.
	 */
	private final List<LocalSideEffect> sideEffects = new ArrayList<>();
	/**
	 * This field tells the save listener how far up the EvalPath they are, and can be updated as progress is made.
	 * See {@link #assertStillOnSavePath} for more details.
	 */
	private int distanceToActivationPoint;
	/**
	 * This only ever goes from false to true. Calling handled() a second time throws.
	 */
	private boolean handled;
    private final EvalPathSegmentEncoder context;
    /**
     * A copy of the full save the user sent. This is basically the evalOutArray re-parsed into a record.
     */
    private Record fullSave;

	private final boolean isBatchEnd;

	private final boolean isUserEdited;

    /**
     * Creates a save request from already decrypted identifiers. IGNORES ENCRYPTION!!!
     */
    private SaveRequest(Id assignId, Value assignValue, String trapId, EvalPathSegmentEncoder context){
        this.assignId = assignId;
        this.assignValue = assignValue;
        this.trapId = trapId;
        this.isolatedUiId = null;
        this.context = context;
        this.fullSave = null;
        this.isBatchEnd = false;
        this.isUserEdited = true;
    }

    /**
	 * Similar to {@link #SaveRequest(String, Value, EvalPathSegmentEncoder)} but also takes in a {@link Record} fullSave and
     * a String isolatedUiId.
	 * @param decryptedSaveInto
	 * @param assignValue
	 * @param context
	 * @param fullSave
	 * @param isBatchEnd
	 * @param isUserEdited
     * @param isolatedUiId
	 */
	public SaveRequest(String decryptedSaveInto, Value assignValue, TalsatraScriptContext context, Record fullSave,
			boolean isBatchEnd, boolean isUserEdited, String isolatedUiId) {
		// A path that contains "!" gets no trap id and becomes a plain Id, so "a!b" gives a null
		// trapId. Any other non-empty path is its own trap id, so "x" gives trapId "x" and
		// Id(Domain.PARSE, "x").
		this.trapId = getTrapId(decryptedSaveInto);
        this.assignId = trapId == null
                ? new Id(decryptedSaveInto)
                : new Id(Domain.PARSE, trapId);
        this.isolatedUiId = isolatedUiId;
        this.assignValue = assignValue;
        this.context = context;
        this.fullSave = fullSave;
        this.isBatchEnd = isBatchEnd;
        this.isUserEdited = isUserEdited;
	}

    public SaveRequest(String decryptedSaveInto, Value assignValue, EvalPathSegmentEncoder context) {
        this.trapId = getTrapId(decryptedSaveInto);
        this.assignId = trapId == null
                ? new Id(decryptedSaveInto)
                : new Id(Domain.PARSE, trapId);
        this.assignValue = assignValue;
        this.context = context;
        this.fullSave = null;
        this.isolatedUiId = null;
        this.isBatchEnd = false;
        this.isUserEdited = true;
    }

	public final void onAppliedSave(LocalSideEffect sideEffect) {
		PortablePreconditions.checkNotNull(sideEffect);
		this.sideEffects.add(sideEffect);
	}

    /**
     * Only assignId, trapId and context are carried over. isolatedUiId and fullSave become null,
     * side effects, handled and distance start fresh, isBatchEnd is false and isUserEdited is
     * true.
     */
    public SaveRequest onNewAssignValue(Value newValue) {
        return new SaveRequest(assignId, newValue, trapId, context);
    }

    /**
     * Create a save request from a client update object.
     *
     * @param clientUpdate
     * @param context
     * @return
     */
	@Deprecated
	public static SaveRequest generateSaveRequest(PortableNamedTypedValue clientUpdate, TalsatraScriptContext context) {
		String decryptedSaveInto = clientUpdate.getName();
		if (PortableStrings.isNullOrEmpty(decryptedSaveInto)) {
			return null;
		}
		// The update's name is the encrypted save, and what comes back is the decrypted path.
		String saveInto = SaveEncryption.prepareSaveForServer(decryptedSaveInto, context);
		return new SaveRequest(saveInto, API.typedValueToValue(clientUpdate), context, null, false, true, null);
	}

    public static SaveRequest createSaveRequest(String encryptedSaveInto, Value update, TalsatraScriptContext context) {
        // Empty input returns null before decryption, so no decryption error is raised.
        if (PortableStrings.isNullOrEmpty(encryptedSaveInto)) {
            return null;
        }
        String decryptedSaveInto = SaveEncryption.prepareSaveForServer(encryptedSaveInto, context);
        return new SaveRequest(decryptedSaveInto, update, context);
    }

    /**
     * Provides flexibility in terms of tracking save information beyond what's included in TalsatraScriptContext.
     * @param encryptedSaveInto the encoded encrypted save into
     * @param update
     * @param context
     * @param fullSave the full save object that can be parsed into a record type
     * @param isBatchEnd whether or not the save ends a batch
     * @param isUserEdited whether or not the object being saved came directly from a user's edit
     * @param isolatedUiId the isolated ui path from the component that is saving
     * @return
     */
	public static SaveRequest createSaveRequest(String encryptedSaveInto, Value update,
			TalsatraScriptContext context, Record fullSave, boolean isBatchEnd,
			boolean isUserEdited, String isolatedUiId) {
		if (PortableStrings.isNullOrEmpty(encryptedSaveInto)) {
			return null;
		}
		String decryptedSaveInto = SaveEncryption.prepareSaveForServer(encryptedSaveInto, context);
		return new SaveRequest(decryptedSaveInto, update, context, fullSave, isBatchEnd, isUserEdited, isolatedUiId);
	}

	/**
	 * This reads no instance state, so the constructors can call it before any field is assigned.
	 */
	private String getTrapId(String saveInto) {
		if (PortableStrings.isNullOrEmpty(saveInto) || saveInto.contains("!")) {
			return null;
		}
		return saveInto;
	}

	/**
	 * Informs consumers of this request that it has been handled.
	 * @param context the active context doing the handling.
	 */
	public void handled(TalsatraScriptContext context, final LocalSideEffectListener listener) {
		FeatureContext.beginMethod(SaveRequest.class, "handled");
		try {
			if (handled) {
				throw new IllegalArgumentException("Already marked as handled. " + this);
			}
			if (listener != null) {
				// SaveRequestEvent requires a non-null source, so reaching this with a listener
				// needs a non-null trapId.
				SaveRequestEvent event = new SaveRequestEvent(context, trapId, sideEffects);
				try {
					// The context is told about the save before the listener runs.
					context.onSaveRequest();
					listener.onSaveRequest(event);
				} catch (DismissalEvent de) {
					//mark as handled and rethrow
					handled = true;
					throw de;
				}
			}
			handled = true;
			SaveCompleted.signal();
		} finally {
			// This pairs with beginMethod even when the listener throws.
			FeatureContext.endMethod();
		}
	}

	protected EvalPathSegmentEncoder getEvalPathSegmentEncoder() {
		return context;
	}

	/**
	 * @return true if this save request was already handled.
	 */
	public boolean isHandled() {
		return handled;
	}

	/**
	 * Returns the trap id which the user must have trapped in order to prompt the invocation of this save request.
	 */
	public String getTrapId() {
		return trapId;
	}

	/**
	 * Returns the isolatedUiId of the component that is saving, or null if none was provided.
	 */
    public String getIsolatedUiId() {
        return isolatedUiId;
    }

    /**
     * The id the save is assigned to.
     */
    public Id getAssignId() {
        return assignId;
    }

    /**
	 * The value the client intended to send across the wire.
	 */
	public Value getAssignValue() {
		return assignValue;
	}

	/**
     * The full save parsed into a {@link Record}, or null if none was provided.
     */
	public Record getFullSave() {
		return fullSave;
	}

	/**
	 * @return true if this save request ends a batch; false otherwise
	 */
	public boolean isBatchEnd() {
		return isBatchEnd;
	}

	/**
	 * @return true if the value being saved came from a user edit; false otherwise
	 */
	public boolean isUserEdited() {
		return isUserEdited;
	}

	/**
	 * Tests whether or not this save request has a trapId that may be considered to be a child of the provided eval
	 * path.
	 * @param evalIsolatedCodedPath the eval path we want to check for ancestry
	 */
	public boolean doesTrapIdStartWith(final String evalIsolatedCodedPath) {
		return EvalPath.isPrefix(getTrapId(), evalIsolatedCodedPath);
	}

	/**
	 * After calling this method, if the save request is still active, it will have the passed in {@code newDistance}
	 * from the save activation point. Asserting this will either terminate the save mode, or hunt down the save
	 * activation point to modify its {@code distanceToActivationPoint}. Calls from a thread other than the save
	 * thread have no effect.
	 *
	 * @param newDistanceToActivationPoint the distance to the activation point after the current line is processed. Should
	 * be zero if the given line is the activation point itself.
	 * @see SaveNotFoundEvent
	 */
	public void assertStillOnSavePath(final int newDistanceToActivationPoint) {
		if (!Thread.currentThread().equals(saveThread)) {
			return;
		}
		int oldDistance = distanceToActivationPoint;
		// The distance only ever shrinks here. From a distance of 3, a new value of 2 is stored, 3
		// changes nothing, and 4 ends save mode. Ending save mode marks the request handled and
		// signals SaveNotFoundEvent.
		if (newDistanceToActivationPoint > oldDistance) {
			LOG.debug("Terminating save mode: new distance {}, current distance {}", newDistanceToActivationPoint, distanceToActivationPoint);
			// Mark it finished (even though we didn't run it).
			handled = true;
			SaveNotFoundEvent.signal();
		} else if (newDistanceToActivationPoint < oldDistance) {
			LOG.debug("Reducing distance from {} to {}", oldDistance, newDistanceToActivationPoint);
			distanceToActivationPoint = newDistanceToActivationPoint;
		}
	}

	/**
	 * Unlike assertStillOnSavePath, this setter can also raise the distance.
	 */
	public void setDistanceToActivationPoint(final int distance) {
		LOG.debug("Changing distance from {} to {}", distanceToActivationPoint, distance);
		distanceToActivationPoint = distance;
	}

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
        if (assignId != null) {
            sb.append(assignId.toString());
        } else if (trapId != null) {
            sb.append("<trap on " + trapId + ">");
        }
        if (assignValue != null) {
            sb.append(LEFT_ARROW).append(ConvertToTalsatraExpression.of(assignValue));
        }
        return sb.toString();
	}

	@Override
	public boolean equals(final Object object) {
		// Equality and hashCode use only assignId, assignValue, trapId and handled. Because
		// handled changes, both change once the request is handled.
		if (!(object instanceof SaveRequest)) {
			return false;
		}
		SaveRequest rawSaveRequestObj = (SaveRequest) object;
		if (!Objects.equals(assignId, rawSaveRequestObj.assignId)) {
			return false;
		}
		if (!Objects.equals(assignValue, rawSaveRequestObj.assignValue)) {
			return false;
		}
		if (!Objects.equals(trapId, rawSaveRequestObj.trapId)) {
			return false;
		}

		if (!Objects.equals(handled, rawSaveRequestObj.handled)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return PortableHashCodeBuilder.hash(assignId, assignValue, trapId, handled);
	}

    public Record getWorldState() {
        if (fullSave == null) {
            throw new IllegalStateException("Unable to access worldState without a fullSave object.");
        }
        // fullSave must hold a Record under "worldState".
        return (Record) fullSave.get("worldState");
    }

    public void setWorldState(Record newWorldState) {
        if (fullSave == null) {
            throw new IllegalStateException("Unable to access worldState without a fullSave object.");
        }

        // The record returned by set replaces fullSave.
        Value newWorldStateValue = newWorldState.getType().valueOf(newWorldState);
        fullSave = fullSave.set("worldState", newWorldStateValue);
    }
}
