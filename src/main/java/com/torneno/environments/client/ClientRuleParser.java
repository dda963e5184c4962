/*
 * Turns rule files into Rule objects. A file provider supplies the streams and the list of file
 * names, and each parse runs a new SAX parser with a fresh client rule handler over one stream.
 * The factory is built once per instance, and each parse asks the supplier for a new expression
 * environment. Failures never propagate: they are logged and reported as a null rule.
 */
package com.torneno.environments.client;

import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.Rule;
import com.torneno.environments.core.ConfigurableSystemRuleProvider;

import java.io.InputStream;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientRuleParser implements ConfigurableSystemRuleProvider.RuleParser {

  private static final Logger LOG = LoggerFactory.getLogger(ClientRuleParser.class);

  private final SAXParserFactory saxParserFactory = createSaxParserFactory();
  private final RuleFileProvider ruleFileProvider;
  private final Supplier<ExpressionEnvironment> expressionEnvironmentSupplier;

  public ClientRuleParser(RuleFileProvider ruleFileProvider, Supplier<ExpressionEnvironment> expressionEnvironment) {
    this.ruleFileProvider = ruleFileProvider;
    expressionEnvironmentSupplier = expressionEnvironment;
  }

  public ClientRuleParser(RuleFileProvider ruleFileProvider) {
    this(ruleFileProvider, DefaultExpressionEnvironment::new);
  }

  // Rule files need no external entities or DTDs, so their resolution is turned off
  private static SAXParserFactory createSaxParserFactory() {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (Exception e) {
      // The factory is still returned after a failed setFeature, keeping its defaults for any
      // feature that was not turned off.
      LOG.warn("Could not disable external entities for rule parsing", e);
    }
    return factory;
  }

  @Override
  public Rule parse(String uuid, String fileName) {
    // The uuid goes in as the handler's first constructor argument, which the handler passes on as
    // its file name.
    ClientRuleSAXHandler handler = new ClientRuleSAXHandler(uuid, expressionEnvironmentSupplier.get());
    try {
      try(InputStream inputStream = ruleFileProvider.getInputStream(fileName)) {
        saxParserFactory.newSAXParser().parse(inputStream, handler);
        // The rule is built before the try-with-resources block closes the stream.
        return handler.getResult();
      }
    } catch (RuntimeException re) {
      LOG.error("Could not parse rule uuid={}", uuid, re);
    } catch (Exception e) {
      LOG.error("Could not parse rule uuid={}", uuid, e);
    }
    // Reached only after a logged failure, so callers must treat null as an unreadable or
    // unparseable file.
    return null;
  }

  @Override
  public String[] getAvailableFiles() {
    return ruleFileProvider.getAvailableFiles();
  }
}
