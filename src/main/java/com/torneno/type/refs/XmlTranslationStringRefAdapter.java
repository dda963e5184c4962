/*
 * Lets JAXB bind TranslationStringRef through TranslationStringRefImpl. Marshal reuses an existing
 * impl, returns null for null, and otherwise wraps the value in a new impl; unmarshal returns the
 * impl unchanged.
 */
package com.torneno.type.refs;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class XmlTranslationStringRefAdapter extends XmlAdapter<TranslationStringRefImpl, TranslationStringRef> {

  @Override
  public TranslationStringRefImpl marshal(TranslationStringRef v) throws Exception {
    return (v instanceof TranslationStringRefImpl) ? (TranslationStringRefImpl) v : (v == null) ? null : new TranslationStringRefImpl(v);
  }

  @Override
  public TranslationStringRef unmarshal(TranslationStringRefImpl v) throws Exception {
    return v;
  }

}
