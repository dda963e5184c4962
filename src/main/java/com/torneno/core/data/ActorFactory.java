package com.torneno.core.data;

import com.torneno.type.TalsatraTypeLong;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Actors are UUIDs. Legacy process and task ids are packed into UUIDs whose most significant bits
 * are 0.
 */
public final class ActorFactory {
    private static final long EPEX_MOST_SIGNIFICANT = 0L;
    private static final Long PROCESS_ID = TalsatraTypeLong.PROCESS;
    private static final Long TASK_ID = TalsatraTypeLong.TASK;

    // The upper four bytes of the least significant bits hold the type, the lower four bytes the id.
    private static final long TYPE_MASK = 0xFFFFFFFF00000000L;
    /**
     * Evaluates to 0xFFFFFFFFL, the low 32 bits.
     */
    private static final long ID_MASK = (long) Integer.MAX_VALUE << 1 | 1;

    /**
     * Wraps a legacy process id in a UUID typed as a process.
     */
    public static Actor fromLegacyProcessId(Long id) {
        return new ActorImpl(uuidFromLongType(PROCESS_ID, id));
    }

    /**
     * Wraps a legacy task id in a UUID typed as a task.
     */
    public static Actor fromLegacyTaskId(Long id) {
        return new ActorImpl(uuidFromLongType(TASK_ID, id));
    }

    public static Actor fromUuid(byte[] uuid) {
        return fromUuid(new String(uuid, StandardCharsets.UTF_8));
    }

    public static Actor fromUuid(UUID uuid) {
        return new ActorImpl(uuid);
    }

    /**
     * Legacy ids prefixed with 'p' (process) or 't' (task) are converted to typed UUIDs; anything else is
     * parsed as a UUID.
     *
     * @return the actor, or null for a null or empty string
     */
    public static Actor fromUuid(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return null;
        } else {
            switch (uuid.charAt(0)) {
            case 'p':
                // The text after the prefix must parse as a Long, or NumberFormatException is
                // thrown. Other malformed input fails in UUID.fromString.
                return fromLegacyProcessId(Long.valueOf(uuid.substring(1)));
            case 't':
                return fromLegacyTaskId(Long.valueOf(uuid.substring(1)));
            default:
                return new ActorImpl(UUID.fromString(uuid));
            }
        }
    }

    /**
     * This is the "upcast" hidden behind legacy interfaces.
     *
     * @return a new UUID; a null id is treated as Integer.MIN_VALUE
     */
    public static UUID uuidFromLongType(Long type, Long id) {
        if (id == null) {
            id = Long.valueOf(Integer.MIN_VALUE);
        }
        long left = EPEX_MOST_SIGNIFICANT;

        // Only the low 32 bits of the id are kept, so ids 1 and 2^32 + 1 encode the same way.
        // Example: type 2 and id 5 give 0x0000000200000005.
        long firstFourBytes = (type << 32) & TYPE_MASK;
        long lastFourBytes = id & ID_MASK;
        long right = firstFourBytes | lastFourBytes;
        return new UUID(left, right);
    }

    /**
     * This is the "downcast" hidden behind legacy interfaces.
     *
     * @return the entity id if the UUID holds the expected type, otherwise an empty Optional.
     */
    public static Optional<Integer> idOfExpectedType(final UUID uuid, final long expectedType) {

        // The most significant bits must be 0
        if (uuid.getMostSignificantBits() != EPEX_MOST_SIGNIFICANT) {
            return Optional.empty();
        }

        // Shift the four bytes containing our type id to the right (we aren't worried about signed vs unsigned because we don't care about the distribution of this value, we just want to know if it matches)
        long leastSignificantBits = uuid.getLeastSignificantBits();
        long typeBytes = (TYPE_MASK & leastSignificantBits) >> 32;

        // Eject if we don't have the right type
        if (typeBytes != expectedType) {
            return Optional.empty();
        }

        // Return the last four bytes truncated as our id
        long idBytes = ID_MASK & leastSignificantBits;
        // Ids above Integer.MAX_VALUE come back negative. A null id, encoded as Integer.MIN_VALUE,
        // decodes to Integer.MIN_VALUE.
        return Optional.of((int) idBytes);
    }

    public static Actor newActor() {
        return new ActorImpl(newActorUUID());
    }

    public static UUID newActorUUID() {
        UUID uuid = UUID.randomUUID();
        // A zero high half would fall in the legacy encoding space. nextLong can itself return 0,
        // hence the Long.MAX_VALUE fallback.
        if (uuid.getMostSignificantBits() == EPEX_MOST_SIGNIFICANT) {
            long mostSignificantBits = ThreadLocalRandom.current().nextLong(Long.MIN_VALUE, Long.MAX_VALUE);
            uuid = new UUID(mostSignificantBits != 0 ? mostSignificantBits : Long.MAX_VALUE, uuid.getLeastSignificantBits());
        }
        return uuid;
    }

    private ActorFactory() {
        ;
    }
}
