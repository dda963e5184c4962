/*
 * Enumerates ten node activity types, each serialized by its constant name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "WorkflowPlanOverviewNodeActivityType", namespace="http://www.talsatra.com/ae/types/2009")
public enum WorkflowPlanOverviewNodeActivityType
    implements TalsatraEnum
{

    START,
    END,
    XOR,
    AND,
    USER_TASK,
    GENERAL_AUTOMATION,
    INTEGRATION,
    RPA,
    AI,
    NULL;

    @Override
    public String value() {
        return name();
    }

    /**
     * NULL is an ordinary constant: fromValue("NULL") returns it, while a Java null argument makes
     * valueOf throw NullPointerException.
     */
    public static WorkflowPlanOverviewNodeActivityType fromValue(String v) {
        return valueOf(v);
    }

}
