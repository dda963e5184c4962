/*
 * Keeps an in-memory registry of Datatype objects, indexed both by numeric id and by qualified
 * name, which is filled through addToTypeCaches. Lookups that miss both maps go to
 * getTypeSafeFromFallback or getTypeByQualifiedNameFromFallback; subclasses can override these,
 * and here they return null. getType turns a missing type into an InvalidTypeException, while
 * getTypeSafe returns null instead. initializeWithJson fills the registry with the bootstrap types
 * and then with types parsed from a JSON document.
 */
package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.DatatypeProperties;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.AbstractExtendedDataTypeProvider;
import com.torneno.type.value.Facade;
import com.torneno.type.value.TvFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.namespace.QName;

public abstract class AbstractJsonDataTypeProvider extends AbstractExtendedDataTypeProvider implements CachingDataTypeProvider {

  private final Map<Long, Datatype> datatypes = new HashMap<Long, Datatype>();
  private final Map<QName, Datatype> datatypesByQName = new HashMap<QName, Datatype>();

  public DatatypeProperties getDatatypeProperties(Long id) throws InvalidTypeException {
    return getType(id);
  }

  public Datatype getType(Long id) throws InvalidTypeException {
    Datatype dt = getTypeSafe(id);
    if (dt == null) {
      throw new InvalidTypeException("Type with ID=[" + id + "] not found.");
    }
    return dt;
  }

  public Datatype getTypeByExternalTypeId(String externalId) {
    throw new IllegalArgumentException("External type id not yet implemented");
  }

  public Datatype getTypeByQualifiedName(QName qname) {
    // Goes to the fallback only when the name is absent, so a name mapped to a stored entry never
    // reaches it.
    if (!datatypesByQName.containsKey(qname)) {
      return getTypeByQualifiedNameFromFallback(qname);
    }

    return datatypesByQName.get(qname);
  }

  /**
   * Entries for unknown names are null in the result array, since no exception is raised here.
   */
  public Datatype[] getTypeByQualifiedNames(QName[] qnames) {
    List<Datatype> result = new ArrayList<Datatype>();
    for (int i = 0; i < qnames.length; i++) {
      QName qname = qnames[i];
      result.add(getTypeByQualifiedName(qname));
    }

    return result.toArray(new Datatype[result.size()]);
  }

  public Datatype getTypeSafe(Long id) {
    if (!datatypes.containsKey(id)) {
      return getTypeSafeFromFallback(id);
    }

    return datatypes.get(id);
  }

  public Datatype[] getTypes(Long[] ids) throws InvalidTypeException {
    List<Datatype> result = new ArrayList<Datatype>();
    for (int i = 0; i < ids.length; i++) {
      Long id = ids[i];
      result.add(getType(id));
    }

    return result.toArray(new Datatype[result.size()]);
  }

  /**
   * Both indexes are written for the same type, so a later type with an equal id or name replaces
   * the earlier one in that index.
   */
  public void addToTypeCaches(Datatype dt) {
    if (dt == null) {
      return;
    }

    datatypes.put(dt.getId(), dt);
    datatypesByQName.put(dt.getQualifiedName(), dt);
  }

  /** Adds all bootstrap types to the datatype cache if the cache is empty */
  protected void bootstrapTypes() {
    // Runs only while the id index is empty, so calling it again after any type has been added
    // adds nothing.
    if (datatypes.isEmpty()) {
      for (Datatype dt : BootstrapDataTypes.getDatatypes()) {
        addToTypeCaches(dt);
      }
    }
  }

  public void onDatatypeAdded(Datatype dt) {
    addToTypeCaches(dt);
  }

  /**
   * Returns a sorted copy of the cached ids; types reachable only through the fallbacks are not
   * included.
   */
  public TreeSet<Long> getKnownDatatypeIds() {
    return new TreeSet<Long>(this.datatypes.keySet());
  }

  @Deprecated
  public synchronized void initializeWithJson(String json) {
    // Bootstrap types are registered before the JSON is parsed with this provider as context.
    bootstrapTypes();

    List<Datatype> datatypeList = new ArrayList<Datatype>();
    TypedValue rawTv = JsonConverter.fromJson(json, new JsonContext(this));
    final Facade<TypedValue> datatypeTvs = TvFacade.create(rawTv, this);
    // Every element is converted before any is cached, so if one conversion throws, no type from
    // this JSON is added.
    for (int i = 0; i < datatypeTvs.count(); i++) {
      datatypeList.add(JsonDatatypes.toDatatype(datatypeTvs.nth(i).wrapped(), this));
    }

    for (Datatype dt : datatypeList) {
      addToTypeCaches(dt);
    }
  }

  public Datatype getTypeByQualifiedNameFromFallback(QName qname) {
    return null;
  }

  public Datatype getTypeSafeFromFallback(Long id) {
    return null;
  }
}
