/*
 * Builds an HTML anchor string for an object id by passing it, with a relative URL and target
 * fixed at construction, to LinkString.link. op turns an integer-null or null id into an empty
 * string, throws on null link text or a null new-window flag, then asks getIdForLink which id text
 * goes into the URL. That id is replaced by an opaque content id only when the relative URL is
 * exactly "/doc/" and the content configuration reports the insecure document endpoint disabled.
 * Supported evaluation environments default to the low-code platform and can be replaced through
 * the constructors that take a set.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ContentConfigurationProvider;
import com.torneno.core.expr.portable.environment.SettingsProvider;
import com.torneno.core.expr.portable.validation.opaqueid.PortableOpaqueUrlBuilder;
import com.torneno.core.structure.StructureTypes;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Set;

public class Link extends PublicSignature
{
  // default target is to have the link target the current frame (i.e. 'open in same tab')
  public static final String DEFAULT_TARGET = "";

  /**
   * Defaults to an immutable set holding only LOW_CODE_PLATFORM; the two constructors that take a
   * set overwrite it after delegating, which is why the field is not final.
   */
  private Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes = Sets.immutableEnumSet(
          EnumSet.of(EvaluationEnvironmentType.LOW_CODE_PLATFORM));

  private final SettingsProvider settingsProvider;
  private final ContentConfigurationProvider contentConfigurationProvider;
  private final PortableOpaqueUrlBuilder portableOpaqueUrlBuilder;
  private final String relativeUrl;
  private final String target;

  public Link(SettingsProvider settingsProvider, ContentConfigurationProvider contentConfigurationProvider, PortableOpaqueUrlBuilder portableOpaqueUrlBuilder, Type linkType, String relativeUrl, String target)
  {
    // The three parameters are the linked object of linkType, the link text and the new-window
    // flag; the result is the anchor markup as a string.
    super(Type.STRING, new Type[] { linkType, Type.STRING, Type.BOOLEAN });
    this.settingsProvider = settingsProvider;
    this.contentConfigurationProvider = contentConfigurationProvider;
    this.portableOpaqueUrlBuilder = portableOpaqueUrlBuilder;
    // The object has no default; the text defaults to DEFAULT_TARGET, which LinkString.link treats
    // as no text and so shows the URL; the flag defaults to false.
    super.setDefaultParameters(null, Type.STRING.valueOf(DEFAULT_TARGET), Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE));
    this.relativeUrl = relativeUrl;
    this.target = target;
  }

  public Link(SettingsProvider settingsProvider, ContentConfigurationProvider contentConfigurationProvider, PortableOpaqueUrlBuilder portableOpaqueUrlBuilder, Type linkType, String relativeUrl)
  {
    this(settingsProvider, contentConfigurationProvider, portableOpaqueUrlBuilder, linkType, relativeUrl, DEFAULT_TARGET);
  }
  
  public Link(SettingsProvider settingsProvider, ContentConfigurationProvider contentConfigurationProvider, PortableOpaqueUrlBuilder portableOpaqueUrlBuilder, Type linkType, String relativeUrl, Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes){
    this(settingsProvider, contentConfigurationProvider, portableOpaqueUrlBuilder, linkType, relativeUrl, DEFAULT_TARGET);
    this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
  }

  public Link(SettingsProvider settingsProvider, ContentConfigurationProvider contentConfigurationProvider, PortableOpaqueUrlBuilder portableOpaqueUrlBuilder, Type linkType, String relativeUrl, String target, Set<EvaluationEnvironmentType> supportedEvaluationEnvironmentTypes){
    this(settingsProvider, contentConfigurationProvider, portableOpaqueUrlBuilder, linkType, relativeUrl, target);
    this.supportedEvaluationEnvironmentTypes = supportedEvaluationEnvironmentTypes;
  }
  
  @Override
  protected Value op (final boolean[] scalar, final Value[] params)
  {
    Object objectId = params[0].getValue();    
    // The integer-null constant is handled like a real null, so both end up on the empty-string
    // path below.
    if (Constants.INTEGER_NULL_OBJECT.equals(objectId)) {
      objectId = null;
    }
    if (objectId == null) {
      objectId = "";  // let it "fail" in LinkString.link but prevent null pointer exception
    }
    String linkText = (String) params[1].getValue();
    if(linkText == null) {
      throw new NullPointerException("Cannot have null link text");
    }
    // The boolean flag arrives as an Integer; any nonzero value means open in a new window.
    Integer newWindow = (Integer) params[2].getValue();
    if(newWindow == null) {
      throw new NullPointerException("Cannot have null new window flag");
    }

    // The id is resolved before the link is built, so a failure in getIdForLink aborts the whole
    // call with no partial markup.
    return Type.STRING.valueOf(LinkString.link(getIdForLink(objectId), linkText, relativeUrl, target, newWindow != 0, settingsProvider));
  }
  
  
  @Override
  public Structure analyze (StructureBindings b, String fn[], Structure ... p) 
  {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
  
  /**
   * If the doc URL is "/doc/" and the insecure document endpoint is disabled,
   * returns an opaque document id; otherwise returns the raw objectId.
   */
  private String getIdForLink(final Object objectId) {
    // The configuration is read on every call, so a change to the endpoint setting applies without
    // rebuilding this function.
    if(("/doc/").equals(relativeUrl) && !this.contentConfigurationProvider.getContentConfiguration().isDocInsecureEndpointEnabled()){
      try {
        // The id must parse as a long; an empty id from null input makes Long.valueOf throw. The
        // second argument is passed as -1.
        return this.portableOpaqueUrlBuilder.makeContentIdOpaque(Long.valueOf(objectId.toString()), -1 );
      } catch (Exception e){
        // Any failure, including a non-numeric id, surfaces as a NullPointerException with this
        // message, and the cause is not attached.
        throw new NullPointerException("Failed to encrypt document id");
      }
    }else{
      return String.valueOf(objectId);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // Returns the shared field as is: the immutable default or whatever set a constructor
    // received.
    return this.supportedEvaluationEnvironmentTypes;
  }
}
