/*
 * Validates a grid component record and returns a rebuilt copy with validated columns. The public
 * validate reads the grid's value, which is either a GridSelection that nests a PagingInfo or a
 * PagingInfo itself. The private validate then checks the columns, then totalCount, batchSize and
 * startIndex, then how they fit together, and for a GridSelection also the selected identifiers.
 * Each column is dispatched on its qualified type name, and text and link columns share link
 * checking through the GridColumnWithLinksValidationMeta enum. The longest non-null column data
 * length feeds the dimension checks, so the columns must be validated before the paging numbers.
 */
package com.torneno.core.expr.portable.validation;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.CustomLinkConstants;
import com.torneno.core.expr.portable.cdt.DesignObjectLinkConstants;
import com.torneno.core.expr.portable.cdt.DynamicLinkConstants;
import com.torneno.core.expr.portable.cdt.GridFieldColumnConstants;
import com.torneno.core.expr.portable.cdt.GridImageColumnConstants;
import com.torneno.core.expr.portable.cdt.GridLinkColumnConstants;
import com.torneno.core.expr.portable.cdt.GridTextColumnConstants;
import com.torneno.core.expr.portable.cdt.LabelPositions;
import com.torneno.core.expr.portable.cdt.NewsEntryLinkConstants;
import com.torneno.core.expr.portable.cdt.ProcessModelLinkConstants;
import com.torneno.core.expr.portable.cdt.ProcessTaskLinkConstants;
import com.torneno.core.expr.portable.cdt.RecordLinkConstants;
import com.torneno.core.expr.portable.cdt.SafeLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoNewsEntryLinkConstants;
import com.torneno.core.expr.portable.validation.opaqueid.OpaqueIdMakerDriver;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.type.TalsatraTypeLong;

import java.util.Collections;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Handles components named "GridField", as reported by getComponentNames, and throws at the first
 * rule a grid breaks.
 */
public class GridFieldValidator extends Validator { 
  /**
   * An immutable one-element set, returned as is by getComponentNames.
   */
  private static Set<String> COMPONENT_NAMES = Collections.singleton("GridField");
  /**
   * The only types an entry of a GridSelection's "selected" array may have, checked by
   * isValidIdentifierType.
   */
  private static final Long[] IDENTIFIER_TYPES = new Long[] {
    TalsatraTypeLong.INTEGER,
    TalsatraTypeLong.STRING,
    TalsatraTypeLong.USERNAME,
    TalsatraTypeLong.GROUP
  };
  /**
   * Used only to build a GridImagesValidator for each image column.
   */
  private final OpaqueIdMakerDriver opaqueIdMakerDriver;
  /**
   * Runs before anything else, and the record it returns is what every later step reads.
   */
  private final HasLabelPositionValidator hasLabelPosition;

  public GridFieldValidator(final OpaqueIdMakerDriver opaqueIdMakerDriver, final HasLabelPositionValidator hasLabelPosition) {
    this.opaqueIdMakerDriver = opaqueIdMakerDriver;
    this.hasLabelPosition = hasLabelPosition;
  }

