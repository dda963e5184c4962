package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.util.BundleUtils;
import com.torneno.util.ControlBundleUtils;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function that resolves a key from a built-in resource bundle.
 *
 * The first parameter is the bundle name (appended to BUNDLE_PREFIX), the second is the key.
 * Any further parameters are used as MessageFormat replacement values, so a resource like
 *
 * specificError = {0} error number {1}
 *
 * gets its placeholders filled with the third and fourth parameters.
 */
public class ResourceFromBundleTalsatraInternal extends PublicFunction {

  public static final String FN_NAME = "resourceFromBundle_talsatra_internal";
  public static final String BUNDLE_PREFIX = "text.java.com.torneno.core.";
  private static final Logger LOG = LoggerFactory.getLogger(ResourceFromBundleTalsatraInternal.class);
  /**
   * Built once at class load. Membership is tested against each argument's exact runtime class.
   */
  private static final Set<Class<?>> ALLOWED_PLACE_HOLDER_CLASSES = getAllowedPlaceHolderClasses();

  /*
   * Replacement values are limited to these java.lang classes:
   *
   * Byte Short Integer Long Float Double Boolean Void Character String
   */
  private static ImmutableSet getAllowedPlaceHolderClasses() {
    Set<Class<?>> classSet = new HashSet<>();
    classSet.add(Byte.class);
    classSet.add(Short.class);
    classSet.add(Integer.class);
    classSet.add(Long.class);
    classSet.add(Float.class);
    classSet.add(Double.class);
    classSet.add(Boolean.class);
    classSet.add(Void.class);
    classSet.add(Character.class);
    classSet.add(String.class);
    return ImmutableSet.ofCollection((classSet));
  }

  /**
   * Evaluates the function
   * @param path eval path
   * @param parameters Two or more parameters, the first (mandatory) being the bundle name,
   * the second (mandatory) being the resource key. Third or greater will be passed through should they exist
   * @param ctx app context for locale
   * @return String matching the resource bundle key
   */
  @Override
  public Value eval(EvalPath path, Value[] parameters, TalsatraScriptContext ctx) {
    // Bundle and key are mandatory
    check(parameters, 2);

    // bundle name and resource key
    String bundleName = BUNDLE_PREFIX + parameters[0].getRuntimeValue().getValue();
    // String.valueOf turns a null key into the text "null", which is then looked up like any other
    // key.
    String key = String.valueOf(parameters[1].getRuntimeValue().getValue());

    // get locale for compat with bundle utils from app context
    Locale locale = ctx.getLocale();

    // get RBC from app context
    ResourceBundle.Control control = ctx.getExpressionEnvironment().getResourceBundleControl();

    // get any additional parameters, starting from parameter[2]
    final Object[] subs;
    // Arguments from the third on become MessageFormat values {0}, {1}, ... in order, and null
    // arguments stay null.
    if (parameters.length > 2) {
      subs = new Object[parameters.length - 2];
      for (int i = 2; i < parameters.length; i++) {
        Value val = parameters[i];
        subs[i - 2] = Value.isNull(val) ? null : val.getRuntimeValue().getValue();
      }
    } else {
      subs = new Object[0];
    }

    // get the value
    String result = getInternationalizedValueLimitingToBuiltInBundles(bundleName, key, locale, control, subs);

    // return STRING of result
    return Type.STRING.valueOf(result);
  }

  /**
   * Version of resource resolver for only built in bundles
   */
  private static String getInternationalizedValueLimitingToBuiltInBundles(final String bundleName, final String key,
                                                                          final Locale locale,
                                                                          final ResourceBundle.Control control,
                                                                          final Object... optionalArguments) {
    // Resolves through the ResourceBundle.Control taken from the expression environment, unlike
    // the public overload below, which takes no control.
    final ResourceBundle bundle = ControlBundleUtils.getBundle(bundleName, locale, control);
    return getInternationalizedValue(bundle, key, locale, optionalArguments);
  }

  /**
   * Any bundle resolver
   */
  public static String getInternationalizedValue(final String bundleName, final String key,
                                                 final Locale locale, final Object... optionalArguments) {
    final ResourceBundle bundle = BundleUtils.getBundle(bundleName, locale);
    return getInternationalizedValue(bundle, key, locale, optionalArguments);
  }

  /**
   * Any failure here is logged at debug level and the key is returned instead. Failures include a
   * missing key, a bad pattern and a disallowed argument class.
   */
  private static String getInternationalizedValue(final ResourceBundle bundle, final String key,
                                                  final Locale locale, final Object... optionalArguments) {
    String val;
    try {
      val = bundle.getString(key);
      // Without arguments the text is returned raw. With arguments it goes through MessageFormat,
      // where a single quote starts quoted text, so "it's {0}" would lose its apostrophe.
      if (optionalArguments.length > 0) {
        Object[] args = new Object[optionalArguments.length];
        for (int i = 0; i < optionalArguments.length; i++) {
          Object optionalArgument = optionalArguments[i];
          if (null == optionalArgument) {
            args[i] = null;
          } else {
            if (ALLOWED_PLACE_HOLDER_CLASSES.contains(optionalArgument.getClass())) {
              args[i] = optionalArgument;
            } else {
              // This is caught below, so a disallowed argument makes the function return the key
              // rather than fail.
              throw new IllegalArgumentException(
                "The replacement parameter of " + FN_NAME + " may only take Strings. Received " + optionalArgument.getClass());
            }
          }
        }
        // The locale affects number formatting, e.g. 1234 prints as "1,234" in an English locale.
        val = new MessageFormat(val, locale).format(args, new StringBuffer(), null).toString();
      }
    } catch (final Exception e) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("Exception getting key: " + key, e);
      }
      // Return passed in key to avoid totally failing functions when failing to get value from bundle
      val = key;
    }
    return val;
  }

  @Override
  public boolean hideFromTrace() {
    return true;
  }
}
