package com.torneno.core.data.parsemodel;

/**
 * This class provides context for how a ParseModel will be hydrated from the underlying data structures.
 */
public class ParseModelContext {
  private final boolean preserveLineNo;
  /**
   * Each set bit enables one optional node attribute during hydration; 0 enables none.
   */
  private final int optionalHydratorBitmask;

  /**
   * @param optionalHydratorBitmask Bitmask indicating which extra
   *                                attributes from the node should be used while hydrating
   *                                the ParseModel.
   */
  public ParseModelContext(final boolean preserveLineNo, final int optionalHydratorBitmask) {
    this.preserveLineNo = preserveLineNo;
    this.optionalHydratorBitmask = optionalHydratorBitmask;
  }

  /**
   * The default keeps no line numbers and uses no optional hydrators.
   */
  public static ParseModelContext defaultContext() {
    return new ParseModelContext(false, 0);
  }

  public boolean getPreserveLineNo() {
    return preserveLineNo;
  }

  public int getOptionalHydratorBitmask() {
    return optionalHydratorBitmask;
  }
}