  @Override
  public Record validate(Record grid, TalsatraScriptContext asc) {
    // Later steps read validatedGrid, not grid, so any change the label-position check makes to
    // the record carries through to the result.
    Record validatedGrid = validateLabelPosition(grid);

    String gridLabel = (String) validatedGrid.get("label");

    // Fails with TYPE_VALIDATION_GRID_NULL_VALUE when the grid has no value, so gridValueUntyped
    // is non-null from here on.
    final Variant gridValueUntyped = value(validatedGrid);
    Record gridValue = (Record) gridValueUntyped.getValue();
    Variant[] columns = (Variant[]) validatedGrid.get("columns");

    final Record pagingInfo;
    final boolean isGridSelection;

    final Type<?> gridValueType = gridValueUntyped.getType();

    // The branch is chosen by the type's plain name, so a GridSelection takes its paging info from
    // its nested "pagingInfo" field, while a PagingInfo value is used directly.
    if (isGridSelection(gridValueType)) {
      //If we have a GridSelection datatype, the paging info is nested inside it
      pagingInfo = pagingInfo(gridValue, validatedGrid);
      isGridSelection = true;
    } else if (isPagingInfo(gridValueType)) {
      //If we have a paging info, the value itself is the paging info we keep processing with
      pagingInfo = gridValue;
      isGridSelection = false;
    } else {
      //else, grid has the wrong value.
      failValueWrongType(gridLabel, gridValueUntyped);
      // failValueWrongType always throws, so these assignments never take effect; Java's
      // definite-assignment rules require the final locals to be set on every path.
      pagingInfo = null;
      isGridSelection = false;
    }
    return validate(
      validatedGrid,
      gridLabel,
      columns,
      gridValueUntyped,
      pagingInfo,
      isGridSelection);
  }

  @Override
  public Set<String> getComponentNames() {
    return COMPONENT_NAMES;
  }

  private Record validateLabelPosition(final Record grid) {
    return hasLabelPosition.validate(grid, LabelPositions.GRID_FIELD);
  }

  /**
   * valueFailIfNull returns a Value whose content is the grid's Variant, which is unwrapped here.
   */
  private static Variant value(final Record grid) {
    return (Variant) Validators.valueFailIfNull(grid, "value", Variant.class, ErrorCode.TYPE_VALIDATION_GRID_NULL_VALUE).getValue();
  }

  /**
   * Compares only the type name, not its namespace.
   */
  private static boolean isGridSelection(final Type<?> type) {
    return type.getTypeName().equals("GridSelection");
  }

  private static boolean isPagingInfo(final Type<?> type) {
    return type.getTypeName().equals("PagingInfo");
  }

  /**
   * Passes the grid as extra context for the null-value error, which is the same code used when
   * the grid value itself is null.
   */
  private static Record pagingInfo(final Record gridSelection, final Record grid) {
    return (Record) Validators.valueFailIfNull(gridSelection, "pagingInfo", Record.class, ErrorCode.TYPE_VALIDATION_GRID_NULL_VALUE, grid).getValue();
  }

