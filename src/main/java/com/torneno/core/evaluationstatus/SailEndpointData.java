package com.torneno.core.evaluationstatus;

/**
 * Identifying data of the endpoint a SAIL evaluation runs from. Every identifier is null unless the
 * implementation provides it.
 */
public interface SailEndpointData {
	public enum EndpointType {
		/**
		 * The value for an evaluation whose endpoint was never set.
		 */
		UNSET,
		RECORD_DASHBOARD,
		REPORT_DASHBOARD,
		START_FORM,
		TASK_FORM,
		RELATED_ACTION_START_FORM,
		RELATED_ACTION_TASK_FORM,
		WEB_API,
		INTERFACE_DESIGNER,
		EXPRESSION_RULE_DESIGNER,
		DESIGNER,
		PROCESS_NODE,
		RECORD_LIST,
		SYNCED_EXPRESSION_BACKED_RECORDS,
		PORTALS,
		PORTALS_WEB_API,
		ASYNC_EVALUATION,
		ASYNC_EVALUATION_INTERNAL,
		EVENT_CONSUMER,
		INTERFACE_SITE_PAGE,
		;
	}
	
	/**
	 * The only method an implementation must provide.
	 */
	public EndpointType getEndpointType();
	
	/**
	 * All identifier getters default to null, so an implementation overrides only those that apply
	 * to its endpoint type.
	 */
	default public String getRecordTypeUuid() {
		return null;
	}
	
	default public String getRecordTypeId() {
		return null;
	}
	
	default public String getProcessId() {
		return null;
	}
	
	default public String getProcessModelUuid() {
		return null;
	}
	
	default public String getTaskId() {
		return null;
	}
	
	default public String getReportUuid() {
		return null;
	}

	default public String getExpressionUuid() {
		return null;
	}

	default public String getMessageExecutorUuid() {
		return null;
	}

	/**
	 * Get this portal's name
	 *
	 * @return a String, the portal's name
	 */
	default public String getPortalName() {
		return null;
	}

	default public String getRecordInstanceId() {
		return null;
	}

	default public String getRecordDashboardId() {
		return null;
	}

	default public String getWebApiUuid() {
		return null;
	}
}
