/*
 * Enumerates the two logical operators, AND and OR, bound by name; this AND is a separate type
 * from the AND in WorkflowPlanOverviewNodeActivityType.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "ValidationLogicalOperator", namespace="http://www.talsatra.com/ae/types/2009")
public enum ValidationLogicalOperator
    implements TalsatraEnum
{

    AND,
    OR;

    @Override
    public String value() {
        return name();
    }

    public static ValidationLogicalOperator fromValue(String v) {
        return valueOf(v);
    }

}
