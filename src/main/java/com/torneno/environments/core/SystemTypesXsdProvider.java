package com.torneno.environments.core;

import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageRecord;
import com.torneno.core.expr.portable.storage.StorageRecordArray;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;
import com.torneno.core.util.PortableStrings;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.SystemRecordTypes;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is responsible for reading in datatype XSD resource files and parsing them
 * to produce {@link PortableDatatype} objects.
 *
 */
public class SystemTypesXsdProvider {

  private static final String ANY_ATTRIBUTE = "anyAttribute";
  private static final String ATTRIBUTE = "attribute";
  private static final String A_FLAGS_TAG = "a:Flags";
  private static final String A_STORAGE_CLASS_TAG = "a:StorageClass";
  private static final String BASE_ATTRIBUTE = "base";
  private static final String CHOICE = "choice";
  private static final String COMPLEX_TYPE = "complexType";
  private static final String ELEMENT = "element";
  private static final String EXTENSION = "extension";
  private static final String NAME_ATTRIBUTE = "name";
  private static final String NS2_FLAGS_TAG = "ns2:Flags";
  private static final String RESTRICTION_TAG = "restriction";
  private static final String SEQUENCE = "sequence";
  private static final String SIMPLE_TYPE = "simpleType";
  private static final String TARGET_NAMESPACE_ATTRIBUTE = "targetNamespace";
  private static final String TYPE_ATTRIBUTE = "type";
  private static final String XML_SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
  private static final Logger LOG = LoggerFactory.getLogger(SystemTypesXsdProvider.class);
  private static final Set<String> EXCLUDED_NAMESPACES = Collections.emptySet();

  /**
   * Returns a list of {@link PortableDatatype} objects that represent all valid datatypes as
   * defined in the datatype .xsd resource files, as read-only objects (containing no value data,
   * only the metadata).
   */
  public List<PortableDatatype> getXsdDatatypes() {
    // first get the current evaluation environment
    EvaluationEnvironment originalEvalEnv = EvaluationEnvironment.peekEvaluationEnvironment();

    // then set our own simple evaluation environment, used to handle read-only PortableDatatype objects
    EvaluationEnvironment.setEvaluationEnvironment(
        EvaluationEnvironmentBuilder
            .init(SystemTypesXsdProvider.class.getSimpleName())
            .setTalsatraCacheFactory(new EmptyTalsatraCacheFactory())
            .setThunk(new DefaultThunk())
            .build());

    XsdThunkParseContext parseContext = new XsdThunkParseContext();

    try {
      return parse(parseContext);
    } catch (Exception e) {
      // Any failure, checked or not, comes out as IllegalStateException, and the finally block
      // still restores the caller's environment.
      throw new IllegalStateException(e);
    } finally {
      // set back to the original evaluation environment
      EvaluationEnvironment.setEvaluationEnvironment(originalEvalEnv);
    }
  }

  /**
   * Goes through all the XSDs and generates datatypes from them.  Returns a list of all generated datatypes.
   */
  private List<PortableDatatype> parse(XsdThunkParseContext parseContext) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required: getElementsByTagNameNS and getLocalName only match on a
    // namespace-aware DOM, so without it no schema element would be found.
    dbf.setNamespaceAware(true);
    // Refuse DOCTYPE declarations so that no external entities get resolved
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    dbf.setExpandEntityReferences(false);
    DocumentBuilder db = dbf.newDocumentBuilder();

    long start = System.currentTimeMillis();

    // Parse datatypes from XSD resource files
    parseXsdFiles(parseContext, db);

    // Go through and set up all the inheritance between datatypes
    parseContext.visitTypeNamesAndBaseTypeNames((typeName, baseTypeName) -> inheritFromBase(parseContext, typeName, baseTypeName));

    // Apply properties to datatype before returning
    for (XsdThunkParseContext.TypeProperties typeProperties : parseContext.getAllTypeProperties()) {
      // This must run after inheritFromBase, which records the inherited properties' nillability
      // and namespaces in these TypeProperties.
      typeProperties.applyToDatatype();
    }

    long end = System.currentTimeMillis();
    List<PortableDatatype> childDatatypes = parseContext.getAllDatatypes();
    LOG.info("Parsed {} datatypes in {} ms", childDatatypes.size(), (end - start));

