package com.torneno.core.data;

import com.torneno.core.expr.Expression;

/**
 * What the engine knows of a record type: its uuid, its name and the expression of its records' titles. A record type
 * that is missing, or that the user may not see, is known by its uuid alone.
 */
public final class RecordTypeData {

  private final String uuid;
  private final String name;
  private final Expression titleExpression;
  private final boolean recordTypeNotFoundOrInsufficientPrivileges;

  private RecordTypeData(Builder builder) {
    this.uuid = builder.uuid;
    this.name = builder.name;
    this.titleExpression = builder.titleExpression;
    this.recordTypeNotFoundOrInsufficientPrivileges = builder.recordTypeNotFoundOrInsufficientPrivileges;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  /**
   * The expression of the title of a record of this type, or null when the type has none.
   */
  public Expression getTitleExpression() {
    return titleExpression;
  }

  public boolean recordTypeNotFoundOrInsufficientPrivileges() {
    return recordTypeNotFoundOrInsufficientPrivileges;
  }

  /**
   * Builds a {@link RecordTypeData}.
   */
  public static final class Builder {
    private String uuid;
    private String name;
    private Expression titleExpression;
    private boolean recordTypeNotFoundOrInsufficientPrivileges;

    private Builder() {
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder titleExpression(Expression titleExpression) {
      this.titleExpression = titleExpression;
      return this;
    }

    public Builder recordTypeNotFoundOrInsufficientPrivileges(boolean recordTypeNotFoundOrInsufficientPrivileges) {
      this.recordTypeNotFoundOrInsufficientPrivileges = recordTypeNotFoundOrInsufficientPrivileges;
      return this;
    }

    public RecordTypeData build() {
      return new RecordTypeData(this);
    }
  }
}
