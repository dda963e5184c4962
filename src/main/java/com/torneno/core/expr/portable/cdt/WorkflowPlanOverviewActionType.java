/*
 * Enumerates eight edit actions on a workflow plan overview: add, edit and delete for nodes and
 * for edges, plus moving a node and updating node coordinates, each serialized by name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlEnum
@XmlType(name = "WorkflowPlanOverviewActionType", namespace="http://www.talsatra.com/ae/types/2009")
public enum WorkflowPlanOverviewActionType
    implements TalsatraEnum
{

    MOVE_NODE,
    ADD_NODE,
    EDIT_NODE,
    DELETE_NODE,
    ADD_EDGE,
    EDIT_EDGE,
    DELETE_EDGE,
    UPDATE_NODE_COORDINATES;

    @Override
    public String value() {
        return name();
    }

    public static WorkflowPlanOverviewActionType fromValue(String v) {
        return valueOf(v);
    }

}