    return childDatatypes;
  }

  private void parseXsdFiles(XsdThunkParseContext parseContext, DocumentBuilder db) throws Exception {
    // Processing the .xsd files of each resource set happens in two phases:
    // 1.) Open each file and get the types (and base types), and do enough work to register these types
    //     - but do not add the instance property information yet; we don't have it yet
    // 2.) Generate the instance property information for the elements recorded in phase 1
    // The base type relationships between the types are set up afterwards, once all sets are parsed.

    // Parse types from each resource set.
    for (XsdResourceSet resourceSet : getResourceSets()) {

      long typeParseStart = System.currentTimeMillis();
      int startingListSize = parseContext.getAllDatatypesSize();

      // record the XML elements we care about
      List<Element> elements = new ArrayList<>();

      // All files of a set go through the first pass before any instance property is built. A
      // property may therefore name a type from any file of the same set or an earlier set. A type
      // first declared in a later set is not registered yet, so the lookup falls back to built-in
      // types only.
      for (Supplier<InputStream> dataTypesXsdStreamSupplier : resourceSet.getResourceSuppliers()) {
        // The supplier opens the stream, and try-with-resources closes it after the first pass
        // even if parsing throws.
        try (InputStream dataTypesXsdStream = dataTypesXsdStreamSupplier.get()) {

          // Create all the datatypes inserted in that XSD. This also populates the
          // base type names, but does not connect base types together
          elements.addAll(doXsdFileFirstPass(parseContext, db, dataTypesXsdStream, resourceSet.getExcludeTypes()));
        }
      }

      // Now add instance properties to the types just added
      initializeDatatypeInstanceProperties(parseContext, elements);

      long typeParseEnd = System.currentTimeMillis();
      int totalAdded = parseContext.getAllDatatypesSize() - startingListSize;
      LOG.info("Parsed {} datatypes in {} ms", totalAdded, (typeParseEnd - typeParseStart));
    }
  }

  // ========================================================================================
  protected List<XsdResourceSet> getResourceSets() {
    // Order matters here. On a duplicate name the first registered datatype wins and later ones
    // are dropped. Properties can only refer to sets parsed before or with their own. Extension
    // sets always come last.
    return Stream.concat(
      Stream.of(
        // generated POJO datatypes
        new BuiltInXsdResourceSet(SystemRecordTypes.getGeneratedPojoTypesPath(), "RecordType"),

        // system record datatypes
        new BuiltInXsdResourceSet(SystemRecordTypes.getSystemRecordTypesPath()),

        // generated plugin POJO datatypes
        new BuiltInXsdResourceSet(SystemRecordTypes.getGeneratedPluginPojoTypesPath())),

      // anything from extensions.
      getAdditionalResourceSets().stream())
      .collect(Collectors.toList());
  }

  /**
   * This is an extension point; sets returned here are parsed after the built-in ones.
   */
  protected List<XsdResourceSet> getAdditionalResourceSets(){
    return Collections.emptyList();
  }
  // ========================================================================================

  /**
   * Returns a set of namespaces. Any XSD resource with an {@code targetNamespace} attribute matching any of the returned namespaces
   * will NOT get converted to a datatype.
   */
  public Set<String> getExcludedNamespaces() {
    // This is empty by default; a subclass can override it to skip whole files by targetNamespace.
    return EXCLUDED_NAMESPACES;
  }

  protected List<Element> doXsdFileFirstPass(XsdThunkParseContext parseContext, DocumentBuilder db, InputStream typeXsdDataStream, Set<String> excludeTypes)
      throws SAXException, IOException {
    Document typeDoc = db.parse(typeXsdDataStream);
    Element rootElement = typeDoc.getDocumentElement();

    // Use the target namespace for each instance
    String namespace = rootElement.getAttribute(TARGET_NAMESPACE_ATTRIBUTE);

    // Excluding a file skips all its types and its top-level element references.
    if (getExcludedNamespaces().contains(namespace)) {
      LOG.warn("Detected excluded namespace: {}", namespace);
      return Collections.emptyList();
    }

    // Top-level xs:element declarations are recorded before types are created so that ref
    // attributes can be resolved in the second pass.
    handleTypeReferences(parseContext, rootElement);
    NodeList complexTypeNodeList = getXmlSchemaElementsByName(rootElement, COMPLEX_TYPE);
    NodeList simpleTypeNodeList = getXmlSchemaElementsByName(rootElement, SIMPLE_TYPE);

    // Complex types are created before simple types, each in document order. A simple type's
    // restriction base must be built in, an XML Schema type, or a type registered earlier. A
    // simple type restricting one declared later in the same file fails.
    List<Element> complexTypeLst = parseTypesFirstPass(parseContext, namespace, complexTypeNodeList, false, excludeTypes);
    List<Element> simpleTypeLst = parseTypesFirstPass(parseContext, namespace, simpleTypeNodeList, true, excludeTypes);

    List<Element> resultTypeLst = new ArrayList<>(complexTypeLst);
    resultTypeLst.addAll(simpleTypeLst);

    return resultTypeLst;
  }

  private void handleTypeReferences(XsdThunkParseContext parseContext, Element rootElement) {
    NodeList nodeList = rootElement.getChildNodes();
    // Only direct children of the schema root count; nested xs:element declarations are not
    // recorded as references.
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node node = nodeList.item(i);
      if (node instanceof Element) {
        Element elem = (Element) node;
        if (isXmlSchemaElementWithName(elem, ELEMENT)) {
          String name = elem.getAttribute(NAME_ATTRIBUTE);
          String type = elem.getAttribute(TYPE_ATTRIBUTE);
          parseContext.addTypeRef(name, type);
        }
      }
    }
  }

  /**
   * This method is called after all the datatypes have been created for the
   * XSD's we have loaded.
   *
   * Here is where we go through and connect all the datatypes together with
   * their base types.
   *
   * We do this by going through each instance property we already know about
   * and "snipping off the first part" until we've matched up all the properties
   */
  private void inheritFromBase(XsdThunkParseContext parseContext, String typeName, String baseTypeName) {

    // The base type itself may need to do some inheritance, so call it first - if it exists.
    String baseBaseTypeName = parseContext.getBaseTypeName(baseTypeName);
    // Base chains are resolved depth first, so the base already holds its own inherited properties
    // when they are copied here. The chain must not loop, because a cycle recurses until the stack
    // overflows.
    if (baseBaseTypeName != null) {
      // Recursively perform inheritance against the base datatype.
      inheritFromBase(parseContext, baseTypeName, baseBaseTypeName);
    }

    PortableDatatypeImpl typeDt = (PortableDatatypeImpl) parseContext.getXsdTypeByName(typeName).getDatatype();
    PropertyDescriptor[] allInstanceProperties = typeDt.getInstanceProperties();

    Type<?> baseType = parseContext.getXsdTypeByName(baseTypeName);
    PortableDatatype baseDt = baseType.getDatatype();
    PropertyDescriptor[] baseInstanceProperties = baseDt.getInstanceProperties();

    // build up a combined list of instance properties with the base class ones at the TOP
    List<PropertyDescriptor> instanceProperties = new ArrayList<>();

    List<PropertyDescriptor> remainingInstancePropertiesLst = new ArrayList<>(Arrays.asList(allInstanceProperties));
    boolean firstPdFromType = true;
    // Only an @attributes property at index 0 is treated as this type's own.
    // initializeDatatypeInstanceProperties puts it there by adding attributes before sequence
    // properties. An @attributes found anywhere else stays in the remaining list and only blocks
    // the base copy by name.
    if (remainingInstancePropertiesLst.size() > 0 && "@attributes".equals(remainingInstancePropertiesLst.get(0).getName())) {
      // remove the "@attributes" property from the child, since it will go in the same order as the base.
      instanceProperties.add(remainingInstancePropertiesLst.remove(0));
      // regardless if attributes are part of the base type, it comes first if it's part of this type.
      firstPdFromType = false;
    }

    // The merged order is: own @attributes, then base properties this type lacks (in base order),
    // then this type's remaining properties. Example: base [a, b, c] and type [@attributes, b, d]
    // give [@attributes, a, c, b, d]. Matching is by name only, so a name in both keeps this
    // type's descriptor. Rerunning on an already merged type adds nothing.
    for (PropertyDescriptor basePd : baseInstanceProperties) {
      String baseName = basePd.getName();

      // See if the instance properties we still need to process has this one on the top
      if (remainingInstancePropertiesLst.stream().noneMatch(x -> x.getName().equals(baseName))) {
        if ("@attributes".equals(baseName)) {
          // When this type already led with its own @attributes, the base's attributes record is
          // dropped, not merged.
          if (firstPdFromType) {
            // The attributes property always comes after any direct properties from this type.
            // But, since the inheritFromBase method is called depth first, then attributes will get overwritten by this
            // base one unless we do something about it.  Handle that here.
            String namespace = typeDt.getNamespace();

            // since we didn't generate the attributes from the xsd type, most types do not have any namespace restrictions.
            List<AttributeDescriptor> modifiedDescriptors = Arrays.stream(basePd.getType().getInstanceProperties())
                .map(x -> new AttributeDescriptor(x, x.getName().startsWith("@") ? AttributeNamespace.INTERNAL : AttributeNamespace.NORMAL))
                .collect(Collectors.toList());
            // The inherited attributes record is rebuilt in this type's namespace rather than
            // shared. Names starting with "@" become INTERNAL and all others NORMAL; the base's
            // per-attribute namespace list is not read.
            PortableDatatypeImpl attrsDt = createAttributesType(parseContext, namespace, typeName, modifiedDescriptors);
            Type attrsType = new Type<>(
              attrsDt.getId(),
              StorageRecord.getInstance(),
              attrsDt,
              NumericClass.NON,
              /* listInsertFromTypeofId */ null,
              /* listInsertMethodId */ null,
              /* listInsertFromPropertyId */ null);
            // The rebuilt record takes the base's position in the merged order, ahead of any
            // remaining own properties.
            instanceProperties.add(new PropertyDescriptor(attrsType, baseName));
            parseContext.getTypeProperties(typeDt)
              .addInstanceProperty("@attributes", false, "http://www.talsatra.com/ae/types/internal");
          }
        } else {
          instanceProperties.add(basePd);

          // Nillability is copied from the base's recorded property. Inherited properties are
          // always recorded in the 2009 namespace, whatever form the base declared.
          parseContext.getTypeProperties(typeDt)
            .addInstanceProperty(baseName,
              parseContext.getTypeProperties(baseType.getDatatype()).isInstancePropertyNillable(baseName),
              "http://www.talsatra.com/ae/types/2009");
        }
      }
    }

    // Move remaining child instance props into the list
    // at the bottom. since we removed @attributes earlier, it can be later.
    instanceProperties.addAll(remainingInstancePropertiesLst);

    // set the base type and instance properties of the original type
    typeDt.setBase(baseType.getTypeId());
    typeDt.setInstanceProperties(instanceProperties.toArray(new PropertyDescriptor[0]));
  }

  /**
   * Parses a list of element nodes representing XSD definitions of the provided {@code namespace}.
   * Returns a list of elements that we know will get converted to datatypes.
   * <p/>
   * This method creates the datatypes with all they need, EXCEPT for
   * connecting up each datatype to its base datatype, if it has one.
   *
   * @param namespace        the namespace of the datatypes we are processing
   * @param typeNodeList     the list of element nodes, each representing an XSD type
   * @param createSimpleType if these types are simple type
   * @param excludeTypes     the types to exclude
   */
  private List<Element> parseTypesFirstPass(XsdThunkParseContext parseContext, String namespace, NodeList typeNodeList, boolean createSimpleType, Set<String> excludeTypes) {
    List<Element> resultTypeLst = new ArrayList<>();

    for (int i = 0; i < typeNodeList.getLength(); i++) {
      Element elem = (Element) typeNodeList.item(i);
      if (createTypeAndAddToContext(parseContext, namespace, createSimpleType, excludeTypes, elem)) {
        resultTypeLst.add(elem);
      }
    }

    return resultTypeLst;
  }

  private boolean createTypeAndAddToContext(XsdThunkParseContext parseContext, String namespace, boolean createSimpleType, Set<String> excludeTypes,
      Element elem) {
    String name = elem.getAttribute(NAME_ATTRIBUTE);

    // Don't add exclude types, or datatypes that are already present.
    if (excludeTypes.contains(name) || parseContext.isBuiltInTypeQName(new QName("http://www.talsatra.com/ae/types/2009", name))) {
      return false;
    }

    addBaseTypeToParseContext(parseContext, elem, name);

    // create a new datatype
    Long baseTypeId = null;
    Object defaultValue = null;
    Object nullValue = null;
    Long typeofId = null;
    Storage storageClass;

    // get base type
    int typeFlags = getFlags(namespace, isHidden(elem));

    if (createSimpleType) {
      String typeStrFromRestriction = getRestrictionType(elem);

      Long baseType;
      // The restriction base is looked up in this order: built-in 2009 type, then a type already
      // parsed from the XSDs, then an XML Schema type. Anything else aborts the whole parse.
      if (parseContext.isBuiltInTypeQName(new QName("http://www.talsatra.com/ae/types/2009", typeStrFromRestriction))) {
        baseType = Type.getType(new QName("http://www.talsatra.com/ae/types/2009", typeStrFromRestriction)).getTypeId();
      } else if (parseContext.getXsdTypeByName(typeStrFromRestriction) != null) {
        baseType = parseContext.getXsdTypeByName(typeStrFromRestriction).getTypeId();
      } else if (parseContext.getTypeIdOfXsType(typeStrFromRestriction) != null) {
        baseType = parseContext.getTypeIdOfXsType(typeStrFromRestriction);
      } else {
        throw new IllegalStateException("Simple type restriction not resolved");
      }

      Type baseSysType = Type.getType(baseType);
      baseTypeId = baseSysType.getTypeId();
      // A simple type inherits default value, null value and storage from its base. A complex type
      // keeps null defaults and record storage.
      defaultValue = baseSysType.getDatatype().getDefault().getValue();
      nullValue = baseSysType.getDatatype().getNull().getValue();
      typeofId = baseSysType.getTypeId();
      storageClass = getCustomStorageClass(elem).orElse(baseSysType.getStorage());
    } else {
      baseTypeId = TalsatraTypeLong.RECORD;
      storageClass = StorageRecord.getInstance();
    }

    // Creates both the singular and array type
    PortableDatatypeImplCreator creator = PortableDatatypeImplCreator.builder()
      .setParseContext(parseContext)
      .setNamespace(namespace)
      .setName(name)
      .setBase(baseTypeId)
      .setTypeOf(typeofId)
      .setFlags(typeFlags)
      .setDefaultValue(defaultValue)
      .setNullValue(nullValue)
      .setListName(name + "?list")
      .setListFlags(getFlags(namespace, false))
      .setListDescription("List of " + name)
      .createTypes();

    PortableDatatypeImpl singleType = creator.getDatatype();
    PortableDatatypeImpl arrayType = creator.getListType();

    // Add our datatype to the qname map and the Datatype array
    if (!parseContext.addDatatypeToContext(singleType, createSimpleType, storageClass)) {
      // We don't want to throw an error on XSD types we already added from the Talsatra type xsd.
      if (!"http://www.talsatra.com/ae/types/2009".equals(namespace)) {
        // Duplicate names may also exist across different namespaces.
        QName newTypeQName = singleType.getQualifiedName();
        QName existingTypeQName = parseContext.getXsdTypeByName(name).getQName();

        // A repeat with the same QName is silent; only a clash across namespaces is logged.
        // Neither case fails the parse.
        if (!newTypeQName.equals(existingTypeQName)) {
          LOG.error("The following types have the same name but different namespaces: {} | {}", newTypeQName, existingTypeQName);
        }
      }
      return false;
    }
    // The list type's storage is the array form of the single type's storage.
    parseContext.addDatatypeToContext(arrayType, createSimpleType, storageClass.getArrayStorage());

    return true;
  }

  // **************** Utility methods ******************

  private int getFlags(String namespace, boolean hidden) {
    int typeFlags = 0;

    // if This is a built-in type for Talsatra, set the built-in flag bit
    if ("http://www.talsatra.com/ae/types/2009".equals(namespace)) {
      // Example: a hidden type in the 2009 namespace gets 8 | 4 = 12, and a visible type in any
      // other namespace gets 0. List types are built with hidden false, so they never carry bit 4.
      typeFlags = 8;
    }

    // hidden flag bit
    if (hidden) {
      typeFlags = typeFlags | 4;
    }

    return typeFlags;
  }

  private void addBaseTypeToParseContext(XsdThunkParseContext parseContext, Element type, String name) {
    // extensions are ONLY used to indicate base types
    NodeList extensionLst = getXmlSchemaElementsByName(type, EXTENSION);
    if (extensionLst.getLength() > 0) {
      // Only the first extension found, at any depth, is used. Its prefix is stripped, so
      // "tns:Base" records "Base".
      String baseTypeName = ((Element) extensionLst.item(0)).getAttribute(BASE_ATTRIBUTE);
      parseContext.setBaseTypeName(name, stripNamespacePrefix(baseTypeName));
    }
  }

  private String getRestrictionType(Element typeElem) {
    String typeStrFromRestriction;
    NodeList restrictionLst = getXmlSchemaElementsByName(typeElem, RESTRICTION_TAG);
    if (restrictionLst.getLength() > 0) {
      typeStrFromRestriction = ((Element) restrictionLst.item(0)).getAttribute(BASE_ATTRIBUTE);
      typeStrFromRestriction = stripNamespacePrefix(typeStrFromRestriction);
    } else {
      // default to string if no base specified
      typeStrFromRestriction = "string";
    }
    return typeStrFromRestriction;
  }

  private static boolean isHidden(Element type) {
    boolean isHidden = false;

    List<String> flagTags = Arrays.asList(A_FLAGS_TAG, NS2_FLAGS_TAG);
    for (String flagsTag : flagTags) {
      // Lookup is by qualified tag name, so only the literal prefixes "a:" and "ns2:" are
      // recognised. A Flags element anywhere below the type counts, and only the text of its first
      // child is compared, exactly, with "HIDDEN".
      NodeList flagsList = type.getElementsByTagName(flagsTag);

      if (flagsList.getLength() > 0) {
        Node flagsNode = flagsList.item(0);
        Node firstChild = flagsNode.getChildNodes().item(0);
        String value = firstChild.getNodeValue();
        if ("HIDDEN".equals(value)) {
          isHidden = true;
        }
      }
    }
    return isHidden;
  }

  /**
   * This method retrieves the storage class from the "a:StorageClass" tag.
   */
  private static Optional<Storage<?>> getCustomStorageClass(Element type) {
    Optional<Storage<?>> customStorageClass = Optional.empty();

    NodeList storageClassList = type.getElementsByTagName(A_STORAGE_CLASS_TAG);

    if (storageClassList.getLength() > 0) {
      Node storageClassNode = storageClassList.item(0);
      Node firstChild = storageClassNode.getChildNodes().item(0);
      String classPath = firstChild.getNodeValue();

      try {
        Class<?> storageClass = SystemTypesXsdProvider.class.getClassLoader().loadClass(classPath);
        Method method = storageClass.getMethod("getInstance");
        // The storage class must expose a public static no-argument getInstance, since it is
        // invoked with a null target. Any failure aborts the parse with IllegalStateException.
        customStorageClass = Optional.of((Storage<?>) method.invoke(null));
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("Cannot find custom storage class for type", e);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        throw new IllegalStateException("Error calling constructor for custom storage class", e);
      }
    }

    return customStorageClass;
  }

  /**
   * For each of the datatypes just generated, define all their instance properties
   * ASSUMING all datatypes have been declared (because ALL XSDs have been parsed BEFORE calling
   * this method)
   *
   * @param addedDatatypeElements Elements for which to create datatypes from
   */
  private void initializeDatatypeInstanceProperties(XsdThunkParseContext parseContext, List<Element> addedDatatypeElements) {

    // Set up instance properties and attributes, if appropriate, for the new datatypes.
    for (Element e : addedDatatypeElements) {
      String typeName = e.getAttribute(NAME_ATTRIBUTE);
      // Attributes are collected first so the @attributes property lands at index 0, which
      // inheritFromBase relies on.
      List<PropertyDescriptor> instanceProperties = getAttributes(parseContext, e, typeName);

      NodeList sequenceNodeList = getXmlSchemaElementsByName(e, SEQUENCE);
      // Only the first xs:sequence found at any depth is read. If there is none, the type gets
      // only its attributes property, if any.
      Element sequenceElement = sequenceNodeList.getLength() > 0 ? (Element) sequenceNodeList.item(0) : null; // We'll assume only one for now

      // Built in types don't need instance properties - can just be schemas
      // since they have the exact same structure
      if (parseContext.isBuiltInTypeQName(new QName("http://www.talsatra.com/ae/types/2009", typeName))) {
        continue;
      }

      PortableDatatypeImpl def = (PortableDatatypeImpl) parseContext.getXsdTypeByName(typeName).getDatatype();
      instanceProperties.addAll(getInstanceProperties(parseContext, def, sequenceElement));
      def.setInstanceProperties(instanceProperties.toArray(new PropertyDescriptor[0]));
    }
  }

  private static NodeList getXmlSchemaElementsByName(Element element, String name) {
    return element.getElementsByTagNameNS(XML_SCHEMA_NAMESPACE, name);
  }

  private static boolean isXmlSchemaElementWithName(Element elem, String expectedName) {
    return XML_SCHEMA_NAMESPACE.equals(elem.getNamespaceURI()) &&
        expectedName.equals(elem.getLocalName());
  }

  private List<PropertyDescriptor> getAttributes(XsdThunkParseContext parseContext, Element e, String typeName) {
    List<PropertyDescriptor> instanceProperties = new ArrayList<>();
    NodeList attributeList = getXmlSchemaElementsByName(e, ATTRIBUTE);
    NodeList anyAttributeList = getXmlSchemaElementsByName(e, ANY_ATTRIBUTE);
    // Note: if we have an anyAttribute, we don't actually have to add it to the @attributes here...
    // but it might not be a bad idea to encode it as well.

    if (attributeList.getLength() > 0 || anyAttributeList.getLength() > 0) {
      // An attributes record is made only when the type declares at least one attribute or
      // anyAttribute; otherwise the returned list is empty.
      List<AttributeDescriptor> regularInstanceProperties = new ArrayList<>();

      for (int k = 0; k < attributeList.getLength(); k++) {
        Element attrElem = (Element) attributeList.item(k);
        String instancePropertyName = getInstancePropertyName(attrElem, typeName);
        String instancePropertyType = getInstancePropertyTypeName(parseContext, attrElem, typeName);

        AttributeNamespace attrNs = AttributeNamespace.EMPTY;
        // forcing a ns is a little hacky, but it seems to be the best way until forms is changed.
        // In most cases, either the ref isn't prefixed, or it is pre-prefixed. This is for when the two mismatch
        // IN THE XSD, which is usually a mistake, but in this case is only cosmetic.
        if ("qualified".equals(attrElem.getAttribute("form")) ||
            "uuid".equals(instancePropertyName)) {
          attrNs = AttributeNamespace.NORMAL;
        } else if ("unqualified".equals(attrElem.getAttribute("form"))) {
          attrNs = AttributeNamespace.INTERNAL;
        }

        // We only care about adding default instance properties and ONE level deep for simple attribute storage of content
        Long instancePropertyTypeId = parseContext.getTypeIdOfXsType(stripNamespacePrefix(instancePropertyType));
        Type<?> instancePropertyTypeOf = Type.getType(instancePropertyTypeId);
        if (instancePropertyTypeOf != null) {
          regularInstanceProperties.add(
            new AttributeDescriptor(
              new PropertyDescriptor(instancePropertyTypeOf, instancePropertyName),
              attrNs));
        } else {
          throw new IllegalStateException(
              String.format(
                  "While constructing datatype \"%s\", failed to find the Type for: %s",
                  typeName,
                  attrElem));
        }
      }

      if (anyAttributeList.getLength() > 0) {
        // if you get anyAttribute, handle at the top level. Do NOT continue the property search.
        regularInstanceProperties.add(new AttributeDescriptor(new PropertyDescriptor(Type.DICTIONARY, "@anyAttribute"), AttributeNamespace.INTERNAL));
      }

      // The record order is: declared attributes in document order, then @anyAttribute if present,
      // then @nil, which is always last.
      regularInstanceProperties.add(new AttributeDescriptor(new PropertyDescriptor(Type.BOOLEAN, "@nil"), AttributeNamespace.INTERNAL));
      PortableDatatypeImpl attributesDt = createAttributesType(
          parseContext,
          parseContext.getXsdTypeByName(typeName).getQName().getNamespaceURI(),
          typeName,
          regularInstanceProperties);
      Type attributesType = new Type(
          attributesDt.getId(),
          StorageRecord.getInstance(),
          attributesDt,
          NumericClass.NON,
          /* listInsertFromTypeofId */ null,
          /* listInsertMethodId */ null,
          /* listInsertFromPropertyId */ null);
      instanceProperties.add(new PropertyDescriptor(attributesType, "@attributes"));
      parseContext.getTypeProperties(parseContext.getXsdTypeByName(typeName).getDatatype())
        .addInstanceProperty("@attributes", false, "http://www.talsatra.com/ae/types/internal");
    }
    return instanceProperties;
  }

  private PortableDatatypeImpl createAttributesType(XsdThunkParseContext parseContext, String namespace, String typeName, List<AttributeDescriptor> instanceProperties) {
    List<AttributeDescriptor> specialCasedProperties = applySpecialCasesForAttributesTypeProperties(typeName, instanceProperties);

    String typeDesc = "Attributes record for (" + typeName + ")";
    // Attributes records are always flagged hidden, giving 12 in the 2009 namespace and 4
    // elsewhere.
    int flags = getFlags(namespace, true);
    PortableDatatypeImplCreator creator = PortableDatatypeImplCreator.builder()
        .setParseContext(parseContext)
        .setBase(TalsatraTypeLong.RECORD)
        .setFlags(flags)
        .setDescription(typeDesc)
        .setListFlags(flags)
        .setListDescription("List of " + typeDesc)
        .setNamespace(namespace)
        .createTypes();

    PortableDatatypeImpl attributesDatatype = creator.getDatatype();

    // The "namespaces" list is parallel to the instance properties and built from the same swapped
    // list, so index i of each describes the same attribute.
    attributesDatatype.setTypeProperties(new PropertyDescriptorValue[]{
        new PropertyDescriptorValue("namespaces", Type.LIST_OF_STRING.valueOf(specialCasedProperties.stream().map(x -> x.attrNs.ns).toArray(String[]::new))),
        new PropertyDescriptorValue("autoGenerated", Value.TRUE)
    });

    attributesDatatype.setInstanceProperties(specialCasedProperties.stream().map(x -> x.propertyDescriptor).toArray(PropertyDescriptor[]::new));
    parseContext.addDatatypeToContext(attributesDatatype, false, StorageRecord.getInstance());

    parseContext.addDatatypeToContext(creator.getListType(), false, StorageRecordArray.getInstance());

    return attributesDatatype;
  }

  // SPECIAL CASE: the UiContainer "uuid" and "name" attributes are swapped so that "name" comes first.
  // Do NOT create new usages of swapping attributes without a good reason.
  private List<AttributeDescriptor> applySpecialCasesForAttributesTypeProperties(String typeName, List<AttributeDescriptor> instanceProperties) {
    if ("UiContainer".equals(typeName)) {
      // We want the container to contain name first.
      int uuid = -1;
      int name = -1;
      for (int i = 0; i < instanceProperties.size(); i++) {
        AttributeDescriptor attrDesc = instanceProperties.get(i);
        if ("uuid".equals(attrDesc.propertyDescriptor.getName())) {
          uuid = i;
        } else if ("name".equals(attrDesc.propertyDescriptor.getName())) {
          name = i;
        }
      }
      // Both attributes are required; a UiContainer missing either aborts the parse.
      if (uuid == -1 || name == -1) throw new IllegalStateException("Failed to find the name/uuid attributes for UiContainer");
      // The swap works on a copy, so the caller's list is unchanged. Example: [uuid, name, @nil]
      // becomes [name, uuid, @nil]. If a name occurs twice, its last occurrence is swapped.
      List<AttributeDescriptor> newDescs = new ArrayList<>(instanceProperties);
      newDescs.set(uuid, instanceProperties.get(name));
      newDescs.set(name, instanceProperties.get(uuid));
      return newDescs;
    } else {
      return instanceProperties;
    }
  }

  private String getInstancePropertyName(Element instancePropertyElem, String typeName) {
    String instancePropertyName = instancePropertyElem.getAttribute(NAME_ATTRIBUTE);

    if (PortableStrings.isNullOrEmpty(instancePropertyName)) {
      // Check if we've got a "ref"
      String referenceTypeName = instancePropertyElem.getAttribute("ref");
      if (PortableStrings.isNullOrEmpty(referenceTypeName)) {
        throw new IllegalStateException(
            String.format(
                "Can't find the name of an instance property of datatype \"%s\": %s",
                typeName,
                instancePropertyElem));
      } else {
        // Every "tns:" occurrence is removed and other prefixes are kept: "tns:foo" gives "foo",
        // while "abc:foo" stays "abc:foo".
        instancePropertyName = referenceTypeName.replace("tns:", "");
      }
    }
    return instancePropertyName;
  }

  private String getInstancePropertyTypeName(XsdThunkParseContext parseContext, Element instancePropertyElem, String typeName) {
    String instancePropertyType = instancePropertyElem.getAttribute(TYPE_ATTRIBUTE);

    if (PortableStrings.isNullOrEmpty(instancePropertyType)) {
      // Check if we've got a "ref"
      String referenceTypeName = instancePropertyElem.getAttribute("ref");
      if (PortableStrings.isNullOrEmpty(referenceTypeName)) {
        throw new IllegalStateException(
            String.format(
                "Found an instance property \"%s\" without a type OR ref belonging to datatype \"%s\"",
                instancePropertyElem.getAttribute(NAME_ATTRIBUTE),
                typeName));
      } else {
        // A ref is resolved through the top-level xs:element declarations recorded by
        // handleTypeReferences; the result may still carry a prefix.
        instancePropertyType = parseContext.resolveTypeRef(referenceTypeName.replace("tns:", ""));

        if (instancePropertyType == null) {
          throw new IllegalStateException(
              String.format(
                  "Unknown type referred to by instance property \"%s\" of datatype \"%s\": %s",
                  referenceTypeName,
                  typeName,
                  instancePropertyElem.getAttribute(NAME_ATTRIBUTE)));
        }
      }
    }
    return instancePropertyType;
  }

  /**
   * This method gets the instance properties found within a "sequence" XSD tag.
   *
   * @param definition      The datatype to snag the instance properties for
   * @param sequenceElement The "sequence" element, or null if there is none
   * @return List of instance properties
   */
  private List<PropertyDescriptor> getInstanceProperties(XsdThunkParseContext parseContext, PortableDatatype definition, Element sequenceElement) {

    List<PropertyDescriptor> properties = new ArrayList<>();
    XsdThunkParseContext.TypeProperties propertyValues = parseContext.getTypeProperties(definition);

    if (sequenceElement == null) {
      // Not every type has a sequence element
      return properties;
    }

    // This walks direct children only, so xs:element and xs:choice nested deeper are not read
    // here. Other children, such as annotations, are skipped.
    Node childNode = sequenceElement.getFirstChild();
    while (childNode != null) {
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        Element childElem = (Element) childNode;

        if (isXmlSchemaElementWithName(childElem, ELEMENT)) {
          properties.add(getInstanceProperty(parseContext, definition, propertyValues, childElem));
        } else if (isXmlSchemaElementWithName(childElem, CHOICE)) {
          properties.add(getUnionTypeInstanceProperty(parseContext, definition, propertyValues, childElem));
        }
      }

      childNode = childNode.getNextSibling();
    }

    return properties;
  }

  private PropertyDescriptor getInstanceProperty(XsdThunkParseContext parseContext, PortableDatatype definition, XsdThunkParseContext.TypeProperties typeProperties, Element elem) {
    String instancePropertyName = getInstancePropertyName(elem, definition.getName());
    String instancePropertyType = getInstancePropertyTypeName(parseContext, elem, definition.getName());

    String maxOccurs = elem.getAttribute("maxOccurs");
    String form = elem.getAttribute("form");

    boolean multiple = isList(maxOccurs);

    // Boolean.parseBoolean is true only for "true", ignoring case; an absent nillable attribute
    // gives false.
    typeProperties.addInstanceProperty(instancePropertyName, Boolean.parseBoolean(elem.getAttribute("nillable")),
        "unqualified".equals(form) ? "" : "http://www.talsatra.com/ae/types/2009");

    Type<?> instancePropertyTypeOf = getType(parseContext, instancePropertyType, multiple);

    return new PropertyDescriptor(instancePropertyTypeOf, instancePropertyName);
  }

  private PropertyDescriptor getUnionTypeInstanceProperty(XsdThunkParseContext parseContext, PortableDatatype definition, XsdThunkParseContext.TypeProperties typeProperties, Element elem) {
    List<Type> allowedTypes = new ArrayList<>();
    List<String> properties = new ArrayList<>();

    // Choice members are found at any depth below the choice. Their own maxOccurs is ignored; only
    // the choice's maxOccurs decides whether the union is a list.
    NodeList unionTypesList = getXmlSchemaElementsByName(elem, ELEMENT);
    boolean isList = isList(elem.getAttribute("maxOccurs"));

    for (int i = 0; i < unionTypesList.getLength(); ++i) {
      Element unionType = (Element) unionTypesList.item(i);
      allowedTypes.add(getType(parseContext, getInstancePropertyTypeName(parseContext, unionType, definition.getName()), false)); // don't account for maxOccurs
      properties.add(getInstancePropertyName(unionType, definition.getName()));
    }

    Type foundInstancePropertyType = parseContext.getUnionTypeOf(
        definition.getNamespace(),
        allowedTypes,
        properties,
        isList
    );

    // Example: a choice of elements a and b yields a single property named "a|b".
    String propertyName = String.join("|", properties);
    typeProperties.addInstanceProperty(propertyName, Boolean.parseBoolean(elem.getAttribute("nillable")), "");

    return new PropertyDescriptor(foundInstancePropertyType, propertyName);
  }

  private Type<?> getType(XsdThunkParseContext parseContext, String typeName, boolean isList) {
    Type<?> typeOf;
    // Only the literal prefixes "xs:" and "xsd:" select XML Schema types; any other prefix is
    // treated as a datatype name.
    if (typeName.startsWith("xs:") ||
        typeName.startsWith("xsd:")) {
      typeOf = Type.getType(parseContext.getTypeIdOfXsType(stripNamespacePrefix(typeName)));

      if (isList) {
        typeOf = typeOf.listOf();
      }

    } else {
      String normalizedName = stripNamespacePrefix(typeName);
      if (isList) {
        // The list lookup relies on the "?list" name suffix given to every list type in
        // createTypeAndAddToContext.
        typeOf = parseContext.getXsdTypeByName(normalizedName + "?list");
      } else {
        typeOf = parseContext.getXsdTypeByName(normalizedName);
      }

      if (typeOf == null) {
        // Names not parsed from the XSDs fall back to a built-in 2009 type.
        typeOf = Type.getType(new QName("http://www.talsatra.com/ae/types/2009", normalizedName));

        if (isList && typeOf != null) {
          typeOf = typeOf.listOf();
        }
      }
    }
    if (typeOf == null) {
      throw new RuntimeException("getType must return a non-null type");
    }
    return typeOf;
  }

  private static String stripNamespacePrefix(String instancePropertyType) {
    int index = instancePropertyType.indexOf(':');

    if (index != -1) {
      // Everything up to the first colon is removed: "xs:string" gives "string" and "a:b:c" gives
      // "b:c". A name without a colon is returned unchanged.
      instancePropertyType = instancePropertyType.substring(index + 1);
    }
    return instancePropertyType;
  }


  /**
   * @param maxOccurs The value of the maxOccurs attribute
   * @return True if the value represents a List rather than a single value
   */
  private static boolean isList(String maxOccurs) {
    // Example: "unbounded" and "2" are lists, while "1", "0", "abc" and the empty value of an
    // absent attribute are single.
    try {
      // If the value is an Integer greater than 1, or Unbounded, then the value represents a List.
      return "unbounded".equals(maxOccurs) || Integer.parseInt(maxOccurs) > 1;
    } catch (NumberFormatException e) {
      // If the value is not an integer, it represents a single element
      return false;
    }
  }

  /**
   * The "namespace" of the attribute, setting the prefix all internal attributes
   */
  private enum AttributeNamespace {
    /**
     * Exposed to the user and will be the only ones with a specific namespace on them
     */
    NORMAL("http://www.talsatra.com/ae/types/2009"),
    /**
     * Will be 'autoGenerated' and internal.
     */
    INTERNAL("http://www.talsatra.com/ae/types/internal"),
    /**
     * Empty namespace.
     */
    EMPTY("");

    public final String ns;

    AttributeNamespace(String ns) {
      this.ns = ns;
    }

  }

  private static class AttributeDescriptor {

    public final PropertyDescriptor propertyDescriptor;
    public final AttributeNamespace attrNs;

    public AttributeDescriptor(PropertyDescriptor propertyDescriptor, AttributeNamespace attrNs) {
      this.propertyDescriptor = propertyDescriptor;
      this.attrNs = attrNs;
    }
  }

  // ========================================================================================
  interface XsdResourceSet {
    List<Supplier<InputStream>> getResourceSuppliers();

    Set<String> getExcludeTypes();
  }

  // ========================================================================================
  private static class BuiltInXsdResourceSet implements XsdResourceSet {
    private final String resourcePath;
    private final Set<String> excludeTypes;

    public BuiltInXsdResourceSet(String resourcePath, String... excludeTypes) {
      this.resourcePath = resourcePath;
      // Duplicate exclude names collapse into the set, and passing no names excludes nothing.
      this.excludeTypes = Arrays.stream(excludeTypes).collect(Collectors.toSet());
    }

    @Override
    public List<Supplier<InputStream>> getResourceSuppliers() {
      // The stream is opened lazily, once per get call, and the caller closes it. A missing
      // resource fails at that point, not when the set is built.
      return Collections.singletonList(() -> {
        @SuppressWarnings("resource")
        InputStream stream = SystemRecordTypes.class.getResourceAsStream(resourcePath);

        if (stream == null) {
          throw new IllegalStateException("Failed to read a datatype XSD file: " + resourcePath);
        }

        LOG.info("Parsing built-in types from {}", resourcePath);
        return stream;
      });
    }

    @Override
    public Set<String> getExcludeTypes() {
      return excludeTypes;
    }
  }
}
