/*
 * Enumerates annotation kinds, each pairing a constant with the camelCase string key that getKey
 * returns; apart from CHAINED, every constant name is the upper-case, underscore-separated form of
 * its key.
 */
package com.torneno.core.expr.annotations;

public enum ActorAnnotation {
	CLEANUP("cleanup"), 
        CREATOR("creator"), 
        DESIGNER("designer"), 
        OWNER("owner"), 
        VERSION("version"),
        PUBLIC("public"),
        LOCAL("local"), 
        PROCESS("process"),
        TIMEZONE("timezone"),
        TARGET_COMPLETION("targetCompletion"),
        EMAIL_FOLDER("emailFolder"),
        EVENT_RECEIVER("eventReceiver"),
        TASK("task"),
        RUN_AS_DESIGNER("runAsDesigner"),
        START("start"),
        TARGET_LAG_DAYS("targetLagDays"),
        TARGET_COMPLETION_DAYS("targetCompletionDays"),
        NAME("name"),
        END("end"),
        TERMINATE("terminate"),
        CANVAS("canvas"),
        NOTIFY_ASSIGNED_USERS("notifyAssignedUsers"), 
        QUICK_TASK("quickTask"), 
        ON_CREATE("onCreate"),
	ON_COMPLETE("onComplete"),
        ALLOWS_BACK("allowsBack"),
        REFRESH_DEFAULT_VALUES("refreshDefaultValues"),
        SNAPSHOT("snapshot"),
	ARV("arv"),
	SAVE_INTO("saveInto"), 
        TYPE("type"),
        INT("int"),
        STRING("string"),
        DOUBLE("double"),
        BOOLEAN("boolean"),
        LOCALE_STRING("localeString"),
        TIMESTAMP("timestamp"),
        MAP("map"),
        VARIANT("variant"),
        FRIENDLY_NAME("friendlyName"),
        DESCRIPTION("description"),
        REQUIRED("required"),
        SCOPE("scope"),
        CONFLICT_WHOLE("conflictWhole"),
        CONFLICT_PIECEMEAL("conflictPiecemeal"),
	LOOP_HEAD("loopHead"), 
        /**
         * Unlike the other constants, this key is not the camelCase form of the constant name: it
         * is "chain", not "chained".
         */
        CHAINED("chain"),
	OVERRIDE_ASSIGNMENT("overrideAssignment"),
	SYNCHRONIZE_DATA("synchronizeData"),
	LABEL("label"), 
	PRIORITY("priority"),
	DECLARE("declare"),
	LOG_CHANGES("logChanges"),
	CAPTURE("capture"),
	DEFAULT("default"),
	EXPORT("export"),
	ENABLE_ACTOR_TIMEOUT("enableActorTimeout"),
	TIMEOUT("timeout"),
	NOTIFICATION_SETTINGS("notificationSettings"),
	AT("at"),
        RECURRING("recurring");
	
	/**
	 * Set once in the constructor and not reassigned anywhere in the enum, though it is not
	 * declared final.
	 */
	private String key;
	ActorAnnotation(final String key){
		this.key = key;
	}
	
	/**
	 * Returns the string form of the annotation; for example, TARGET_LAG_DAYS gives
	 * "targetLagDays".
	 */
	public String getKey() {
	    return key;
	}
	
}
