package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.UserProfileLayoutConstants;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.Hidden;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.refs.SafeUri;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Component holding the user avatar menu: three links, avatar image URIs, user name fields and a
 * list of actions. Element order follows propOrder.
 */
@Hidden
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "userProfileLayout",
                namespace = "http://www.talsatra.com/ae/types/2009")
@XmlType(name = "UserProfileLayout",
         factoryClass = ObjectFactory.class,
         factoryMethod = "createUserProfileLayout",
         namespace = "http://www.talsatra.com/ae/types/2009",
         propOrder = {
                      "logoutLink",
                      "profileLink",
                      "settingsLink",
                      "avatarImageUri",
                      "openMenuLabel",
                      "currentUserFullname",
                      "currentUser",
                      "actions",
                      "currentUserInitials",
                      "fallbackAvatarImageUri"
         })
public class UserProfileLayout extends Component {
  // Wraps an existing typed value. Reads and writes go through the base class.
  public UserProfileLayout(TypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  public UserProfileLayout(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
    super(tv, datatypeProvider);
  }
  
  // Starts a new value of the UserProfileLayout datatype, looked up by
  // UserProfileLayoutConstants.QNAME from the given provider.
  public UserProfileLayout(ExtendedDataTypeProvider datatypeProvider) {
    super(datatypeProvider.getTypeByQualifiedName(UserProfileLayoutConstants.QNAME), datatypeProvider);
  }
  
  // Lets a subclass pass in a datatype other than the one found by the QNAME.
  protected UserProfileLayout(Datatype datatype, ExtendedDataTypeProvider datatypeProvider) {
    super(datatype, datatypeProvider);
  }
  
  /**
   * Any Link to the logout interface. 
   */
  public void setLogoutLink(Object logoutLink) {
    setProperty("logoutLink", logoutLink);
  }
  
  /**
   * Any Link to the logout interface. 
   */
  @XmlElement(required = true)
  public Object getLogoutLink() {
    // The link is untyped, and any stored value is returned as it is without a cast.
    return getProperty("logoutLink");
  }
  
  /**
   * Any Link to the profile interface. 
   */
  public void setProfileLink(Object profileLink) {
    setProperty("profileLink", profileLink);
  }
  
  /**
   * Any Link to the profile interface. 
   */
  @XmlElement(required = true)
  public Object getProfileLink() {
    return getProperty("profileLink");
  }
  
  /**
   * Any Link to the settings interface. 
   */
  public void setSettingsLink(Object settingsLink) {
    setProperty("settingsLink", settingsLink);
  }
  
  /**
   * Any Link to the settings interface. 
   */
  @XmlElement(required = true)
  public Object getSettingsLink() {
    return getProperty("settingsLink");
  }
  
  /**
   * Image URI of the link's avatar image. 
   */
  public void setAvatarImageUri(SafeUri avatarImageUri) {
    setProperty("avatarImageUri", avatarImageUri);
  }
  
  /**
   * Image URI of the link's avatar image. 
   */
  @XmlElement(required = true)
  public SafeUri getAvatarImageUri() {
    // The cast fails with ClassCastException if the stored value is not a SafeUri.
    return (SafeUri) getProperty("avatarImageUri");
  }
  
  /**
   * String Label of the avatar menu. 
   */
  public void setOpenMenuLabel(String openMenuLabel) {
    setProperty("openMenuLabel", openMenuLabel);
  }
  
  /**
   * String Label of the avatar menu. 
   */
  @XmlElement(required = true)
  public String getOpenMenuLabel() {
    return getStringProperty("openMenuLabel");
  }
  
  /**
   * String The current user's full name. 
   */
  public void setCurrentUserFullname(String currentUserFullname) {
    setProperty("currentUserFullname", currentUserFullname);
  }
  
  /**
   * String The current user's full name. 
   */
  @XmlElement(required = true)
  public String getCurrentUserFullname() {
    return getStringProperty("currentUserFullname");
  }
  
  /**
   * String The current user's username. 
   */
  public void setCurrentUser(String currentUser) {
    setProperty("currentUser", currentUser);
  }
  
  /**
   * String The current user's username. 
   */
  @XmlElement(required = true)
  public String getCurrentUser() {
    return getStringProperty("currentUser");
  }
  
  /**
   * Any List of user profile actions. 
   */
  public void setActions(List<Object> actions) {
    // The list is stored as given, and getActions reads it back through getListProperty.
    setProperty("actions", actions);
  }
  
  /**
   * Any List of user profile actions. 
   */
  @Override
  @XmlElement(nillable = false)
  public List<Object> getActions() {
    // Overrides the actions accessor in Component. Because nillable is false, the element is never
    // written as nil.
    return getListProperty("actions");
  }
  
  /**
   * String The current user's initials. 
   */
  public void setCurrentUserInitials(String currentUserInitials) {
    setProperty("currentUserInitials", currentUserInitials);
  }
  
  /**
   * String The current user's initials. 
   */
  @XmlElement(required = true)
  public String getCurrentUserInitials() {
    return getStringProperty("currentUserInitials");
  }
  
  /**
   * Fallback image URI of the link's avatar image. 
   */
  public void setFallbackAvatarImageUri(SafeUri fallbackAvatarImageUri) {
    setProperty("fallbackAvatarImageUri", fallbackAvatarImageUri);
  }
  
  /**
   * Fallback image URI of the link's avatar image. 
   */
  @XmlElement(required = true)
  public SafeUri getFallbackAvatarImageUri() {
    // The cast fails if the stored value is not a SafeUri. There is no fallback to avatarImageUri
    // when this is unset.
    return (SafeUri) getProperty("fallbackAvatarImageUri");
  }
  
  @Override
  public int hashCode() {
    // Must list the same properties as equals so that equal layouts hash alike. Adding a property
    // means adding it to both.
    return hash(getLogoutLink(), getProfileLink(), getSettingsLink(), getAvatarImageUri(), getOpenMenuLabel(), getCurrentUserFullname(), getCurrentUser(), getActions(), getCurrentUserInitials(), getFallbackAvatarImageUri());
  }
  
  @Override
  public boolean equals(Object object) {
    // A null argument fails the instanceof test and returns false. Any subclass instance can pass
    // this test.
    if (!(object instanceof UserProfileLayout)) return false;
    if (this == object) return true;
    UserProfileLayout that = (UserProfileLayout) object;
    
    // Actions are compared as whole lists through equal, so element order matters if the list
    // equality is order-sensitive, as java.util.List equality is.
    return equal(getLogoutLink(), that.getLogoutLink())
        && equal(getProfileLink(), that.getProfileLink())
        && equal(getSettingsLink(), that.getSettingsLink())
        && equal(getAvatarImageUri(), that.getAvatarImageUri())
        && equal(getOpenMenuLabel(), that.getOpenMenuLabel())
        && equal(getCurrentUserFullname(), that.getCurrentUserFullname())
        && equal(getCurrentUser(), that.getCurrentUser())
        && equal(getActions(), that.getActions())
        && equal(getCurrentUserInitials(), that.getCurrentUserInitials())
        && equal(getFallbackAvatarImageUri(), that.getFallbackAvatarImageUri())
    ;
  }

  @Override
  public <T> T create(IsTypedValue tv) {
    // Builds a new model from tv with this layout's datatype provider. The result type is inferred
    // by the caller and not checked here.
    return CdtModelFactory.create(tv, getDatatypeProvider());
  }
}