  /**
   * Reports the grid label and the local part of the value's actual qualified type name.
   */
  private void failValueWrongType(final String gridLabel, Variant gridValueUntyped) {
    throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE,
      new Object[] {
      gridLabel,
      gridValueUntyped.getType().getQName().getLocalPart()
      });
  }

  /**
   * totalCount is read from the grid record while batchSize and startIndex come from pagingInfo,
   * and maxColumnLength must come first because both the totalCount error and the dimension checks
   * use it.
   */
  private Record validate(Record grid, final String gridLabel,
      final Variant[] columns, final Variant gridValue, final Record pagingInfo,
      final boolean isGridSelection) {
    ValidatedVariantColumns validatedColumns = validateColumns(columns, gridLabel);
    // The record returned by setStorage carries the validated columns and replaces grid for the
    // remaining steps and as the result.
    Record validatedGrid = grid.setStorage("columns", validatedColumns.getColumns());
    int maxColumnLength = validatedColumns.getMaxLength();
    int totalCount = validateTotalCount(validatedGrid, gridLabel, maxColumnLength);
    int batchSize = validateBatchSize(pagingInfo, gridLabel);
    int startIndex = validateStartIndex(pagingInfo, gridLabel);

    ensureCompatibleDimensions(maxColumnLength, totalCount, batchSize, startIndex, gridLabel);

    // gridValue holds the whole GridSelection record here, not its paging info, because "selected"
    // sits beside "pagingInfo".
    if (isGridSelection) {
      validateSelected((Record) gridValue.getValue(), validatedGrid);
    }

    return validatedGrid;
  }

  /**
   * Example: totalCount 25, batchSize 10, startIndex 21 and a longest column of 5 passes, since 5
   * <= 10, 5 <= 25 and 5 <= 25 + 1 - 21; a longest column of 6 fails only the last check.
   */
  private void ensureCompatibleDimensions(int maxColumnLength, int totalCount, int batchSize, int startIndex, String gridLabel) {
    //A batch size of -1 means no batch size is set; the start index must then be 1.
    if (!isBatchSizeSet(batchSize)) {
      // With no batch size, the data must start at the first row; the length-versus-batch check is
      // skipped, since any length would exceed -1.
      if (startIndex != 1) {
        throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_VALUE_START_INDEX_AND_BATCH_SIZE, new Object[] { gridLabel, startIndex });
      }
    // it should never be the case that we would return more rows than we requested...
    } else if (maxColumnLength > batchSize) { // that's an error!
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_DATA, new Object[] { gridLabel, batchSize, maxColumnLength});
    }

    // offsets greater than total count are not supported, except for a start index of 1
    if (startIndex > totalCount && startIndex != 1) { // that's an error!
      // The exemption for startIndex 1 lets a grid with totalCount 0 and no rows pass.
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE_AND_TOTAL_COUNT, new Object[] { gridLabel, startIndex, totalCount});
    }

    //if our data is longer than the total count, that's also an error
    if (maxColumnLength > totalCount) {
      // A negative totalCount always ends up here or at the check above, because maxColumnLength
      // is never below zero.
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_TOTAL_COUNT,
          new Object[] { gridLabel, totalCount, maxColumnLength});
    }
    // we should never receive more data than we expect
    if (maxColumnLength > (totalCount+1)-startIndex) {
      // totalCount + 1 - startIndex is the number of rows from startIndex to the end, for example
      // 3 rows when totalCount is 10 and startIndex is 8.
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_MORE_DATA_THAN_BATCH,
          new Object[] { gridLabel, startIndex, batchSize, totalCount, maxColumnLength});
    }
}

  /**
   * Takes the paging info record; -1 means unset and any positive size is allowed, so for example
   * 5 and -1 pass while 0 and -2 fail.
   */
  private int validateBatchSize(Record grid, String gridLabel) {
    if(grid.getValue("batchSize").isNull()) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE_BATCH_SIZE, new Object[] { gridLabel, "null" });
    }
    // Unboxes the Integer, so the value must already be an Integer for this cast to succeed.
    int batchSize = (Integer) grid.getValue("batchSize").getValue();
    if ( (batchSize == 0) || (batchSize < -1) ) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE_BATCH_SIZE, new Object[] { gridLabel, batchSize });
    }
    return batchSize;
  }

  /**
   * startIndex is one-based, so any value below 1, including 0, is rejected; null is reported with
   * the text "null".
   */
  private int validateStartIndex(Record grid, String gridLabel) {
    if(grid.getValue("startIndex").isNull()) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE_START_INDEX, new Object[] { gridLabel, "null" });
    }
    int startIndex = ((Integer) grid.getValue("startIndex").getValue()).intValue();
    if (startIndex < 1) {
        throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_VALUE_START_INDEX, new Object[] { gridLabel, startIndex });
    }
    return startIndex;
  }

  /**
   * Only rejects null; the range of totalCount is enforced by ensureCompatibleDimensions, and
   * maxColumnLength appears here only as an error argument.
   */
  private int validateTotalCount(Record grid, String gridLabel,
      int maxColumnLength) {
    if(grid.getValue("totalCount").isNull()) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_TOTAL_COUNT, new Object[] { gridLabel, "null", maxColumnLength });
    }
    return (Integer) grid.getValue("totalCount").getValue();
  }

  /**
   * Builds a parallel array in the same order, where null or null-valued columns are copied
   * unchanged and add nothing to the maximum length, so an empty columns array gives a maximum of
   * 0.
   */
  private ValidatedVariantColumns validateColumns(Variant[] columns,
      String gridLabel) {
    int columnCount = columns.length;
    Variant[] validatedColumns = new Variant[columnCount];
    int maxLength = 0;
    for (int i = 0; i < columnCount; i++)  {
      Variant column = columns[i];
      if (column == null || column.isNull()) {
        validatedColumns[i] = column;
      } else {
        Variant validated;
        QName columnType = column.getType().getQName();
        if(columnType.equals(GridFieldColumnConstants.QNAME)) {
          validated = validateGridFieldColumn(column, gridLabel);
        } else if(columnType.equals(GridLinkColumnConstants.QNAME)) {
          validated = validateGridLinkColumn(column, gridLabel);
        } else if(columnType.equals(GridTextColumnConstants.QNAME)) {
          validated = validateGridTextColumn(column, gridLabel);
        } else if(columnType.equals(GridImageColumnConstants.QNAME)) {
          validated = validateGridImageColumn(column, gridLabel);
        } else {
          // An unsupported column type is reported with its one-based position, so the third
          // column gives 3.
          throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_INVALID_COLUMNS, new Object[] { gridLabel, columnType.getLocalPart(), i+1 /* be one-indexed, like the outside world */});
        }
        // Every supported column record has a "data" field, and for a link column that field also
        // holds the links checked earlier.
        Value columnData = ((Record) validated.getValue()).getValue("data");

        if (!columnData.isNull()) {
          // Keeps the largest data length, so columns holding 3 and 5 rows give 5.
          maxLength = Math.max(columnData.getLength(), maxLength);
        }
        validatedColumns[i] = validated;
      }
    }

    return new ValidatedVariantColumns(validatedColumns,maxLength);
  }
  /**
   * Pairs the validated column array with the longest data length so one pass over the columns
   * yields both.
   */
  static class ValidatedVariantColumns {
    private final Variant[] columns;
    private final int maxLength;

    public ValidatedVariantColumns(final Variant columns[], final int maxLength) {
      this.columns = columns;
      this.maxLength = maxLength;
    }

    public Variant[] getColumns() {
      return columns;
    }

    public int getMaxLength() {
      return maxLength;
    }
  }

  /**
   * Rebuilds a Variant of the original column type around the validated record, so the column
   * keeps its type for the dispatch in validateColumns.
   */
  private Variant validateGridImageColumn(final Value gridImageColumnVariant, final String gridLabel){
    Record gridImageColumn = (Record) gridImageColumnVariant.getValue();
    Record validatedGridImageColumn = validateGridImageColumn( gridImageColumn, gridLabel);
    Type<Record> gridImageColumnType = (Type<Record>) gridImageColumnVariant.getType();
    return new Variant(gridImageColumnType.valueOf(validatedGridImageColumn));
  }

  private Record validateGridImageColumn(final Record gridImageColumnRecord, String gridLabel) {
    String size = (String) gridImageColumnRecord.get("size");
    Record validatedGridImageColumn = validateGridImageColumnDataImages(gridImageColumnRecord, gridLabel, size);
    return validatedGridImageColumn;
    }

    /**
     * Replaces "data" with the list returned by the images validator and returns the record that
     * set produces.
     */
    private Record validateGridImageColumnDataImages(final Record gridImageColumn, String gridLabel, final String size) {
    Value imageListValue = gridImageColumn.getValue("data");
    Value validatedImageValue = new GridImagesValidator(opaqueIdMakerDriver, gridLabel, gridImageColumn).validateImages(imageListValue);
    DefaultSession defaultSession = DefaultSession.getDefaultSession();
    Record validatedGridImageColumn = gridImageColumn.set(defaultSession, "data", validatedImageValue);
    return validatedGridImageColumn;
  }

  /**
   * Supplies grid-specific error codes to the shared image checks, adding the grid label, the
   * column label and a one-based image index.
   */
  private static class GridImagesValidator extends ImagesValidator {
    private final String gridLabel;
    private final Record column;

    public GridImagesValidator(final OpaqueIdMakerDriver opaqueIdMakerDriver, final String gridLabel, final Record column) {
      super(opaqueIdMakerDriver);
      this.gridLabel = gridLabel;
      this.column = column;
    }

    @Override
    void failImagesNull() {
      // Takes only the grid label, since it reports the column's data as a whole being null.
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_IMAGES_NULL, gridLabel);
    }

    @Override
    void failContainsInvalidImageType(int index) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_IMAGE_TYPE, gridLabel, columnLabel(), index+1);
    }

    @Override
    void failNullDocumentImageDocument(int index) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_DOCUMENT_IMAGE_DOCUMENT_NULL, gridLabel, columnLabel(), index+1);
    }

    @Override
    void maybeFailContainsNullImage(int index) {
      // A null image within the Grid Image Column's DATA is a noop meaning we shouldn't fail.
    }

    @Override
    void failListType(int index, String qName) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_LINK_IS_NONEMPTY_LIST, gridLabel, columnLabel(), index + 1, qName);
    }

    @Override
    void failInvalidLinkType(int index, String qName) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_INVALID_LINK_TYPE, gridLabel, columnLabel(), index + 1, qName);
    }

    @Override
    void failThumbnailWithLink(int index) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_THUMBNAIL_LINK, gridLabel, columnLabel(), index + 1);
    }

    @Override
    void failProcessTaskLinkTaskNull(int index) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_TASK_LINK_TASK_NULL, gridLabel, columnLabel(), index + 1);
    }

    @Override
    void failSafeLinkUriNull(int index) {
      throw Validators.fail(ErrorCode.SAIL_VALIDATION_GRID_IMAGE_COLUMN_SAFE_LINK_URI_NULL, gridLabel, columnLabel(), index + 1);
    }

    private String columnLabel() {
      return Validators.label(column);
    }
  }

  /**
   * A field column only needs its alignment checked.
   */
  private Variant validateGridFieldColumn(Variant column, String gridLabel) {
    return Validators.validateColumnAlignment(column, gridLabel);
  }

  /**
   * The alignment-checked Variant is returned; validateColumnLink only throws and never changes
   * the column.
   */
  private Variant validateGridLinkColumn(Variant column, String gridLabel) {
    Variant validatedBecauseAlignment = Validators.validateColumnAlignment(column, gridLabel);
    validateColumnLink(validatedBecauseAlignment, gridLabel, GridColumnWithLinksValidationMeta.GRID_LINK_COLUMN);
    return validatedBecauseAlignment;
  }

  private Variant validateGridTextColumn(Variant column, String gridLabel) {
    Variant validatedBecauseAlignment = Validators.validateColumnAlignment(column, gridLabel);
    validateColumnLink(validatedBecauseAlignment, gridLabel, GridColumnWithLinksValidationMeta.GRID_TEXT_COLUMN);
    return validatedBecauseAlignment;
  }

  /**
   * validationMeta decides which property holds the links, "data" for link columns or "links" for
   * text columns.
   */
  private void validateColumnLink(final Variant column, final String gridLabel, GridColumnWithLinksValidationMeta validationMeta) {
    Record columnRecord = (Record) column.getValue();
    String columnLabel = (String) columnRecord.get("label");
    // A null links array is passed through and skipped by validateLinks.
    validateLinks( (Variant[]) columnRecord.getValue(validationMeta.linksProperty()).getValue(), gridLabel, columnLabel, validationMeta);
  }

  /**
   * Null and null-valued links are skipped, and any other link must be accepted by validationMeta,
   * or the column's error code is thrown with a one-based index.
   */
  private void validateLinks(final Variant[] links,
      final String gridLabel, final String columnLabel, GridColumnWithLinksValidationMeta validationMeta) {
    if (links != null) {
      for (int i = 0; i < links.length; i++) {
        Variant link = links[i];
        if (link != null && !link.isNull()) {
          if(!validationMeta.tryValidateLink(link, gridLabel, columnLabel, i, this)) {
            throw new ExpressionRuntimeException(validationMeta.invalidLinkTypeErrorCode(),
                new Object[] { gridLabel, columnLabel, link.getType().getQName().getLocalPart(), i+1 /* be one indexed, like the outside world */});
          }
        }
      }
    }
  }

  /**
   * Returns false only for a type outside the four listed; a listed link that is missing its
   * required field throws instead, so callers never fall through to other checks for it.
   */
  final boolean tryValidateSafeLinkOrProcessTaskOrModelLinkorDesignObjectLink(Variant link, String gridLabel, String columnLabel,
      int index) {
    QName linkType = link.getType().getQName();
    boolean success = true;
    if(linkType.equals(SafeLinkConstants.QNAME)) {
      validateSafeLink((Record) link.getValue(), gridLabel, columnLabel, index);
    } else if(linkType.equals(ProcessTaskLinkConstants.QNAME)) {
      validateProcessTaskLink((Record) link.getValue(), gridLabel, columnLabel, index);
    } else if(linkType.equals(ProcessModelLinkConstants.QNAME)) {
      validateProcessModelLink((Record) link.getValue(), gridLabel, columnLabel, index);
    } else if(linkType.equals(DesignObjectLinkConstants.QNAME)) {
      // no additional validation needed
    } else {
      success = false;
    }
    return success;
  }

  /**
   * Only checks that the "task" field is non-null.
   */
  private void validateProcessTaskLink(Record value, String gridLabel,
      String columnLabel, int index) {
    if ((Integer) value.get("task") == null) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_LINK_NULL_TASK,
          new Object[] { gridLabel, columnLabel, index + 1 });
    }
  }

  /**
   * Only checks that the "processModel" field is non-null.
   */
  private void validateProcessModelLink(Record value, String gridLabel,
      String columnLabel, int index) {
    if ((Integer) value.get("processModel") == null) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_LINK_NULL_PROCESS_MODEL,
          new Object[] { gridLabel, columnLabel, index + 1 });
    }
  }

  /**
   * Checks the "uri" Value rather than a raw field, so a null-valued uri is rejected.
   */
  private void validateSafeLink(Record value, String gridLabel,
      String columnLabel, int index) {
    if (value.getValue("uri").isNull()) {
      throw new ExpressionRuntimeException(ErrorCode.TYPE_VALIDATION_GRID_LINK_NULL_URI,
          new Object[] { gridLabel, columnLabel, index + 1 });
    }
  }

  /**
   * The result depends only on whether Validators treats the record as a document download link.
   */
  private boolean tryValidateDocumentDownloadLink(Record value, String gridLabel,
      String columnLabel, int index) {
    return Validators.isDocumentDownloadLink(value);
  }

  /**
   * Each constant fixes where a column kind keeps its links, which link types it accepts and which
   * error code is thrown for a rejected link.
   */
  private enum GridColumnWithLinksValidationMeta {
    GRID_TEXT_COLUMN {
      @Override
      String linksProperty() { return "links"; }

      @Override
      boolean tryValidateLink(Variant link, String gridLabel, String columnLabel, int index, GridFieldValidator validator) {
        // The checks short-circuit in order, so a safe, task or model link missing its field
        // throws at the first check; the document download check casts the link's value to Record.
        return validator.tryValidateSafeLinkOrProcessTaskOrModelLinkorDesignObjectLink(link, gridLabel, columnLabel, index)
            || tryValidateDynamicLinkOrRecordLink(link, gridLabel, columnLabel, index)
            || validator.tryValidateDocumentDownloadLink((Record) link.getValue(), gridLabel, columnLabel, index)
            || tryValidateCustomLink(link)
            || tryValidateTempoNewsEntryLink(link)
            || tryValidateNewsEntryLink(link)
            || tryValidateDesignObjectLink(link);
      }

      private boolean tryValidateDynamicLinkOrRecordLink(final Variant link, final String gridLabel,
                                                         final String columnLabel, final int index) {
        QName linkType = link.getType().getQName();
        return DynamicLinkConstants.QNAME.equals(linkType)
          || RecordLinkConstants.QNAME.equals(linkType);
      }

      // Custom, news entry, tempo news entry and design object links are accepted on type alone,
      // with no field checks.
      private boolean tryValidateCustomLink(Variant link) {
        return CustomLinkConstants.QNAME.equals(link.getType().getQName());
      }

      private boolean tryValidateNewsEntryLink(Variant link) {
        return NewsEntryLinkConstants.QNAME.equals(link.getType().getQName());
      }

      private boolean tryValidateTempoNewsEntryLink(Variant link) {
        return TempoNewsEntryLinkConstants.QNAME.equals(link.getType().getQName());
      }

      private boolean tryValidateDesignObjectLink(Variant link) {
        return DesignObjectLinkConstants.QNAME.equals(link.getType().getQName());
      }

      @Override
      ErrorCode invalidLinkTypeErrorCode() {
        return ErrorCode.TYPE_VALIDATION_GRID_TEXT_COLUMN_INVALID_DATA;
      }
    },
    /**
     * Link columns accept only safe, process task, process model and design object links.
     */
    GRID_LINK_COLUMN {
      @Override
      String linksProperty() {
        return "data";
      }

      @Override
      boolean tryValidateLink(Variant link, String gridLabel, String columnLabel,
          int index, GridFieldValidator validator) {
        return validator.tryValidateSafeLinkOrProcessTaskOrModelLinkorDesignObjectLink(link, gridLabel, columnLabel, index);
      }

      @Override
      ErrorCode invalidLinkTypeErrorCode() {
        return ErrorCode.TYPE_VALIDATION_GRID_COLUMN_INVALID_DATA;
      }
    };

    abstract boolean tryValidateLink(Variant link, String gridLabel,
        String columnLabel, int index,
        GridFieldValidator validator);

    abstract ErrorCode invalidLinkTypeErrorCode();

    abstract String linksProperty();
  }

  /**
   * If we have no selection at all, we'll get a null.  Let's not go selected-hunting then.
   */
  private static void validateSelected(final Record pagingGridValue, final Record grid) {
    // An absent "selected" gives null and skips the check, while an empty array passes with no
    // entries checked.
    final Variant[] selected = selected(pagingGridValue, grid);

    if (selected != null) {
      validateArrayEntries(selected, ErrorCode.TYPE_VALIDATION_GRID_SELECTED_INCLUDES_NULL, ErrorCode.TYPE_VALIDATION_GRID_SELECTED_INVALID_ENTRY_TYPE, grid);
    }
  }

  private static Variant[] selected(final Record pagingGridValue, final Record grid) {
    // Validators.value returns null here when there is no selection, which selected turns into a
    // null array.
    final Value selectedValue = Validators.value(pagingGridValue, "selected", Variant[].class);
    return selectedValue != null ? (Variant[]) selectedValue.getValue() : null;
  }

  /**
   * Each entry must be non-null and of one of the IDENTIFIER_TYPES, and a wrong type is reported
   * with the grid's label and the entry's type name.
   */
  private static void validateArrayEntries(final Variant[] array, final ErrorCode entryIsNull, final ErrorCode entryIsWrongType, final Record grid) {
    for (final Variant entryUntyped : array) {
      final Variant entry = Validators.variantFailIfNull(entryUntyped, entryIsNull, grid);

      if (!isValidIdentifierType(entry)) {
        throw Validators.fail(entryIsWrongType, Validators.label(grid), entry.getType().getTypeName());
      }
    }
  }

  private static boolean isValidIdentifierType(final Variant variant) {
    return Validators.isTypeAnyOf(variant, IDENTIFIER_TYPES);
  }

  @Override
  public String toString() {
    return "GridFieldValidator";
  }

  /**
   * -1 is the only value meaning no batch size; validateBatchSize has already rejected 0 and
   * anything below -1.
   */
  private static boolean isBatchSizeSet(final int batchSize) {
    return -1 != batchSize;
  }
}
