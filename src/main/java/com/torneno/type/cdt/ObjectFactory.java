package com.torneno.type.cdt;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The factory that the JAXB bindings of the CDT models name. The models are built from typed values
 * through {@link CdtModelFactory}; the data type provider they use is the one set on
 * {@link AbstractObjectFactory}.
 */
@XmlRegistry
public class ObjectFactory extends AbstractObjectFactory {
}
