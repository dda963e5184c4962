package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.UniformFunction;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.environments.core.DefaultResourceBundleControl;
import com.torneno.util.BundleUtils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Builds display names for type ids. List types are worded through the "listOf" entry in this
 * class's resource bundle.
 */
public class TypenameForDisplay  extends UniformFunction<Integer, String> {
    
    public static final String FN_NAME = "typenameForDisplay";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
    private static final String CLASS_NAME = TypenameForDisplay.class.getName();
    public static final String LIST_OF = "listOf";
    public static final String NOT_VISIBLE = "notVisible";

    private TypeRetriever typeRetriever;
    
    public TypenameForDisplay(TypeRetriever typeRetriever) {
      super(false, Type.INTEGER, Type.LIST_OF_INTEGER, Type.STRING, Type.LIST_OF_STRING, "null");
      // A null retriever falls back to Type::getType.
      this.typeRetriever = typeRetriever == null ? Type::getType : typeRetriever;
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {
        nullCheck(args, 1);
        return super.eval(evalPath, args, context);
   }

   @Override
   public String op (Integer typeId, TalsatraScriptContext context) {
        // op uses the expression environment's bundle control. The static typeToString below
        // always uses a new DefaultResourceBundleControl instead.
        ResourceBundle.Control resourceBundleControl = context.getExpressionEnvironment().getResourceBundleControl();
        return typeToStringWithControl(typeId.intValue(),context.getLocale(),resourceBundleControl);
   }
   
    public String typeToString(int typeId, Locale locale){
        return typeToString(this.typeRetriever.getType(typeId), locale); 
    }

    public String typeToStringWithControl(int typeId, Locale locale, ResourceBundle.Control resourceBundleControl){
        return typeToStringWithControl(this.typeRetriever.getType(typeId), locale, resourceBundleControl);
    }

    /**
     * Types are checked in a fixed order: system type first, then record proxy, then custom. A
     * record proxy with no record name found shows the bundle's "notVisible" text.
     */
    public static String typeToString(Type type, Locale locale) {

        ResourceBundle.Control resourceBundleControl = new DefaultResourceBundleControl();
        if (type.isSystemType()) {
            return getTypeNameForSystemType(type, locale, resourceBundleControl);
        }
        if (RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
            ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale, resourceBundleControl);
            String notVisible = getResource(bundle, NOT_VISIBLE);
            return getTypeNameForRecordProxyDatatypeAsNonAdmin(type, locale, notVisible);
        }

        return getTypeNameForCustomType(type, locale, resourceBundleControl);
    }

    /**
     * Follows the same order as typeToString, but with the bundle control supplied by the caller.
     */
    public static String typeToStringWithControl(Type type, Locale locale, ResourceBundle.Control resourceBundleControl) {

        if (type.isSystemType()) {
            return getTypeNameForSystemType(type, locale, resourceBundleControl);
        }
        if (RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
            ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale, resourceBundleControl);
            String notVisible = getResource(bundle, NOT_VISIBLE);
            return getTypeNameForRecordProxyDatatypeAsNonAdmin(type, locale, notVisible);
        }

        return getTypeNameForCustomType(type, locale, resourceBundleControl);
    }

    /**
     * The cast keeps only the low 32 bits, so ids outside the int range wrap around.
     */
    public String typeToString(long typeId, Locale locale){
        return typeToString((int) typeId, locale); 
    }

    private static String getTypeNameForSystemType(Type type, Locale locale, ResourceBundle.Control control){
        String typeStringForDisplay = type.getDatatype().getLocalizedName(locale);
        // A system list type is reworded with "listOf" only when its localized name ends in
        // "?list". Any other localized name is returned as it is.
        if (type.isListType() && typeStringForDisplay.endsWith("?list")){
            String singularTypeName = type.typeOf().getDatatype().getLocalizedName(locale);
            ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale, control);
            typeStringForDisplay = getResource(bundle, LIST_OF, singularTypeName);
        }
            
        return typeStringForDisplay;
    }

    /**
     * Attempt to get a name of the type if it is a record type proxy type which may have a corresponding record type.
     * The record name is looked up through the record type facade.
     * 
     * @param recordProxyType
     * @param locale
     * @param defaultName
     * @return
     *   The name of the record type that this points to or the given default name.
     */
    public static String getTypeNameForRecordProxyDatatypeAsNonAdmin(Type recordProxyType, Locale locale, String defaultName) {
      // Always passes getAsAdmin = false, so the name comes from the record type facade.
      return getTypeNameForRecordProxyDatatype(recordProxyType, locale, defaultName, false);
    }

    /**
     * Attempt to get a name of the type if it is a record type proxy type which may have a corresponding record type.
     * 
     * @param recordProxyType
     * @param locale
     * @param defaultName
     * @param getAsAdmin
     *   Whether to read the proxy type name directly from the type instead of looking it up through the record type facade.
     * @return
     *   The name of the record type that this points to or the given default name.
     */
    private static String getTypeNameForRecordProxyDatatype(Type recordProxyType, Locale locale, String defaultName, boolean getAsAdmin) {
      Type singularType;
      // The lookup uses the element type, so a list proxy resolves to the same record as its
      // singular type.
      if (recordProxyType.isListType()) {
        singularType = recordProxyType.typeOf();
      } else {
        singularType = recordProxyType;
      }
      
      String proxyTypeNameNullable;
      if (getAsAdmin) {
        proxyTypeNameNullable = singularType.getProxyTypeNameNullable();
      } else {
        // Look up the record name by the datatype's name within its namespace.
        proxyTypeNameNullable = EvaluationEnvironment.getRecordTypeFacade().getRecordNameByUuid(singularType.getDatatype().getNameWithinNamespace());
      }
      // With no name found, the default is returned as it is, even for list types, without the
      // "listOf" wording.
      if (proxyTypeNameNullable == null) {
        return defaultName;
      }
      
      if (recordProxyType.isListType()) {
        // This path loads the bundle without the caller's ResourceBundle.Control.
        return getResource(locale, LIST_OF, proxyTypeNameNullable);
      } else {
        return proxyTypeNameNullable;
      }
    }

    /**
     * Custom types use the non-localized type name. For a list, the element type's name is wrapped
     * with "listOf".
     */
    private static String getTypeNameForCustomType(Type type, Locale locale, ResourceBundle.Control control){
        String typeStringForDisplay = type.getTypeName();
        ResourceBundle bundle = ResourceBundle.getBundle(CLASS_NAME, locale, control);
    
        if (type.isListType()) {
            String singularTypeName = type.typeOf().getTypeName();
            typeStringForDisplay = getResource(bundle, LIST_OF, singularTypeName);
        }
    
        return typeStringForDisplay;
    }

    /**
     * Loads the bundle through ResourceBundle.getBundle's default control, not a supplied one.
     */
    private static String getResource(Locale locale,String key,String... params){
        return BundleUtils.getText(ResourceBundle.getBundle(TypenameForDisplay.CLASS_NAME, locale), key, params);
    }

    
    private static String getResource(ResourceBundle resourceBundle, String key,String... params){
        return BundleUtils.getText(resourceBundle, key, params);
    }

    @Override
    public boolean isSystemOnly(){
        return true;
    }
    
}
