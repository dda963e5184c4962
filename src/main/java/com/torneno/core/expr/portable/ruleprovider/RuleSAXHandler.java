/*
 * Builds a Rule from the SAX events of an XML rule definition. startElement opens a fresh text
 * buffer and flags entry into type or namedTypedValue blocks, characters appends text to that
 * buffer, and endElement routes the buffered text by element name into the shared RuleBuilder. The
 * two flags decide whether a closing name element is the rule name, a parameter name or a
 * parameter type name. Parameter names and type ids collect in two parallel lists that are copied
 * into the builder when an interface or rule element closes, after which every further event is
 * ignored. getResult builds from whatever the builder holds when it is called.
 */
package com.torneno.core.expr.portable.ruleprovider;

import com.torneno.core.expr.Expression;
import com.torneno.core.expr.TypeTransformation;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.RuleType;
import com.torneno.core.type.PortableDatatype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RuleSAXHandler extends DefaultHandler {

  private static final String FUNCTION_CATEGORY = "functionCategory";
  private static final String ASYNC_PLACEHOLDER_EXPR = "asyncPlaceholderExpr";
  private static final String METADATA_EXPR = "metadataExpr";
  private static final String INTERFACE = "interface";
  private static final String NAMESPACE = "namespace";
  private static final String TYPE = "type";
  private static final String PARENT_UUID = "parentUuid";
  private static final String NAME = "name";
  private static final String NAMED_TYPED_VALUE = "namedTypedValue";
  private static final String UUID = "uuid";
  private static final String DEFINITION = "definition";
  private static final String RULE = "rule";

  /**
   * Text of the element currently open. It is replaced on every start tag and set to null on every
   * end tag, so text between an end tag and the next start tag is dropped.
   */
  private StringBuilder accumulator;
  /**
   * Set once an interface or rule element closes, and checked by both startElement and endElement,
   * so later elements cannot overwrite the finished rule.
   */
  private boolean done;

  /**
   * Parallel lists: each closed namedTypedValue adds one entry to both, and index i of each
   * describes the same parameter.
   */
  private final List<String> parameterNames = new ArrayList<>();
  private final List<Long> parameterTypeIds = new ArrayList<>();
  /**
   * Latest values read for the parameter being parsed; they are not reset between parameters, so
   * each keeps the last value seen.
   */
  private String parameterName;
  private String parameterTypeName;
  private String parameterTypeNamespace;

  /**
   * Context flags for endElement; insideType is tested first, so a name nested in a type inside a
   * namedTypedValue becomes the type name.
   */
  private boolean insideType;
  private boolean insideNamedTypeValue;

  private final ExpressionEnvironment expressionEnvironment;
  protected final Rule.RuleBuilder ruleBuilder;

  /**
   * Every rule starts as FREEFORM with the given uuid and system flag, and a null environment is
   * replaced by a DefaultExpressionEnvironment.
   */
  public RuleSAXHandler(String uuid, boolean system, ExpressionEnvironment expressionEnvironment) {
    this.ruleBuilder = getRuleBuilder().setSystem(system).setType(RuleType.FREEFORM);
    this.ruleBuilder.setUuid(uuid);
    this.expressionEnvironment =
        expressionEnvironment == null ? new DefaultExpressionEnvironment() : expressionEnvironment;
  }

  /**
   * Delegates with system set to true and a null environment, which the main constructor turns
   * into the default environment.
   */
  public RuleSAXHandler(String uuid) {
    this(uuid, true);
  }

  public RuleSAXHandler(String uuid, ExpressionEnvironment expressionEnvironment) {
    this(uuid, true, expressionEnvironment);
  }

  public RuleSAXHandler(String uuid, boolean system) {
    this(uuid, system, null);
  }

  /**
   * Subclasses may override this to supply another builder; it runs inside the constructor before
   * subclass fields are initialised, so an override must not rely on them.
   */
  protected Rule.RuleBuilder getRuleBuilder() {
    return new Rule.RuleBuilder();
  }

  public Rule getResult() {
    return this.ruleBuilder.build();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (this.done) {
      // elements after the rule is complete are ignored
      return;
    }

    // Only type and namedTypedValue set flags on start; every element, these included, then gets
    // an empty buffer.
    switch (qName) {
      case TYPE:
        this.insideType = true;
        break;
      case NAMED_TYPED_VALUE:
        this.insideNamedTypeValue = true;
        break;
    }

    this.accumulator = new StringBuilder();
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    if (this.accumulator != null) {
      this.accumulator.append(ch, start, length);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (this.done) {
      // elements after the rule is complete are ignored
      return;
    }

    switch (qName) {
      case NAME:
        if (this.insideType) {
          this.parameterTypeName = this.accumulator.toString();
        } else if (this.insideNamedTypeValue) {
          this.parameterName = this.accumulator.toString();
        } else {
          // A name outside any type or parameter is the rule name: it is stored lowercased as the
          // name and unchanged as the original, e.g. "GetTotal" gives "gettotal" and "GetTotal".
          String ruleName = this.accumulator.toString();
          this.ruleBuilder.setName(ruleName.toLowerCase());
          this.ruleBuilder.setOriginalName(ruleName);
        }
        break;

      case PARENT_UUID:
        this.ruleBuilder.setParentUuid(this.accumulator.toString());
        break;

      // Closing type only clears the flag; the type name and namespace stay set for the enclosing
      // namedTypedValue to use.
      case TYPE:
        this.insideType = false;
        break;

      case NAMESPACE:
        this.parameterTypeNamespace = this.accumulator.toString();
        break;

      case NAMED_TYPED_VALUE:
        this.parameterNames.add(this.parameterName);
        // The type id is resolved when the parameter closes, from the latest type name and
        // namespace read.
        this.parameterTypeIds.add(this.getTypeId(this.parameterTypeName, this.parameterTypeNamespace));
        this.insideNamedTypeValue = false;
        break;

      case DEFINITION:
        String ruleDefinition = this.accumulator.toString();
        // The definition text is converted by transformExpression before it becomes the rule
        // expression.
        this.ruleBuilder.setRuleExpression(this.transformExpression(ruleDefinition));
        break;

      case METADATA_EXPR:
        this.ruleBuilder.setMetadataExpr(Expression.fromStoredForm(this.accumulator.toString()));
        break;

      case ASYNC_PLACEHOLDER_EXPR:
        this.ruleBuilder.setAsyncPlaceholderExpr(Expression.fromStoredForm(this.accumulator.toString()));
        break;

      case FUNCTION_CATEGORY:
        this.ruleBuilder.setFunctionCategory(this.accumulator.toString());
        break;

      case INTERFACE:
      case RULE:
        // Both lists grow together in the namedTypedValue case; an IllegalStateException is thrown
        // if their sizes differ.
        if (this.parameterNames.size() != this.parameterTypeIds.size()) {
          throw new IllegalStateException("The number of parameter names and types did not match.");
        }

        // Parameter names follow the same scheme as the rule name, e.g. ["Amount"] gives names
        // ["amount"] and original names ["Amount"].
        this.ruleBuilder.setParameterNames(this.parameterNames.stream().map(String::toLowerCase).toArray(String[]::new));
        this.ruleBuilder.setOriginalParameterNames(this.parameterNames.toArray(new String[0]));
        this.ruleBuilder.setParameterTypes(this.parameterTypeIds.toArray(new Long[0]));

        this.done = true;
        break;
    }

    this.accumulator = null;
  }

  /**
   * Runs the definition through the environment's strict transformer with
   * TYPE_ID_TO_TYPE_NAMESPACE_CURRENT, then parses the result with Expression.fromStoredForm;
   * subclasses may override it.
   */
  protected Expression transformExpression(String expression) {
    return Expression.fromStoredForm(this.expressionEnvironment.getStrictExpressionTransformer()
        .transformTypes(expression, TypeTransformation.TYPE_ID_TO_TYPE_NAMESPACE_CURRENT, null));
  }

  /**
   * Built-in names resolve through defaultTypeId without looking at the namespace, so "int" and
   * "integer" both give the INTEGER type id; any other name is looked up as a QName in the
   * environment thunk's datatypes, and an unknown one throws IllegalStateException.
   */
  protected Long getTypeId(String typeName, String namespace) {
    Long defaultId = defaultTypeId.get(typeName);
    if (defaultId != null) return defaultId;

    QName qName = new QName(namespace, typeName);

    PortableDatatype typeDatatype = this.expressionEnvironment.getThunk().getDatatype(qName);
    if (typeDatatype == null) {
      throw new IllegalStateException("Unknown parameter type: " + qName);
    }

    return typeDatatype.getId();
  }

  /**
   * Static map from built-in type names to type ids, filled once in the static block below.
   */
  private static Map<String, Long> defaultTypeId = new HashMap<>();

  static {
    defaultTypeId.put("boolean", Type.BOOLEAN.getTypeId());
    defaultTypeId.put("date", Type.DATE.getTypeId());
    defaultTypeId.put("dateTime", Type.TIMESTAMP.getTypeId());
    defaultTypeId.put("double", Type.DOUBLE.getTypeId());
    defaultTypeId.put("int", Type.INTEGER.getTypeId());
    defaultTypeId.put("integer", Type.INTEGER.getTypeId());
    defaultTypeId.put("string", Type.STRING.getTypeId());
    defaultTypeId.put("time", Type.TIME.getTypeId());
  }
}
