package com.torneno.core.evaluationstatus;

/**
 * Categorizes evaluation types for analysis and monitoring purposes
 */
public enum EvaluationTypeCategory {
    /**
     * Generic sail evaluations (reports, forms, related actions, record lists)
     */
    GENERIC_EVALUATION,
    
    /**
     * Record view and synced expression backed records evaluations
     */
    RECORD,
    
    /**
     * Process node evaluations
     */
    PROCESS,
    
    /**
     * Web API evaluations
     */
    WEB_API,
    
    /**
     * Interface designer
     */
    INTERFACE_DESIGNER,
    
    /**
     * Other designer types (expression rule designer, designer)
     */
    OTHER_DESIGNER,
    
    /**
     * Portal evaluations (portals and portals web API)
     */
    PORTALS,
    
    /**
     * Async evaluations
     */
    ASYNC_EVALUATION,
    
    /**
     * Event consumer evaluations
     */
    EVENT_CONSUMER,
    
    /**
     * The UNCATEGORIZED case includes unknown evaluations
     */
    UNCATEGORIZED
}
